/*
 * Keeps DeviceEvent records in the FmhEvent table, one row per event, with a headset BDA, a type
 * string, a timestamp and a location. The insertion adapter writes events, and three shared
 * statements either prune one headset's events to the newest N, delete all of one headset's
 * events, or clear the table. observeRecentByHeadset exposes one headset's newest events as
 * LiveData that reruns whenever FmhEvent changes.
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

import app.model.DeviceEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FmhEventDaoImpl implements FmhEventDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<DeviceEvent> insertionAdapter;

  public final SharedSQLiteStatement removeOldEntries;

  public final SharedSQLiteStatement removeForHeadset;

  public final SharedSQLiteStatement deleteAll;

  public final Converters converters = new Converters();

  public FmhEventDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DeviceEvent>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an eventId of 0 as NULL, while an eventId of 7 is written as 7 and,
        // under OR REPLACE, overwrites any row it conflicts with.
        return "INSERT OR REPLACE INTO `FmhEvent` (`mId`,`mHeadsetBda`,`mType`,`mTime`,`mLatitude`,`mLongitude`,`mAccuracy`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceEvent value) {
        // The id is bound as is, and the nullif in the SQL does the zero check.
        stmt.bindLong(1, value.eventId);
        final String _tmp_1 = value.deviceName;
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        // The type is stored as the string from enumName, or NULL when that returns null.
        final String _tmp = converters.enumName(value.getType());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // The timestamp goes into mTime, which orders events in the prune and observe queries.
        stmt.bindLong(4, value.getTimestamp());
        stmt.bindDouble(5, value.latitude);
        stmt.bindDouble(6, value.longitude);
        // accuracy is bound as a double here but read back with getFloat.
        stmt.bindDouble(7, value.accuracy);
      }
    };
    this.removeOldEntries = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Keeps only one headset's newest N events, with the BDA bound at 1 and 2 and N at 3. With
        // N = 3 and events at times 10 to 50, the subquery keeps the ids at 50, 40 and 30, and the
        // outer delete removes those at 10 and 20.
        final String _query = "DELETE FROM FmhEvent WHERE mHeadsetBda=? AND mId NOT IN (SELECT mId FROM FmhEvent WHERE mHeadsetBda=? ORDER BY mTime DESC LIMIT ?)";
        return _query;
      }
    };
    this.removeForHeadset = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Deletes every event of one headset and leaves other headsets' events in place.
        final String _query = "DELETE FROM FmhEvent WHERE mHeadsetBda=?";
        return _query;
      }
    };
    this.deleteAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FmhEvent";
        return _query;
      }
    };
  }

  /**
   * Returns LiveData of at most maxCount events for one headset, newest mTime first, with both
   * arguments bound once and reused on every rerun. A null BDA matches nothing, and in SQLite a
   * negative LIMIT means no limit.
   */
  public LiveData<List<DeviceEvent>> observeRecentByHeadset(final String headsetBda,
                                                            final int maxCount) {
    final String _sql = "SELECT * FROM FmhEvent WHERE mHeadsetBda=? ORDER BY mTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (headsetBda == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, headsetBda);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxCount);
    // Only writes to FmhEvent make the callable run again.
    return database.getInvalidationTracker().createLiveData(new String[]{"FmhEvent"}, false, new Callable<List<DeviceEvent>>() {
      @Override
      public List<DeviceEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfHeadsetBda = CursorUtil.getColumnIndexOrThrow(_cursor, "mHeadsetBda");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "mType");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "mTime");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "mLatitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "mLongitude");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "mAccuracy");
          final List<DeviceEvent> _result = new ArrayList<DeviceEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceEvent _item;
            _item = new DeviceEvent();
            // mId is read back as an int. The type string is decoded with parseKind, where the
            // insert used enumName.
            _item.eventId = _cursor.getInt(_cursorIndexOfId);
            _item.deviceName = _cursor.getString(_cursorIndexOfHeadsetBda);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _item.type = converters.parseKind(_tmp);
            _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item.accuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each run closes only the cursor; the statement is kept for the next invalidation and
          // released in finalize.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
