/*
 * Frame layout that holds back subclass updates until it has gone through a layout. A request made
 * before then is remembered and runs once on the next layout change; later requests run at once.
 */
package app.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class DeferredLayoutFrame extends FrameLayout implements View.OnLayoutChangeListener {
    public boolean laidOut;
    public boolean updatePending;

    public DeferredLayoutFrame(Context context) {
        super(context);
    }

    public DeferredLayoutFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnLayoutChangeListener(this);
    }

    public abstract void performUpdate();

    public final void requestUpdate() {
        // laidOut is never reset, so after the first layout every request updates immediately.
        if (laidOut)
        {
            updatePending = false;
            performUpdate();
        }
        else
        {
            updatePending = true;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        laidOut = true;
        if (updatePending) {
            updatePending = false;
            performUpdate();
        }
    }
}
