/*
 * Handles the two buttons of a DialogHelper dialog. Confirm runs the app-version DAO's delete
 * statement, opens the app's store page and closes the task; cancel only closes it.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.converters.AppVersionDaoImpl;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class StoreRedirectListener implements DialogHelper.DialogListener {

    public final Activity activity;

    public StoreRedirectListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        AppVersionDaoImpl dao = (AppVersionDaoImpl) ServiceLocator.getInstance().getAppVersionDao();
        dao.database.assertNotSuspendingTransaction();
        // The prepared statement is acquired before the transaction and released in finally, after
        // endTransaction, so it is handed back even when the delete throws.
        SupportSQLiteStatement statement = dao.deleteStatement.acquire();
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteStatement.release(statement);
        }
        Intent url = new Intent(Intent.ACTION_VIEW);
        url.setData(Uri.parse("market://details?id=com.jalbebex.backbeatcompanion"));
        // The store page opens only if some app can handle the market URI; otherwise the step is
        // skipped without notice.
        if (url.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(url);
        }
        // finishAffinity closes this activity and those below it in the task, whether or not the
        // store opened.
        activity.finishAffinity();
    }

    @Override
    public void onCancel() {
        activity.finishAffinity();
    }
}
