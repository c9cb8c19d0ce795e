/*
 * Reads and writes rows of the tag table in one RoomDatabase. The constructor builds one insertion
 * adapter and two shared delete statements, which the methods reuse on every call. Each method
 * hands a Callable to CoroutinesRoom.execute with the transactional flag set, so the work runs as
 * a suspending call and its result arrives through the continuation: Unit for writes, a list of
 * tag strings for the read. Inside, each Callable opens its own transaction and marks it
 * successful only after the work completes, so an exception leaves no partial change.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.article2.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TagDaoImpl implements CommentDao {
    public final RoomDatabase database;

    /**
     * INSERT OR REPLACE makes a row that collides with an existing row on a primary or unique key
     * replace that row instead of failing the insert.
     */
    public final EntityInsertionAdapter<Tag> tagInsertAdapter;

    /**
     * This statement is compiled once and shared; each caller must acquire it, bind, execute and
     * then release it in a finally block so the next call can reuse it.
     */
    public final SharedSQLiteStatement deleteByArticleAndChannelStatement;

    public final SharedSQLiteStatement deleteByArticleStatement;

    public TagDaoImpl(RoomDatabase database) {
        this.database = database;
        this.tagInsertAdapter = new EntityInsertionAdapter<Tag>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Tag` (`tag`,`articleId`,`channelId`,`channelCategory`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Tag entity) {
                // Parameter indices follow the column list: 1 is tag, 2 is articleId, 3 is
                // channelId and 4 is channelCategory. Null text fields are bound as SQL NULL,
                // while the two ids are primitives and are always bound as numbers.
                String _tmpTag = entity.tag;
                if (_tmpTag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmpTag);
                }
                statement.bindLong(2, entity.articleId);
                statement.bindLong(3, entity.channelId);
                String _tmpChannelCategory = entity.channelCategory;
                if (_tmpChannelCategory == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmpChannelCategory);
                }
            }
        };
        this.deleteByArticleAndChannelStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tag WHERE articleId=? AND channelId=?";
                return _query;
            }
        };
        this.deleteByArticleStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tag WHERE articleId=?";
                return _query;
            }
        };
    }

    @Override
    public Object insertComments(final List<Tag> tags, Continuation<? super Unit> continuation) {
        // The whole list is inserted inside one explicit transaction, so a failure on any row ends
        // the transaction without setTransactionSuccessful and none of the list is kept.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    tagInsertAdapter.insert(tags);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteCommentsForArticle(final long articleId, final long channelId,
                                           Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired before the try, so the finally can always release it;
                // parameter 1 is articleId and parameter 2 is channelId.
                final SupportSQLiteStatement _stmt = deleteByArticleAndChannelStatement.acquire();
                _stmt.bindLong(1, articleId);
                _stmt.bindLong(2, channelId);
                database.beginTransaction();
                try {
                    // The count of affected rows is discarded; deleting zero rows still counts as
                    // success.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // hand the shared statement back for reuse
                    {
                        deleteByArticleAndChannelStatement.release(_stmt);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteCommentsForChannel(final long articleId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = deleteByArticleStatement.acquire();
                _stmt.bindLong(1, articleId);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // hand the shared statement back for reuse
                    {
                        deleteByArticleStatement.release(_stmt);
                    }
                }
            }
        }, continuation);
    }

    @Override
    public Object getUidsForArticle(final long articleId, final long channelId,
                                    final String channelCategory, Continuation<? super List<String>> continuation) {
        final String _sql = "SELECT tag FROM tag WHERE articleId=? AND channelId=? AND channelCategory=?";
        // Takes a pooled query sized for three arguments; it must be released once the cursor is
        // done, which the inner finally does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, articleId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, channelId);
        _argIndex = 3;
        // A null category is bound as SQL NULL, and channelCategory=NULL is never true in SQL, so
        // a null argument returns an empty list rather than the rows that have no category.
        if (channelCategory == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelCategory);
        }
        // This is passed to CoroutinesRoom.execute so that cancelling the calling coroutine can
        // cancel the running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                database.beginTransaction();
                try {
                    // The cursor has one column, the selected tag, read at index 0; the false flag
                    // asks DBUtil not to copy the cursor.
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
                        final List<String> _result = new ArrayList<String>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final String _item;
                            if (_cursor.isNull(0)) {
                                _item = null;
                            } else {
                                _item = _cursor.getString(0);
                            }
                            _result.add(_item);
                        }
                        // The transaction is marked successful only after every row is read; the
                        // cursor is closed and the query released before the transaction ends.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
