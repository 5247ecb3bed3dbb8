// Stand-in for the downloader library's delivery (d.g.*, not served): it reported a download's
// progress, end and failure on the main thread. The OkHttp calls that replace it answer on their
// own threads; the firmware packages hand their results over through this.
package app.firmware.download

import android.os.Handler
import android.os.Looper
import app.firmware.update.FirmwarePackage

class MainThreadListener(private val listener: FirmwarePackage.Listener) : FirmwarePackage.Listener {
    private val main = Handler(Looper.getMainLooper())
    override fun onFailed() { main.post { listener.onFailed() } }
    override fun onProgress(percentage: Int) { main.post { listener.onProgress(percentage) } }
    override fun onComplete() { main.post { listener.onComplete() } }
}
