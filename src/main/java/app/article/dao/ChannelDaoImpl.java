/*
 * Reads and writes Channel rows for ItemDao through Room. Every read maps rows with readChannels.
 * Reads either run once off the main thread (queryList, queryFirst, rawQuery) or run as LiveData
 * that is re-run when a watched table changes (observeList). Every write passes through write,
 * which wraps its body in one transaction, so a throw rolls the whole body back. The bookmarks and
 * search lookups call the ChannelDaoDefaults extensions, which read and may insert through this
 * same DAO inside a single transaction.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.article2.Channel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for the Channel table, keyed by (id, category). Writes are upserts: a channel that is not
 * stored yet is inserted, a stored one is updated in place. A channel row is never replaced, since
 * deleting it would cascade to its articles, sources and profile collections.
 */
public final class ChannelDaoImpl implements ItemDao {
    /**
     * Shared by every query, adapter and transaction in this class.
     */
    public final RoomDatabase db;

    /**
     * Room's upsert tries the insert adapter first. When the (id, category) key already exists, it
     * runs the update adapter instead, so a stored row is changed in place and never deleted.
     */
    public final EntityUpsertionAdapter<Channel> upsertionAdapter;

    /**
     * Deletes by the (id, category) key alone; the other fields of the passed Channel are ignored.
     */
    public final EntityDeletionOrUpdateAdapter<Channel> deletionAdapter;

    /**
     * Compiled once and reused through execute; it has no arguments and empties the whole
     * parent/child link table.
     */
    public final SharedSQLiteStatement deleteLinksStatement;

