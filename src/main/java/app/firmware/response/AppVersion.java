/*
 * Response of the app-version check; only the string under the key android is kept.
 */
package app.firmware.response;

import com.google.gson.annotations.SerializedName;

public class AppVersion {
    @SerializedName("android")
    public String androidVersion;

}
