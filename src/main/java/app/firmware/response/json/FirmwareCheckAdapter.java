/*
 * Writes and parses the firmware check JSON by hand. read walks the top-level object. It turns
 * type into a DeviceModel, and that model's language map then turns each entry's language code
 * into a Language. Each entry's left, right and all objects go through readUpdatePartition, which
 * calls readFirmwareFile for bootcode and bin and takes maxDuration from maxUpdateTime.android.
 * write emits type, version and languages in the same shape and maps each Language back to its
 * code through the same map.
 */
package app.firmware.response.json;

import app.bluetooth.device.Headset.DeviceModel;
import app.bluetooth.device.Headset.Language;
import app.bluetooth.util.BluetoothUtils;
import app.firmware.response.FirmwareCheck;
import app.firmware.response.FirmwareFile;
import app.firmware.response.LanguageUpdate;
import app.firmware.response.MaxUpdateTime;
import app.firmware.response.ReleaseNote;
import app.firmware.response.UpdatePartition;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FirmwareCheckAdapter extends TypeAdapter<FirmwareCheck> {

    @Override
    public void write(JsonWriter out, FirmwareCheck firmwareInfo) throws IOException {
        out.beginObject();
        // model must be set, because toBytes() and getLanguageMap() are called without null
        // checks.
        out.name("type").value(BluetoothUtils.toHexString(firmwareInfo.model.toBytes(), false));
        out.name("version").value(firmwareInfo.version);

        out.name("languages").beginArray();
        // languages must be set; an empty list writes languages as an empty array.
        for (LanguageUpdate li: firmwareInfo.getLanguages()) {
            out.beginObject();

            {
                // The code comes from the same language map that read searches in reverse with
                // getKey, so write and read agree only when that map holds the language; the cast
                // unboxes the stored value to an int.
                int languageCode = (int) firmwareInfo.model.getLanguageMap().get(li.language);
                // The code passes through Integer.toHexString, then hexStringToBytes and
                // toHexString again. read later expects this string to decode to at least two
                // bytes, high byte first.
                out.name("language").value(BluetoothUtils.toHexString(BluetoothUtils.hexStringToBytes(Integer.toHexString(languageCode), false), false));
            }

            // A missing partition is left out, since read cannot take a null one; a missing bootcode
            // or bin is written as an explicit null.
            if (li.left == null) {
            } else {
                // Each partition object holds bootcode, bin and a nested maxUpdateTime, the shape
                // readUpdatePartition reads back.
                out.name("left").beginObject();

                if (li.left.bootcode == null) {
                    out.name("bootcode").nullValue();
                } else {
                    out.name("bootcode").beginObject();

                    out.name("url").value(li.left.bootcode.url);
                    out.name("crc").value(li.left.bootcode.crc);
                    out.name("sha256").value(li.left.bootcode.sha256);

                    out.endObject();
                }

                if (li.left.bin == null) {
                    out.name("bin").nullValue();
                }  else {
                    out.name("bin").beginObject();

                    out.name("url").value(li.left.bin.url);
                    out.name("crc").value(li.left.bin.crc);
                    out.name("sha256").value(li.left.bin.sha256);

                    out.endObject();
                }

                // maxDuration is nested as maxUpdateTime.android because readUpdatePartition takes
                // it from there. A top-level maxDuration would be read and then dropped.
                out.name("maxUpdateTime").beginObject().name("android").value(li.left.maxDuration).endObject();

                out.endObject();
            }

            if (li.right == null) {
            } else {
                // The right partition uses the same layout as left.
                out.name("right").beginObject();

                if (li.right.bootcode == null) {
                    out.name("bootcode").nullValue();
                } else {
                    out.name("bootcode").beginObject();

                    out.name("url").value(li.right.bootcode.url);
                    out.name("crc").value(li.right.bootcode.crc);
                    out.name("sha256").value(li.right.bootcode.sha256);

                    out.endObject();
                }

                if (li.right.bin == null) {
                    out.name("bin").nullValue();
                }  else {
                    out.name("bin").beginObject();

                    out.name("url").value(li.right.bin.url);
                    out.name("crc").value(li.right.bin.crc);
                    out.name("sha256").value(li.right.bin.sha256);

                    out.endObject();
                }

                out.name("maxUpdateTime").beginObject().name("android").value(li.right.maxDuration).endObject();

                out.endObject();
            }

            if (li.all == null) {
            } else {
                // The all partition uses the same layout as left and right.
                out.name("all").beginObject();

                if (li.all.bootcode == null) {
                    out.name("bootcode").nullValue();
                } else {
                    out.name("bootcode").beginObject();

                    out.name("url").value(li.all.bootcode.url);
                    out.name("crc").value(li.all.bootcode.crc);
                    out.name("sha256").value(li.all.bootcode.sha256);

                    out.endObject();
                }

                if (li.all.bin == null) {
                    out.name("bin").nullValue();
                }  else {
                    out.name("bin").beginObject();

                    out.name("url").value(li.all.bin.url);
                    out.name("crc").value(li.all.bin.crc);
                    out.name("sha256").value(li.all.bin.sha256);

                    out.endObject();
                }

                out.name("maxUpdateTime").beginObject().name("android").value(li.all.maxDuration).endObject();

                out.endObject();
            }

            out.endObject();
        }
        out.endArray();

        out.endObject();
    }

    @Override
    public FirmwareCheck read(JsonReader in) throws IOException {
        final FirmwareCheck firmwareCheck = new FirmwareCheck();
        in.beginObject();

        // Top-level names the switch does not handle are skipped by the default case, so extra
        // response fields are tolerated.
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "type":
                    firmwareCheck.model = DeviceModel.fromBytes(
                            BluetoothUtils.hexStringToBytes(in.nextString(), false));
                    break;

                case "version":
                    firmwareCheck.version = in.nextString();
                    break;

                case "languages":
                    // The model is captured when languages starts. If type has not been read yet,
                    // model is null and the first language lookup throws a NullPointerException,
                    // so type must precede languages in the input.
                    final DeviceModel model = firmwareCheck.model;
                    final List<LanguageUpdate> languages = new ArrayList<>();

                    in.beginArray();
                    while (in.hasNext()) {
                        // Each array element gives one LanguageUpdate, added to the list even when
                        // it lacks a language or partition; those fields then stay null.
                        final LanguageUpdate languageUpdate = new LanguageUpdate();

                        in.beginObject();
                        while (in.hasNext()) {
                            switch (in.nextName()) {
                                case "language":
                                    // two hex-encoded bytes form the language code
                                    byte[] language = BluetoothUtils.hexStringToBytes(in.nextString(), false);
                                    // Masking with 0xFF stops sign extension. With bytes 0x12 and
                                    // 0x89, the key is (0x12 << 8) + 0x89 = 0x1289 = 4745; without
                                    // the mask, 0x89 would count as -119. getKey then finds the
                                    // Language stored under that code.
                                    languageUpdate.language = (Language) model.getLanguageMap()
                                            .getKey(((language[0] & 0xFF) << 8) + (language[1] & 0xFF));

                                    break;

                                case "left":
                                    languageUpdate.left = readUpdatePartition(in);
                                    break;

                                case "right":
                                    languageUpdate.right = readUpdatePartition(in);
                                    break;

                                case "all":
                                    languageUpdate.all = readUpdatePartition(in);
                                    break;

                                default:
                                    // Unknown keys inside a language entry are skipped whole,
                                    // including nested objects.
                                    in.skipValue();
                                    break;
                            }
                        }

                        in.endObject();
                        languages.add(languageUpdate);
                    }
                    in.endArray();

                    // The field is replaced wholesale, so if languages appears twice, only the
                    // last array is kept.
                    firmwareCheck.languages = languages;
                    break;

                case "releaseNotes":
                    in.beginArray();
                    // Each element becomes one ReleaseNote, kept in input order.
                    List<ReleaseNote> notes = new ArrayList<>();
                    while (in.hasNext()) {
                        in.beginObject();
                        ReleaseNote releaseNote = new ReleaseNote();
                        while (in.hasNext()) {
                            switch (in.nextName()) {
                                case "language":
                                    releaseNote.language = in.nextString();
                                    break;

                                case "content":
                                    releaseNote.content = in.nextString();
                                    break;
                            }
                        }
                        in.endObject();
                        notes.add(releaseNote);
                    }
                    in.endArray();
                    // As with languages, a repeated releaseNotes key keeps only the last array.
                    firmwareCheck.releaseNotes = notes;
                    break;

                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return firmwareCheck;
    }

    /**
     * Reads one url/crc/sha256 object; an explicit null (as write() gives for a missing bootcode
     * or bin) reads as null. Any other exception is rethrown as a JsonParseException.
     */
    public final FirmwareFile readFirmwareFile(JsonReader in) {
        try {
            // peek inspects the next token without consuming it. nextNull then consumes the null,
            // so the enclosing loop in readUpdatePartition moves on to the next name.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            final FirmwareFile firmwareFile = new FirmwareFile();
            in.beginObject();
            while (in.hasNext()) {
                switch (in.nextName()) {
                    case "url": firmwareFile.url = in.nextString(); break;
                    case "crc": firmwareFile.crc = in.nextString(); break;
                    case "sha256": firmwareFile.sha256 = in.nextString(); break;
                }
            }
            in.endObject();
            return firmwareFile;
        } catch (Exception e) {
            // Wrapping in the unchecked JsonParseException lets this method declare no
            // IOException; the exception propagates through readUpdatePartition and read to the
            // caller.
            throw new JsonParseException(e);
        }
    }

    /**
     * Reads one partition object by key name, so the order of bootcode, bin and maxUpdateTime does
     * not matter. A key seen twice overwrites the earlier value.
     */
    public final UpdatePartition readUpdatePartition(JsonReader in) throws IOException {
        final UpdatePartition partition = new UpdatePartition();
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "bootcode": partition.bootcode = readFirmwareFile(in); break;
                case "bin": partition.bin = readFirmwareFile(in); break;
                case "maxUpdateTime":
                    MaxUpdateTime maxUpdateTime;
                    // The hand-written loop reads android and ios as ints. For {"android": 120,
                    // "ios": 90}, maxUpdateTime.android becomes 120 and 90 is discarded.
                    try {
                        maxUpdateTime = new MaxUpdateTime();
                        in.beginObject();
                        while (in.hasNext()) {
                            switch (in.nextName()) {
                                case "android": maxUpdateTime.android = in.nextInt(); break;
                                // consumed but not stored
                                case "ios": in.nextInt(); break;
                            }
                        }
                        in.endObject();
                    } catch (Exception e) {
                        // This plain Gson read resumes from wherever the failed read stopped.
                        maxUpdateTime = new Gson().fromJson(in, MaxUpdateTime.class);
                    }
                    // If maxUpdateTime had no android key, the int keeps its default 0, so
                    // maxDuration becomes 0.
                    partition.maxDuration = maxUpdateTime.android;
                    break;
                // consumed but not stored; the duration comes from maxUpdateTime
                case "maxDuration": in.nextInt(); break;
            }
        }
        // Closes the partition object so the caller's loop continues at the next language-entry
        // key.
        in.endObject();
        return partition;
    }
}
