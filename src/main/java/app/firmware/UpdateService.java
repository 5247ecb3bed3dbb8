/*
 * Declares the two update API calls as a Retrofit interface: an app-version GET and a firmware
 * check POST of device details.
 */
package app.firmware;

import app.firmware.request.DeviceInfo;
import app.firmware.response.AppVersion;
import app.firmware.response.FirmwareCheck;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UpdateService {
    @GET("app-version/check")
    Call<AppVersion> checkAppVersion();

    @POST("firmware/check/v2")
    Call<FirmwareCheck> checkFirmware(@Body DeviceInfo request);
}
