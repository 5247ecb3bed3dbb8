/*
 * Plain holder pairing a device model with its display name and address, readable through getName.
 */
package app.model;

import app.bluetooth.device.Headset.DeviceModel;

public class DeviceRecord {

    public DeviceModel model;
    public String name;
    public String address;

    public String getName() {
        return name;
    }

    public DeviceRecord(DeviceModel model, String name, String address) {
        this.model = model;
        this.name = name;
        this.address = address;
    }
}
