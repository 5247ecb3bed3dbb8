package app.databinding;

import app.bluetooth.device.DeviceModel;

/**
 * <p> Device Models for the app to use. </p>
 */
public interface HeadsetModels {

    /**
     * <p> List of Headset models supported by the App. </p>
     */
    DeviceModel[] supportedModels = {
            DeviceModel.BB_3100_810_410_6100,
            DeviceModel.BB_2100,
            DeviceModel.BB_5100,
            DeviceModel.BB_3200_3150,
            DeviceModel.BB_3200_3150_LEGACY,
            DeviceModel.BB_350
    };
}
