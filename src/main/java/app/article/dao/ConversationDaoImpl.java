/*
 * Stores and loads Conversation records in the conversation table of a RoomDatabase, turning each
 * object into bound SQL column values on write and rebuilding it from a cursor row on read. Writes
 * go through two statement adapters built once in the constructor: an INSERT OR REPLACE, and an
 * UPDATE OR ABORT keyed on id, and both bind the columns in the same order. Suspending methods
 * hand their work to CoroutinesRoom.execute, and each one begins, marks and ends its own
 * transaction. The LiveData methods register a callable with the invalidation tracker for the
 * conversation table, so it runs again after that table changes. Every read that walks a cursor
 * here applies the same per-column conversions: dates parsed from text, the type rebuilt through
 * parseStatus, and integers turned back into booleans. Query objects come from
 * RoomSQLiteQuery.acquire and go back through release, after the single run for one-shot reads and
 * only at finalize for LiveData reads that re-run.
 */
package app.article.dao;

import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.jvm.internal.Intrinsics;

import app.data.converter.StatusConverterKt;
import app.data.converter.DateConverterKt;
import app.article2.Conversation;
import app.article2.ConversationType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds no state besides the database and the two adapters, all final and set in the constructor,
 * so the methods do not depend on one another's calls and can be used in any order once the
 * instance exists.
 */
public final class ConversationDaoImpl implements ConversationDao {
    /**
     * Every transaction, query and invalidation-tracker registration below goes through this one
     * database, and both adapters are created against it as well.
     */
    public final RoomDatabase __db;
    /**
     * Used by insertConversations; because its statement says OR REPLACE, inserting a Conversation
     * that conflicts with an existing row on a unique constraint replaces that row instead of
     * failing.
     */
    public final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;
    /**
     * Used to rewrite existing rows; its UPDATE OR ABORT statement stops with a constraint error
     * instead of skipping when a new value breaks a constraint.
     */
    public final EntityDeletionOrUpdateAdapter<Conversation> __updateAdapterOfConversation;

    /**
     * Both adapters capture the database passed here, so they share it with every read method;
     * nothing else needs to be set up before the methods are called.
     */
    public ConversationDaoImpl(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(database) {
            @Override
            public String createQuery() {
                // Placeholder positions follow the column list: id is 1, type 2, cdate 3, mdate 4,
                // latestMessageDate 5, lastSeenMsgDate 6, numberOfNewMessages 7, properties 8,
                // profileCollectionId 9, auto 10 and isRemovedByUser 11. bind below must use the
                // same numbers, so adding or reordering a column means editing both places.
                return "INSERT OR REPLACE INTO `Conversation` (`id`,`type`,`cdate`,`mdate`,`latestMessageDate`,`lastSeenMsgDate`,`numberOfNewMessages`,`properties`,`profileCollectionId`,`auto`,`isRemovedByUser`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per Conversation being inserted. Nullable text columns get bindNull when
            // the value is null and bindString otherwise, while the count, collection id and
            // boolean fields are bound as integers with no null case.
            @Override
            public void bind(SupportSQLiteStatement statement, Conversation value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }

                // The type is stored as its string value; the argument must not be null
                final ConversationType type = value.getType();
                Intrinsics.checkNotNullParameter(type, "value");
                // Whatever text getCode returns is what parseStatus later receives when the row is
                // read back, so the two must agree on the spelling for each type. A null code is
                // written as SQL NULL.
                var typeValue = type.getCode();
                if (typeValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, typeValue);
                }

                // Each Date is turned into text by formatDate and read back later by parseDate. If
                // formatDate yields null, the column gets NULL, which then reaches parseDate as
                // null.
                var cdateValue = DateConverterKt.formatDate(value.getCdate());
                if (cdateValue == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, cdateValue);
                }

                var mdateValue = DateConverterKt.formatDate(value.getMdate());
                if (mdateValue == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, mdateValue);
                }

