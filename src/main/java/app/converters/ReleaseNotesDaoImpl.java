/*
 * Stores and reads DeviceRecord rows in the ReleaseNotes table, which the 2-to-3 migration creates
 * with mType and mLanguageCode together as primary key. The insert binder writes the record's
 * model as bytes, getName() as the language code and address as the notes text. Both readers bind
 * the model bytes and a language code, then rebuild a DeviceRecord with DeviceModel.fromBytes and
 * the three-argument constructor. Because the two key columns form the primary key, a lookup
 * matches at most one row.
 */
package app.converters;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.DeviceRecord;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.bluetooth.device.Headset.DeviceModel;

public final class ReleaseNotesDaoImpl implements ReleaseNotesDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<DeviceRecord> insertionAdapter;

    public final SharedSQLiteStatement deleteByType;

    public ReleaseNotesDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DeviceRecord>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means inserting notes for a model and language that already have a
                // row replaces that row, since the pair is the primary key.
                return "INSERT OR REPLACE INTO `ReleaseNotes` (`mType`,`mLanguageCode`,`mReleaseNotes`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final DeviceRecord value) {
                final byte[] _tmp;
                // The model is stored as the bytes from toBytes, the same encoding that the
                // readers bind when searching.
                _tmp = value.model.toBytes();
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindBlob(1, _tmp);
                }

                // getName() fills mLanguageCode and address fills mReleaseNotes; the readers pass
                // these back to the constructor as its second and third arguments.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }

                if (value.address == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.address);
                }
            }
        };
        // A SharedSQLiteStatement compiles its SQL once and reuses the statement; with mType as
        // the only condition, running it removes a model's notes in every language.
        this.deleteByType = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM ReleaseNotes WHERE mType=?";
            }
        };
    }

    /**
     * LiveData of the notes for one model and language, rerun whenever ReleaseNotes changes. Both
     * keys are bound here, before the callable exists, so every rerun looks up the same pair.
     */
    public LiveData<DeviceRecord> observeReleaseNotes(DeviceModel type, String languageCode) {
        final String _sql = "SELECT * FROM ReleaseNotes WHERE mType=? AND mLanguageCode=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final byte[] _tmp;
        _tmp = type.toBytes();
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindBlob(_argIndex, _tmp);
        }

        _argIndex = 2;
        if (languageCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, languageCode);
        }
        // Only ReleaseNotes is read and listed. _statement is reused by every call() and released
        // only from finalize().
        return database.getInvalidationTracker().createLiveData(new String[]{"ReleaseNotes"}, false, new Callable<DeviceRecord>() {
            @Override
            public DeviceRecord call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "mType");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "mLanguageCode");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mReleaseNotes");
                    final DeviceRecord _result;
                    // A missing row gives null; otherwise the model is decoded from the stored
                    // blob by DeviceModel.fromBytes.
                    if (_cursor.moveToFirst()) {
                        final DeviceModel _tmpModel;
                        final byte[] _tmpModel2;

                        _tmpModel2 = _cursor.getBlob(_cursorIndexOfModel);
                        _tmpModel = DeviceModel.fromBytes(_tmpModel2);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _result = new DeviceRecord(_tmpModel, _tmpName, _tmpTitle);
                    }else {
                        _result = null;
                    }
                    return _result;
                }finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Hands the statement back to Room's pool only when the callable is finalized,
                // because each rerun of call() reuses it without binding anything new.
                _statement.release();
            }
        });
    }

    /**
     * Blocking version of observeReleaseNotes with the same SQL and bindings; it returns null when
     * the model has no notes in that language. The statement is released in finally because only
     * this call uses it.
     */
    public DeviceRecord getReleaseNotes(DeviceModel type, String languageCode) {
        final String _sql = "SELECT * FROM ReleaseNotes WHERE mType=? AND mLanguageCode=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final byte[] _tmp;
        _tmp = type.toBytes();
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindBlob(_argIndex, _tmp);
        }

        _argIndex = 2;
        if (languageCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, languageCode);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "mType");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "mLanguageCode");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mReleaseNotes");
            final DeviceRecord _result;
            if(_cursor.moveToFirst()) {
                final DeviceModel _tmpModel;
                final byte[] _tmpModel2;

                _tmpModel2 = _cursor.getBlob(_cursorIndexOfModel);
                _tmpModel = DeviceModel.fromBytes(_tmpModel2);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result = new DeviceRecord(_tmpModel, _tmpName, _tmpTitle);
            }else {
                _result = null;
            }
            return _result;
        }finally {
            _cursor.close();
            _statement.release();
        }
    }
}
