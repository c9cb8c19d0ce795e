/*
 * Implements the event store on the AnalyticsEventData SQLite table through Room. The constructor
 * prepares an insertion and a deletion statement adapter on the shared database. insert and delete
 * wrap those adapters in a transaction. getAll and get run a query and map each cursor row into a
 * new AnalyticsEventData. Each query closes its cursor and releases its pooled statement before
 * returning, even on failure.
 */
package app.analytics;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsEventDaoImpl implements AnalyticsEventDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AnalyticsEventData> __insertionAdapterOfAnalyticsEventData;

  public final EntityDeletionOrUpdateAdapter<AnalyticsEventData> __deletionAdapterOfAnalyticsEventData;

  public AnalyticsEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalyticsEventData = new EntityInsertionAdapter<AnalyticsEventData>(__db) {
      @Override
      public String createQuery() {
        // nullif sends NULL in place of an id of 0, which every event built by AnalyticsEvents
        // carries; OR ABORT makes a conflicting id throw instead of replacing the row.
        return "INSERT OR ABORT INTO `AnalyticsEventData` (`id`,`jsonValue`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsEventData value) {
        stmt.bindLong(1, value.id);
        if (value.jsonValue == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.jsonValue);
        }
      }
    };
    this.__deletionAdapterOfAnalyticsEventData = new EntityDeletionOrUpdateAdapter<AnalyticsEventData>(__db) {
      @Override
      public String createQuery() {
        // Rows match on id alone, so an event whose jsonValue differs from the stored row is still
        // deleted.
        return "DELETE FROM `AnalyticsEventData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnalyticsEventData value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public List<AnalyticsEventData> getAll() {
    final String _sql = "SELECT `analyticseventdata`.`id` AS `id`, `analyticseventdata`.`jsonValue` AS `jsonValue` FROM analyticseventdata";
    // No bind arguments; the pooled query must be released afterwards, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJsonValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonValue");
      // Presized to the row count; an empty table yields an empty list, not null.
      final List<AnalyticsEventData> _result = new ArrayList<AnalyticsEventData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AnalyticsEventData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpJsonValue;
        // The isNull check keeps a NULL column as null in the event.
        if (_cursor.isNull(_cursorIndexOfJsonValue)) {
          _tmpJsonValue = null;
        } else {
          _tmpJsonValue = _cursor.getString(_cursorIndexOfJsonValue);
        }
        _item = new AnalyticsEventData(_tmpId,_tmpJsonValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final AnalyticsEventData analytics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
      // back.
      __insertionAdapterOfAnalyticsEventData.insert(analytics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<AnalyticsEventData> analyticsEventData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per element inside one transaction, so a failure partway undoes
      // earlier deletions; an empty list commits with nothing removed.
      __deletionAdapterOfAnalyticsEventData.handleMultiple(analyticsEventData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AnalyticsEventData> get(int limit) {
    // With no ORDER BY, SQLite decides which rows fill a limited batch.
    final String _sql = "SELECT * FROM analyticseventdata LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Example: get(50) on 120 stored rows returns 50 events, get(0) returns none, and a negative
    // limit sets no bound in SQLite.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * fixes no column order, so indexes are looked up by name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJsonValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonValue");
      final List<AnalyticsEventData> _result = new ArrayList<AnalyticsEventData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AnalyticsEventData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpJsonValue;
        if (_cursor.isNull(_cursorIndexOfJsonValue)) {
          _tmpJsonValue = null;
        } else {
          _tmpJsonValue = _cursor.getString(_cursorIndexOfJsonValue);
        }
        _item = new AnalyticsEventData(_tmpId,_tmpJsonValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
