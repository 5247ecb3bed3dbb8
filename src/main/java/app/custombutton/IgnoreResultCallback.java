/*
 * Provides one shared callback that accepts a Boolean result and discards it, for calls whose
 * outcome is not needed.
 */
package app.custombutton;

import app.firmware.update.ResultCallback;

public final class IgnoreResultCallback implements ResultCallback<Boolean> {

    public static final IgnoreResultCallback INSTANCE = new IgnoreResultCallback();

    private IgnoreResultCallback() {
    }

    @Override
    public void onResult(Boolean success) {
    }
}
