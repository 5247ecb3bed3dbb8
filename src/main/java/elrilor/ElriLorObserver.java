package elrilor;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.jalbebex.backbeatcompanion.receiver.elrilor.ElriLorReceiver;

import app.model.DeviceEvent;
import app.model.DeviceSession;

import f.p.p;

/**
 * Reacts to the first non-null session: it hands itself to liveData.b, then starts locating that
 * headset as a Connected event.
 */
public class ElriLorObserver implements p<DeviceSession> {

    public final ElriLorReceiver receiver;
    public final LiveData<DeviceSession> liveData;
    public final Context context;

    public ElriLorObserver(ElriLorReceiver receiver, LiveData<DeviceSession> liveData, Context context) {
        this.receiver = receiver;
        this.liveData = liveData;
        this.context = context;
    }

    @Override
    public void a(DeviceSession deviceSession) {
        // Null sessions are ignored, so nothing happens until a stored session is available.
        if (deviceSession != null) {
            liveData.b(this);
            ElriLorReceiver.locateHeadsetFor(receiver, context, deviceSession.address, DeviceEvent.EventType.Connected);
        }
    }
}
