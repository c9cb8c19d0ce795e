package app.analytics;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import w.w.o;
import w.w.x_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsEventDaoImpl implements AnalyticsEventDao {
  public final o __db;

  public final w.w.j<AnalyticsEventData> __insertionAdapterOfAnalyticsEventData;

  public final w.w.i<AnalyticsEventData> __deletionAdapterOfAnalyticsEventData;

  public AnalyticsEventDaoImpl(o __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalyticsEventData = new w.w.j<AnalyticsEventData>(__db) {
      @Override
      public String b() {
        // nullif turns a bound id of 0 into NULL, so events built with id 0 are inserted with a
        // NULL id. OR ABORT cancels the statement on any constraint conflict.
        return "INSERT OR ABORT INTO `AnalyticsEventData` (`id`,`jsonValue`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void d(SupportSQLiteStatement stmt, AnalyticsEventData value) {
        stmt.bindLong(1, value.id);
        // A null jsonValue is stored as SQL NULL and read back as null.
        if (value.jsonValue == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.jsonValue);
        }
      }
    };
    this.__deletionAdapterOfAnalyticsEventData = new w.w.i<AnalyticsEventData>(__db) {
      @Override
      public String b() {
        // Rows match on id alone, so the jsonValue of the passed events plays no part. An id with
        // no matching row is passed over without error.
        return "DELETE FROM `AnalyticsEventData` WHERE `id` = ?";
      }

      @Override
      public void d(SupportSQLiteStatement stmt, AnalyticsEventData value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public List<AnalyticsEventData> getAll() {
    // Reads every row into one list. Ids come back as stored, because the two-argument constructor
    // keeps them.
    final String _sql = "SELECT `analyticseventdata`.`id` AS `id`, `analyticseventdata`.`jsonValue` AS `jsonValue` FROM analyticseventdata";
    final x_2 _statement = x_2.g(_sql, 0);
    __db.b();
    final Cursor _cursor = w.w.f0.b.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = w.v.a.r(_cursor, "id");
      final int _cursorIndexOfJsonValue = w.v.a.r(_cursor, "jsonValue");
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
      _statement.i();
    }
  }

  @Override
  public void insert(final AnalyticsEventData analytics) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfAnalyticsEventData.f(analytics);
      __db.p();
    } finally {
      __db.h();
    }
  }

  @Override
  public void delete(List<AnalyticsEventData> analyticsEventData) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfAnalyticsEventData.f(analyticsEventData);
      __db.p();
    } finally {
      __db.h();
    }
  }

  @Override
  public List<AnalyticsEventData> get(int limit) {
    // There is no ORDER BY, so the query does not fix which rows fill the limit. In SQLite, a
    // negative limit means no limit.
    final String _sql = "SELECT * FROM analyticseventdata LIMIT ?";
    final x_2 _statement = x_2.g(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.b();
    final Cursor _cursor = w.w.f0.b.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = w.v.a.r(_cursor, "id");
      final int _cursorIndexOfJsonValue = w.v.a.r(_cursor, "jsonValue");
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
      _statement.i();
    }
  }
}
