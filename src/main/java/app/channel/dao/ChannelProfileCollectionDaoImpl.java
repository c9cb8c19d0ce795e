/*
 * Writes links between a channel and a profile collection into a Room table through one insert
 * adapter. The constructor compiles an INSERT OR REPLACE statement whose three parameters come
 * from the entity's channel id, channel category and profile collection id. insert runs that
 * adapter for a single entity inside a transaction and suspends the caller until it commits.
 */
package app.channel.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.entity.channel.ChannelProfileCollection;

import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class ChannelProfileCollectionDaoImpl implements ChannelProfileCollectionDao {
    public final RoomDatabase __db;
    /**
     * Reuses its compiled statement; a uniqueness conflict replaces the stored row instead of
     * failing.
     */
    public final EntityInsertionAdapter<ChannelProfileCollection> __insertionAdapterOfChannelProfileCollection;

    public ChannelProfileCollectionDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfChannelProfileCollection = new EntityInsertionAdapter<ChannelProfileCollection>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ChannelProfileCollection value) {
                // Indexes 1 to 3 match the column list in createQuery.
                stmt.bindLong(1, value.channelId);
                String str = value.channelCategory;
                // A null category must go through bindNull because bindString rejects null.
                if (str == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, str);
                }
                stmt.bindLong(3, value.profileCollectionId);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ChannelProfileCollection` (`channelId`,`channelCategory`,`profileCollectionId`) VALUES (?,?,?)";
            }
        };
    }

    @Override
    public Object insert(final ChannelProfileCollection channelProfileCollection, Continuation<? super Unit> continuation) {
        // true runs the work on Room's transaction executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                ChannelProfileCollectionDaoImpl.this.__db.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls back.
                    ChannelProfileCollectionDaoImpl.this.__insertionAdapterOfChannelProfileCollection.insert(channelProfileCollection);
                    ChannelProfileCollectionDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChannelProfileCollectionDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