    /**
     * Like deleteLinksStatement, a no-argument statement; it removes all channels at once.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public ChannelDaoImpl(RoomDatabase __db) {
        this.db = __db;
        // The same bindChannel fills slots 1 to 12 for both statements, so the column lists of the
        // INSERT and of the UPDATE SET must stay in the same order as bindChannel.
        this.upsertionAdapter = new EntityUpsertionAdapter<Channel>(new EntityInsertionAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT INTO `Channel` (`id`,`category`,`type`,`info`,`title`,`root`,`sort`,`user_sort`,`checksum`,`eventStart`,`eventEnd`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Channel entity) {
                bindChannel(statement, entity);
            }
        }, new EntityDeletionOrUpdateAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                // The SET also rewrites id and category, but they get the same values as the WHERE
                // key, so the key never changes.
                return "UPDATE `Channel` SET `id` = ?,`category` = ?,`type` = ?,`info` = ?,`title` = ?,`root` = ?,`sort` = ?,`user_sort` = ?,`checksum` = ?,`eventStart` = ?,`eventEnd` = ?,`language` = ? WHERE `id` = ? AND `category` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Channel entity) {
                bindChannel(statement, entity);
                // Slots 13 and 14 feed the WHERE clause and select the row to update by its own
                // key.
                statement.bindLong(13, entity.getId());
                statement.bindString(14, entity.getCategory());
            }
        });
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Channel` WHERE `id` = ? AND `category` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Channel entity) {
                // Only the key is bound, matching the two placeholders of the DELETE.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getCategory());
            }
        };
        this.deleteLinksStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM channelchannel";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM channel";
            }
        };
    }

    /**
     * Binds the twelve columns in table order, slots 1 to 12.
     */
    private static void bindChannel(SupportSQLiteStatement statement, Channel entity) {
        // id and category are bound without a null check, since they form the key; the nullable
        // text columns go through bindNullable.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCategory());
        bindNullable(statement, 3, entity.getType());
        bindNullable(statement, 4, entity.getInfo());
        bindNullable(statement, 5, entity.getTitle());
        // The boolean is stored as 1 or 0; readChannels reads any non-zero value back as true.
        statement.bindLong(6, entity.getRoot() ? 1 : 0);
        statement.bindLong(7, entity.getSort());
        statement.bindLong(8, entity.getUser_sort());
        bindNullable(statement, 9, entity.getChecksum());
        bindNullable(statement, 10, entity.getEventStart());
        bindNullable(statement, 11, entity.getEventEnd());
        bindNullable(statement, 12, entity.getLanguage());
    }

    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        // SupportSQLiteStatement.bindString does not accept null, so a null value is bound as SQL
        // NULL instead.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Reads every row of the cursor into a Channel, in cursor order.
     */
    private static List<Channel> readChannels(Cursor _cursor) {
        // Columns are looked up by name, not position, so any SELECT works here as long as it
        // returns all twelve channel columns. A missing column throws.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "root");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
        final int _cursorIndexOfUserSort = CursorUtil.getColumnIndexOrThrow(_cursor, "user_sort");
        final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
        final int _cursorIndexOfEventStart = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStart");
        final int _cursorIndexOfEventEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "eventEnd");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        // Sized from getCount, so the list does not grow while it is filled.
        final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            _result.add(new Channel(
                    _cursor.getLong(_cursorIndexOfId),
                    _cursor.getString(_cursorIndexOfCategory),
                    _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType),
                    _cursor.isNull(_cursorIndexOfInfo) ? null : _cursor.getString(_cursorIndexOfInfo),
                    _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
                    _cursor.getInt(_cursorIndexOfRoot) != 0,
                    _cursor.getInt(_cursorIndexOfSort),
                    _cursor.getInt(_cursorIndexOfUserSort),
                    _cursor.isNull(_cursorIndexOfChecksum) ? null : _cursor.getString(_cursorIndexOfChecksum),
                    _cursor.isNull(_cursorIndexOfEventStart) ? null : _cursor.getString(_cursorIndexOfEventStart),
                    _cursor.isNull(_cursorIndexOfEventEnd) ? null : _cursor.getString(_cursorIndexOfEventEnd),
                    _cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage)));
        }
        return _result;
    }

    /**
     * Runs a prepared query off the main thread and delivers all its rows.
     */
    private Object queryList(final RoomSQLiteQuery _statement, final Continuation<? super List<Channel>> continuation) {
        // The query runs outside a transaction; CoroutinesRoom.execute moves it off the calling
        // thread and suspends until the Callable returns.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    return readChannels(_cursor);
                } finally {
                    // The cursor is closed and the pooled statement released even when reading
                    // throws; after release the statement must not be bound or run again.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Like queryList, but delivers the first row, or null when there is none.
     */
    private Object queryFirst(final RoomSQLiteQuery _statement, final Continuation<? super Channel> continuation) {
        // Same flow as queryList. All matching rows are read and only the first is kept, so
        // callers should limit the query to one row.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Channel>() {
            @Override
            public Channel call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final List<Channel> _result = readChannels(_cursor);
                    // An empty result gives null, which is what getItemById delivers for an
                    // unknown id.
                    return _result.isEmpty() ? null : _result.get(0);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * A LiveData that re-runs the query whenever one of the given tables changes.
     */
    private LiveData<List<Channel>> observeList(final SupportSQLiteQuery query, final String... tables) {
        // The Callable runs again each time any of the named tables is invalidated. The query is
        // not released here because every refresh needs it again.
        return db.getInvalidationTracker().createLiveData(tables, false, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() {
                final Cursor _cursor = DBUtil.query(db, query, false, null);
                try {
                    return readChannels(_cursor);
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    private Object write(final Callable<Unit> body, final Continuation<? super Unit> continuation) {
        // The true flag marks a write, so Room runs it on its transaction executor.
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // If body throws, setTransactionSuccessful is skipped, so endTransaction rolls
                // back everything body already wrote.
                db.beginTransaction();
                try {
                    body.call();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, continuation);
    }

    private static void execute(SharedSQLiteStatement statement) {
        // acquire hands out the compiled statement; release returns it so the next call can reuse
        // it.
        final SupportSQLiteStatement _stmt = statement.acquire();
        try {
            _stmt.executeUpdateDelete();
        } finally {
            statement.release(_stmt);
        }
    }

    /**
     * Deletes every channel row. The parent/child links go first: their keys do not cascade, so a
     * link left to a deleted channel would fail the commit. Article, ChannelSource and
     * ChannelProfileCollection rows cascade with their channel.
     */
    @Override
    public Object clearItems(final Continuation<? super Unit> continuation) {
        return write(new Callable<Unit>() {
            @Override
            public Unit call() {
                execute(deleteLinksStatement);
                execute(deleteAllStatement);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    @Override
    public Object deleteAllItems(final Continuation<? super Unit> continuation) {
        // Deleting all rows goes through clearItems, so the links are removed before the channels
        // here too.
        return clearItems(continuation);
    }

    @Override
    public Object deleteItem(final Channel item, final Continuation<? super Unit> continuation) {
        return write(new Callable<Unit>() {
            @Override
            public Unit call() {
                // Removes only the row matching the item's id and category; a channel with the
                // same id under another category stays.
                deletionAdapter.handle(item);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    @Override
    public Object getAllItems(final Continuation<? super List<? extends Channel>> continuation) {
        // Sorted by user_sort and then by sort. The system-channel lookups in ChannelDaoDefaults
        // scan this list for a matching category.
        return queryList(RoomSQLiteQuery.acquire("SELECT * FROM channel ORDER BY user_sort, sort", 0), continuation);
    }

    /**
     * The bookmarks channel, created on first use.
     */
    @Override
    public Object getFirstItem(final Continuation<? super Channel> continuation) {
        // withTransaction runs the lookup, the possible insert and the re-read as one transaction,
        // so the final findChannel sees the row just inserted.
        return RoomDatabaseKt.withTransaction(db, (__cont) -> ChannelDaoDefaults.getBookmarksChannel(ChannelDaoImpl.this, __cont), continuation);
    }

    /**
     * The search channel, created on first use.
     */
    @Override
    public Object getLatestItem(final Continuation<? super Channel> continuation) {
        // Same flow as getFirstItem, using the search channel definition.
        return RoomDatabaseKt.withTransaction(db, (__cont) -> ChannelDaoDefaults.getSearchChannel(ChannelDaoImpl.this, __cont), continuation);
    }

    /**
     * A channel id may be stored once per category (the bookmarks and search channels have id 1
     * too); an id alone is the server's, so its platform channel comes first.
     */
    @Override
    public Object getItemById(final long id, final Continuation<? super Channel> continuation) {
        // category<>'platform_channel' is 0 for the platform row and 1 for any other, so the
        // ascending order puts the platform row first. For id 1 stored as platform_channel and as
        // a system channel, LIMIT 1 picks the platform row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE id=? ORDER BY category<>'platform_channel' LIMIT 1", 1);
        _statement.bindLong(1, id);
        return queryFirst(_statement, continuation);
    }

    @Override
    public Object getItemsByIds(final List<Long> list, final Continuation<? super List<? extends Channel>> continuation) {
        final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM channel WHERE id IN (");
        // One placeholder per list element, e.g. [5, 7] gives IN (?,?). With an empty list, SQLite
        // treats IN () as false and returns no rows.
        StringUtil.appendPlaceholders(_stringBuilder, list.size());
        // As getItemById: an id names the server's platform channel before a system channel.
        _stringBuilder.append(") ORDER BY category<>'platform_channel', user_sort, sort");
        // The argument count must equal list.size() so that every placeholder gets a slot.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), list.size());
        int _argIndex = 1;
        for (Long _item : list) {
            // A null element binds NULL, which never matches in IN. Repeated ids do not repeat
            // rows, since IN only tests membership.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        return queryList(_statement, continuation);
    }

    private static RoomSQLiteQuery childrenQuery(final long parentId, final String type) {
        // The join matches both id and category, so a child is found only under the exact category
        // stored in its link.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT channel.* FROM channel INNER JOIN channelchannel ON channel.id=channelchannel.childId AND channel.category=channelchannel.childChannelCategory WHERE channelchannel.parentId=? AND channelchannel.parentChannelCategory=? ORDER BY channel.user_sort, channel.sort", 2);
        _statement.bindLong(1, parentId);
        // The type argument is the parent's category. A null binds NULL, which equals nothing, so
        // the query yields no rows.
        if (type == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, type);
        }
        return _statement;
    }

    /**
     * The children of one channel, given by its id and category, through the ChannelChannel links.
     */
    @Override
    public Object getItemsByParent(final long parentId, final String type, final Continuation<? super List<? extends Channel>> continuation) {
        return queryList(childrenQuery(parentId, type), continuation);
    }

    @Override
    public LiveData<List<Channel>> getItemsLiveData(final long parentId, final String type) {
        // Both the channel and the link tables are watched, so the list refreshes when a child is
        // added, unlinked or edited.
        return observeList(childrenQuery(parentId, type), "channel", "channelchannel");
    }

    /**
     * The channels that carry the given source.
     */
    @Override
    public Object getItemsByOwner(final long ownerId, final Continuation<? super List<? extends Channel>> continuation) {
        // Matches channels through ChannelSource on both key columns; the order follows user_sort,
        // then sort.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT channel.* FROM channel INNER JOIN channelsource ON channel.id=channelsource.channelId AND channel.category=channelsource.channelCategory WHERE channelsource.sourceId=? ORDER BY channel.user_sort, channel.sort", 1);
        _statement.bindLong(1, ownerId);
        return queryList(_statement, continuation);
    }

    @Override
    public Object getItemsByName(final String name, final Continuation<? super List<? extends Channel>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel WHERE title=? ORDER BY user_sort, sort", 1);
        // An exact title match; a null name binds NULL and so returns no channels.
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        return queryList(_statement, continuation);
    }

    @Override
    public Object insertItem(final Channel item, final Continuation<? super Unit> continuation) {
        return write(new Callable<Unit>() {
            @Override
            public Unit call() {
                // Upsert, so inserting an existing (id, category) updates that row rather than
                // failing or replacing it.
                upsertionAdapter.upsert(item);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    @Override
    public Object insertItems(final List<? extends Channel> list, final Continuation<? super Unit> continuation) {
        return write(new Callable<Unit>() {
            @Override
            public Unit call() {
                // The whole list is upserted in one transaction: one failing row rolls back the
                // rows written before it.
                upsertionAdapter.upsert(list);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    @Override
    public Object updateItem(final Channel item, final Continuation<? super Unit> continuation) {
        // Update is the same upsert, so updating a channel that is not stored yet inserts it.
        return insertItem(item, continuation);
    }

    @Override
    public Object updateItems(final List<? extends Channel> list, final Continuation<? super Unit> continuation) {
        return insertItems(list, continuation);
    }

    /**
     * Runs a query built by the caller; it must select the channel columns.
     */
    @Override
    public Object rawQuery(final SupportSQLiteQuery query, final Continuation<? super List<? extends Channel>> continuation) {
        // Unlike queryList, the query is not released here; it is the caller's object.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() {
                final Cursor _cursor = DBUtil.query(db, query, false, null);
                try {
                    return readChannels(_cursor);
                } finally {
                    _cursor.close();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<List<Channel>> rawQueryLiveData(final SupportSQLiteQuery query) {
        // Only these three tables are watched, so a caller query that reads another table will not
        // refresh when only that table changes.
        return observeList(query, "channel", "channelchannel", "channelsource");
    }
}
