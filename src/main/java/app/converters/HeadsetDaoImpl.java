/*
 * Reads and writes DeviceSession objects in the Headset table through Room's statement and cursor
 * helpers. The insertion adapter binds fifteen fields to positional parameters, and every reader
 * maps the same fifteen columns back by name, so the field-to-column pairing must match on both
 * sides for a session to round-trip. Enum and timestamp fields pass through the shared converters
 * instance on the way in and out. The address lookups go through BdaIdentifier so that either
 * address of a linked pair finds the main row, and the LiveData readers rerun their query whenever
 * a table they list changes.
 */
package app.converters;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.DeviceSession;


import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each instance owns its own adapters and converter, all tied to the one database passed to the
 * constructor.
 */
public final class HeadsetDaoImpl implements DaoMarker {
    /**
     * Every adapter, transaction and query in this class runs against this database; it is set
     * once in the constructor.
     */
    public final RoomDatabase database;

    /**
     * Built once in the constructor; its createQuery text and its bind method together decide
     * which field lands in which Headset column.
     */
    public final EntityInsertionAdapter<DeviceSession> insertionAdapter;

    /**
     * Identifies a row by its address alone, so two sessions with the same address target the same
     * row whatever their other fields hold.
     */
    public final EntityDeletionOrUpdateAdapter<DeviceSession> deletionAdapter;

    /**
     * One converter per DAO, shared by the insert binder and all four readers for enum names and
     * the Long form of the date.
     */
    public final Converters converters = new Converters();

