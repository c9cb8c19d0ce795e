package app.article.dao;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.data.converter.DateConverterKt;
import app.article2.Article2;
import app.feed.model.ArticleWithProfiles;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `Article` table. Each write runs in its own transaction, and paged reads return
 * factories that build data sources over a prepared query.
 */
public final class ArticleDaoImpl implements ArticleDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Article2> insertAbortAdapter;

  public final EntityInsertionAdapter<Article2> insertReplaceAdapter;

  public final EntityDeletionOrUpdateAdapter<Article2> deleteAdapter;

  public final EntityDeletionOrUpdateAdapter<Article2> updateAdapter;

  public final SharedSQLiteStatement deleteUnsortedStatement;

  public final SharedSQLiteStatement sharedStatement;

  public ArticleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The 22 placeholders are bound by position, so bind() must follow the column order of
    // createQuery(). Adding or moving a column means renumbering every bind below.
    this.insertAbortAdapter = new EntityInsertionAdapter<Article2>(__db) {
      @Override
      public String createQuery() {
        // On a key or constraint conflict the statement aborts and throws. Inside insertArticles
        // that rolls back the whole list, not just the conflicting row.
        return "INSERT OR ABORT INTO `Article` (`id`,`channelId`,`channelCategory`,`cdate`,`mdate`,`link`,`title`,`intro`,`content`,`descr`,`authorId`,`authorName`,`media`,`meta`,`numberOfLikes`,`numberOfComments`,`liked`,`sort`,`coverMedia`,`sourceId`,`contentSpecTag`,`workUUID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article2 value) {
        // Bind indices are 1-based. Only these three columns appear in the delete and update WHERE
        // clauses, so they act as the row's match key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChannelId());
        if (value.getChannelCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelCategory());
        }
        String _tmp;
        // When formatDate returns null, the column is stored as NULL rather than as an empty
        // string.
        _tmp = DateConverterKt.formatDate(value.getCdate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        String _tmp_1;
        _tmp_1 = DateConverterKt.formatDate(value.getMdate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLink());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getIntro() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIntro());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        if (value.getDescr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescr());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAuthorId());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAuthorName());
        }
        if (value.getMedia() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMedia());
        }
        if (value.getMeta() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMeta());
        }
        // The like and comment counts are nullable, and an absent count stays NULL instead of
        // becoming 0.
        if (value.getNumberOfLikes() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getNumberOfLikes());
        }
        if (value.getNumberOfComments() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getNumberOfComments());
        }
        final int _tmp_2;
        // Booleans are stored as 1 or 0 because SQLite has no boolean type.
        _tmp_2 = value.getLiked() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.getSort() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getSort());
        }
        final int _tmp_3;
        _tmp_3 = value.getCoverMedia() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        stmt.bindLong(20, value.getSourceId());
        if (value.getContentSpecTag() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getContentSpecTag());
        }
        if (value.getWorkUUID() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWorkUUID());
        }
      }
    };
    this.insertReplaceAdapter = new EntityInsertionAdapter<Article2>(__db) {
      @Override
      public String createQuery() {
        // On a conflict the existing row is deleted and the new one inserted, so every column
        // takes the new object's value, including NULLs.
        return "INSERT OR REPLACE INTO `Article` (`id`,`channelId`,`channelCategory`,`cdate`,`mdate`,`link`,`title`,`intro`,`content`,`descr`,`authorId`,`authorName`,`media`,`meta`,`numberOfLikes`,`numberOfComments`,`liked`,`sort`,`coverMedia`,`sourceId`,`contentSpecTag`,`workUUID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article2 value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChannelId());
        if (value.getChannelCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelCategory());
        }
        String _tmp;
        _tmp = DateConverterKt.formatDate(value.getCdate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        String _tmp_1;
        _tmp_1 = DateConverterKt.formatDate(value.getMdate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLink());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getIntro() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIntro());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        if (value.getDescr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescr());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAuthorId());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAuthorName());
        }
        if (value.getMedia() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMedia());
        }
        if (value.getMeta() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMeta());
        }
        if (value.getNumberOfLikes() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getNumberOfLikes());
        }
        if (value.getNumberOfComments() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getNumberOfComments());
        }
        final int _tmp_2;
        _tmp_2 = value.getLiked() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.getSort() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getSort());
        }
        final int _tmp_3;
        _tmp_3 = value.getCoverMedia() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        stmt.bindLong(20, value.getSourceId());
        if (value.getContentSpecTag() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getContentSpecTag());
        }
        if (value.getWorkUUID() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWorkUUID());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Article2>(__db) {
      @Override
      public String createQuery() {
        // If channelCategory is null, `channelCategory = ?` is never true in SQL. Such an object
        // deletes nothing.
        return "DELETE FROM `Article` WHERE `id` = ? AND `channelId` = ? AND `channelCategory` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article2 value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChannelId());
        if (value.getChannelCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelCategory());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Article2>(__db) {
      @Override
      public String createQuery() {
        // This takes 25 parameters: 22 SET values followed by the three match columns from the
        // same object. A row with a null channelCategory is never matched. On a constraint
        // conflict the statement aborts.
        return "UPDATE OR ABORT `Article` SET `id` = ?,`channelId` = ?,`channelCategory` = ?,`cdate` = ?,`mdate` = ?,`link` = ?,`title` = ?,`intro` = ?,`content` = ?,`descr` = ?,`authorId` = ?,`authorName` = ?,`media` = ?,`meta` = ?,`numberOfLikes` = ?,`numberOfComments` = ?,`liked` = ?,`sort` = ?,`coverMedia` = ?,`sourceId` = ?,`contentSpecTag` = ?,`workUUID` = ? WHERE `id` = ? AND `channelId` = ? AND `channelCategory` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article2 value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChannelId());
        if (value.getChannelCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelCategory());
        }
        String _tmp;
        _tmp = DateConverterKt.formatDate(value.getCdate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        String _tmp_1;
        _tmp_1 = DateConverterKt.formatDate(value.getMdate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLink());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        if (value.getIntro() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIntro());
        }
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        if (value.getDescr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescr());
        }
        if (value.getAuthorId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAuthorId());
        }
        if (value.getAuthorName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAuthorName());
        }
        if (value.getMedia() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMedia());
        }
        if (value.getMeta() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMeta());
        }
        if (value.getNumberOfLikes() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getNumberOfLikes());
        }
        if (value.getNumberOfComments() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getNumberOfComments());
        }
        final int _tmp_2;
        _tmp_2 = value.getLiked() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.getSort() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getSort());
        }
        final int _tmp_3;
        _tmp_3 = value.getCoverMedia() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        stmt.bindLong(20, value.getSourceId());
        if (value.getContentSpecTag() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getContentSpecTag());
        }
        if (value.getWorkUUID() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWorkUUID());
        }
        // Primary key values for the WHERE clause
        stmt.bindLong(23, value.getId());
        stmt.bindLong(24, value.getChannelId());
        if (value.getChannelCategory() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getChannelCategory());
        }
      }
    };
    this.deleteUnsortedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose sort is NULL are removed. Rows with a sort value stay.
        final String _query = "DELETE FROM article WHERE sort IS NULL";
        return _query;
      }
    };
    this.sharedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null channelCategory matches no rows, so the delete then removes nothing.
        final String _query = "DELETE FROM article WHERE channelId=? AND channelCategory=?";
        return _query;
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, ArticleWithProfiles> pagedArticlesByChannel(long channelId,
      String channelCategory) {
    // Rows with a NULL sort are never listed. Ties on sort fall back to cdate, then id, both
    // descending, so page boundaries stay stable.
    final String _sql = "SELECT * FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC";
    // The statement is bound once here and reused by every DataSource this factory creates,
    // including the ones created on invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    return new DataSource.Factory<Integer, ArticleWithProfiles>() {
      @Override
      public DataSource create() {
        return new ArticleRelationsMapper(this, __db, _statement, true, true, "Tag", "Source", "Profile", "article");
      }
    };
  }

  @Override
  public Object deleteAllArticles(Continuation<? super Unit> continuation) {
    // The true flag has Room run the callable on its transaction dispatcher. The returned Object
    // is the suspend result that Kotlin callers see as Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // This clears only unsorted rows, through deleteUnsortedStatement, not the whole table.
        final SupportSQLiteStatement _stmt = deleteUnsortedStatement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // The transaction commits only if this line is reached. An exception skips it, and
          // endTransaction then rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released in finally after the transaction ends, so the shared cached
          // statement is returned even when the delete throws.
          deleteUnsortedStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insertArticles(List<Article2> articles, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Uses INSERT OR ABORT. One conflicting article throws and rolls back every article in
          // the list. An empty list commits an empty transaction.
          insertAbortAdapter.insert(articles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsertArticles(List<Article2> articles, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Runs UPDATE OR ABORT per article. Articles with no matching row, or with a null
          // channelCategory, are skipped without error, and no rows are inserted.
          updateAdapter.handleMultiple(articles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateArticles(List<Article2> articles, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Deletes each article's row, matched by id, channelId and channelCategory. All other
          // fields of the objects are ignored.
          deleteAdapter.handleMultiple(articles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteArticles(List<Article2> articles, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Writes each article with INSERT OR REPLACE. Rows with a matching key are overwritten
          // and the others are added.
          insertReplaceAdapter.insert(articles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public DataSource.Factory<Integer, ArticleWithProfiles> pagedArticlesByQuery(final SupportSQLiteQuery query) {
    return new DataSource.Factory<Integer, ArticleWithProfiles>() {
      @Override
      public DataSource create() {
        // The caller's query is used unchanged, so its SQL and bound arguments alone decide which
        // rows are paged and in what order.
        return new ArticleDetailsQuery(this, __db, query, true, true, "Tag", "Source", "Profile", "Article");
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, ArticleWithProfiles> pagedArticlesByChannelAndTag(long channelId,
      String channelCategory, String searchPattern) {
    // The same pattern is matched against title, intro and descr. It is bound as given, so any `%`
    // or `_` wildcards must already be in searchPattern.
    final String _sql = "SELECT * FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL AND (title LIKE ? OR intro LIKE ? OR descr LIKE ?)  ORDER BY sort ASC, cdate DESC, id DESC";
    // Five arguments: channelId, channelCategory, then searchPattern three times for the three
    // LIKE clauses.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    _argIndex = 3;
    // A null pattern makes every LIKE yield NULL, so no rows come back.
    if (searchPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchPattern);
    }
    _argIndex = 4;
    if (searchPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchPattern);
    }
    _argIndex = 5;
    if (searchPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchPattern);
    }
    return new DataSource.Factory<Integer, ArticleWithProfiles>() {
      @Override
      public DataSource create() {
        return new ArticleRelationsCursorMapper(this, __db, _statement, true, true, "Tag", "Source", "Profile", "article");
      }
    };
  }

  @Override
  public Object deleteArticle(final long channelId, final String channelCategory,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Arguments are bound before the transaction starts. The release in finally returns the
        // shared statement whatever happens.
        final SupportSQLiteStatement _stmt = sharedStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, channelId);
        _argIndex = 2;
        if (channelCategory == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channelCategory);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          sharedStatement.release(_stmt);
        }
      }
    }, continuation);
  }
}
