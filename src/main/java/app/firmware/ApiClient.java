/*
 * Builds the HTTP stack for the firmware update API. It creates a Gson instance with the two
 * hand-written adapters, an OkHttp client and a Retrofit instance, and keeps the generated
 * UpdateService proxy in the service field for callers.
 */
package app.firmware;

import app.firmware.request.DeviceInfo;
import app.firmware.request.json.DeviceInfoAdapter;
import app.firmware.response.FirmwareCheck;
import app.firmware.response.json.FirmwareCheckAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static ApiClient instance;

    public UpdateService service;

    public ApiClient() {
        // serializeNulls makes the adapters' out.value(null) calls emit the name with an explicit
        // JSON null instead of dropping both.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(DeviceInfo.class, new DeviceInfoAdapter())
                .registerTypeAdapter(FirmwareCheck.class, new FirmwareCheckAdapter())
                .serializeNulls()
                .create();

        // The logging interceptor is set to level NONE, so nothing is logged.
        final OkHttpClient client = new OkHttpClient.Builder().addInterceptor((new HttpLoggingInterceptor()).setLevel(HttpLoggingInterceptor.Level.NONE)).build();
        // The base URL is read from the firmware.api.url system property when the constructor
        // runs, so the property must be set before then.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("firmware.api.url", "https://firmware-api.example"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
        service = retrofit.create(UpdateService.class);
    }
}
