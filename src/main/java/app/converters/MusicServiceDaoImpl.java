/*
 * Keeps ItemWrapper rows in the MusicService table and reads one back by service. Both the insert
 * binder and the lookup turn a MusicService into an Integer through converters.toValue, so a
 * stored row is found only when the lookup converts the service to the same number. The reader
 * turns the stored number back into a service with fromValue and fills the wrapper's two text
 * fields from the other columns.
 */
package app.converters;

import android.database.Cursor;

import app.model.ItemWrapper;


import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import musicservice.MusicService;

public final class MusicServiceDaoImpl implements MusicServiceDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<ItemWrapper> insertionAdapter;

    public final Converters converters = new Converters();

    public MusicServiceDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ItemWrapper>(database) {
            @Override
            public String createQuery() {
                // Writes model, name and title into mType, mPlayListUri and mPlayListName in that
                // order; OR REPLACE overwrites a row that conflicts on a unique or primary key
                // instead of failing.
                return "INSERT OR REPLACE INTO `MusicService` (`mType`,`mPlayListUri`,`mPlayListName`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ItemWrapper value) {
                final Integer _tmp;
                // The service is stored as the Integer from toValue, and a null Integer is stored
                // as NULL in mType.
                _tmp = MusicServiceDaoImpl.this.converters.toValue(value.model);
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, _tmp);
                }

                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }

                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
            }
        };
    }

    /**
     * Returns null when no row matches. A service that converts to null binds NULL, and mType =
     * NULL matches nothing, so that case also returns null.
     */
    public ItemWrapper getMusicServiceByType(MusicService musicService) {
        final String _sql = "SELECT * FROM MusicService WHERE mType=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final Integer _tmp;
        _tmp = converters.toValue(musicService);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "mType");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "mPlayListUri");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mPlayListName");
            final ItemWrapper _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmpType;

                // getInt returns a primitive, so isNull is checked first; a NULL mType then
                // reaches fromValue as null instead of as a number.
                if (_cursor.isNull(_cursorIndexOfModel)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfModel);
                }
                final MusicService _tmpModel;

                _tmpModel = converters.fromValue(_tmpType);
                // The wrapper is built from the model alone; name and title are assigned after
                // construction from the two text columns.
                _result = new ItemWrapper(_tmpModel);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.name = _tmpName;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.title = _tmpTitle;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
