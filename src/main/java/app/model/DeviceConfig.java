/*
 * Holds a headset's model, button side, language, name and a firmware package stored as a JSON
 * string, and turns that JSON back into a firmware package of the class that matches the model.
 * The constructor serializes the given firmware with Gson into config, and createProtocol later
 * parses config with the class chosen by the model's ordinal.
 */
package app.model;

import app.bluetooth.device.Headset.ButtonSide;
import app.bluetooth.device.Headset.DeviceModel;
import app.bluetooth.device.Headset.Language;
import app.firmware.update.FirmwarePackage;
import d.a.a.a.k1.k.firmware.FirmwareUpdater;
import app.bluetooth.headset.core.firmware.lorvevel.update.FotaUpdater;
import com.google.gson.Gson;

public class DeviceConfig {

    public DeviceModel model = DeviceModel.BbFit6100;

    public ButtonSide side = ButtonSide.Left;

    public Language language = Language.English_US;

    public String deviceName;

    public String getConfig() {
        return config;
    }

    public Language getLanguage() {
        return language;
    }

    public String config;

    /**
     * Returns null when the model's ordinal is outside 0 to 7, since no case then assigns fp;
     * ordinals 6 and 7 parse to the same class.
     */
    public FirmwarePackage createProtocol() {

        Gson gson = new Gson();
        FirmwarePackage fp = null;
        // cases are DeviceModel ordinals
        switch (this.model.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
                fp = gson.fromJson(config, app.firmware.ota.FirmwarePackage.class);
                break;

            case 4:
            case 5:
                fp = gson.fromJson(config, FotaUpdater.class);
                break;

            case 6:
                fp = gson.fromJson(config, FirmwareUpdater.class);
                break;


            case 7:
                fp = gson.fromJson(config, FirmwareUpdater.class);
                break;
        }

        return fp;
    }

    @Override
    public String toString() {
        return model.name() + " " + side.name() + " " + language.name() + " " + deviceName + "     " + config;
    }

    /**
     * Creates a new config from the given model and firmware.
     */
    public DeviceConfig(DeviceModel model, String deviceName, FirmwarePackage firmware) {

        this.model = model;
        this.side = firmware.getPayloadBuilder();
        this.language = firmware.getLanguage();
        this.deviceName = deviceName;
        // Side and language are copied out of the firmware before it is serialized, so they stay
        // readable without parsing config.
        this.config = new Gson().toJson(firmware);
    }

    public DeviceConfig() {
    }

}
