package app.converters;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model.DeviceRecord;

import common.binding.BindingAdapters;

import f.u.c;
import f.u.i_2;
import f.u.k_2;
import f.u.n;
import f.w.a.f_2;

import java.util.concurrent.Callable;

import app.bluetooth.device.DeviceModel;

/**
 * Stores release notes under the primary key (mType, mLanguageCode) that migration 2 to 3 defines.
 */
public final class ReleaseNotesDaoImpl implements ReleaseNotesDao {
    public final i_2 database;

    public final c<DeviceRecord> insertionAdapter;

    public final n deletionAdapter;

    public ReleaseNotesDaoImpl(final i_2 database) {
        this.database = database;
        this.insertionAdapter = new c<DeviceRecord>(database) {
            @Override
            public String c() {
                // With that key, inserting a second note for the same model and language replaces
                // the first. Two inserts of one model with "en" leave one row.
                return "INSERT OR REPLACE INTO `ReleaseNotes` (`mType`,`mLanguageCode`,`mReleaseNotes`) VALUES (?,?,?)";
            }

            // toBytes() is called with no null check, so value.model must not be null. mType and
            // mLanguageCode are NOT NULL, so a null name makes the insert fail.
            @Override
            public void a(final f_2 stmt, final DeviceRecord value) {
                final byte[] _tmp;
                _tmp = value.model.toBytes();
                if (_tmp == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, _tmp);
                }

                // getName() supplies mLanguageCode and address supplies mReleaseNotes.
                if (value.getName() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getName());
                }

                if (value.address == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.address);
                }
            }
        };
        this.deletionAdapter = new n(database) {
            @Override
            public String c() {
                // Matches on mType only, so it removes that model's notes in every language.
                return "DELETE FROM ReleaseNotes WHERE mType=?";
            }
        };
    }

    /**
     * type must not be null. The blob comparison needs exactly the bytes toBytes gave when the row
     * was written. A null languageCode binds NULL and matches nothing.
     */
    public LiveData<DeviceRecord> observeReleaseNotes(DeviceModel type, String languageCode) {
        final String _sql = "SELECT * FROM ReleaseNotes WHERE mType=? AND mLanguageCode=?";
        final k_2 _statement = k_2.a(_sql, 2);
        int _argIndex = 1;
        final byte[] _tmp;
        _tmp = type.toBytes();
        if (_tmp == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, _tmp);
        }

        _argIndex = 2;
        if (languageCode == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, languageCode);
        }
        // Only ReleaseNotes is read and listed. _statement is reused by every call() and passed to
        // b() only from finalize().
        return database.g().a(new String[]{"ReleaseNotes"}, false, new Callable<DeviceRecord>() {
            @Override
            public DeviceRecord call() {
                final Cursor _cursor = f.u.q.b.a(database, _statement, false, null);
                try {
                    final int _cursorIndexOfModel = BindingAdapters.getColumnIndex(_cursor, "mType");
                    final int _cursorIndexOfName = BindingAdapters.getColumnIndex(_cursor, "mLanguageCode");
                    final int _cursorIndexOfTitle = BindingAdapters.getColumnIndex(_cursor, "mReleaseNotes");
                    final DeviceRecord _result;
                    if (_cursor.moveToFirst()) {
                        final DeviceModel _tmpModel;
                        final byte[] _tmpModel2;

                        _tmpModel2 = _cursor.getBlob(_cursorIndexOfModel);
                        // fromBytes must invert toBytes for reads to return the stored model.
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
                _statement.b();
            }
        });
    }

    /**
     * One-shot form of observeReleaseNotes with the same bindings. Returns null when no row
     * matches.
     */
    public DeviceRecord getReleaseNotes(DeviceModel type, String languageCode) {
        final String _sql = "SELECT * FROM ReleaseNotes WHERE mType=? AND mLanguageCode=?";
        final k_2 _statement = k_2.a(_sql, 2);
        int _argIndex = 1;
        final byte[] _tmp;
        _tmp = type.toBytes();
        if (_tmp == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, _tmp);
        }

        _argIndex = 2;
        if (languageCode == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, languageCode);
        }
        database.b();
        final Cursor _cursor = f.u.q.b.a(database, _statement, false, null);
        try {
            final int _cursorIndexOfModel = BindingAdapters.getColumnIndex(_cursor, "mType");
            final int _cursorIndexOfName = BindingAdapters.getColumnIndex(_cursor, "mLanguageCode");
            final int _cursorIndexOfTitle = BindingAdapters.getColumnIndex(_cursor, "mReleaseNotes");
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
            // Runs after the cursor is closed, on every path.
            _statement.b();
        }
    }
}
