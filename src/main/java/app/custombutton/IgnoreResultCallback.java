package app.custombutton;

import app.firmware.update.Callback2;

/**
 * Shared no-op callback for fire-and-forget calls whose outcome is not acted on.
 */
public final class IgnoreResultCallback implements Callback2<Boolean> {

    public static final IgnoreResultCallback INSTANCE = new IgnoreResultCallback();

    private IgnoreResultCallback() {
    }

    @Override
    public void onResult(Boolean success) {
    }
}
