/*
 * Reads and writes Source rows and the channelsource rows that link a source to a channel id and
 * category. Each method is a suspend function that hands its work to CoroutinesRoom.execute as a
 * Callable and returns through the Continuation. The constructor builds the insert, delete and
 * update adapters once; each batch write reuses them inside begin, setTransactionSuccessful and
 * end, so a list is written whole or not at all. Reads acquire a pooled RoomSQLiteQuery, bind its
 * arguments before the Callable runs, map each row to a Source or ChannelSource, and close the
 * cursor and release the statement in finally. Every read except getRecordsByParent also runs
 * inside a transaction.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.article2.Source;
import app.feed.entity.channel.ChannelSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;

/**
 * Each method overrides RecordDao. Its Object return carries either the result or the suspension
 * marker of a Kotlin suspend call.
 */
public final class SourceDaoImpl implements RecordDao {
    /**
     * Database that every adapter and query runs against; it also provides the begin and end
     * transaction calls used around each batch.
     */
    public final RoomDatabase db;

    /**
     * Binds id, title, kind and rawType to the four placeholders in that order. With INSERT OR
     * REPLACE, a record whose id already exists replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<Source> insertionAdapter;

    /**
     * Matches on id alone, so only getId() of each record decides what is deleted.
     */
    public final EntityDeletionOrUpdateAdapter<Source> deletionAdapter;

    /**
     * UPDATE OR ABORT stops the statement on a constraint violation. The id is bound both as the
     * new value and in the WHERE clause, so the row keeps its id. A record whose id has no row
     * changes nothing.
     */
    public final EntityDeletionOrUpdateAdapter<Source> updateAdapter;