                var latestMessageDateValue = DateConverterKt.formatDate(value.getLatestMessageDate());
                if (latestMessageDateValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, latestMessageDateValue);
                }

                var lastSeenMsgDateValue = DateConverterKt.formatDate(value.getLastSeenMsgDate());
                if (lastSeenMsgDateValue == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, lastSeenMsgDateValue);
                }

                // Bound as a plain integer with no null case; getUnreadCount adds this column up
                // across all rows, so this count feeds that total directly.
                statement.bindLong(7, value.getNumberOfNewMessages());

                if (value.getProperties() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getProperties());
                }

                // Written as a number, so this adapter never leaves NULL in this column.
                statement.bindLong(9, value.getProfileCollectionId());

                // Booleans are written as 1 for true and 0 for false. The readers treat any
                // nonzero value as true, so a stored 1 comes back as true and 0 as false.
                final int _tmp = value.getAuto() ? 1 : 0;
                statement.bindLong(10, _tmp);

                final int _tmp_1 = value.isRemovedByUser() ? 1 : 0;
                statement.bindLong(11, _tmp_1);
            }
        };
        new AtomicBoolean(false);
        __updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(database) {
            @Override
            public String createQuery() {
                // All eleven columns are set again, id included, and the twelfth placeholder
                // selects the row by id. Because the same id is bound at 1 and 12, a Conversation
                // with id "c1" rewrites the row whose id is "c1" and leaves that id unchanged.
                return "UPDATE OR ABORT `Conversation` SET `id` = ?,`type` = ?,`cdate` = ?,`mdate` = ?,`latestMessageDate` = ?,`lastSeenMsgDate` = ?,`numberOfNewMessages` = ?,`properties` = ?,`profileCollectionId` = ?,`auto` = ?,`isRemovedByUser` = ? WHERE `id` = ?";
            }

            // Binds the same eleven values in the same positions as the insert adapter, then adds
            // the id once more for the WHERE clause; keeping the two binds identical keeps
            // inserted and updated rows in the same format.
            @Override
            public void bind(SupportSQLiteStatement statement, Conversation value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }

                // The type is stored as its string value; the argument must not be null
                final ConversationType type = value.getType();
                Intrinsics.checkNotNullParameter(type, "value");
                var typeValue = type.getCode();
                if (typeValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, typeValue);
                }

                var cdateValue = DateConverterKt.formatDate(value.getCdate());
                if (cdateValue == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, cdateValue);
                }

                var mdateValue = DateConverterKt.formatDate(value.getMdate());
                if (mdateValue == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, mdateValue);
                }

                var latestMessageDateValue = DateConverterKt.formatDate(value.getLatestMessageDate());
                if (latestMessageDateValue == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, latestMessageDateValue);
                }

                var lastSeenMsgDateValue = DateConverterKt.formatDate(value.getLastSeenMsgDate());
                if (lastSeenMsgDateValue == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, lastSeenMsgDateValue);
                }

                statement.bindLong(7, value.getNumberOfNewMessages());

                if (value.getProperties() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getProperties());
                }

                statement.bindLong(9, value.getProfileCollectionId());

                final int _tmp = value.getAuto() ? 1 : 0;
                statement.bindLong(10, _tmp);

                final int _tmp_1 = value.isRemovedByUser() ? 1 : 0;
                statement.bindLong(11, _tmp_1);

                // Position 12 feeds WHERE `id` = ?. When id is null, a comparison with NULL is
                // never true in SQL, so no row is updated.
                if (value.getId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getId());
                }
            }
        };
    }

    /**
     * Writes the whole list in one transaction: either every row lands or, if any insert throws,
     * endTransaction runs without setTransactionSuccessful and all of them are rolled back. An
     * empty list commits a transaction that changes nothing.
     */
    @Override
    public Object insertConversations(final List<Conversation> conversations,
                                      Continuation<? super Unit> p1) {
        // The true argument tells CoroutinesRoom that the callable runs in a transaction, and the
        // callable then opens that transaction itself around the adapter call.
        return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
            __db.beginTransaction();
            try {
                // Rows are written one by one in list order, so when two elements conflict on a
                // unique constraint, the later one replaces the earlier and is the one left in the
                // table.
                __insertionAdapterOfConversation.insert(conversations);
                // Must run after the last write and before endTransaction; skipping it, for
                // instance by returning early, makes endTransaction roll back every insert above.
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // Runs on success and on exception alike, so the transaction is always closed.
                // Whether it commits or rolls back depends only on whether
                // setTransactionSuccessful was reached.
                __db.endTransaction();
            }
        }, p1);
    }

    /**
     * Updates each Conversation by its id in one transaction. An element whose id matches no row
     * changes nothing and raises no error, while a constraint failure on any element aborts and
     * rolls back the updates already made for the earlier ones.
     */
    @Override
    public Object updateConversations(final List<Conversation> conversations,
                                      Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
            __db.beginTransaction();
            try {
                // handleMultiple runs the update statement once per element in list order, each
                // time with the bind defined in the constructor.
                __updateAdapterOfConversation.handleMultiple(conversations);
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        }, p1);
    }

    @Override
    public Object deleteConversation(final Conversation conversation,
                                     Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(__db, true, (Callable<Unit>) () -> {
            __db.beginTransaction();
            try {
                __updateAdapterOfConversation.handle(conversation);
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        }, p1);
    }

    /**
     * Returns every conversation whose stored type text equals typeValue, including ones marked
     * isRemovedByUser, in no declared order. typeValue must be the same text getCode writes, since
     * no conversion is applied to it here.
     */
    @Override
    public Object getConversationsByType(final String typeValue,
                                         Continuation<? super List<Conversation>> p1) {
        // acquire takes a query object with room for one argument; it is handed back through
        // release in the finally inside the callable, after the single run.
        final var _sql = RoomSQLiteQuery.acquire("SELECT * FROM conversation WHERE type=?", 1);
        int _argIndex = 1;
        // There is no null branch here, unlike getConversationById, so typeValue is expected to be
        // non-null.
        _sql.bindString(_argIndex, typeValue);
        // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine
        // can also cancel the query while it runs.
        final var _cancellationSignal = new CancellationSignal();
        // Even though the read changes nothing, running it in a transaction means all rows are
        // taken from one consistent state of the table.
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, (Callable<List<Conversation>>) () -> {
            __db.beginTransaction();
            try {
                final var _cursor = DBUtil.query(__db, _sql, false, null);
                try {
                    // Each index is looked up by column name once, before the loop.
                    // getColumnIndexOrThrow throws if a name is missing from the result, so
                    // renaming a column in the table without changing these strings fails on the
                    // first read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                    final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
                    final int _cursorIndexOfLatestMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageDate");
                    final int _cursorIndexOfLastSeenMsgDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenMsgDate");
                    final int _cursorIndexOfNumberOfNewMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfNewMessages");
                    final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                    final int _cursorIndexOfProfileCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileCollectionId");
                    final int _cursorIndexOfAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "auto");
                    final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
                    // Sized to the row count up front. With no matching rows the loop never runs,
                    // and an empty list, not null, is returned.
                    final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // 0 and the loop ends after the last row.
                    while (_cursor.moveToNext()) {
                        final Conversation _item;
                        final String _tmpId;
                        // Text columns are checked with isNull first, so a stored NULL becomes a
                        // Java null rather than whatever getString would return for it.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final ConversationType _tmpType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfType);
                        }
                        // The raw type text, possibly null, is handed to parseStatus, which
                        // rebuilds the ConversationType that the write path stored through
                        // getCode.
                        _tmpType = StatusConverterKt.parseStatus(_tmp);
                        final Date _tmpCdate;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCdate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                        }
                        // Each of the four dates follows the same pattern: the stored text, or
                        // null, goes to parseDate.
                        _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                        final Date _tmpMdate;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfMdate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfMdate);
                        }
                        _tmpMdate = DateConverterKt.parseDate(_tmp_2);
                        final Date _tmpLatestMessageDate;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfLatestMessageDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfLatestMessageDate);
                        }
                        _tmpLatestMessageDate = DateConverterKt.parseDate(_tmp_3);
                        final Date _tmpLastSeenMsgDate;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfLastSeenMsgDate)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfLastSeenMsgDate);
                        }
                        _tmpLastSeenMsgDate = DateConverterKt.parseDate(_tmp_4);
                        final int _tmpNumberOfNewMessages;
                        // Read with no isNull check, matching the write side, which binds a number
                        // here in every case.
                        _tmpNumberOfNewMessages = _cursor.getInt(_cursorIndexOfNumberOfNewMessages);
                        final String _tmpProperties;
                        if (_cursor.isNull(_cursorIndexOfProperties)) {
                            _tmpProperties = null;
                        } else {
                            _tmpProperties = _cursor.getString(_cursorIndexOfProperties);
                        }
                        final long _tmpProfileCollectionId;
                        // Also read without a null check, as a long, matching the bindLong used on
                        // write.
                        _tmpProfileCollectionId = _cursor.getLong(_cursorIndexOfProfileCollectionId);
                        final boolean _tmpAuto;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfAuto);
                        // Any nonzero integer counts as true, so 1 gives true and 0 gives false,
                        // mirroring the 1 or 0 the adapters write.
                        _tmpAuto = _tmp_5 != 0;
                        final boolean _tmpIsRemovedByUser;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
                        _tmpIsRemovedByUser = _tmp_6 != 0;
                        // Arguments must follow the Conversation constructor's parameter order.
                        // Four of them are Dates, so swapping, say, cdate and mdate would still
                        // compile but put each value in the other's field.
                        _item = new Conversation(_tmpId, _tmpType, _tmpCdate, _tmpMdate, _tmpLatestMessageDate,
                                _tmpLastSeenMsgDate, _tmpNumberOfNewMessages, _tmpProperties, _tmpProfileCollectionId, _tmpAuto, _tmpIsRemovedByUser);
                        _result.add(_item);
                    }
                    // Marking the read-only transaction successful lets endTransaction commit
                    // instead of rolling back; with no writes, the table ends the same either way.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    // The cursor and the pooled query are released only after the last row is
                    // read, and before endTransaction in the outer finally. _sql must not be used
                    // after release.
                    _cursor.close();
                    _sql.release();
                }
            } finally {
                __db.endTransaction();
            }
        }, p1);
    }

    @Override
    public Object hasConversation(final String id, Continuation<? super Boolean> p1) {
        // EXISTS yields exactly one row: 1 when some row has this id and 0 when none does. So an
        // existing id such as "c1" gives true and an unknown one gives false.
        final var _sql = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT * FROM conversation WHERE id = ?)", 1);
        int _argIndex = 1;
        _sql.bindString(_argIndex, id);
        final var _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, (Callable<Boolean>) () -> {
            __db.beginTransaction();
            try {
                final var _cursor = DBUtil.query(__db, _sql, false, null);
                try {
                    final Boolean _result;
                    // If the row or its value were missing, the result would be null rather than
                    // false.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        if (_tmp == null) {
                            _result = null;
                        } else {
                            _result = _tmp != 0;
                        }
                    } else {
                        _result = null;
                    }
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    _cursor.close();
                    _sql.release();
                }
            } finally {
                __db.endTransaction();
            }
        }, p1);
    }

    /**
     * Emits the sum of numberOfNewMessages over every row, removed conversations included; for two
     * rows holding 2 and 3, the value is 5. SUM over an empty table is NULL in SQL, so the
     * LiveData then holds null, not 0.
     */
    @Override
    public LiveData<Integer> getUnreadCount() {
        final var _sql = RoomSQLiteQuery.acquire("SELECT SUM(numberOfNewMessages) FROM conversation", 0);
        // Registers the callable with the invalidation tracker for the conversation table, with
        // inTransaction true. While the LiveData is observed, the callable runs again after writes
        // to that table, such as the insert and update methods above, and each run publishes its
        // result.
        return __db.getInvalidationTracker().createLiveData(new String[]{
                "conversation"
        }, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    final var _cursor = DBUtil.query(__db, _sql, false, null);
                    try {
                        final Integer _result;
                        if (_cursor.moveToFirst()) {
                            final Integer _tmp;
                            if (_cursor.isNull(0)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(0);
                            }
                            // The nullable Integer is passed through unchanged, so a NULL sum
                            // stays null.
                            _result = _tmp;
                        } else {
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Only the cursor is closed here. _sql stays acquired because call runs
                        // again on each invalidation and needs the same bound query.
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Releases the shared query only when the callable object is finalized, after which no
            // later run of call can use it; releasing it inside call would break the next refresh.
            @Override
            public void finalize() {
                _sql.release();
            }
        });
    }

    /**
     * Tracks the single newest conversation not removed by the user: rows with isRemovedByUser=0,
     * ordered by latestMessageDate, then mdate, then cdate, all descending, with LIMIT 1.
     */
    @Override
    public LiveData<Conversation> getActiveConversationLiveData() {
        // Ties on latestMessageDate fall to mdate and then to cdate. SQLite sorts NULL below every
        // other value, so in DESC order a conversation with no latestMessageDate comes after every
        // one that has it. The order follows how the stored values compare, since the dates are
        // written as text from formatDate.
        final var _sql = RoomSQLiteQuery.acquire("SELECT " +
                "`conversation`.`id` AS `id`, " +
                "`conversation`.`type` AS `type`, " +
                "`conversation`.`cdate` AS `cdate`, " +
                "`conversation`.`mdate` AS `mdate`, " +
                "`conversation`.`latestMessageDate` AS `latestMessageDate`, " +
                "`conversation`.`lastSeenMsgDate` AS `lastSeenMsgDate`, " +
                "`conversation`.`numberOfNewMessages` AS `numberOfNewMessages`, " +
                "`conversation`.`properties` AS `properties`, " +
                "`conversation`.`profileCollectionId` AS `profileCollectionId`, " +
                "`conversation`.`auto` AS `auto`, " +
                "`conversation`.`isRemovedByUser` AS `isRemovedByUser` " +
                "FROM conversation WHERE isRemovedByUser=0 ORDER BY " +
                "latestMessageDate DESC, " +
                "mdate DESC, " +
                "cdate DESC " +
                "LIMIT 1", 0);
        // As with getUnreadCount, the callable runs again after each change to the conversation
        // table while observed. So updating the current row to isRemovedByUser true moves the
        // value to the next newest conversation, or to null.
        return __db.getInvalidationTracker().createLiveData(new String[]{
                "conversation"
        }, true, new Callable<Conversation>() {
            @Override
            public Conversation call() throws Exception {
                __db.beginTransaction();
                try {
                    final var _cursor = DBUtil.query(__db, _sql, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
                        final int _cursorIndexOfLatestMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageDate");
                        final int _cursorIndexOfLastSeenMsgDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenMsgDate");
                        final int _cursorIndexOfNumberOfNewMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfNewMessages");
                        final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                        final int _cursorIndexOfProfileCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileCollectionId");
                        final int _cursorIndexOfAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "auto");
                        final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
                        final Conversation _result;
                        // With no qualifying row, for example an empty table or every row removed,
                        // null is emitted.
                        if (_cursor.moveToFirst()) {
                            final String _tmpId;
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId);
                            }
                            final ConversationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = StatusConverterKt.parseStatus(_tmp);
                            final Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            final Date _tmpMdate;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfMdate)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfMdate);
                            }
                            _tmpMdate = DateConverterKt.parseDate(_tmp_2);
                            final Date _tmpLatestMessageDate;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfLatestMessageDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfLatestMessageDate);
                            }
                            _tmpLatestMessageDate = DateConverterKt.parseDate(_tmp_3);
                            final Date _tmpLastSeenMsgDate;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfLastSeenMsgDate)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfLastSeenMsgDate);
                            }
                            _tmpLastSeenMsgDate = DateConverterKt.parseDate(_tmp_4);
                            final int _tmpNumberOfNewMessages;
                            _tmpNumberOfNewMessages = _cursor.getInt(_cursorIndexOfNumberOfNewMessages);
                            final String _tmpProperties;
                            if (_cursor.isNull(_cursorIndexOfProperties)) {
                                _tmpProperties = null;
                            } else {
                                _tmpProperties = _cursor.getString(_cursorIndexOfProperties);
                            }
                            final long _tmpProfileCollectionId;
                            _tmpProfileCollectionId = _cursor.getLong(_cursorIndexOfProfileCollectionId);
                            final boolean _tmpAuto;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfAuto);
                            _tmpAuto = _tmp_5 != 0;
                            final boolean _tmpIsRemovedByUser;
                            final int _tmp_6;
                            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
                            _tmpIsRemovedByUser = _tmp_6 != 0;
                            _result = new Conversation(_tmpId, _tmpType, _tmpCdate, _tmpMdate, _tmpLatestMessageDate,
                                    _tmpLastSeenMsgDate, _tmpNumberOfNewMessages, _tmpProperties, _tmpProfileCollectionId, _tmpAuto, _tmpIsRemovedByUser);
                        } else {
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            public void finalize() {
                _sql.release();
            }
        });
    }

    /**
     * Returns every row, removed ones included, as a one-shot read. The query has no ORDER BY, so
     * callers should not rely on the order of the list.
     */
    @Override
    public Object getAllConversations(Continuation<? super List<Conversation>> p1) {
        // Columns are selected with explicit aliases, so the names looked up below match the
        // aliases even though the table is named in the select list.
        final var _sql = RoomSQLiteQuery.acquire("SELECT " +
                "`conversation`.`id` AS `id`, " +
                "`conversation`.`type` AS `type`, " +
                "`conversation`.`cdate` AS `cdate`, " +
                "`conversation`.`mdate` AS `mdate`, " +
                "`conversation`.`latestMessageDate` AS `latestMessageDate`, " +
                "`conversation`.`lastSeenMsgDate` AS `lastSeenMsgDate`, " +
                "`conversation`.`numberOfNewMessages` AS `numberOfNewMessages`, " +
                "`conversation`.`properties` AS `properties`, " +
                "`conversation`.`profileCollectionId` AS `profileCollectionId`, " +
                "`conversation`.`auto` AS `auto`, " +
                "`conversation`.`isRemovedByUser` AS `isRemovedByUser` " +
                "FROM conversation", 0);
        final var _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, (Callable<List<Conversation>>) () -> {
            __db.beginTransaction();
            try {
                final var _cursor = DBUtil.query(__db, _sql, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                    final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
                    final int _cursorIndexOfLatestMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageDate");
                    final int _cursorIndexOfLastSeenMsgDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenMsgDate");
                    final int _cursorIndexOfNumberOfNewMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfNewMessages");
                    final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                    final int _cursorIndexOfProfileCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileCollectionId");
                    final int _cursorIndexOfAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "auto");
                    final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
                    final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Conversation _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final ConversationType _tmpType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfType);
                        }
                        _tmpType = StatusConverterKt.parseStatus(_tmp);
                        final Date _tmpCdate;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCdate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                        }
                        _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                        final Date _tmpMdate;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfMdate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfMdate);
                        }
                        _tmpMdate = DateConverterKt.parseDate(_tmp_2);
                        final Date _tmpLatestMessageDate;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfLatestMessageDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfLatestMessageDate);
                        }
                        _tmpLatestMessageDate = DateConverterKt.parseDate(_tmp_3);
                        final Date _tmpLastSeenMsgDate;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfLastSeenMsgDate)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfLastSeenMsgDate);
                        }
                        _tmpLastSeenMsgDate = DateConverterKt.parseDate(_tmp_4);
                        final int _tmpNumberOfNewMessages;
                        _tmpNumberOfNewMessages = _cursor.getInt(_cursorIndexOfNumberOfNewMessages);
                        final String _tmpProperties;
                        if (_cursor.isNull(_cursorIndexOfProperties)) {
                            _tmpProperties = null;
                        } else {
                            _tmpProperties = _cursor.getString(_cursorIndexOfProperties);
                        }
                        final long _tmpProfileCollectionId;
                        _tmpProfileCollectionId = _cursor.getLong(_cursorIndexOfProfileCollectionId);
                        final boolean _tmpAuto;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfAuto);
                        _tmpAuto = _tmp_5 != 0;
                        final boolean _tmpIsRemovedByUser;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
                        _tmpIsRemovedByUser = _tmp_6 != 0;
                        _item = new Conversation(_tmpId, _tmpType, _tmpCdate, _tmpMdate, _tmpLatestMessageDate,
                                _tmpLastSeenMsgDate, _tmpNumberOfNewMessages, _tmpProperties, _tmpProfileCollectionId, _tmpAuto, _tmpIsRemovedByUser);
                        _result.add(_item);
                    }
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    _cursor.close();
                    _sql.release();
                }
            } finally {
                __db.endTransaction();
            }
        }, p1);
    }

    /**
     * Builds a paging source factory over the same filter and order as
     * getActiveConversationLiveData but without LIMIT, so the pages cover every non-removed
     * conversation, newest first.
     */
    @Override
    public DataSource.Factory<Integer, Conversation> getPagedConversations() {
        final var _sql = RoomSQLiteQuery.acquire("SELECT " +
                "`conversation`.`id` AS `id`, " +
                "`conversation`.`type` AS `type`, " +
                "`conversation`.`cdate` AS `cdate`, " +
                "`conversation`.`mdate` AS `mdate`, " +
                "`conversation`.`latestMessageDate` AS `latestMessageDate`, " +
                "`conversation`.`lastSeenMsgDate` AS `lastSeenMsgDate`, " +
                "`conversation`.`numberOfNewMessages` AS `numberOfNewMessages`, " +
                "`conversation`.`properties` AS `properties`, " +
                "`conversation`.`profileCollectionId` AS `profileCollectionId`, " +
                "`conversation`.`auto` AS `auto`, " +
                "`conversation`.`isRemovedByUser` AS `isRemovedByUser` " +
                "FROM conversation WHERE isRemovedByUser=0 ORDER BY " +
                "latestMessageDate DESC, " +
                "mdate DESC, " +
                "cdate DESC", 0);
        // Each call to create returns a new ConversationRowMapper, and all of them share the one
        // _sql acquired above; this method does not release it.
        return new DataSource.Factory<Integer, Conversation>() {
            @Override
            public DataSource create() {
                return new ConversationRowMapper(this, __db, _sql, true, true, "conversation");
            }
        };
    }

    /**
     * Watches one conversation by id. The LiveData holds null while no row has that id, and it is
     * re-queried after any write to the table, so it picks the row up once one is inserted.
     */
    @Override
    public LiveData<Conversation> getConversationLiveData(final String id) {
        final var _sql = RoomSQLiteQuery.acquire("SELECT * FROM conversation WHERE id = ?", 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL. Because id = NULL is never true, the LiveData then emits
        // only null.
        if (id == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, id);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{
                "conversation"
        }, true, new Callable<Conversation>() {
            @Override
            public Conversation call() throws Exception {
                __db.beginTransaction();
                try {
                    final var _cursor = DBUtil.query(__db, _sql, false, null);
                    try {
                        // SELECT * returns columns in table order, which is why indexes are looked
                        // up by name here rather than assumed.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
                        final int _cursorIndexOfLatestMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageDate");
                        final int _cursorIndexOfLastSeenMsgDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenMsgDate");
                        final int _cursorIndexOfNumberOfNewMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfNewMessages");
                        final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                        final int _cursorIndexOfProfileCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileCollectionId");
                        final int _cursorIndexOfAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "auto");
                        final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
                        final Conversation _result;
                        // Only the first row is used; any further matches are ignored.
                        if (_cursor.moveToFirst()) {
                            final String _tmpId;
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId);
                            }
                            final ConversationType _tmpType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = StatusConverterKt.parseStatus(_tmp);
                            final Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            final Date _tmpMdate;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfMdate)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfMdate);
                            }
                            _tmpMdate = DateConverterKt.parseDate(_tmp_2);
                            final Date _tmpLatestMessageDate;
                            final String _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfLatestMessageDate)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_cursorIndexOfLatestMessageDate);
                            }
                            _tmpLatestMessageDate = DateConverterKt.parseDate(_tmp_3);
                            final Date _tmpLastSeenMsgDate;
                            final String _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfLastSeenMsgDate)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_cursorIndexOfLastSeenMsgDate);
                            }
                            _tmpLastSeenMsgDate = DateConverterKt.parseDate(_tmp_4);
                            final int _tmpNumberOfNewMessages;
                            _tmpNumberOfNewMessages = _cursor.getInt(_cursorIndexOfNumberOfNewMessages);
                            final String _tmpProperties;
                            if (_cursor.isNull(_cursorIndexOfProperties)) {
                                _tmpProperties = null;
                            } else {
                                _tmpProperties = _cursor.getString(_cursorIndexOfProperties);
                            }
                            final long _tmpProfileCollectionId;
                            _tmpProfileCollectionId = _cursor.getLong(_cursorIndexOfProfileCollectionId);
                            final boolean _tmpAuto;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfAuto);
                            _tmpAuto = _tmp_5 != 0;
                            final boolean _tmpIsRemovedByUser;
                            final int _tmp_6;
                            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
                            _tmpIsRemovedByUser = _tmp_6 != 0;
                            _result = new Conversation(_tmpId, _tmpType, _tmpCdate, _tmpMdate, _tmpLatestMessageDate,
                                    _tmpLastSeenMsgDate, _tmpNumberOfNewMessages, _tmpProperties, _tmpProfileCollectionId, _tmpAuto, _tmpIsRemovedByUser);
                        } else {
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            @Override
            public void finalize() {
                _sql.release();
            }
        });
    }

    /**
     * One-shot suspending counterpart of getConversationLiveData: runs the lookup once and returns
     * the Conversation, or null when no row has this id.
     */
    @Override
    public Object getConversationById(final String id, Continuation<? super Conversation> p1) {
        final var _sql = RoomSQLiteQuery.acquire("SELECT * FROM conversation WHERE id = ?", 1);
        int _argIndex = 1;
        // A null id is bound as NULL here too and matches nothing, so the result is null.
        if (id == null) {
            _sql.bindNull(_argIndex);
        } else {
            _sql.bindString(_argIndex, id);
        }
        final var _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, (Callable<Conversation>) () -> {
            __db.beginTransaction();
            try {
                final var _cursor = DBUtil.query(__db, _sql, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                    final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
                    final int _cursorIndexOfLatestMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageDate");
                    final int _cursorIndexOfLastSeenMsgDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenMsgDate");
                    final int _cursorIndexOfNumberOfNewMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfNewMessages");
                    final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
                    final int _cursorIndexOfProfileCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileCollectionId");
                    final int _cursorIndexOfAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "auto");
                    final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
                    final Conversation _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final ConversationType _tmpType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfType);
                        }
                        _tmpType = StatusConverterKt.parseStatus(_tmp);
                        final Date _tmpCdate;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCdate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                        }
                        _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                        final Date _tmpMdate;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfMdate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfMdate);
                        }
                        _tmpMdate = DateConverterKt.parseDate(_tmp_2);
                        final Date _tmpLatestMessageDate;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfLatestMessageDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfLatestMessageDate);
                        }
                        _tmpLatestMessageDate = DateConverterKt.parseDate(_tmp_3);
                        final Date _tmpLastSeenMsgDate;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfLastSeenMsgDate)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfLastSeenMsgDate);
                        }
                        _tmpLastSeenMsgDate = DateConverterKt.parseDate(_tmp_4);
                        final int _tmpNumberOfNewMessages;
                        _tmpNumberOfNewMessages = _cursor.getInt(_cursorIndexOfNumberOfNewMessages);
                        final String _tmpProperties;
                        if (_cursor.isNull(_cursorIndexOfProperties)) {
                            _tmpProperties = null;
                        } else {
                            _tmpProperties = _cursor.getString(_cursorIndexOfProperties);
                        }
                        final long _tmpProfileCollectionId;
                        _tmpProfileCollectionId = _cursor.getLong(_cursorIndexOfProfileCollectionId);
                        final boolean _tmpAuto;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfAuto);
                        _tmpAuto = _tmp_5 != 0;
                        final boolean _tmpIsRemovedByUser;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
                        _tmpIsRemovedByUser = _tmp_6 != 0;
                        _result = new Conversation(_tmpId, _tmpType, _tmpCdate, _tmpMdate, _tmpLatestMessageDate,
                                _tmpLastSeenMsgDate, _tmpNumberOfNewMessages, _tmpProperties, _tmpProfileCollectionId, _tmpAuto, _tmpIsRemovedByUser);
                    } else {
                        _result = null;
                    }
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    _cursor.close();
                    // Released right after the single run, unlike in the LiveData readers, because
                    // this query is never run again.
                    _sql.release();
                }
            } finally {
                __db.endTransaction();
            }
        }, p1);
    }
}