    /**
     * Creates the two adapters over the given database; their statements are bound per entity when
     * insert or delete is called on them.
     */
    public HeadsetDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DeviceSession>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that conflicts on a unique or primary key delete the
                // existing row and write the new one, so it overwrites instead of failing. The
                // fifteen columns listed here are filled by position in bind() below, 1 to 15, and
                // the two lists must stay in the same order.
                return "INSERT OR REPLACE INTO `Headset` (`mBda`,`mName`,`mPid`,`mColorCode`,`mLanguage`,`mTimerSetting`,`mBatteryMode`,`mTimeAdded`,`mCurrentVersion`,`mBuildCode`,`mSerialNumber`,`mLastSingleTapSetting`,`mLastDoubleTapSetting`,`mUpdateDismissedUntil`,`mLastTouchControlTimeout`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceSession value) {
                // Reference fields go through an explicit null branch so a missing value is stored
                // as SQL NULL; the same pattern repeats for each nullable field below.
                if (value.address == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.address);
                }
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                // modelCode goes into mPid as raw bytes, and the readers take it back with
                // getBlob.
                if (value.modelCode == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.modelCode);
                }
                // Primitive fields such as colorCode, timeout and startTime are bound without a
                // null check because a primitive always holds a number.
                stmt.bindLong(4, value.colorCode);

                // The language is stored as the text that enumName returns; a null result becomes
                // NULL in mLanguage through the check below.
                final String _tmp = HeadsetDaoImpl.this.converters.enumName(value.getLanguage());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                stmt.bindLong(6, value.timeout);
                final String _tmp_1 = HeadsetDaoImpl.this.converters.enumName(value.listenMode);
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }
                // startTime fills mTimeAdded, the column that getHeadsets and observeHeadsets sort
                // on, so it decides where a session appears in their lists.
                stmt.bindLong(8, value.startTime);
                // Slots 9 to 11 write label, pinCode and passKey into mCurrentVersion, mBuildCode
                // and mSerialNumber, and the readers fill the same fields from the same columns.
                if (value.label == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.label);
                }
                if (value.pinCode == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.pinCode);
                }
                if (value.passKey == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.passKey);
                }
                // The single-tap and double-tap settings go into slots 12 and 13 as enum names, or
                // as NULL when the converter yields null.
                final String _tmp_2 = Converters.enumName(value.primaryAction);
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                final String _tmp_3 = Converters.enumName(value.secondaryAction);
                if (_tmp_3 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_3);
                }

                // The date is turned into a Long by toMillis; a null Long leaves
                // mUpdateDismissedUntil NULL, which the 2-to-3 migration allows because it added
                // that column without NOT NULL.
                final Long _tmp_4 = HeadsetDaoImpl.this.converters.toMillis(value.date);
                if (_tmp_4 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_4);
                }
                // maxVolume always writes a number into mLastTouchControlTimeout, matching the NOT
                // NULL that the 3-to-4 migration put on that column.
                stmt.bindLong(15, value.maxVolume);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DeviceSession>(database) {
            @Override
            public String createQuery() {
                // Only mBda is matched, so bind() needs just the address; a null address binds
                // NULL, and mBda = NULL matches no row.
                return "DELETE FROM `Headset` WHERE `mBda` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceSession value) {
                if (value.address == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.address);
                }
            }
        };
    }

    /**
     * Blocking read of every headset, oldest mTimeAdded first; an empty table gives an empty list,
     * never null. The query is taken from Room's pool and handed back in finally.
     */
    public List<DeviceSession> getHeadsets() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Headset ORDER BY mTimeAdded ASC", 0);
        // Throws if the caller is inside a suspending transaction, since this method runs its read
        // on the calling thread.
        database.assertNotSuspendingTransaction();
        final Cursor invalidationTrackerCursor = DBUtil.query(database, query, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws here, for example mLastTouchControlTimeout on a database that has not run the
            // 3-to-4 migration.
            final int index_mBda = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor, "mBda");
            final int index_mName = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor, "mName");
            final int index_mPid = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor, "mPid");
            final int index_mColorCode = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mColorCode");
            final int index_mLanguage = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mLanguage");
            final int index_mTimerSetting = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mTimerSetting");
            final int index_mBatteryMode = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mBatteryMode");
            final int index_mTimeAdded = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mTimeAdded");
            final int index_mVersion = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mCurrentVersion");
            final int index_mBuildCode = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mBuildCode");
            final int index_mSerialNumber = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mSerialNumber");
            final int index_mLastSingleTapSetting = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mLastSingleTapSetting");
            final int index_mLastDoubleTapSetting = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mLastDoubleTapSetting");
            final int index_mUpdateDismissedUntil = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mUpdateDismissedUntil");
            final int index_mLastTouchControlTimeout = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mLastTouchControlTimeout");

            // Sizing the list to getCount() fits the result exactly, because the loop adds one
            // session per row.
            final List<DeviceSession> result = new ArrayList<DeviceSession>(invalidationTrackerCursor.getCount());
            // Loop over cursor rows and map them to list
            while(invalidationTrackerCursor.moveToNext()) {
                final DeviceSession _item;
                _item = new DeviceSession();
                // address comes from mBda, the column that the delete statement and the address
                // lookups match on.
                _item.address = invalidationTrackerCursor.getString(index_mBda);
                _item.name = invalidationTrackerCursor.getString(index_mName);
                _item.modelCode = invalidationTrackerCursor.getBlob(index_mPid);
                _item.colorCode = invalidationTrackerCursor.getInt(index_mColorCode);
                // mLanguage and mBatteryMode are read as text and handed to parseMode and
                // parseBatteryMode, which produce the language and listenMode values.
                final String _tmp = invalidationTrackerCursor.getString(index_mLanguage);
                _item.language = converters.parseMode(_tmp);
                _item.timeout = invalidationTrackerCursor.getLong(index_mTimerSetting);
                final String _tmp_1 = invalidationTrackerCursor.getString(index_mBatteryMode);
                _item.listenMode = converters.parseBatteryMode(_tmp_1);
                _item.startTime = invalidationTrackerCursor.getLong(index_mTimeAdded);
                _item.label = invalidationTrackerCursor.getString(index_mVersion);
                _item.pinCode = invalidationTrackerCursor.getString(index_mBuildCode);
                _item.passKey = invalidationTrackerCursor.getString(index_mSerialNumber);
                _item.primaryAction = Converters.parseEnum(invalidationTrackerCursor.getString(index_mLastSingleTapSetting));
                _item.secondaryAction = Converters.parseEnum(invalidationTrackerCursor.getString(index_mLastDoubleTapSetting));
                final Long _tmp_2;
                // getLong returns a primitive and cannot express NULL, so this check turns a NULL
                // mUpdateDismissedUntil into a null Long before toDate sees it; without it a NULL
                // cell would reach toDate as a number.
                if (invalidationTrackerCursor.isNull(index_mUpdateDismissedUntil)) {
                    _tmp_2 = null;
                }else {
                    _tmp_2 = invalidationTrackerCursor.getLong(index_mUpdateDismissedUntil);
                }
                _item.date = converters.toDate(_tmp_2);
                // No null check is needed because mLastTouchControlTimeout is NOT NULL after the
                // 3-to-4 migration.
                _item.maxVolume = invalidationTrackerCursor.getInt(index_mLastTouchControlTimeout);
                result.add(_item);
            }
            return result;
        }finally {
            // The cursor is closed before query.release() on every path, including when mapping throws.
            invalidationTrackerCursor.close();
            query.release();
        }
    }

    /**
     * The insert runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is
     * reached only when the insert returns normally. endTransaction() sits in finally, so it runs on
     * both paths. setTransactionSuccessful() must stay after the insert and inside try.
     */
    public void insertHeadset(final DeviceSession session) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the adapter's INSERT OR REPLACE with the session bound through bind(), so a row
            // with the same key is replaced.
            insertionAdapter.insert(session);
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }
    }

    /**
     * LiveData that reruns the same ordered query whenever Room's invalidation tracker reports a
     * change to Headset; the query is acquired once here and shared by every run.
     */
    public LiveData<List<DeviceSession>> observeHeadsets() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Headset ORDER BY mTimeAdded ASC", 0);
        // Only Headset is listed, matching the one table the SQL reads; the false argument means
        // each run of the callable is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"Headset"}, false, new Callable<List<DeviceSession>>() {
            @Override
            public List<DeviceSession> call() {
                // call() does not release query, because the same object serves every rerun.
                final Cursor invalidationTrackerCursor = DBUtil.query(database, query, false, null);
                try {
                    // The column lookup and row mapping repeat getHeadsets exactly, so a change to
                    // the field-to-column pairing has to be made in all four readers and in
                    // bind().
                    final int index_mBda = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor, "mBda");
                    final int index_mName = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor, "mName");
                    final int index_mPid = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor, "mPid");
                    final int index_mColorCode = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mColorCode");
                    final int index_mLanguage = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mLanguage");
                    final int index_mTimerSetting = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mTimerSetting");
                    final int index_mBatteryMode = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mBatteryMode");
                    final int index_mTimeAdded = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mTimeAdded");
                    final int index_mVersion = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mCurrentVersion");
                    final int index_mBuildCode = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mBuildCode");
                    final int index_mSerialNumber = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mSerialNumber");
                    final int index_mLastSingleTapSetting = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mLastSingleTapSetting");
                    final int index_mLastDoubleTapSetting = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mLastDoubleTapSetting");
                    final int index_mUpdateDismissedUntil = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mUpdateDismissedUntil");
                    final int index_mLastTouchControlTimeout = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mLastTouchControlTimeout");

                    // Each rerun builds a fresh list sized to that run's row count instead of
                    // updating the previous one.
                    final List<DeviceSession> result = new ArrayList<DeviceSession>(invalidationTrackerCursor.getCount());
                    // Loop over cursor rows and map them to list
                    while(invalidationTrackerCursor.moveToNext()) {
                        final DeviceSession _item;
                        _item = new DeviceSession();
                        _item.address = invalidationTrackerCursor.getString(index_mBda);
                        _item.name = invalidationTrackerCursor.getString(index_mName);
                        _item.modelCode = invalidationTrackerCursor.getBlob(index_mPid);
                        _item.colorCode = invalidationTrackerCursor.getInt(index_mColorCode);
                        final String _tmp = invalidationTrackerCursor.getString(index_mLanguage);
                        _item.language = converters.parseMode(_tmp);
                        _item.timeout = invalidationTrackerCursor.getLong(index_mTimerSetting);
                        final String _tmp_1 = invalidationTrackerCursor.getString(index_mBatteryMode);
                        _item.listenMode = converters.parseBatteryMode(_tmp_1);
                        _item.startTime = invalidationTrackerCursor.getLong(index_mTimeAdded);
                        _item.label = invalidationTrackerCursor.getString(index_mVersion);
                        _item.pinCode = invalidationTrackerCursor.getString(index_mBuildCode);
                        _item.passKey = invalidationTrackerCursor.getString(index_mSerialNumber);
                        _item.primaryAction = Converters.parseEnum(invalidationTrackerCursor.getString(index_mLastSingleTapSetting));
                        _item.secondaryAction = Converters.parseEnum(invalidationTrackerCursor.getString(index_mLastDoubleTapSetting));
                        final Long _tmp_2;
                        if (invalidationTrackerCursor.isNull(index_mUpdateDismissedUntil)) {
                            _tmp_2 = null;
                        }else {
                            _tmp_2 = invalidationTrackerCursor.getLong(index_mUpdateDismissedUntil);
                        }
                        _item.date = converters.toDate(_tmp_2);
                        _item.maxVolume = invalidationTrackerCursor.getInt(index_mLastTouchControlTimeout);
                        result.add(_item);
                    }
                    return result;
                }finally {
                    invalidationTrackerCursor.close();
                }
            }

            // query.release() runs once, when this callable is finalized, since every call() reuses
            // query.
            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    /**
     * Emits the session for an address or for its linked partner. The subquery turns either
     * address of a BdaIdentifier pair into its mMainBda, and the trailing OR mBda=? covers
     * addresses with no pair row: with pair (A, B), passing B finds A's row; with no pair, passing
     * C finds C's row directly.
     */
    public LiveData<DeviceSession> observeHeadset(String bda) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Headset WHERE mBda=(SELECT mMainBda FROM `BdaIdentifier` WHERE mMainBda=? OR mOtherBda=?) OR mBda=?", 3);
        // The same address fills all three placeholders; a null address binds NULL to each, and
        // since a comparison with NULL is never true, no row matches and the LiveData emits null.
        if (bda == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, bda);
        }
        if (bda == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, bda);
        }
        if (bda == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, bda);
        }
        // BdaIdentifier is tracked as well as Headset because the subquery reads it, so writing a
        // new pair reruns the query and can change which row is emitted.
        return database.getInvalidationTracker().createLiveData(new String[]{"Headset", "BdaIdentifier"},
                false, new Callable<DeviceSession>() {
            @Override
            public DeviceSession call() {
                final Cursor invalidationTrackerCursor = DBUtil.query(database, query, false, null);
                try {
                    final int index_mBda = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor, "mBda");
                    final int index_mName = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor, "mName");
                    final int index_mPid = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor, "mPid");
                    final int index_mColorCode = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mColorCode");
                    final int index_mLanguage = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mLanguage");
                    final int index_mTimerSetting = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mTimerSetting");
                    final int index_mBatteryMode = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mBatteryMode");
                    final int index_mTimeAdded = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mTimeAdded");
                    final int index_mVersion = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mCurrentVersion");
                    final int index_mBuildCode = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mBuildCode");
                    final int index_mSerialNumber = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mSerialNumber");
                    final int index_mLastSingleTapSetting = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mLastSingleTapSetting");
                    final int index_mLastDoubleTapSetting = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mLastDoubleTapSetting");
                    final int index_mUpdateDismissedUntil = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mUpdateDismissedUntil");
                    final int index_mLastTouchControlTimeout = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                            "mLastTouchControlTimeout");

                    final DeviceSession result;
                    // Only the first matching row becomes the result; any further rows are
                    // ignored.
                    if (invalidationTrackerCursor.moveToFirst()) {
                        result = new DeviceSession();
                        result.address = invalidationTrackerCursor.getString(index_mBda);
                        result.name = invalidationTrackerCursor.getString(index_mName);
                        result.modelCode = invalidationTrackerCursor.getBlob(index_mPid);
                        result.colorCode = invalidationTrackerCursor.getInt(index_mColorCode);
                        final String _tmp = invalidationTrackerCursor.getString(index_mLanguage);
                        result.language = converters.parseMode(_tmp);
                        result.timeout = invalidationTrackerCursor.getLong(index_mTimerSetting);
                        final String _tmp_1 = invalidationTrackerCursor.getString(index_mBatteryMode);
                        result.listenMode = converters.parseBatteryMode(_tmp_1);
                        result.startTime = invalidationTrackerCursor.getLong(index_mTimeAdded);
                        result.label = invalidationTrackerCursor.getString(index_mVersion);
                        result.pinCode = invalidationTrackerCursor.getString(index_mBuildCode);
                        result.passKey = invalidationTrackerCursor.getString(index_mSerialNumber);
                        result.primaryAction = Converters.parseEnum(invalidationTrackerCursor.getString(index_mLastSingleTapSetting));
                        result.secondaryAction = Converters.parseEnum(invalidationTrackerCursor.getString(index_mLastDoubleTapSetting));
                        final Long _tmp_2;
                        if (invalidationTrackerCursor.isNull(index_mUpdateDismissedUntil)) {
                            _tmp_2 = null;
                        }else {
                            _tmp_2 = invalidationTrackerCursor.getLong(index_mUpdateDismissedUntil);
                        }
                        result.date = converters.toDate(_tmp_2);
                        result.maxVolume = invalidationTrackerCursor.getInt(index_mLastTouchControlTimeout);
                    }else {
                        // No matching row yields null rather than an empty session.
                        result = null;
                    }
                    return result;
                }finally {
                    invalidationTrackerCursor.close();
                }
            }

            @Override
            public void finalize() {
                // Hands the shared query back to Room's pool once the callable itself is
                // finalized, since every run reuses it.
                query.release();
            }
        });
    }

    /**
     * Blocking counterpart of observeHeadset with the same SQL and the same three bindings; it
     * returns null when neither the pair lookup nor the direct address matches. Unlike the
     * LiveData version, the query is released in finally because nothing reuses it.
     */
    public DeviceSession getHeadset(String bda) {
        final String sql = "SELECT * FROM Headset WHERE mBda=(SELECT mMainBda FROM `BdaIdentifier` WHERE mMainBda=? OR mOtherBda=?) OR mBda=?";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 3);
        if (bda == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, bda);
        }
        if (bda == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, bda);
        }
        if (bda == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, bda);
        }
        database.assertNotSuspendingTransaction();
        final Cursor invalidationTrackerCursor = DBUtil.query(database, query, false, null);
        try {
            final int index_mBda = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor, "mBda");
            final int index_mName = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor, "mName");
            final int index_mPid = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor, "mPid");
            final int index_mColorCode = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mColorCode");
            final int index_mLanguage = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mLanguage");
            final int index_mTimerSetting = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mTimerSetting");
            final int index_mBatteryMode = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mBatteryMode");
            final int index_mTimeAdded = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mTimeAdded");
            final int index_mVersion = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mCurrentVersion");
            final int index_mBuildCode = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mBuildCode");
            final int index_mSerialNumber = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mSerialNumber");
            final int index_mLastSingleTapSetting = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mLastSingleTapSetting");
            final int index_mLastDoubleTapSetting = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mLastDoubleTapSetting");
            final int index_mUpdateDismissedUntil = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mUpdateDismissedUntil");
            final int index_mLastTouchControlTimeout = CursorUtil.getColumnIndexOrThrow(invalidationTrackerCursor,
                    "mLastTouchControlTimeout");

            final DeviceSession result;
            if(invalidationTrackerCursor.moveToFirst()) {
                result = new DeviceSession();
                result.address = invalidationTrackerCursor.getString(index_mBda);
                result.name = invalidationTrackerCursor.getString(index_mName);
                result.modelCode = invalidationTrackerCursor.getBlob(index_mPid);
                result.colorCode = invalidationTrackerCursor.getInt(index_mColorCode);
                final String _tmp = invalidationTrackerCursor.getString(index_mLanguage);
                result.language = converters.parseMode(_tmp);
                result.timeout = invalidationTrackerCursor.getLong(index_mTimerSetting);
                final String _tmp_1 = invalidationTrackerCursor.getString(index_mBatteryMode);
                result.listenMode = converters.parseBatteryMode(_tmp_1);
                result.startTime = invalidationTrackerCursor.getLong(index_mTimeAdded);
                result.label = invalidationTrackerCursor.getString(index_mVersion);
                result.pinCode = invalidationTrackerCursor.getString(index_mBuildCode);
                result.passKey = invalidationTrackerCursor.getString(index_mSerialNumber);
                result.primaryAction = Converters.parseEnum(invalidationTrackerCursor.getString(index_mLastSingleTapSetting));
                result.secondaryAction = Converters.parseEnum(invalidationTrackerCursor.getString(index_mLastDoubleTapSetting));
                final Long _tmp_2;
                if (invalidationTrackerCursor.isNull(index_mUpdateDismissedUntil)) {
                    _tmp_2 = null;
                }else {
                    _tmp_2 = invalidationTrackerCursor.getLong(index_mUpdateDismissedUntil);
                }
                result.date = converters.toDate(_tmp_2);
                result.maxVolume = invalidationTrackerCursor.getInt(index_mLastTouchControlTimeout);
            }else {
                result = null;
            }
            return result;
        }finally {
            invalidationTrackerCursor.close();
            query.release();
        }
    }

}