    public SourceDaoImpl(RoomDatabase __db) {
        this.db = __db;
        // Each adapter takes its SQL from createQuery and calls bind once per entity. Building the
        // adapters here lets every batch call reuse the same three.
        this.insertionAdapter = new EntityInsertionAdapter<Source>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Source` (`id`,`title`,`kind`,`rawType`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Source entity) {
                statement.bindLong(1, entity.getId());
                // A null string is bound with bindNull because bindString does not accept null.
                // Positions 2 to 4 follow title, kind and rawType as they appear in the SQL.
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getKind() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getKind());
                }
                if (entity.getRawType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getRawType());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Source>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Source` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Source entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Source>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Source` SET `id` = ?,`title` = ?,`kind` = ?,`rawType` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Source entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getKind() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getKind());
                }
                if (entity.getRawType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getRawType());
                }
                // Position 5 is the WHERE id, so it carries the same value as position 1.
                statement.bindLong(5, entity.getId());
            }
        };
    }

    @Override
    public Object insertRecords(final List<Source> records,
            final Continuation<? super Unit> continuation) {
        // The true flag makes execute run the Callable on Room's transaction dispatcher, and the
        // Callable still opens its own transaction around the batch.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If insert throws, endTransaction runs without setTransactionSuccessful and every
                // row of this call is rolled back. An empty list commits an empty transaction.
                db.beginTransaction();
                try {
                    insertionAdapter.insert(records);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateRecords(final List<Source> records,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                db.beginTransaction();
                try {
                    // handleMultiple runs the UPDATE once per record; the count of changed rows it
                    // yields is dropped and the call returns Unit.
                    updateAdapter.handleMultiple(records);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteRecords(final List<Source> records,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                db.beginTransaction();
                try {
                    // Every delete of the list shares one transaction, so a failure partway
                    // through leaves all the rows in place.
                    deletionAdapter.handleMultiple(records);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllRecords(final Continuation<? super List<Source>> continuation) {
        // Columns are aliased to their bare names so that the name lookups below find them. With
        // no placeholders, the statement is acquired with 0 bind slots.
        final String _sql = "SELECT `source`.`id` AS `id`, `source`.`title` AS `title`, `source`.`kind` AS `kind`, `source`.`rawType` AS `rawType` FROM source";
        // acquire takes a statement from Room's pool, sized for the argument count. The finally
        // block inside call releases it back, so it must not be used after the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<Source>>() {
            @Override
            public List<Source> call() {
                db.beginTransaction();
                try {
                    // The query gets no cancellation signal (null), and false asks DBUtil not to
                    // copy the cursor before it is read.
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
                        final int _cursorIndexOfRawType = CursorUtil.getColumnIndexOrThrow(_cursor, "rawType");
                        // Capacity comes from the row count. An empty table yields an empty list,
                        // not null.
                        final List<Source> _result = new ArrayList<Source>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Source _item;
                            final long _tmpId;
                            // id is read as a primitive long. The three text columns may be null
                            // and are checked before getString.
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpTitle;
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpKind;
                            if (_cursor.isNull(_cursorIndexOfKind)) {
                                _tmpKind = null;
                            } else {
                                _tmpKind = _cursor.getString(_cursorIndexOfKind);
                            }
                            final String _tmpRawType;
                            if (_cursor.isNull(_cursorIndexOfRawType)) {
                                _tmpRawType = null;
                            } else {
                                _tmpRawType = _cursor.getString(_cursorIndexOfRawType);
                            }
                            _item = new Source(_tmpId, _tmpTitle, _tmpKind, _tmpRawType);
                            _result.add(_item);
                        }
                        // Marking success before returning lets endTransaction commit. The inner
                        // finally closes the cursor and releases the statement before the outer
                        // finally ends the transaction.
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
        }, continuation);
    }

    @Override
    public Object getRecordsByKeys(final long channelId,
            final String channelCategory, final String rawtype,
            final Continuation<? super List<Source>> continuation) {
        // The join keeps only sources linked to the given channel id and category that also have
        // the given rawType, ordered by the link's sort value. SELECT * returns columns of both
        // tables, and the indexes below are found by name among them.
        final String _sql = "SELECT * FROM source INNER JOIN channelsource ON source.id=channelsource.sourceId WHERE channelsource.channelId=? AND channelsource.channelCategory=? AND source.rawType=? ORDER BY channelsource.sort";
        // Three bind slots, one per placeholder. _argIndex walks them 1-based, in the order the ?
        // marks appear.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, channelId);
        _argIndex = 2;
        // A null category is bound as SQL NULL. Since a comparison with NULL is never true, such a
        // call returns an empty list.
        if (channelCategory == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelCategory);
        }
        _argIndex = 3;
        // rawtype goes through bindString with no null branch, so callers must pass a non-null
        // value.
        _statement.bindString(_argIndex, rawtype);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<Source>>() {
            @Override
            public List<Source> call() {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
                        final int _cursorIndexOfRawType = CursorUtil.getColumnIndexOrThrow(_cursor, "rawType");
                        final List<Source> _result = new ArrayList<Source>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Source _item;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpTitle;
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpKind;
                            if (_cursor.isNull(_cursorIndexOfKind)) {
                                _tmpKind = null;
                            } else {
                                _tmpKind = _cursor.getString(_cursorIndexOfKind);
                            }
                            final String _tmpRawType;
                            if (_cursor.isNull(_cursorIndexOfRawType)) {
                                _tmpRawType = null;
                            } else {
                                _tmpRawType = _cursor.getString(_cursorIndexOfRawType);
                            }
                            _item = new Source(_tmpId, _tmpTitle, _tmpKind, _tmpRawType);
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
        }, continuation);
    }

    @Override
    public Object getRecordsByName(final String rawtype,
            final Continuation<? super List<Source>> continuation) {
        // No ORDER BY, so the sources come back in whatever order SQLite produces them.
        final String _sql = "SELECT * FROM source WHERE rawType=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As with getRecordsByKeys, rawtype is bound with bindString and must be non-null.
        _statement.bindString(_argIndex, rawtype);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<Source>>() {
            @Override
            public List<Source> call() {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
                        final int _cursorIndexOfRawType = CursorUtil.getColumnIndexOrThrow(_cursor, "rawType");
                        final List<Source> _result = new ArrayList<Source>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Source _item;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpTitle;
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpKind;
                            if (_cursor.isNull(_cursorIndexOfKind)) {
                                _tmpKind = null;
                            } else {
                                _tmpKind = _cursor.getString(_cursorIndexOfKind);
                            }
                            final String _tmpRawType;
                            if (_cursor.isNull(_cursorIndexOfRawType)) {
                                _tmpRawType = null;
                            } else {
                                _tmpRawType = _cursor.getString(_cursorIndexOfRawType);
                            }
                            _item = new Source(_tmpId, _tmpTitle, _tmpKind, _tmpRawType);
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
        }, continuation);
    }

    @Override
    public Object getRecordDetails(final long channelId,
            final String channelCategory, final Continuation<? super List<ChannelSource>> continuation) {
        // Returns the link rows themselves rather than the sources. Sort is read as an int and
        // channelCategory may be null.
        final String _sql = "SELECT * FROM channelsource WHERE channelId=? AND channelCategory=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, channelId);
        _argIndex = 2;
        // A null category becomes SQL NULL, which equals nothing, so the result is then an empty
        // list.
        if (channelCategory == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelCategory);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<ChannelSource>>() {
            @Override
            public List<ChannelSource> call() {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
                        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                        final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
                        // One ChannelSource per link row; with no links the list is empty.
                        final List<ChannelSource> _result = new ArrayList<ChannelSource>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final ChannelSource _item;
                            final long _tmpChannelId;
                            _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            final long _tmpSourceId;
                            _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
                            final int _tmpSort;
                            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                            final String _tmpChannelCategory;
                            if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                                _tmpChannelCategory = null;
                            } else {
                                _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                            }
                            _item = new ChannelSource(_tmpChannelId, _tmpSourceId, _tmpSort, _tmpChannelCategory);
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
        }, continuation);
    }

    @Override
    public Object getRecordsByParent(final long channelId,
            final String channelCategory, final Continuation<? super List<Source>> continuation) {
        // Same join as getRecordsByKeys but without the rawType filter: every source linked to the
        // channel id and category, in sort order.
        final String _sql = "SELECT * FROM source INNER JOIN channelsource ON source.id=channelsource.sourceId WHERE channelsource.channelId=? AND channelsource.channelCategory=? ORDER BY channelsource.sort";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, channelId);
        _argIndex = 2;
        if (channelCategory == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelCategory);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false selects the query dispatcher and the Callable opens no transaction. Unlike the
        // other reads, there is no setTransactionSuccessful here; only the cursor and statement
        // are cleaned up.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Source>>() {
            @Override
            public List<Source> call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
                    final int _cursorIndexOfRawType = CursorUtil.getColumnIndexOrThrow(_cursor, "rawType");
                    final List<Source> _result = new ArrayList<Source>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Source _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpKind;
                        if (_cursor.isNull(_cursorIndexOfKind)) {
                            _tmpKind = null;
                        } else {
                            _tmpKind = _cursor.getString(_cursorIndexOfKind);
                        }
                        final String _tmpRawType;
                        if (_cursor.isNull(_cursorIndexOfRawType)) {
                            _tmpRawType = null;
                        } else {
                            _tmpRawType = _cursor.getString(_cursorIndexOfRawType);
                        }
                        _item = new Source(_tmpId, _tmpTitle, _tmpKind, _tmpRawType);
                        _result.add(_item);
                    }
                    // The result is returned before finally closes the cursor. This is fine
                    // because every value has already been copied into Source objects.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getRecord(final long sourceId, final Continuation<? super ChannelSource> continuation) {
        // LIMIT 1 with no ORDER BY: when a source is linked to several channels, which link is
        // returned is not fixed.
        final String _sql = "SELECT * FROM channelsource WHERE sourceId=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, sourceId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<ChannelSource>() {
            @Override
            public ChannelSource call() {
                db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                    try {
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
                        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                        final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
                        final ChannelSource _result;
                        // moveToFirst returns false when nothing matches, so the result is null
                        // when the source has no link row.
                        if (_cursor.moveToFirst()) {
                            final long _tmpChannelId;
                            _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            final long _tmpSourceId;
                            _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
                            final int _tmpSort;
                            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                            final String _tmpChannelCategory;
                            if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                                _tmpChannelCategory = null;
                            } else {
                                _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                            }
                            _result = new ChannelSource(_tmpChannelId, _tmpSourceId, _tmpSort, _tmpChannelCategory);
                        } else {
                            _result = null;
                        }
                        // Success is marked even when the result is null, so the read-only
                        // transaction ends normally in both cases.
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
        }, continuation);
    }
}
