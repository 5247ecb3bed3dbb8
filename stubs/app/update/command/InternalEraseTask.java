// Stand-in for the v1 update SDK's internal-flash erase (the SDK can't be had): the external erase
// hands it each passed block and hears back through its listener.
package app.update.command;

import app.update.session.FirmwareUpdater;

public class InternalEraseTask extends BaseUpdateStep {
    public interface Listener {
        void onComplete(boolean success);

        void onFailed();
    }

    public Listener listener;

    public InternalEraseTask(FirmwareUpdater updater) {
        super(updater);
    }

    public void start() {
    }

    public void onReceive(byte[] response) {
    }
}
