/*
 * Reads and writes rows of the AppVersion table through the Room database passed to the
 * constructor. The insertion adapter binds a Version into an INSERT OR REPLACE, a shared statement
 * clears the table, and getAppVersion maps the first row back into a Version.
 */
package app.converters;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Version;

@SuppressWarnings("unchecked")
public final class AppVersionDaoImpl implements AppVersionDao {
  public final RoomDatabase database;

  /**
   * The adapter's SQL and its bind order must stay in step: placeholder 1 takes schema, 2 takes
   * the version string, and 3 takes the timestamp.
   */
  public final EntityInsertionAdapter<Version> insertionAdapter;

  public final SharedSQLiteStatement deleteStatement;

  public AppVersionDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Version>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing key overwrite it instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `AppVersion` (`mId`,`mMinAppVersion`,`mLastChecked`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Version value) {
        stmt.bindLong(1, value.schema);
        // A null version is bound as SQL NULL so that placeholder 3 still receives the timestamp.
        if (value.getVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersion());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
    // Deletes every row in the table, with one compiled statement reused across calls.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppVersion";
        return _query;
      }
    };
  }

  /**
   * Builds a Version from the first row of AppVersion and ignores any further rows. Returns null
   * when the table is empty.
   */
  @Nullable
  public Version getAppVersion() {
    final String _sql = "SELECT * FROM AppVersion";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query is checked not to run inside a suspending transaction before it blocks on the
    // database.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indices are looked up by name once, before any row is read, and the lookup throws
      // if a column is absent.
      final int _cursorIndexOfSchema = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mMinAppVersion");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "mLastChecked");
      final Version _result;
      if(_cursor.moveToFirst()) {
        _result = new Version();
        _result.schema = _cursor.getInt(_cursorIndexOfSchema);
        _result.version = _cursor.getString(_cursorIndexOfVersion);
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws, and the query
      // must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }
}
