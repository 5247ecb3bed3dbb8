/*
 * Adapts a view click into a ClickCallback call carrying a fixed position, so one callback object
 * can serve several views and tell them apart by position.
 */
package app.ui.click;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }

    public final int position;
    public final ClickCallback callback;

    public CallbackClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }

}
