package app.channel.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.entity.channel.CollectionProfiles;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import w.w.i;
import w.w.j;
import w.w.o;
import w.w.x_2;

import z.n;

/**
 * Rows are identified by collectionId and profileId. Insert replaces a colliding row, and delete
 * matches both columns.
 */
public final class CollectionProfilesDaoImpl implements CollectionProfilesDao {
    public final o __db;
    public final j<CollectionProfiles> __insertionAdapterOfCollectionProfiles;
    public final i<CollectionProfiles> __deletionAdapterOfCollectionProfiles;

    public CollectionProfilesDaoImpl(o database) {
        this.__db = database;
        // Binds collectionId, then profileId. A null profileId is bound as SQL NULL.
        this.__insertionAdapterOfCollectionProfiles = new j<CollectionProfiles>(database) {
            @Override
            public void d(SupportSQLiteStatement stmt, CollectionProfiles value) {
                stmt.bindLong(1, value.collectionId);
                String str = value.profileId;
                if (str == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, str);
                }
            }

            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `CollectionProfiles` (`collectionId`,`profileId`) VALUES (?,?)";
            }
        };
        this.__deletionAdapterOfCollectionProfiles = new i<CollectionProfiles>(database) {
            @Override
            public void d(SupportSQLiteStatement stmt, CollectionProfiles value) {
                stmt.bindLong(1, value.collectionId);
                String str = value.profileId;
                if (str == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, str);
                }
            }

            @Override
            public String b() {
                // A null profileId binds NULL, which '=' never matches, so such a row is not
                // removed.
                return "DELETE FROM `CollectionProfiles` WHERE `collectionId` = ? AND `profileId` = ?";
            }
        };
        // Created and discarded; never used.
        new AtomicBoolean(false);
    }

    @Override
    public Object insertAll(final List<CollectionProfiles> list, z.r.d<? super n> continuation) {
        return w.w.f.b(this.__db, true, new Callable<n>() {
            @Override
            public n call() {
                CollectionProfilesDaoImpl.this.__db.c();
                try {
                    CollectionProfilesDaoImpl.this.__insertionAdapterOfCollectionProfiles.e(list);
                    CollectionProfilesDaoImpl.this.__db.p();
                    return n.a;
                } finally {
                    CollectionProfilesDaoImpl.this.__db.h();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final CollectionProfiles collectionProfiles, z.r.d<? super n> continuation) {
        return w.w.f.b(this.__db, true, new Callable<n>() {
            @Override
            public n call() {
                CollectionProfilesDaoImpl.this.__db.c();
                try {
                    CollectionProfilesDaoImpl.this.__insertionAdapterOfCollectionProfiles.f(collectionProfiles);
                    CollectionProfilesDaoImpl.this.__db.p();
                    return n.a;
                } finally {
                    CollectionProfilesDaoImpl.this.__db.h();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final CollectionProfiles collectionProfiles, z.r.d<? super n> continuation) {
        return w.w.f.b(this.__db, true, new Callable<n>() {
            @Override
            public n call() {
                CollectionProfilesDaoImpl.this.__db.c();
                try {
                    // This single-row delete goes through e(), while the other single-row writes
                    // use f().
                    CollectionProfilesDaoImpl.this.__deletionAdapterOfCollectionProfiles.e(collectionProfiles);
                    CollectionProfilesDaoImpl.this.__db.p();
                    return n.a;
                } finally {
                    CollectionProfilesDaoImpl.this.__db.h();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteNotIn(final Long collectionId, final List<String> profileIds, z.r.d<? super n> continuation) {
        return w.w.f.b(this.__db, true, new Callable<n>() {
            @Override
            public n call() {
                // The SQL text depends on profileIds.size(), so a new statement is built on each
                // call rather than kept. profileIds must be non-null, because size() is read
                // first.
                StringBuilder builder = new StringBuilder().append("DELETE FROM collectionProfiles WHERE collectionId=").append("?").append(" AND profileId NOT IN (");
                // Each id adds one bound parameter. The list size is therefore bounded by SQLite's
                // limit on host parameters per statement.
                w.w.f0.d.a(builder, profileIds.size());
                builder.append(")");
                SupportSQLiteStatement statement = CollectionProfilesDaoImpl.this.__db.e(builder.toString());
                Long id = collectionId;
                // A null collectionId binds NULL, which '=' never matches, so nothing is deleted.
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, id);
                }
                // Parameter 1 is collectionId, so ids start at 2. For example, three ids bind to
                // 2, 3 and 4.
                int i = 2;
                for (String str : profileIds) {
                    if (str == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, str);
                    }
                    i++;
                }
                // Building and binding happen before c(). Only execution lies between c() and h().
                CollectionProfilesDaoImpl.this.__db.c();
                try {
                    statement.executeUpdateDelete();
                    CollectionProfilesDaoImpl.this.__db.p();
                    return n.a;
                } finally {
                    CollectionProfilesDaoImpl.this.__db.h();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteIn(final Long collectionId, final List<String> profileIds, z.r.d<? super n> continuation) {
        return w.w.f.b(this.__db, true, new Callable<n>() {
            @Override
            public n call() {
                // This has the same shape as deleteNotIn but uses IN, so only the listed ids are
                // removed. Parameters again start at 2, after collectionId.
                StringBuilder builder = new StringBuilder().append("DELETE FROM collectionProfiles WHERE collectionId=").append("?").append(" AND profileId IN (");
                w.w.f0.d.a(builder, profileIds.size());
                builder.append(")");
                SupportSQLiteStatement statement = CollectionProfilesDaoImpl.this.__db.e(builder.toString());
                Long id = collectionId;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, id);
                }
                int i = 2;
                for (String str : profileIds) {
                    if (str == null) {
                        statement.bindNull(i);
                    } else {
                        statement.bindString(i, str);
                    }
                    i++;
                }
                // This is reached after every id is bound. p() runs only if the delete completes.
                CollectionProfilesDaoImpl.this.__db.c();
                try {
                    statement.executeUpdateDelete();
                    CollectionProfilesDaoImpl.this.__db.p();
                    return n.a;
                } finally {
                    CollectionProfilesDaoImpl.this.__db.h();
                }
            }
        }, continuation);
    }

    @Override
    public Object getProfileIds(Long collectionId, z.r.d<? super List<String>> continuation) {
        // A null collectionId binds NULL, which '=' never matches, so the result is an empty list.
        final x_2 acquire = x_2.g("SELECT profileId FROM collectionProfiles WHERE collectionId=?", 1);
        if (collectionId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, collectionId);
        }
        return w.w.f.a(this.__db, false, new CancellationSignal(), new Callable<List<String>>() {
            @Override
            public List<String> call() {
                Cursor cursor = w.w.f0.b.b(CollectionProfilesDaoImpl.this.__db, acquire, false, null);
                try {
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL profileId appears as a null element rather than being skipped.
                        arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed and acquire.i() runs even when reading throws.
                    cursor.close();
                    acquire.i();
                }
            }
        }, continuation);
    }
}
