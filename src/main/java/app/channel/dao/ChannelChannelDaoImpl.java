/*
 * Stores and reads parent–child links between channels, each row holding a parent id and category
 * plus a child id and category. The constructor builds two reusable Room adapters that copy entity
 * fields into positional SQL parameters; insert and delete hand a whole list to one adapter inside
 * a single transaction, so a batch commits fully or not at all. The three read methods acquire a
 * pooled RoomSQLiteQuery and bind its arguments on the calling thread. The cursor work then runs
 * inside CoroutinesRoom.execute, which suspends the caller until the result is ready.
 */
package app.channel.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.entity.channel.ChannelChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class ChannelChannelDaoImpl implements ChannelChannelDao {
    /**
     * Binds only parentId and childId, so a delete removes the row with that id pair whatever its
     * categories hold.
     */
    public final EntityDeletionOrUpdateAdapter<ChannelChannel> __deletionAdapterOfChannelChannel;
    /**
     * The statement is compiled once per adapter and reused for each entity; OR REPLACE makes a
     * uniqueness conflict overwrite the stored row instead of throwing.
     */
    public final EntityInsertionAdapter<ChannelChannel> __insertionAdapterOfChannelChannel;
    /**
     * Shared by every method here for transactions, compiled statements and queries.
     */
    public final RoomDatabase __db;

    public ChannelChannelDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfChannelChannel = new EntityInsertionAdapter<ChannelChannel>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelChannel value) {
                // Indexes 1 to 4 follow the column order in createQuery below; changing either
                // side means changing both.
                stmt.bindLong(1, value.parentId);
                String str = value.parentChannelCategory;
                // The Android statement's bindString rejects null, so a null category has to go
                // through bindNull and is stored as SQL NULL.
                if (str == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, str);
                }
                stmt.bindLong(3, value.childId);
                String childChannelCategory = value.childChannelCategory;
                if (childChannelCategory == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, childChannelCategory);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ChannelChannel` (`parentId`,`parentChannelCategory`,`childId`,`childChannelCategory`) VALUES (?,?,?,?)";
            }
        };
        this.__deletionAdapterOfChannelChannel = new EntityDeletionOrUpdateAdapter<ChannelChannel>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelChannel value) {
                // Parameter order matches the two placeholders in the DELETE below: parentId
                // first, childId second.
                stmt.bindLong(1, value.parentId);
                stmt.bindLong(2, value.childId);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `ChannelChannel` WHERE `parentId` = ? AND `childId` = ?";
            }
        };
    }

    @Override
    public Object insert(final List<ChannelChannel> list, Continuation<? super Unit> continuation) {
        // Passing true runs the callable on Room's transaction executor, which suits the explicit
        // transaction opened inside it.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // setTransactionSuccessful is reached only if every row inserts; if one throws,
                // endTransaction in finally rolls back the whole list.
                ChannelChannelDaoImpl.this.__db.beginTransaction();
                try {
                    ChannelChannelDaoImpl.this.__insertionAdapterOfChannelChannel.insert(list);
                    ChannelChannelDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelChannelDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final List<ChannelChannel> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ChannelChannelDaoImpl.this.__db.beginTransaction();
                try {
                    // handleMultiple runs the DELETE once per list element; a pair with no stored
                    // row changes nothing, and the affected-row total is dropped.
                    ChannelChannelDaoImpl.this.__deletionAdapterOfChannelChannel.handleMultiple(list);
                    ChannelChannelDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelChannelDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object countByParent(long parentId, String parentChannelCategory, Continuation<? super Integer> continuation) {
        // SQLite treats COUNT() like COUNT(*). A null category binds NULL, and `=` never matches
        // NULL, so that call counts zero rows.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT() FROM channelchannel WHERE parentId=? AND parentChannelCategory=?", 2);
        acquire.bindLong(1, parentId);
        if (parentChannelCategory == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, parentChannelCategory);
        }
        // false means no transaction is opened; the CancellationSignal lets Room abort the running
        // query when the coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(ChannelChannelDaoImpl.this.__db, acquire, false, null);
                try {
                    // An aggregate query yields one row, so for 3 matching links this returns 3;
                    // null is returned only for an empty cursor or a NULL value.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                    // Returns the query to Room's pool, after which it may be reused by another
                    // call and must not be touched here.
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getChildIds(long parentId, String parentChannelCategory, Continuation<? super List<Long>> continuation) {
        // Only children whose category equals the literal 'platform_channel' are returned; links
        // to children of other categories are filtered out.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT childId FROM channelchannel WHERE parentId=? AND parentChannelCategory=? AND childChannelCategory='platform_channel'", 2);
        acquire.bindLong(1, parentId);
        if (parentChannelCategory == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, parentChannelCategory);
        }
        // Unlike countByParent, this read runs on the transaction executor inside an explicit
        // transaction.
        return CoroutinesRoom.execute(this.__db, true, new CancellationSignal(), new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                ChannelChannelDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(ChannelChannelDaoImpl.this.__db, acquire, false, null);
                    try {
                        // No ORDER BY, so the ids come back in whatever order SQLite scans the
                        // rows.
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // A NULL childId becomes a null list element rather than being
                            // skipped.
                            arrayList.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
                        }
                        // Marked successful only after every row is read; an exception while
                        // reading ends the transaction unsuccessfully.
                        ChannelChannelDaoImpl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                        acquire.release();
                    }
                } finally {
                    ChannelChannelDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<ChannelChannel>> continuation) {
        // Each column is aliased to its plain name so the name lookups below find it.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `channelchannel`.`parentId` AS `parentId`, `channelchannel`.`parentChannelCategory` AS `parentChannelCategory`, `channelchannel`.`childId` AS `childId`, `channelchannel`.`childChannelCategory` AS `childChannelCategory` FROM channelchannel", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<ChannelChannel>>() {
            @Override
            public List<ChannelChannel> call() {
                Cursor cursor = DBUtil.query(ChannelChannelDaoImpl.this.__db, acquire, false, null);
                try {
                    // Indexes are resolved once before the loop; a missing column throws
                    // IllegalArgumentException before any row is read.
                    int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
                    int parentChannelCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentChannelCategory");
                    int childIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "childId");
                    int childChannelCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "childChannelCategory");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Constructor argument order is parentId, parentChannelCategory, childId,
                        // childChannelCategory; NULL text columns map to null.
                        arrayList.add(new ChannelChannel(cursor.getLong(parentIdIndex), cursor.isNull(parentChannelCategoryIndex) ? null : cursor.getString(parentChannelCategoryIndex), cursor.getLong(childIdIndex), cursor.isNull(childChannelCategoryIndex) ? null : cursor.getString(childChannelCategoryIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    acquire.release();
                }
            }
        }, continuation);
    }
}
