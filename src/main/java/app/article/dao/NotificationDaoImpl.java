package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.data.converter.ButtonTypeConverterKt;
import app.data.converter.DateConverterKt;
import app.data.converter.MapJsonConverterKt;
import app.article2.Notification2;
import app.feed.model.ContentNotificationBasic;
import app.author.NotificationType;

/**
 * Data access for the ContentNotification table. Every query except t() and v() reads the same
 * nine columns into a Notification2. The insert and update binders fill those columns in the same
 * order as their SQL column lists. Adding or renaming a column therefore means changing the SQL
 * strings, both d() binders and every row mapping below together.
 */
public final class NotificationDaoImpl implements ItemDao2 {
    public final EntityInsertionAdapter<Notification2> __insertionAdapterOfNotification;

    public final RoomDatabase db;

    public final EntityDeletionOrUpdateAdapter<Notification2> __updateAdapterOfNotification;

    /**
     * Both adapters are built once per DAO around the given database. a() reuses the insert
     * adapter and b() reuses the update adapter on every call.
     */
    public NotificationDaoImpl(final RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification2>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a row that clashes on a primary key or unique column is
                // deleted and this one written in its place. Inserting a notification that is
                // already stored overwrites it, including its read_status and count. The table is
                // named ContentNotification here and contentnotification in the queries; SQLite
                // matches table names without regard to case, so both refer to the same table.
                return "INSERT OR REPLACE INTO `ContentNotification` (`id`,`type`,`cdate`,`channelId`,`articleId`,`read_status`,`data`,`aggregation`,`count`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Notification2 value) {
                // Positions 1 to 9 follow the column list in b() one for one. Reordering either
                // the list or these binds without the other writes values into the wrong columns
                // without any error.
                statement.bindLong(1, value.getId());
                // A type whose value is null is stored as NULL. Every query that filters on
                // type='...' then skips that row, so it shows up only in e(), p(), r(), t() and
                // v().
                final NotificationType _type = value.getType();
                Intrinsics.checkNotNullParameter(_type, "value");
                final String _tmp = _type.getValue();
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                // cdate is kept as the string formatDate returns, and a null result is stored as
                // NULL. The ORDER BY cdate clauses below compare these stored values, not Date
                // objects. Newest-first order therefore holds only as far as the stored strings
                // sort in time order.
                final String _tmp_1 = DateConverterKt.formatDate(value.getCdate());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp_1);
                }
                // channelId and articleId are nullable and a missing one is stored as NULL, not 0.
                // That is what lets e() select rows with WHERE articleId NOT NULL. It also means a
                // query by channelId or articleId never returns a row whose id for that column is
                // missing.
                if (value.getChannelId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getChannelId());
                }
                if (value.getArticleId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getArticleId());
                }
                // read_status is written as 1 for read and 0 for unread. The unread queries test
                // read_status=0 exactly, while the row mappings treat any nonzero value as read.
                final int _tmp_2 = value.getRead_status() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                // data and aggregation are stored as the JSON text from toJson. A null result
                // leaves the column NULL, and fromJson is then handed null when the row is read
                // back.
                final String _tmp_3 = MapJsonConverterKt.toJson(value.getData());
                if (_tmp_3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_3);
                }
                final String _tmp_4 = MapJsonConverterKt.toJson(value.getAggregation());
                if (_tmp_4 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_4);
                }
                // count is stored as a plain integer with no null case. The SUM(count) queries add
                // these values up over the rows they match.
                statement.bindLong(9, value.getCount());
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification2>(__db) {
            @Override
            public String createQuery() {
                // With UPDATE OR ABORT, a constraint clash fails this statement and leaves the row
                // as it was. A WHERE that matches no row is not an error: the object is simply not
                // written.
                return "UPDATE OR ABORT `ContentNotification` SET `id` = ?,`type` = ?,`cdate` = ?,`channelId` = ?,`articleId` = ?,`read_status` = ?,`data` = ?,`aggregation` = ?,`count` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Notification2 value) {
                statement.bindLong(1, value.getId());
                final NotificationType _type = value.getType();
                Intrinsics.checkNotNullParameter(_type, "value");
                final String _tmp = _type.getValue();
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final String _tmp_1 = DateConverterKt.formatDate(value.getCdate());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp_1);
                }
                if (value.getChannelId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getChannelId());
                }
                if (value.getArticleId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getArticleId());
                }
                final int _tmp_2 = value.getRead_status() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                final String _tmp_3 = MapJsonConverterKt.toJson(value.getData());
                if (_tmp_3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_3);
                }
                final String _tmp_4 = MapJsonConverterKt.toJson(value.getAggregation());
                if (_tmp_4 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_4);
                }
                statement.bindLong(9, value.getCount());
                // The tenth argument fills WHERE id = ? and comes from the same getId() as
                // position 1. An update therefore always sets id to its current value and can
                // never move a row to another id.
                statement.bindLong(10, value.getId());
            }
        };
    }

    @Override
    public Object getItemsForChannel(final long articleId, final Continuation<? super List<? extends Notification2>> $completion) {
        // c(): unread comment notifications of both aggregate types for one article. There is no
        // ORDER BY, so the list order is whatever SQLite yields. h() and k() sort newest first,
        // but each of them covers only one of the two types.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contentnotification WHERE articleId=? AND read_status=0 AND (type='new_comment_aggregate' OR type='new_comment_reply_aggregate')", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, articleId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() throws Exception {
                // c() runs before the cursor is opened, and h() sits in the outer finally, so h()
                // runs on every path once c() has returned. p() is reached only after every row
                // has been mapped, so any exception while reading skips it.
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        // Each index is looked up from the column name once, before the loop. The
                        // mapping therefore does not depend on the column order SELECT * returns,
                        // and per-row work is limited to the reads.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        // getCount() only sizes the list. A query that matches nothing returns an
                        // empty list, never null.
                        final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            // The string read here has to round-trip with the one the insert
                            // binder wrote from the type's value. A change to how types are
                            // written must be matched in parseButtonType, or stored rows come back
                            // as a different type.
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            // Any nonzero read_status reads back as true; only 0 reads back as
                            // false.
                            _tmpRead_status = _tmp_2 != 0;
                            Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result.add(new Notification2(
                                    _tmpId,
                                    _tmpType,
                                    _tmpCdate,
                                    _tmpChannelId,
                                    _tmpArticleId,
                                    _tmpRead_status,
                                    _tmpData,
                                    _tmpAggregation,
                                    _tmpCount
                            ));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed in the inner finally, so on success and on failure
                        // it is closed before h() runs in the outer one.
                        _cursor.close();
                        // The statement gets i() right after its single use. A fresh statement and
                        // Callable are built for every call of c(), so nothing reads this one
                        // again.
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getItemsByKey(final long channelId, final Continuation<? super List<? extends Notification2>> $completion) {
        // d(): unread new_article notifications for one channel, in no set order. g() applies the
        // same filter sorted newest first and returns it as LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contentnotification WHERE type='new_article' AND read_status=0 AND channelId=?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, channelId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            _tmpRead_status = _tmp_2 != 0;
                            Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result.add(new Notification2(
                                    _tmpId,
                                    _tmpType,
                                    _tmpCdate,
                                    _tmpChannelId,
                                    _tmpArticleId,
                                    _tmpRead_status,
                                    _tmpData,
                                    _tmpAggregation,
                                    _tmpCount
                            ));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllItems(final Continuation<? super List<? extends Notification2>> $completion) {
        // e(): every notification tied to an article, read or unread. The aliases give each column
        // exactly the name the index lookups below ask for. articleId NOT NULL is SQLite's postfix
        // form of IS NOT NULL, so rows with no article are left out.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `contentnotification`.`id` AS `id`, `contentnotification`.`type` AS `type`, `contentnotification`.`cdate` AS `cdate`, `contentnotification`.`channelId` AS `channelId`, `contentnotification`.`articleId` AS `articleId`, `contentnotification`.`read_status` AS `read_status`, `contentnotification`.`data` AS `data`, `contentnotification`.`aggregation` AS `aggregation`, `contentnotification`.`count` AS `count` FROM contentnotification WHERE articleId NOT NULL", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            _tmpRead_status = _tmp_2 != 0;
                            Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result.add(new Notification2(
                                    _tmpId,
                                    _tmpType,
                                    _tmpCdate,
                                    _tmpChannelId,
                                    _tmpArticleId,
                                    _tmpRead_status,
                                    _tmpData,
                                    _tmpAggregation,
                                    _tmpCount
                            ));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<List<Notification2>> getItemsLiveDataByIds(final List<Long> ids) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM contentnotification WHERE read_status=0 AND id in (");
        // One placeholder is appended per element of ids. The binding loop below must fill exactly
        // that many positions, counting from 1. With no other arguments in the query, the argument
        // count is just the list size.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null element is bound as NULL, and id IN (NULL) never matches, so a null id
            // selects nothing. A duplicate id returns its row only once, because IN tests
            // membership.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The array names the table this query reads; keep it in step with the FROM clause. call()
        // never touches the statement after querying, so every run of call() sees the same bound
        // ids.
        return db.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            _tmpRead_status = _tmp_2 != 0;
                            Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result.add(new Notification2(
                                    _tmpId,
                                    _tmpType,
                                    _tmpCdate,
                                    _tmpChannelId,
                                    _tmpArticleId,
                                    _tmpRead_status,
                                    _tmpData,
                                    _tmpAggregation,
                                    _tmpCount
                            ));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
            }

            // i() on the statement is left to finalize, when this Callable is no longer reachable.
            // The statement has to stay usable for every run of call() until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Notification2>> getItemsLiveData(final long channelId) {
        // g(): LiveData of unread new_article rows for one channel, newest cdate first. It uses
        // the same filter as d().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contentnotification WHERE type='new_article' AND read_status=0 AND channelId=? ORDER BY cdate DESC", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, channelId);
        return db.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            _tmpRead_status = _tmp_2 != 0;
                            Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result.add(new Notification2(
                                    _tmpId,
                                    _tmpType,
                                    _tmpCdate,
                                    _tmpChannelId,
                                    _tmpArticleId,
                                    _tmpRead_status,
                                    _tmpData,
                                    _tmpAggregation,
                                    _tmpCount
                            ));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
            }

            // The same deferral as in f(): the statement stays bound for every run of call().
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getItemsByParent(final long articleId, final Continuation<? super List<? extends Notification2>> $completion) {
        // h(): unread new_comment_reply_aggregate rows for one article, newest cdate first. m() is
        // the LiveData form of this same query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contentnotification WHERE type='new_comment_reply_aggregate' AND read_status=0 AND articleId=? ORDER BY cdate DESC", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, articleId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            _tmpRead_status = _tmp_2 != 0;
                            Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result.add(new Notification2(
                                    _tmpId,
                                    _tmpType,
                                    _tmpCdate,
                                    _tmpChannelId,
                                    _tmpArticleId,
                                    _tmpRead_status,
                                    _tmpData,
                                    _tmpAggregation,
                                    _tmpCount
                            ));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object countItems(final long articleId, final Continuation<? super Integer> $completion) {
        // i(): the total count over unread reply-aggregate rows for one article. For example, two
        // matching rows with counts 2 and 3 give 5.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(count) FROM contentnotification WHERE type='new_comment_reply_aggregate' AND read_status=0 AND articleId=?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, articleId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final Integer _result;
                        // An aggregate without GROUP BY always yields exactly one row, so
                        // moveToFirst succeeds. SUM over zero matching rows is NULL, so this
                        // returns null rather than 0 when nothing is unread. Callers must treat
                        // null as zero.
                        if (_cursor.moveToFirst()) {
                            final Integer _tmp;
                            if (_cursor.isNull(0)) {
                                _tmp = null;
                            } else {
                                // The summed counts are read with getInt into an Integer.
                                _tmp = _cursor.getInt(0);
                            }
                            _result = _tmp;
                        } else {
                            _result = null;
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<Integer> countItemsLiveDataByIds(final List<Long> ids) {
        final StringBuilder _stringBuilder = new StringBuilder();
        // j(): LiveData of the summed count of unread new_article rows over the given channels.
        // For example, channels with unread counts 4 and 1 give 5. Channels with no unread rows
        // give null. A channel listed twice is not counted twice, because IN tests membership.
        _stringBuilder.append("SELECT SUM(count) FROM contentnotification WHERE type='new_article' AND read_status=0 AND channelId IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        return db.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final Integer _result;
                        if (_cursor.moveToFirst()) {
                            final Integer _tmp;
                            if (_cursor.isNull(0)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(0);
                            }
                            _result = _tmp;
                        } else {
                            _result = null;
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getItemsForGroup(final long articleId, final Continuation<? super List<? extends Notification2>> $completion) {
        // k(): unread new_comment_aggregate rows for one article, newest cdate first. q() is the
        // LiveData form of this same query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contentnotification WHERE type='new_comment_aggregate' AND read_status=0 AND articleId=? ORDER BY cdate DESC", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, articleId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            _tmpRead_status = _tmp_2 != 0;
                            Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result.add(new Notification2(
                                    _tmpId,
                                    _tmpType,
                                    _tmpCdate,
                                    _tmpChannelId,
                                    _tmpArticleId,
                                    _tmpRead_status,
                                    _tmpData,
                                    _tmpAggregation,
                                    _tmpCount
                            ));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<Integer> countAllLiveData() {
        // l(): LiveData of count summed over every unread row of any type. It holds null, not 0,
        // while nothing is unread.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(count) FROM contentnotification WHERE read_status=0", 0);
        return db.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final Integer _result;
                        if (_cursor.moveToFirst()) {
                            final Integer _tmp;
                            if (_cursor.isNull(0)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(0);
                            }
                            _result = _tmp;
                        } else {
                            _result = null;
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Notification2>> getItemsLiveDataByParent(final long articleId) {
        // m(): LiveData form of h(). The statement stays bound until finalize, as in f().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contentnotification WHERE type='new_comment_reply_aggregate' AND read_status=0 AND articleId=? ORDER BY cdate DESC", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, articleId);
        return db.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            _tmpRead_status = _tmp_2 != 0;
                            Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result.add(new Notification2(
                                    _tmpId,
                                    _tmpType,
                                    _tmpCdate,
                                    _tmpChannelId,
                                    _tmpArticleId,
                                    _tmpRead_status,
                                    _tmpData,
                                    _tmpAggregation,
                                    _tmpCount
                            ));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getItemsByIds(final List<Long> ids, final Continuation<? super List<? extends Notification2>> $completion) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM contentnotification WHERE read_status=0 AND id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            _tmpRead_status = _tmp_2 != 0;
                            Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result.add(new Notification2(
                                    _tmpId,
                                    _tmpType,
                                    _tmpCdate,
                                    _tmpChannelId,
                                    _tmpArticleId,
                                    _tmpRead_status,
                                    _tmpData,
                                    _tmpAggregation,
                                    _tmpCount
                            ));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object countItemsByIds(final List<Long> ids, final Continuation<? super Integer> $completion) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT SUM(count) FROM contentnotification WHERE type='new_article' AND read_status=0 AND channelId IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final Integer _result;
                        if (_cursor.moveToFirst()) {
                            final Integer _tmp;
                            if (_cursor.isNull(0)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(0);
                            }
                            _result = _tmp;
                        } else {
                            _result = null;
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getPendingItems(final Continuation<? super List<? extends Notification2>> $completion) {
        // p(): all unread notifications of every type, in no set order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `contentnotification`.`id` AS `id`, `contentnotification`.`type` AS `type`, `contentnotification`.`cdate` AS `cdate`, `contentnotification`.`channelId` AS `channelId`, `contentnotification`.`articleId` AS `articleId`, `contentnotification`.`read_status` AS `read_status`, `contentnotification`.`data` AS `data`, `contentnotification`.`aggregation` AS `aggregation`, `contentnotification`.`count` AS `count` FROM contentnotification WHERE read_status=0", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            _tmpRead_status = _tmp_2 != 0;
                            Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result.add(new Notification2(
                                    _tmpId,
                                    _tmpType,
                                    _tmpCdate,
                                    _tmpChannelId,
                                    _tmpArticleId,
                                    _tmpRead_status,
                                    _tmpData,
                                    _tmpAggregation,
                                    _tmpCount
                            ));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<List<Notification2>> getItemsLiveDataForChannel(final long articleId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contentnotification WHERE type='new_comment_aggregate' AND read_status=0 AND articleId=? ORDER BY cdate DESC", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, articleId);
        return db.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            _tmpRead_status = _tmp_2 != 0;
                            Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result.add(new Notification2(
                                    _tmpId,
                                    _tmpType,
                                    _tmpCdate,
                                    _tmpChannelId,
                                    _tmpArticleId,
                                    _tmpRead_status,
                                    _tmpData,
                                    _tmpAggregation,
                                    _tmpCount
                            ));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getFirstItem(final Continuation<? super Notification2> $completion) {
        // r(): the newest unread notification by cdate. With LIMIT 1, rows tied on cdate yield one
        // of them in no set order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `contentnotification`.`id` AS `id`, `contentnotification`.`type` AS `type`, `contentnotification`.`cdate` AS `cdate`, `contentnotification`.`channelId` AS `channelId`, `contentnotification`.`articleId` AS `articleId`, `contentnotification`.`read_status` AS `read_status`, `contentnotification`.`data` AS `data`, `contentnotification`.`aggregation` AS `aggregation`, `contentnotification`.`count` AS `count` FROM contentnotification WHERE read_status=0 ORDER BY cdate DESC LIMIT 1", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<Notification2>() {
            @Override
            public Notification2 call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        final Notification2 _result;
                        // moveToFirst fails only when no row is unread. In that case the method
                        // returns null instead of a Notification2.
                        if (_cursor.moveToFirst()) {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            final Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            final Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            final Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            _tmpRead_status = _tmp_2 != 0;
                            final Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            final Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result = new Notification2(_tmpId, _tmpType, _tmpCdate, _tmpChannelId, _tmpArticleId, _tmpRead_status, _tmpData, _tmpAggregation, _tmpCount);
                        } else {
                            _result = null;
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<List<ContentNotificationBasic>> getItemSummaries() {
        // t(): every notification, read or unread, newest first, as ContentNotificationBasic. Only
        // five columns are selected, so read_status, data, aggregation and count are never read
        // here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id, type, cdate, channelId, articleId FROM contentnotification ORDER BY cdate DESC", 0);
        return db.getInvalidationTracker().createLiveData(new String[] {"contentnotification"}, true, new Callable<List<ContentNotificationBasic>>() {
            @Override
            public List<ContentNotificationBasic> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final List<ContentNotificationBasic> _result = new ArrayList<ContentNotificationBasic>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            final Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            final Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            final Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            _result.add(new ContentNotificationBasic(_tmpId, _tmpType, _tmpCdate, _tmpChannelId, _tmpArticleId));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getItemsByOwner(final long articleId, final Continuation<? super List<? extends Notification2>> $completion) {
        // u(): unread new_article rows matched by articleId. d() and g() match new_article rows by
        // channelId instead.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM contentnotification WHERE type='new_article' AND read_status=0 AND articleId=?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, articleId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                        final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
                        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                        final int _cursorIndexOfAggregation = CursorUtil.getColumnIndexOrThrow(_cursor, "aggregation");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                        final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            NotificationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = ButtonTypeConverterKt.parseButtonType(_tmp);
                            Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            Long _tmpChannelId;
                            if (_cursor.isNull(_cursorIndexOfChannelId)) {
                                _tmpChannelId = null;
                            } else {
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            }
                            Long _tmpArticleId;
                            if (_cursor.isNull(_cursorIndexOfArticleId)) {
                                _tmpArticleId = null;
                            } else {
                                _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                            }
                            final boolean _tmpRead_status;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfReadStatus);
                            _tmpRead_status = _tmp_2 != 0;
                            Map<String, Object> _tmpData;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfData)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfData);
                            }
                            _tmpData = MapJsonConverterKt.fromJson(_tmp_3);
                            Map<String, Object> _tmpAggregation;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfAggregation)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfAggregation);
                            }
                            _tmpAggregation = MapJsonConverterKt.fromJson(_tmp_4);
                            final int _tmpCount;
                            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                            _result.add(new Notification2(
                                    _tmpId,
                                    _tmpType,
                                    _tmpCdate,
                                    _tmpChannelId,
                                    _tmpArticleId,
                                    _tmpRead_status,
                                    _tmpData,
                                    _tmpAggregation,
                                    _tmpCount
                            ));
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAllItemIds(final Continuation<? super List<Long>> $completion) {
        // v(): the ids of all rows regardless of read state, in no set order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM contentnotification", 0);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Long _item;
                            // A NULL id is kept as a null element rather than skipped, so the list
                            // size always equals the row count.
                            _item = _cursor.isNull(0) ? null : Long.valueOf(_cursor.getLong(0));
                            _result.add(_item);
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object countItemsForGroup(final long articleId, final Continuation<? super Integer> $completion) {
        // w(): summed count over unread new_comment_aggregate rows for one article. Like i(), it
        // returns null when no row matches.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(count) FROM contentnotification WHERE type='new_comment_aggregate' AND read_status=0 AND articleId=?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, articleId);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final Integer _result;
                        if (_cursor.moveToFirst()) {
                            final Integer _tmp;
                            if (_cursor.isNull(0)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(0);
                            }
                            _result = _tmp;
                        } else {
                            _result = null;
                        }
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertItems(final List<? extends Notification2> notifications,
                    final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    __insertionAdapterOfNotification.insert(notifications);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateItems(final List<? extends Notification2> notifications,
                    final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    __updateAdapterOfNotification.handleMultiple(notifications);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteItemsByIds(final List<Long> ids, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final StringBuilder _stringBuilder = new StringBuilder("DELETE FROM contentnotification WHERE id IN (");
                // The number of placeholders is taken from ids.size(). The loop below binds the
                // same list in order, so the positions and values line up.
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
                int _argIndex = 1;
                for (Long _item : ids) {
                    // A null id is bound as NULL, which matches no row and deletes nothing. Ids
                    // with no stored row are ignored as well.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The statement is compiled and bound before c(). Only executeUpdateDelete runs
                // between c() and p(), so a failed delete skips p() and still reaches h().
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }
}
