/*
 * Callback that receives a headset's device model on a state event.
 */
package app.headset.ui.widget;

import app.bluetooth.device.Headset;

public interface StateListener {
    void onStateEvent(Headset.DeviceModel deviceModel);
}
