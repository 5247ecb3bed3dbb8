/*
 * Plain data record for one headset (model, serial number, firmware, address, last-seen time) that
 * Android can pass between components as a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order (model, serial, firmware, address, last-seen millis), or
 * values land in the wrong fields.
 */
package app.headset.companion.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class DeviceRecord implements Parcelable {
    public static final Parcelable.Creator<DeviceRecord> CREATOR = new Parcelable.Creator<DeviceRecord>() {
        @Override
        public DeviceRecord createFromParcel(Parcel parcel) {
            return new DeviceRecord(parcel);
        }

        @Override
        public DeviceRecord[] newArray(int size) {
            return new DeviceRecord[size];
        }
    };
    public String address;
    public String firmwareVersion;
    public Date mLastSeen;
    public String model;
    public String serialNumber;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Fields are joined with single spaces; null fields print as the text null.
        return this.model + ' ' + this.serialNumber + ' ' + this.firmwareVersion + ' ' + this.address + ' ' + this.mLastSeen;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.model);
        parcel.writeString(this.serialNumber);
        parcel.writeString(this.firmwareVersion);
        parcel.writeString(this.address);
        Date date = this.mLastSeen;
        // -1 marks a missing date
        parcel.writeLong(date != null ? date.getTime() : -1);
    }

    public DeviceRecord() {
    }

    public DeviceRecord(Parcel parcel) {
        this.model = parcel.readString();
        this.serialNumber = parcel.readString();
        this.firmwareVersion = parcel.readString();
        this.address = parcel.readString();
        long readLong = parcel.readLong();
        // A Date whose time is exactly -1 ms is also read back as null, because the sentinel can't
        // tell it apart from a missing date.
        this.mLastSeen = readLong != -1 ? new Date(readLong) : null;
    }
}
