/*
 * Persists DeviceConfig rows in the Firmware table and reads them back by device model, with or
 * without a language, either once or as LiveData. Each field is converted on the way in and
 * decoded on the way out. The model goes to a byte blob through toBytes and fromBytes, the side to
 * its enum ordinal, the language to a string through the shared Converters, and deviceName and
 * config to plain strings. The three read methods repeat one row-mapping sequence, so any change
 * to the columns must be made in the adapter and in all three.
 */
package app.converters;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bluetooth.device.Headset.DeviceModel;
import app.bluetooth.device.Headset.Language;
import app.model.DeviceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FirmwareDaoImpl implements FirmwareDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<DeviceConfig> insertionAdapter;

    public final SharedSQLiteStatement deleteByType;

    /**
     * One Converters instance, shared by the adapter and every query, handles language conversion;
     * the side is decoded with the static enumFromOrdinal instead.
     */
    public final Converters converters = new Converters();

    public FirmwareDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DeviceConfig>(database) {
            @Override
            public String createQuery() {
                // The placeholders run in the order mType, mMaster, mLanguage, mVersion,
                // mDetailJson, and bind below must follow that order exactly.
                return "INSERT OR REPLACE INTO `Firmware` (`mType`,`mMaster`,`mLanguage`,`mVersion`,`mDetailJson`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceConfig value) {
                // model must be non-null, since toBytes is called on it directly. A null byte
                // result binds NULL, and equality lookups never match a NULL mType.
                byte[] _tmp = value.model.toBytes();
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindBlob(1, _tmp);
                }
                // The side is stored as its ordinal, so the second constant is written as 1 and
                // read back by position. Reordering the enum's constants would change what stored
                // rows decode to.
                stmt.bindLong(2, value.side.ordinal());
                final String _tmp_1 = converters.enumName(value.getLanguage());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp_1);
                }
                // deviceName is written to the mVersion column, and the queries read it back from
                // that same column.
                final String _tmp_2 = value.deviceName;
                if (_tmp_2 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_2);
                }
                if (value.getConfig() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getConfig());
                }
            }
        };
        // Removes every row for one model; its single placeholder takes the model's bytes.
        this.deleteByType = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Firmware WHERE mType=?";
                return _query;
            }
        };
    }

    /**
     * Returns every row that matches both the model's byte form and the language's name, in a list
     * sized to the cursor count. No match gives an empty list, never null. Both arguments are
     * converted the same way the adapter converts them on insert, so a row matches only when its
     * stored bytes and string are equal.
     */
    public List<DeviceConfig> findByTypeAndLanguage(final DeviceModel model, final Language language) {
        final String _sql = "SELECT * FROM Firmware WHERE mType=? AND mLanguage=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        byte[] _tmp = model.toBytes();
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindBlob(_argIndex, _tmp);
        }
        _argIndex = 2;
        // A null name from enumName binds NULL, which matches no row.
        final String _tmp_1 = converters.enumName(language);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp_1);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "mType");
            final int _cursorIndexOfMaster = CursorUtil.getColumnIndexOrThrow(_cursor, "mMaster");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "mLanguage");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mVersion");
            final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "mDetailJson");
            final List<DeviceConfig> _result = new ArrayList<DeviceConfig>(_cursor.getCount());
            // moveToNext starts before the first row, so each result row is visited once and
            // becomes a new DeviceConfig.
            while (_cursor.moveToNext()) {
                final DeviceConfig _item;
                _item = new DeviceConfig();
                // Each column is decoded with the read side of its write conversion: the blob
                // through fromBytes, the ordinal through enumFromOrdinal, and the language string
                // through parseMode.
                _item.model = DeviceModel.fromBytes(_cursor.getBlob(_cursorIndexOfType));
                _item.side = Converters.enumFromOrdinal(_cursor.getInt(_cursorIndexOfMaster));
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfLanguage);
                _item.language = converters.parseMode(_tmp_2);
                _item.deviceName = _cursor.getString(_cursorIndexOfVersion);
                _item.config = _cursor.getString(_cursorIndexOfConfig);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen even if a decoding step
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same mapping as findByTypeAndLanguage but filters only by model, so rows for every
     * language come back, as an empty list when none match.
     */
    public List<DeviceConfig> findByType(final DeviceModel model) {
        final String _sql = "SELECT * FROM Firmware WHERE mType=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        byte[] _tmp = model.toBytes();
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindBlob(_argIndex, _tmp);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "mType");
            final int _cursorIndexOfMaster = CursorUtil.getColumnIndexOrThrow(_cursor, "mMaster");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "mLanguage");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mVersion");
            final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "mDetailJson");
            final List<DeviceConfig> _result = new ArrayList<DeviceConfig>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DeviceConfig _item;
                _item = new DeviceConfig();
                _item.model = DeviceModel.fromBytes(_cursor.getBlob(_cursorIndexOfType));
                _item.side = Converters.enumFromOrdinal(_cursor.getInt(_cursorIndexOfMaster));
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfLanguage);
                _item.language = converters.parseMode(_tmp_1);
                _item.deviceName = _cursor.getString(_cursorIndexOfVersion);
                _item.config = _cursor.getString(_cursorIndexOfConfig);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Binds both arguments once, at call time, then returns LiveData whose callable reruns the
     * same bound query each time the Firmware table is invalidated. Observers therefore receive a
     * fresh list after any insert or delete on that table.
     */
    public LiveData<List<DeviceConfig>> observeByTypeAndLanguage(final DeviceModel model,
                                                                 final Language language) {
        final String _sql = "SELECT * FROM Firmware WHERE mType=? AND mLanguage=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        byte[] _tmp = model.toBytes();
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindBlob(_argIndex, _tmp);
        }
        _argIndex = 2;
        final String _tmp_1 = converters.enumName(language);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp_1);
        }
        // Writes to the tables in this array trigger a re-query, and false means the query is not
        // wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"Firmware"}, false, new Callable<List<DeviceConfig>>() {
            @Override
            public List<DeviceConfig> call() throws Exception {
                // Unlike the one-shot finders, each run closes only the cursor; the statement
                // keeps its bindings for later runs.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "mType");
                    final int _cursorIndexOfMaster = CursorUtil.getColumnIndexOrThrow(_cursor, "mMaster");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "mLanguage");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mVersion");
                    final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "mDetailJson");
                    final List<DeviceConfig> _result = new ArrayList<DeviceConfig>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DeviceConfig _item;
                        _item = new DeviceConfig();
                        _item.model = DeviceModel.fromBytes(_cursor.getBlob(_cursorIndexOfType));
                        _item.side = Converters.enumFromOrdinal(_cursor.getInt(_cursorIndexOfMaster));
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfLanguage);
                        _item.language = converters.parseMode(_tmp_2);
                        _item.deviceName = _cursor.getString(_cursorIndexOfVersion);
                        _item.config = _cursor.getString(_cursorIndexOfConfig);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement is released only when the callable is finalized.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
