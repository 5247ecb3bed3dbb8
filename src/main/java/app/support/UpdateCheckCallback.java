/*
 * Receives the app-version check result. On success it stores the returned Android version and
 * passes it to y.a with the activity. On any failure it passes the last stored version to y.a
 * instead, if one exists.
 */
package app.support;

import android.app.Activity;

import app.converters.AppVersionDaoImpl;
import app.firmware.response.AppVersion;
import app.model.Version;

import f.x.y;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UpdateCheckCallback implements Callback<AppVersion> {

    public final Activity activity;

    public UpdateCheckCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<AppVersion> call, Throwable t) {
        t.printStackTrace();
        Version cached = ((AppVersionDaoImpl) ServiceLocator.getInstance().getAppVersionDao()).getAppVersion();
        if (cached != null)
            y.a(activity, cached);
    }

    @Override
    public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {
        // Non-2xx responses and empty bodies both go through onFailure, so they also fall back to
        // the stored version.
        if (!response.isSuccessful()) {
            onFailure(call, new Exception(response.message()));
            return;
        }

        AppVersion version = response.body();
        if (version == null) {
            onFailure(call, new Exception(response.message()));
            return;
        }

        // save retrieved version and show update
        Version v = new Version();
        v.version = version.androidVersion;
        AppVersionDaoImpl dao = (AppVersionDaoImpl) ServiceLocator.getInstance().getAppVersionDao();
        dao.database.assertNotSuspendingTransaction();
        // The insert runs in its own transaction, and y.a is called only after that transaction
        // has ended.
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(v);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        y.a(activity, v);
    }
}
