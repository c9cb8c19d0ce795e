/*
 * Maintains the ordered list of sources attached to a channel, where a row is keyed in its insert,
 * update and delete statements by channel id, source id and channel category and carries a sort
 * value. The constructor compiles three entity adapters and one shared DELETE statement; every
 * write method runs on Room's transaction executor and wraps its work in beginTransaction,
 * setTransactionSuccessful and endTransaction so a list is applied as one unit. deleteByChannel
 * borrows the shared statement and returns it in finally. getByChannel binds its arguments on the
 * caller's thread and reads the cursor inside CoroutinesRoom.execute.
 */
package app.channel.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.entity.channel.ChannelSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class ChannelSourceDaoImpl implements ChannelSourceDao {
    /**
     * Compiled once and handed out through acquire and release, so each call reuses the same
     * prepared DELETE.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByChannel;
    /**
     * Matches on all three key columns; a null category binds NULL, which `=` never matches, so
     * such an entity deletes nothing.
     */
    public final EntityDeletionOrUpdateAdapter<ChannelSource> __deletionAdapterOfChannelSource;
    /**
     * Binds seven parameters: four for SET and three for the WHERE key.
     */
    public final EntityDeletionOrUpdateAdapter<ChannelSource> __updateAdapterOfChannelSource;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ChannelSource> __insertionAdapterOfChannelSource;

    public ChannelSourceDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfChannelSource = new EntityInsertionAdapter<ChannelSource>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelSource value) {
                stmt.bindLong(1, value.channelId);
                stmt.bindLong(2, value.sourceId);
                // sort sits at position 3 between sourceId and channelCategory, mirroring the
                // column list in createQuery.
                stmt.bindLong(3, value.sort);
                String str = value.channelCategory;
                if (str == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, str);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ChannelSource` (`channelId`,`sourceId`,`sort`,`channelCategory`) VALUES (?,?,?,?)";
            }
        };
        this.__deletionAdapterOfChannelSource = new EntityDeletionOrUpdateAdapter<ChannelSource>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelSource value) {
                // Positions 1 to 3 follow the WHERE clause order: channelId, sourceId,
                // channelCategory.
                stmt.bindLong(1, value.channelId);
                stmt.bindLong(2, value.sourceId);
                String str = value.channelCategory;
                if (str == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, str);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `ChannelSource` WHERE `channelId` = ? AND `sourceId` = ? AND `channelCategory` = ?";
            }
        };
        this.__updateAdapterOfChannelSource = new EntityDeletionOrUpdateAdapter<ChannelSource>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelSource value) {
                stmt.bindLong(1, value.channelId);
                stmt.bindLong(2, value.sourceId);
                stmt.bindLong(3, value.sort);
                String str = value.channelCategory;
                if (str == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, str);
                }
                // The WHERE key is bound from the same entity as the SET values, so an update
                // finds the row by its current key and in effect rewrites only sort.
                stmt.bindLong(5, value.channelId);
                stmt.bindLong(6, value.sourceId);
                String channelCategory = value.channelCategory;
                if (channelCategory == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, channelCategory);
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw; the caller's finally then ends the
                // transaction without marking it successful, undoing earlier rows of the batch.
                return "UPDATE OR ABORT `ChannelSource` SET `channelId` = ?,`sourceId` = ?,`sort` = ?,`channelCategory` = ? WHERE `channelId` = ? AND `sourceId` = ? AND `channelCategory` = ?";
            }
        };
        this.__preparedStmtOfDeleteByChannel = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every source of the given channel in one statement, whatever its
                // sourceId.
                return "DELETE FROM channelsource WHERE channelId=? AND channelCategory=?";
            }
        };
    }

    @Override
    public Object insert(final ChannelSource channelSource, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ChannelSourceDaoImpl.this.__db.beginTransaction();
                try {
                    // A conflicting row is replaced, so inserting the same key twice leaves the
                    // second sort value.
                    ChannelSourceDaoImpl.this.__insertionAdapterOfChannelSource.insert(channelSource);
                    ChannelSourceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelSourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<ChannelSource> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ChannelSourceDaoImpl.this.__db.beginTransaction();
                try {
                    // All list elements go through one compiled statement inside one transaction;
                    // a failure on any element rolls back the ones before it.
                    ChannelSourceDaoImpl.this.__insertionAdapterOfChannelSource.insert(list);
                    ChannelSourceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelSourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateAll(final List<ChannelSource> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ChannelSourceDaoImpl.this.__db.beginTransaction();
                try {
                    // Runs the UPDATE once per element; an element with no stored key changes
                    // nothing and raises no error.
                    ChannelSourceDaoImpl.this.__updateAdapterOfChannelSource.handleMultiple(list);
                    ChannelSourceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelSourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final List<ChannelSource> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ChannelSourceDaoImpl.this.__db.beginTransaction();
                try {
                    // Each element is deleted by its key; the total of removed rows is discarded.
                    ChannelSourceDaoImpl.this.__deletionAdapterOfChannelSource.handleMultiple(list);
                    ChannelSourceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelSourceDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByChannel(final long channelId, final String channelCategory, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Parameters are bound before the transaction starts; positions 1 and 2 match
                // channelId and channelCategory in the shared DELETE.
                SupportSQLiteStatement statement = ChannelSourceDaoImpl.this.__preparedStmtOfDeleteByChannel.acquire();
                statement.bindLong(1, channelId);
                String str = channelCategory;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                ChannelSourceDaoImpl.this.__db.beginTransaction();
                try {
                    // The count of deleted rows is not returned; a channel with no sources simply
                    // deletes nothing.
                    statement.executeUpdateDelete();
                    ChannelSourceDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelSourceDaoImpl.this.__db.endTransaction();
                    // Release the shared statement.
                    SharedSQLiteStatement sharedStatement = ChannelSourceDaoImpl.this.__preparedStmtOfDeleteByChannel;
                    {
                        // Release happens in finally after endTransaction, so the shared statement
                        // is returned even when the delete throws.
                        sharedStatement.release(statement);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object getByChannel(long channelId, String channelCategory, Continuation<? super List<ChannelSource>> continuation) {
        // SELECT * is read below by column name, so column order in the table does not matter
        // here.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM channelsource WHERE channelId=? AND channelCategory=?", 2);
        acquire.bindLong(1, channelId);
        if (channelCategory == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, channelCategory);
        }
        // false skips the transaction; the CancellationSignal lets the query stop if the coroutine
        // is cancelled.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<ChannelSource>>() {
            @Override
            public List<ChannelSource> call() {
                Cursor cursor = DBUtil.query(ChannelSourceDaoImpl.this.__db, acquire, false, null);
                try {
                    int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                    int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
                    int sortIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
                    int channelCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelCategory");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Constructor order is channelId, sourceId, sort, channelCategory; sort is
                        // read as an int and a NULL category becomes null.
                        arrayList.add(new ChannelSource(cursor.getLong(channelIdIndex), cursor.getLong(sourceIdIndex), cursor.getInt(sortIndex), cursor.isNull(channelCategoryIndex) ? null : cursor.getString(channelCategoryIndex)));
                    }
                    // No ORDER BY is applied, so callers wanting sources in sort order must order
                    // this list themselves.
                    return arrayList;
                } finally {
                    cursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }
}
