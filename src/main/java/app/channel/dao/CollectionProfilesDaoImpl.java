/*
 * Manages which profile ids belong to a collection, one row per collection id and profile id pair.
 * Fixed inserts and single-row deletes go through two adapters built in the constructor. deleteIn
 * and deleteNotIn instead build their SQL at call time because the number of placeholders follows
 * the list size; they compile, bind and execute inside a transaction. Every write runs on Room's
 * transaction executor and suspends the caller; getProfileIds reads the ids for one collection
 * through a pooled query.
 */
package app.channel.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.entity.channel.CollectionProfiles;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class CollectionProfilesDaoImpl implements CollectionProfilesDao {
    public final RoomDatabase __db;
    /**
     * OR REPLACE makes a repeated collection and profile pair overwrite the stored row instead of
     * failing.
     */
    public final EntityInsertionAdapter<CollectionProfiles> __insertionAdapterOfCollectionProfiles;
    /**
     * Deletes by both columns; a null profileId binds NULL and therefore matches no row.
     */
    public final EntityDeletionOrUpdateAdapter<CollectionProfiles> __deletionAdapterOfCollectionProfiles;

    public CollectionProfilesDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCollectionProfiles = new EntityInsertionAdapter<CollectionProfiles>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, CollectionProfiles value) {
                // Positions 1 and 2 follow the column list in createQuery; a null profileId goes
                // through bindNull because bindString rejects null.
                stmt.bindLong(1, value.collectionId);
                String str = value.profileId;
                if (str == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, str);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CollectionProfiles` (`collectionId`,`profileId`) VALUES (?,?)";
            }
        };
        this.__deletionAdapterOfCollectionProfiles = new EntityDeletionOrUpdateAdapter<CollectionProfiles>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, CollectionProfiles value) {
                stmt.bindLong(1, value.collectionId);
                String str = value.profileId;
                if (str == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, str);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `CollectionProfiles` WHERE `collectionId` = ? AND `profileId` = ?";
            }
        };
        // Created and discarded; never used.
        new AtomicBoolean(false);
    }

    @Override
    public Object insertAll(final List<CollectionProfiles> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                CollectionProfilesDaoImpl.this.__db.beginTransaction();
                try {
                    // The whole list is inserted under one transaction, so a failure part way
                    // rolls back the earlier rows.
                    CollectionProfilesDaoImpl.this.__insertionAdapterOfCollectionProfiles.insert(list);
                    CollectionProfilesDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CollectionProfilesDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final CollectionProfiles collectionProfiles, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                CollectionProfilesDaoImpl.this.__db.beginTransaction();
                try {
                    CollectionProfilesDaoImpl.this.__insertionAdapterOfCollectionProfiles.insert(collectionProfiles);
                    CollectionProfilesDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CollectionProfilesDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final CollectionProfiles collectionProfiles, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                CollectionProfilesDaoImpl.this.__db.beginTransaction();
                try {
                    // handle deletes the single matching row; if none matches, nothing changes and
                    // no error is raised.
                    CollectionProfilesDaoImpl.this.__deletionAdapterOfCollectionProfiles.handle(collectionProfiles);
                    CollectionProfilesDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CollectionProfilesDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Keeps only the listed profiles for the collection and deletes every other profile row it
     * has.
     */
    @Override
    public Object deleteNotIn(final Long collectionId, final List<String> profileIds, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The placeholder count depends on the list, so the statement cannot be
                // precompiled; for ["a","b"] this produces `... AND profileId NOT IN (?,?)`.
                StringBuilder builder = new StringBuilder().append("DELETE FROM collectionProfiles WHERE collectionId=").append("?").append(" AND profileId NOT IN (");
                // A null list throws NullPointerException here before anything is compiled. An
                // empty list yields `NOT IN ()`, which SQLite accepts and treats as true, so every
                // profile of the collection is deleted.
                StringUtil.appendPlaceholders(builder, profileIds.size());
                builder.append(")");
                // A fresh statement is compiled on every call rather than reused.
                SupportSQLiteStatement statement = CollectionProfilesDaoImpl.this.__db.compileStatement(builder.toString());
                Long id = collectionId;
                // A null collectionId binds NULL, and `collectionId=NULL` matches nothing, so no
                // rows are deleted.
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, id);
                }
                // Position 1 holds collectionId, so list elements start at 2; three ids take
                // positions 2, 3 and 4.
                int i = 2;
                for (String str : profileIds) {
                    if (str == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, str);
                    }
                    i++;
                }
                // Compiling and binding happen before the transaction; only the execution is
                // inside it.
                CollectionProfilesDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CollectionProfilesDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CollectionProfilesDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes exactly the listed profiles from the collection; the complement of deleteNotIn.
     */
    @Override
    public Object deleteIn(final Long collectionId, final List<String> profileIds, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                StringBuilder builder = new StringBuilder().append("DELETE FROM collectionProfiles WHERE collectionId=").append("?").append(" AND profileId IN (");
                // With an empty list SQLite treats `IN ()` as false, so nothing is deleted.
                StringUtil.appendPlaceholders(builder, profileIds.size());
                builder.append(")");
                SupportSQLiteStatement statement = CollectionProfilesDaoImpl.this.__db.compileStatement(builder.toString());
                Long id = collectionId;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, id);
                }
                // As in deleteNotIn, element binding starts after the collectionId at position 1.
                int i = 2;
                for (String str : profileIds) {
                    if (str == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, str);
                    }
                    i++;
                }
                CollectionProfilesDaoImpl.this.__db.beginTransaction();
                try {
                    // The count of deleted rows is not reported back.
                    statement.executeUpdateDelete();
                    CollectionProfilesDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CollectionProfilesDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getProfileIds(Long collectionId, Continuation<? super List<String>> continuation) {
        // The one placeholder is bound below; a null collectionId binds NULL and returns an empty
        // list.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT profileId FROM collectionProfiles WHERE collectionId=?", 1);
        if (collectionId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, collectionId);
        }
        // Runs without a transaction; cancellation of the coroutine can cancel the query through
        // the signal.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<String>>() {
            @Override
            public List<String> call() {
                Cursor cursor = DBUtil.query(CollectionProfilesDaoImpl.this.__db, acquire, false, null);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL profileId becomes a null list element, and the list has no
                        // defined order.
                        arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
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
