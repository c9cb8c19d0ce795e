package app.channel.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.entity.channel.ChannelProfileCollection;

import java.util.concurrent.Callable;

import w.w.j;
import w.w.o;

import z.n;

public final class ChannelProfileCollectionDaoImpl implements ChannelProfileCollectionDao {
    public final o __db;
    public final j<ChannelProfileCollection> __insertionAdapterOfChannelProfileCollection;

    public ChannelProfileCollectionDaoImpl(o database) {
        this.__db = database;
        // Binds channelId, channelCategory and profileCollectionId in the order of the INSERT
        // column list. A null category is bound as SQL NULL.
        this.__insertionAdapterOfChannelProfileCollection = new j<ChannelProfileCollection>(database) {
            @Override
            public void d(SupportSQLiteStatement stmt, ChannelProfileCollection value) {
                stmt.bindLong(1, value.channelId);
                String str = value.channelCategory;
                if (str == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, str);
                }
                stmt.bindLong(3, value.profileCollectionId);
            }

            @Override
            public String b() {
                // OR REPLACE means an existing row that collides on a key is overwritten by this
                // one.
                return "INSERT OR REPLACE INTO `ChannelProfileCollection` (`channelId`,`channelCategory`,`profileCollectionId`) VALUES (?,?,?)";
            }
        };
    }

    @Override
    public Object insert(final ChannelProfileCollection channelProfileCollection, z.r.d<? super n> continuation) {
        return w.w.f.b(this.__db, true, new Callable<n>() {
            @Override
            public n call() {
                ChannelProfileCollectionDaoImpl.this.__db.c();
                try {
                    ChannelProfileCollectionDaoImpl.this.__insertionAdapterOfChannelProfileCollection.f(channelProfileCollection);
                    // This is skipped if the insert throws, but h() in finally still runs.
                    ChannelProfileCollectionDaoImpl.this.__db.p();
                    return n.a;
                } finally {
                    ChannelProfileCollectionDaoImpl.this.__db.h();
                }
            }
        }, continuation);
    }
}
