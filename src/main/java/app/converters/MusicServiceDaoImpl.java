package app.converters;

import android.database.Cursor;

import app.model.ItemWrapper;

import common.binding.BindingAdapters;

import f.u.c;
import f.u.i_2;
import f.u.k_2;
import f.w.a.f_2;

import musicservice.MusicService;

/**
 * Reads and writes the MusicService table. Rows are found by the integer that converters.toValue
 * gives for a MusicService.
 */
public final class MusicServiceDaoImpl implements MusicServiceDao {
    public final i_2 __db;

    public final c<ItemWrapper<MusicService>> __insertionAdapterOfItemWrapper;

    public final Converters converters = new Converters();

    public MusicServiceDaoImpl(final i_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfItemWrapper = new c<ItemWrapper<MusicService>>(__db) {
            @Override
            public String c() {
                // A row clashing on a unique key is overwritten, not rejected.
                return "INSERT OR REPLACE INTO `MusicService` (`mType`,`mPlayListUri`,`mPlayListName`) VALUES (?,?,?)";
            }

            // model goes to mType through toValue, name to mPlayListUri and title to
            // mPlayListName. Nulls are stored as NULL.
            @Override
            public void a(f_2 stmt, ItemWrapper<MusicService> value) {
                final Integer _tmp;
                _tmp = MusicServiceDaoImpl.this.converters.toValue(value.model);
                if (_tmp == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, _tmp);
                }

                if (value.name == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.name);
                }

                if (value.getTitle() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getTitle());
                }
            }
        };
    }

    public ItemWrapper<MusicService> getMusicServiceByType(MusicService musicService) {
        final String _sql = "SELECT * FROM MusicService WHERE mType=?";
        final k_2 _statement = k_2.a(_sql, 1);
        int _argIndex = 1;
        final Integer _tmp;
        _tmp = converters.toValue(musicService);
        // A null result binds NULL, and mType=NULL never matches, so the lookup then returns null.
        if (_tmp == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, _tmp);
        }
        __db.b();
        final Cursor _cursor = f.u.q.b.a(__db, _statement, false, null);
        try {
            final int _cursorIndexOfModel = BindingAdapters.getColumnIndex(_cursor, "mType");
            final int _cursorIndexOfName = BindingAdapters.getColumnIndex(_cursor, "mPlayListUri");
            final int _cursorIndexOfTitle = BindingAdapters.getColumnIndex(_cursor, "mPlayListName");
            final ItemWrapper<MusicService> _result;
            // Only the first matching row is used. No row gives null.
            if (_cursor.moveToFirst()) {
                final Integer _tmpType;

                // The isNull check passes null to fromValue for a NULL mType instead of 0.
                if (_cursor.isNull(_cursorIndexOfModel)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfModel);
                }
                final MusicService _tmpModel;

                _tmpModel = converters.fromValue(_tmpType);
                _result = new ItemWrapper<MusicService>(_tmpModel);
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
            _statement.b();
        }
    }
}
