/*
 * Converts DeviceInfo to and from one flat JSON object. The model is written as the hex string of
 * its bytes and read back through the reverse conversion. The other fields map to string values
 * under the same names, except firmwareVersion, which uses the key firmware_version.
 */
package app.firmware.request.json;

import app.bluetooth.device.Headset.DeviceModel;
import app.bluetooth.util.BluetoothUtils;
import app.firmware.request.DeviceInfo;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DeviceInfoAdapter extends TypeAdapter<DeviceInfo> {
    @Override
    public void write(JsonWriter out, DeviceInfo info) throws IOException {
        out.beginObject();
        // A null address, like any null string field here, is written as an explicit null under
        // the client's Gson, which serializes nulls.
        out.name("address").value(info.address);
        // model must be non-null, because toBytes() is called unconditionally.
        out.name("model").value(BluetoothUtils.toHexString(info.model.toBytes(), false));
        out.name("firmware_version").value(info.firmwareVersion);
        out.name("build").value(info.build);
        out.name("serial").value(info.serial);
        out.name("uuid").value(info.uuid);
        out.endObject();
    }

    @Override
    public DeviceInfo read(JsonReader in) throws IOException {
        final DeviceInfo info = new DeviceInfo();
        in.beginObject();
        while (in.hasNext()) {
            // Names may come in any order, and each case overwrites its field, so a repeated name
            // keeps the last value.
            switch (in.nextName()) {
                case "address": info.address = in.nextString(); break;
                // The hex text becomes bytes, and DeviceModel.fromBytes picks the model, mirroring
                // toBytes in write.
                case "model": info.model = DeviceModel.fromBytes(BluetoothUtils.hexStringToBytes(in.nextString(), false)); break;
                case "firmware_version": info.firmwareVersion = in.nextString(); break;
                case "build": info.build = in.nextString(); break;
                case "serial": info.serial = in.nextString(); break;
                case "uuid": info.uuid = in.nextString(); break;
            }
        }
        in.endObject();
        return info;
    }
}
