/*
 * Keeps the stored device events. It reads the recent ones as LiveData, inserts one and then trims
 * rows for the same device name, and can delete all of them. Every write takes the DAO from
 * ServiceLocator and runs inside its own begin/end transaction. Shared statements are given back
 * with release in a finally block.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.FmhEventDaoImpl;
import app.model.DeviceEvent;
import app.model.DeviceSession;
import app.support.ServiceLocator;

import java.util.List;

public class EntryRepository {

    public LiveData<List<DeviceEvent>> getRecentEntries(DeviceSession deviceSession) {
        // The count 3 here is the same value that replaceEntry binds as the third parameter of the
        // trim statement.
        return ((FmhEventDaoImpl) ServiceLocator.getInstance().fmhEventDao()).observeRecentByHeadset(deviceSession.address, 3);
    }

    public void replaceEntry(final DeviceEvent event) {
        FmhEventDaoImpl fmhEventDao = (FmhEventDaoImpl) ServiceLocator.getInstance().fmhEventDao();
        fmhEventDao.database.assertNotSuspendingTransaction();
        fmhEventDao.database.beginTransaction();
        try {
            fmhEventDao.insertionAdapter.insert(event);
            fmhEventDao.database.setTransactionSuccessful();
        } finally {
            fmhEventDao.database.endTransaction();
        }

        // The trim runs in a second transaction after the insert has committed, so a trim that
        // throws still leaves the new event stored.
        FmhEventDaoImpl trimDao = (FmhEventDaoImpl) ServiceLocator.getInstance().fmhEventDao();
        String deviceName = event.deviceName;
        trimDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = trimDao.removeOldEntries.acquire();
        // Parameters 1 and 2 both take the event's device name, and a null name is bound as SQL
        // NULL in both.
        if (deviceName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, deviceName);
        }
        if (deviceName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, deviceName);
        }
        statement.bindLong(3, 3);
        trimDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            trimDao.database.setTransactionSuccessful();
        } finally {
            trimDao.database.endTransaction();
            // Release comes after endTransaction in the same finally block, so the statement is
            // handed back even when executeUpdateDelete throws.
            trimDao.removeOldEntries.release(statement);
        }
    }

    public void clearEntries() {
        FmhEventDaoImpl fmhEventDao = (FmhEventDaoImpl) ServiceLocator.getInstance().fmhEventDao();
        fmhEventDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = fmhEventDao.deleteAll.acquire();
        fmhEventDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            fmhEventDao.database.setTransactionSuccessful();
        } finally {
            fmhEventDao.database.endTransaction();
            fmhEventDao.deleteAll.release(statement);
        }
    }
}
