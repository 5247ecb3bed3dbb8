/*
 * Stores pairs of BDA strings in the BdaIdentifier table, putting each KeyValue's key in mMainBda
 * and its value in mOtherBda. Inserts replace conflicting rows. deleteByBda removes, in one
 * transaction, every row that names a given BDA in either column. findByMainBda returns the first
 * row whose main BDA matches.
 */
package app.converters;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.KeyValue;

@SuppressWarnings("unchecked")
public final class BdaIdentifierDaoImpl implements BdaIdentifierDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<KeyValue> insertionAdapter;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByBda;

  public BdaIdentifierDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<KeyValue>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BdaIdentifier` (`mMainBda`,`mOtherBda`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyValue value) {
        // A null key or value binds as SQL NULL, which keeps placeholders 1 and 2 aligned with the
        // column list.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    this.__preparedStmtOfDeleteByBda = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The same BDA is bound to both placeholders so that a pair is removed whichever side
        // holds it; deleting "X" removes both (X, Y) and (Y, X).
        final String _query = "DELETE FROM BdaIdentifier WHERE mMainBda=? OR mOtherBda=?";
        return _query;
      }
    };
  }

  /**
   * Must not be called inside a suspending transaction. A null bda binds NULL, and because = NULL
   * is never true in SQL, no row is deleted.
   */
  public void deleteByBda(String bda) {
    database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and the finally block returns it with
    // release so later callers can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBda.acquire();
    if (bda == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, bda);
    }
    if (bda == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, bda);
    }
    // The delete runs in its own transaction, and without setTransactionSuccessful before
    // endTransaction the change would be rolled back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfDeleteByBda.release(_stmt);
    }
  }

  /**
   * Returns only the first row whose mMainBda matches, as a KeyValue, or null when no row matches.
   * A BDA found only in mOtherBda is not returned, and a null bda finds nothing.
   */
  public KeyValue findByMainBda(String bda) {
    final String _sql = "SELECT * FROM BdaIdentifier WHERE mMainBda=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bda == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bda);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "mMainBda");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "mOtherBda");
      final KeyValue _result;
      if(_cursor.moveToFirst()) {
        _result = new KeyValue();
        _result.key = _cursor.getString(_cursorIndexOfKey);
        _result.value = _cursor.getString(_cursorIndexOfValue);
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
