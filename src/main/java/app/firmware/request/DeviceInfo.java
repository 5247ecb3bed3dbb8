/*
 * Holds the device details posted in a firmware check; DeviceInfoAdapter maps it to JSON.
 */
package app.firmware.request;

import app.bluetooth.device.Headset.DeviceModel;

public class DeviceInfo {
    public String address;
    public DeviceModel model;
    public String firmwareVersion;
    public String build;
    public String serial;
    public String uuid;

}
