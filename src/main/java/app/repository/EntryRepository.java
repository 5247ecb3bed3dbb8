package app.repository;

import androidx.lifecycle.LiveData;

import app.converters.FmhEventDaoImpl;
import app.model.DeviceEvent;
import app.model.DeviceSession;
import app.support.ServiceLocator;

import java.util.List;

public class EntryRepository {

    public LiveData<List<DeviceEvent>> getRecentEntries(DeviceSession deviceSession) {
        // Returns at most 3 events per headset. This matches the keep count used when trimming in
        // replaceEntry.
        return ((FmhEventDaoImpl) ServiceLocator.getInstance().fmhEventDao()).observeRecentByHeadset(deviceSession.address, 3);
    }

    /**
     * Inserts the event, then trims that device's history to the newest entries. The two steps run
     * in separate transactions, so the insert survives a failed trim.
     */
    public void replaceEntry(final DeviceEvent event) {
        FmhEventDaoImpl fmhEventDao = (FmhEventDaoImpl) ServiceLocator.getInstance().fmhEventDao();
        fmhEventDao.database.b();
        fmhEventDao.database.c();
        try {
            fmhEventDao.insertionAdapter.a(event);
            fmhEventDao.database.m();
        } finally {
            fmhEventDao.database.e();
        }

        FmhEventDaoImpl trimDao = (FmhEventDaoImpl) ServiceLocator.getInstance().fmhEventDao();
        String deviceName = event.deviceName;
        trimDao.database.b();
        f.w.a.d_2 statement = trimDao.removeOldEntries.a();
        if (deviceName == null) {
            // The device name is bound to both parameters 1 and 2. Parameter 3 is the number of
            // entries to keep.
            statement.a(1);
        } else {
            statement.a(1, deviceName);
        }
        if (deviceName == null) {
            statement.a(2);
        } else {
            statement.a(2, deviceName);
        }
        statement.a(3, 3);
        trimDao.database.c();
        try {
            ((f.w.a.g.f_2) statement).a();
            trimDao.database.m();
        } finally {
            trimDao.database.e();
            if (statement == trimDao.removeOldEntries.c) {
                trimDao.removeOldEntries.a.set(false);
            }
        }
    }

    /**
     * Deletes the events of every headset, not just one.
     */
    public void clearEntries() {
        FmhEventDaoImpl fmhEventDao = (FmhEventDaoImpl) ServiceLocator.getInstance().fmhEventDao();
        fmhEventDao.database.b();
        f.w.a.f_2 statement = fmhEventDao.deleteAll.a();
        fmhEventDao.database.c();
        try {
            ((f.w.a.g.f_2) statement).a();
            fmhEventDao.database.m();
        } finally {
            fmhEventDao.database.e();
            fmhEventDao.deleteAll.a(statement);
        }
    }
}
