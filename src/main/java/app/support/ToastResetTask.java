/*
 * Shared runnable that clears DialogHelper.toast so showToast can show the next toast.
 */
package app.support;

public final class ToastResetTask implements Runnable {

    public static final ToastResetTask INSTANCE = new ToastResetTask();

    private ToastResetTask() {
    }

    @Override
    public void run() {
        DialogHelper.toast = null;
    }
}
