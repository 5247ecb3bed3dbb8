/*
 * Waits on a LiveData of one device session. Once it holds a session, it starts locating that
 * headset through ElriLorReceiver using the session's address.
 */
package elrilor;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.jalbebex.backbeatcompanion.receiver.elrilor.ElriLorReceiver;

import app.model.DeviceEvent;
import app.model.DeviceSession;

import androidx.lifecycle.Observer;

/**
 * Reacts to the first non-null session: it hands itself to liveData.removeObserver, then starts locating that
 * headset as a Connected event.
 */
public class ElriLorObserver implements Observer<DeviceSession> {

    public final ElriLorReceiver receiver;
    public final LiveData<DeviceSession> liveData;
    public final Context context;

    public ElriLorObserver(ElriLorReceiver receiver, LiveData<DeviceSession> liveData, Context context) {
        this.receiver = receiver;
        this.liveData = liveData;
        this.context = context;
    }

    @Override
    public void onChanged(DeviceSession deviceSession) {
        // Null values are ignored and the observer stays attached, so it keeps waiting for a later
        // emission that carries a session.
        if (deviceSession != null) {
            liveData.removeObserver(this);
            ElriLorReceiver.locateHeadsetFor(receiver, context, deviceSession.address, DeviceEvent.EventType.Connected);
        }
    }
}
