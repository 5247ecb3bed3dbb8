/*
 * Touch listener that, on press, calls y.a on the touched view with 0.64 and on a second target
 * view with 0.8, each with 50; on release or cancel it calls y.a again, passing 1.0 for the
 * target.
 */
package app.headset.ui.widget;

import android.view.MotionEvent;
import android.view.View;

import f.x.y;

public class PressScaleTouchListener implements View.OnTouchListener {
    public View targetView;

    public PressScaleTouchListener(View view) {
        this.targetView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // 0 = down, 1 = up, 3 = cancel
        if (action != 0) {
            if (action == 1 || action == 3) {
                y.a(v, 50);
                y.a(this.targetView, 1.0f, 50);
            }
        } else {
            y.a(v, 0.64f, 50, null);
            y.a(this.targetView, 0.8f, 50);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
