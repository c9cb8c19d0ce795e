/*
 * Implements the ArticleDao contract on a Room database for the Article table. Writes go through
 * four Article2 adapters (abort insert, replace insert, update, delete) and two shared delete
 * statements. Reads return plain Article2 lists, ids, counts, dates, paged factories or LiveData.
 * Reads that need related rows use two passes over one cursor. The first pass gathers article ids,
 * source ids and author ids into maps of empty lists. loadTags, loadSources and loadProfiles then
 * fill those lists with bulk IN queries, and the second pass builds ArticleWithProfiles or
 * ArticleBundle items that point at the filled lists. One-shot queries release their pooled
 * statement in a finally block, while LiveData callables, which re-run whenever their tables
 * change, release it in finalize.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;

import app.data.converter.DateConverterKt;
import app.article2.Article2;
import app.article2.ContactProfile;
import app.article2.Source;
import app.article2.Tag;
import app.feed.model.ArticleWithProfiles;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import androidx.lifecycle.LiveData;
import java.util.Iterator;
import java.util.Set;
import androidx.sqlite.db.SupportSQLiteQuery;
import app.feed.model.ArticleMedia;
import app.feed.model.ArticleBundle;
import androidx.paging.DataSource;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

/**
 * The final fields are assigned once in the constructor and shared by every call on this instance.
 * Adapters and shared statements are bound again on each use, so one instance serves all the
 * suspend, paged and LiveData methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDaoImpl implements ArticleDao {
  // The database that every adapter, shared statement, query and transaction here runs against.
  // The loadTags, loadSources and loadProfiles helpers also query it directly, so they run inside
  // whatever transaction their caller has opened.
  public final RoomDatabase __db;

  // Writes all 22 Article columns with INSERT OR ABORT. A row whose key already exists makes the
  // statement fail with an exception instead of overwriting it. Used only by insertArticles.
  public final EntityInsertionAdapter<Article2> insertAbortAdapter;

  // Writes the same 22 columns with INSERT OR REPLACE. A conflicting row is removed and the new
  // values written in its place. Used only by upsertArticles.
  public final EntityInsertionAdapter<Article2> insertReplaceAdapter;

  // Deletes the single row whose id, channelId and channelCategory equal those of the passed
  // Article2. The object's other fields play no part. Used by deleteArticles.
  public final EntityDeletionOrUpdateAdapter<Article2> deleteAdapter;

  // Rewrites all 22 columns of the row matched by id, channelId and channelCategory. Used by
  // updateArticles through handleMultiple.
  public final EntityDeletionOrUpdateAdapter<Article2> updateAdapter;

  // Compiled statement reused by deleteAllArticles. It removes only rows whose sort is NULL; rows
  // that hold any sort value stay.
  public final SharedSQLiteStatement deleteUnsortedStatement;

  // Compiled two-argument delete reused by deleteArticle. It removes every row of one channel and
  // category, whether or not its sort is set.
  public final SharedSQLiteStatement sharedStatement;


  // Builds every adapter and shared statement up front against the given database. None of them
  // reads or writes until a method below acquires or runs it.
  public ArticleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.insertAbortAdapter = new EntityInsertionAdapter<Article2>(__db) {
      @Override
      public String createQuery() {
        // Twenty-two column names and twenty-two placeholders. Bind index N fills the N-th name,
        // so the list, the placeholder count and the bind steps must change together.
        return "INSERT OR ABORT INTO `Article` (`id`,`channelId`,`channelCategory`,`cdate`,`mdate`,`link`,`title`,`intro`,`content`,`descr`,`authorId`,`authorName`,`media`,`meta`,`numberOfLikes`,`numberOfComments`,`liked`,`sort`,`coverMedia`,`sourceId`,`contentSpecTag`,`workUUID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article2 value) {
        // Index 1 is the first placeholder. id and channelId are primitive longs, so they are
        // always bound as numbers and never as NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChannelId());
        // Nullable strings take a NULL branch, because the SupportSQLite bindString call does not
        // accept a null value.
        if (value.getChannelCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChannelCategory());
        }
        String _tmp;
        // cdate is turned into a string by formatDate before binding. When formatDate returns
        // null, index 4 gets NULL instead.
        _tmp = DateConverterKt.formatDate(value.getCdate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        String _tmp_1;
        // mdate goes through the same formatDate conversion into index 5. findLastUpdated later
        // compares these stored strings with MAX.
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
        // numberOfLikes is a boxed Integer. It is only unboxed in the else branch, so a null count
        // stores NULL instead of throwing.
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
        // Booleans are stored as integers. For example, liked = true binds 1 at index 17, and
        // false binds 0.
        _tmp_2 = value.getLiked() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        // A null sort stores NULL. Most reads filter with sort IS NOT NULL, so such a row stays
        // hidden from them, and deleteAllArticles removes exactly these rows.
        if (value.getSort() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getSort());
        }
        final int _tmp_3;
        // coverMedia becomes 1 or 0 at index 19. findArticleSummaries and observeArticleState
        // select only rows holding 1.
        _tmp_3 = value.getCoverMedia() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        // sourceId is a primitive long, so it is always bound. It later serves as the key for the
        // Source lookup in loadSources.
        stmt.bindLong(20, value.getSourceId());
        if (value.getContentSpecTag() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getContentSpecTag());
        }
        // workUUID is the last column, at index 22. It is the column findArticlesByWorkUuid
        // filters on.
        if (value.getWorkUUID() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWorkUUID());
        }
      }
    };
    // Binds exactly like the abort adapter; only the conflict clause in createQuery differs. A
    // change to the column set has to be copied into this bind, the abort bind and the update
    // bind.
    this.insertReplaceAdapter = new EntityInsertionAdapter<Article2>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row whose key or unique value collides and then inserts. A list
        // holding two objects with the same key therefore keeps the later one.
        return "INSERT OR REPLACE INTO `Article` (`id`,`channelId`,`channelCategory`,`cdate`,`mdate`,`link`,`title`,`intro`,`content`,`descr`,`authorId`,`authorName`,`media`,`meta`,`numberOfLikes`,`numberOfComments`,`liked`,`sort`,`coverMedia`,`sourceId`,`contentSpecTag`,`workUUID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article2 value) {
        // Same index layout as the abort adapter: 1 to 3 are the key columns, 4 and 5 the
        // converted dates, and 17 and 19 the booleans as 0 or 1.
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
        // sourceId at index 20 is written as a number on every upsert. A row with no source still
        // carries a numeric id here.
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
        // A null channelCategory binds NULL, and `channelCategory = NULL` is never true in SQL. An
        // Article2 with a null category therefore deletes nothing.
        return "DELETE FROM `Article` WHERE `id` = ? AND `channelId` = ? AND `channelCategory` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article2 value) {
        // Only the three key getters are read. Two objects with equal keys but different content
        // delete the same row.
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
        // Twenty-five placeholders: 22 in SET and 3 in WHERE. OR ABORT makes an update fail if the
        // new values would collide with another row's key or unique value.
        return "UPDATE OR ABORT `Article` SET `id` = ?,`channelId` = ?,`channelCategory` = ?,`cdate` = ?,`mdate` = ?,`link` = ?,`title` = ?,`intro` = ?,`content` = ?,`descr` = ?,`authorId` = ?,`authorName` = ?,`media` = ?,`meta` = ?,`numberOfLikes` = ?,`numberOfComments` = ?,`liked` = ?,`sort` = ?,`coverMedia` = ?,`sourceId` = ?,`contentSpecTag` = ?,`workUUID` = ? WHERE `id` = ? AND `channelId` = ? AND `channelCategory` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article2 value) {
        // Indexes 1 to 22 mirror the insert binds exactly, so the SET list and the column order of
        // both insert statements must stay in step.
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
        // Index 17 again carries liked as 1 or 0, now as a SET value.
        stmt.bindLong(17, _tmp_2);
        if (value.getSort() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getSort());
        }
        final int _tmp_3;
        _tmp_3 = value.getCoverMedia() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        // sourceId at index 20 can be changed by an update, which moves the article to another
        // Source key for later relation loads.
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
        // The WHERE values come from the same getters as SET indexes 1 to 3. The key columns are
        // therefore rewritten with the values they already hold, and the update can only reach the
        // row that already carries this object's key.
        stmt.bindLong(24, value.getChannelId());
        // A null category binds NULL at index 25, so the WHERE clause matches no row and the
        // update changes nothing without raising an error.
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
        // No placeholders, so deleteAllArticles can run the acquired statement without binding
        // anything.
        final String _query = "DELETE FROM article WHERE sort IS NULL";
        return _query;
      }
    };
    this.sharedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the channel id and 2 the category. deleteArticle binds both on each
        // call before running the statement.
        final String _query = "DELETE FROM article WHERE channelId=? AND channelCategory=?";
        return _query;
      }
    };
  }

  // Returns a factory for paged lists of one channel's sorted articles with their tags, sources
  // and profiles. The statement is bound once here and shared by every DataSource the factory
  // creates.
  @Override
  public DataSource.Factory<Integer, ArticleWithProfiles> pagedArticlesByChannel(long channelId,
      String channelCategory) {
    // Only rows with a non-null sort appear. Order is sort ascending, then cdate descending, then
    // id descending. For example, two rows with sort 1 show the one with the later stored cdate
    // first, and equal cdates put the higher id first.
    final String _sql = "SELECT * FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC";
    // The pooled statement is not released here. It lives on inside the factory for as long as
    // DataSources are created from it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    // A null category binds NULL, and the equality test then matches no row, so the pages stay
    // empty.
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    // Each create() call passes the same bound statement, the two true flags and the four table
    // names Tag, Source, Profile and article to a new ArticleRelationsMapper.
    return new DataSource.Factory<Integer, ArticleWithProfiles>() {
      @Override
      public DataSource create() {
        return new ArticleRelationsMapper(ArticleDaoImpl.this, __db, _statement, true, true, "Tag", "Source", "Profile", "article");
      }
    };
  }

  // Despite its name, this deletes only rows whose sort is NULL; sorted rows survive. It suspends
  // until the delete has committed.
  @Override
  public Object deleteAllArticles(Continuation<? super Unit> continuation) {
    // The true argument makes Room run the callable in a transaction context. The callable also
    // opens its own transaction around the statement.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The shared statement is acquired per call and handed back in finally, so the next caller
        // reuses the same compiled delete.
        final SupportSQLiteStatement _stmt = deleteUnsortedStatement.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of removed rows, which this method discards.
          // Removing zero rows is not an error.
          _stmt.executeUpdateDelete();
          // Marking success before endTransaction commits the delete. If executeUpdateDelete
          // throws, this line is skipped and endTransaction rolls the delete back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction ends before the statement is released, and both run even when the
          // delete throws.
          __db.endTransaction();
          deleteUnsortedStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  // Inserts the list with OR ABORT semantics inside one transaction, so the batch is stored
  // entirely or not at all.
  @Override
  public Object insertArticles(List<Article2> articles, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // insert binds and runs one statement per element in list order. If element 3 of 5 hits
          // an existing key, the exception skips setTransactionSuccessful, and endTransaction also
          // rolls back elements 1 and 2. An empty list runs nothing and commits an empty
          // transaction.
          insertAbortAdapter.insert(articles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts or replaces every element inside one transaction. An existing row with the same key is
  // overwritten instead of failing the batch.
  @Override
  public Object upsertArticles(List<Article2> articles, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Each element runs one INSERT OR REPLACE in order, so with two elements sharing a key
          // the later element's values are the ones stored.
          insertReplaceAdapter.insert(articles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates existing rows only. Elements whose key matches no row change nothing and raise no
  // error.
  @Override
  public Object updateArticles(List<Article2> articles, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // handleMultiple runs one UPDATE per element and returns the total number of changed
          // rows, which is dropped here. A failure on any element rolls back the whole list.
          updateAdapter.handleMultiple(articles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes each listed article by its three key fields inside one transaction.
  @Override
  public Object deleteArticles(List<Article2> articles, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // handleMultiple runs one DELETE per element. Elements with no stored row are skipped
          // silently, and the changed-row count it returns is not used.
          deleteAdapter.handleMultiple(articles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Wraps a caller-built query in a paged factory. The query is neither bound nor released here,
  // so the caller keeps ownership of it and of its arguments.
  @Override
  public DataSource.Factory<Integer, ArticleWithProfiles> pagedArticlesByQuery(final SupportSQLiteQuery query) {
    return new DataSource.Factory<Integer, ArticleWithProfiles>() {
      @Override
      public DataSource create() {
        // Passes the table name as "Article" with a capital letter, while other methods pass
        // "article". SQLite compares table names case-insensitively.
        return new ArticleDetailsQuery(ArticleDaoImpl.this, __db, query, true, true, "Tag", "Source", "Profile", "Article");
      }
    };
  }

  // Paged search inside one channel and category: sorted rows whose title, intro or descr matches
  // searchPattern with LIKE, in the usual sort, cdate, id order.
  @Override
  public DataSource.Factory<Integer, ArticleWithProfiles> pagedArticlesByChannelAndTag(long channelId,
      String channelCategory, String searchPattern) {
    // One pattern is tested against three columns, and a row matches if any of them does. The
    // pattern is used as given, so the caller adds any % wildcards. For example, "%rain%" finds a
    // title "Rain today", since SQLite's LIKE ignores ASCII case.
    final String _sql = "SELECT * FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL AND (title LIKE ? OR intro LIKE ? OR descr LIKE ?)  ORDER BY sort ASC, cdate DESC, id DESC";
    // Five arguments: channel id, category, and the same pattern three times for title, intro and
    // descr.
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
    // A null pattern binds NULL. `x LIKE NULL` is never true, so a null pattern yields no rows.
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
    // As in pagedArticlesByChannel, every create() shares one bound statement, here passed to an
    // ArticleRelationsCursorMapper.
    return new DataSource.Factory<Integer, ArticleWithProfiles>() {
      @Override
      public DataSource create() {
        return new ArticleRelationsCursorMapper(ArticleDaoImpl.this, __db, _statement, true, true, "Tag", "Source", "Profile", "article");
      }
    };
  }

  // Deletes every row of one channel and category, sorted or not, in a transaction.
  @Override
  public Object deleteArticle(final long channelId, final String channelCategory,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Binding happens before beginTransaction; only executeUpdateDelete touches the database.
        final SupportSQLiteStatement _stmt = sharedStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, channelId);
        _argIndex = 2;
        // A null category binds NULL, so the WHERE clause matches nothing and no row is deleted.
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
          // Returning the shared statement after the transaction lets the next deleteArticle call
          // reuse the same compiled delete.
          sharedStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  // Loads one article by id together with its tags, source and author profile, or returns null
  // when no row has that id.
  @Override
  public Object findArticleById(final long id,
      final Continuation<? super ArticleWithProfiles> continuation) {
    // Rows are keyed by id, channelId and channelCategory together, so one id can exist in several
    // channels. With no ORDER BY, SQLite picks which of them LIMIT 1 returns.
    final String _sql = "SELECT * FROM article WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ArticleWithProfiles>() {
      @Override
      public ArticleWithProfiles call() throws Exception {
        // The read and the three relation loads share one transaction, so they all see the same
        // committed data.
        __db.beginTransaction();
        try {
          // The true flag is passed wherever the cursor is walked twice with relation queries run
          // in between.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are looked up by name once. OrThrow raises if the result lacks one of the 22
            // names, which would mean the table and the Article2 mapping disagree.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
            final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
            final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
            final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
            // Tags are keyed by article id, sources by sourceId, and profiles by authorId text.
            // The initial capacity of 10 only sizes the arrays; the maps grow as needed.
            final LongSparseArray<ArrayList<Tag>> _collectionTagEntity = new LongSparseArray<ArrayList<Tag>>(10);
            final LongSparseArray<ArrayList<Source>> _collectionSource = new LongSparseArray<ArrayList<Source>>(10);
            final ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles = new ArrayMap<String, ArrayList<ContactProfile>>();
            // Collect relation keys first so tags, sources and profiles are loaded in bulk
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<Tag> _tmpTagsCollection = _collectionTagEntity.get(_tmpKey);
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<Tag>();
                _collectionTagEntity.put(_tmpKey, _tmpTagsCollection);
              }
              // Articles that share a sourceId share one key and one list. For example, rows with
              // sourceId 9 and 9 produce a single bound 9 in loadSources, and both items later get
              // the same list object.
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
              ArrayList<Source> _tmpSourcesCollection = _collectionSource.get(_tmpKey_1);
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
                _collectionSource.put(_tmpKey_1, _tmpSourcesCollection);
              }
              // A null authorId adds no key, so loadProfiles never looks up a profile for such a
              // row.
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
                ArrayList<ContactProfile> _tmpProfilesCollection = (ArrayList<ContactProfile>)_collectionProfiles.get(_tmpKey_2);
                if (_tmpProfilesCollection == null) {
                  _tmpProfilesCollection = new ArrayList<ContactProfile>();
                  _collectionProfiles.put(_tmpKey_2, _tmpProfilesCollection);
                }
              }
            }
            // Rewinds to before the first row so the second pass starts again from the top after
            // the key pass.
            _cursor.moveToPosition(-1);
            // The loaders fill the lists already stored in the maps; they do not replace them. The
            // lookups below therefore find the loaded rows under the same keys.
            ArticleDaoImpl.this.loadTags(_collectionTagEntity);
            ArticleDaoImpl.this.loadSources(_collectionSource);
            ArticleDaoImpl.this.loadProfiles(_collectionProfiles);
            final ArticleWithProfiles _result;
            // An empty cursor skips everything and returns null rather than an empty wrapper.
            if (_cursor.moveToFirst()) {
              final Article2 _tmpArticle2;
              // A row whose columns are all null maps to no article
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMdate) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDescr) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfNumberOfLikes) && _cursor.isNull(_cursorIndexOfNumberOfComments) && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfCoverMedia) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfContentSpecTag) && _cursor.isNull(_cursorIndexOfWorkUUID))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpChannelId;
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                final String _tmpChannelCategory;
                if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                  _tmpChannelCategory = null;
                } else {
                  _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                }
                final Date _tmpCdate;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCdate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfCdate);
                }
                // cdate is read as text and handed to parseDate, the counterpart of the formatDate
                // call used when writing.
                _tmpCdate = DateConverterKt.parseDate(_tmp);
                final Date _tmpMdate;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfMdate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfMdate);
                }
                _tmpMdate = DateConverterKt.parseDate(_tmp_1);
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpIntro;
                if (_cursor.isNull(_cursorIndexOfIntro)) {
                  _tmpIntro = null;
                } else {
                  _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                  _tmpContent = null;
                } else {
                  _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpDescr;
                if (_cursor.isNull(_cursorIndexOfDescr)) {
                  _tmpDescr = null;
                } else {
                  _tmpDescr = _cursor.getString(_cursorIndexOfDescr);
                }
                final String _tmpAuthorId;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                  _tmpAuthorId = null;
                } else {
                  _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                }
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                  _tmpAuthorName = null;
                } else {
                  _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final String _tmpMedia;
                if (_cursor.isNull(_cursorIndexOfMedia)) {
                  _tmpMedia = null;
                } else {
                  _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
                }
                final String _tmpMeta;
                if (_cursor.isNull(_cursorIndexOfMeta)) {
                  _tmpMeta = null;
                } else {
                  _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                }
                final Integer _tmpNumberOfLikes;
                if (_cursor.isNull(_cursorIndexOfNumberOfLikes)) {
                  _tmpNumberOfLikes = null;
                } else {
                  _tmpNumberOfLikes = _cursor.getInt(_cursorIndexOfNumberOfLikes);
                }
                final Integer _tmpNumberOfComments;
                if (_cursor.isNull(_cursorIndexOfNumberOfComments)) {
                  _tmpNumberOfComments = null;
                } else {
                  _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
                }
                final boolean _tmpLiked;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
                // liked is read as an integer, and any non-zero value counts as true. For example,
                // a stored 1 gives true and 0 gives false.
                _tmpLiked = _tmp_2 != 0;
                final Integer _tmpSort;
                if (_cursor.isNull(_cursorIndexOfSort)) {
                  _tmpSort = null;
                } else {
                  _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                }
                final boolean _tmpCoverMedia;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfCoverMedia);
                _tmpCoverMedia = _tmp_3 != 0;
                final long _tmpSourceId;
                _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
                final String _tmpContentSpecTag;
                if (_cursor.isNull(_cursorIndexOfContentSpecTag)) {
                  _tmpContentSpecTag = null;
                } else {
                  _tmpContentSpecTag = _cursor.getString(_cursorIndexOfContentSpecTag);
                }
                final String _tmpWorkUUID;
                if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                  _tmpWorkUUID = null;
                } else {
                  _tmpWorkUUID = _cursor.getString(_cursorIndexOfWorkUUID);
                }
                _tmpArticle2 = new Article2(_tmpId,_tmpChannelId,_tmpChannelCategory,_tmpCdate,_tmpMdate,_tmpLink,_tmpTitle,_tmpIntro,_tmpContent,_tmpDescr,_tmpAuthorId,_tmpAuthorName,_tmpMedia,_tmpMeta,_tmpNumberOfLikes,_tmpNumberOfComments,_tmpLiked,_tmpSort,_tmpCoverMedia,_tmpSourceId,_tmpContentSpecTag,_tmpWorkUUID);
              } else {
                _tmpArticle2 = null;
              }
              // Re-reads the id key from the current row. When the map has no list for it, a fresh
              // empty list is used, so tagEntities is never null.
              ArrayList<Tag> _tmpTagsCollection_1 = null;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpTagsCollection_1 = _collectionTagEntity.get(_tmpKey_3);
              if (_tmpTagsCollection_1 == null) {
                _tmpTagsCollection_1 = new ArrayList<Tag>();
              }
              ArrayList<Source> _tmpSourcesCollection_1 = null;
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfSourceId);
              _tmpSourcesCollection_1 = _collectionSource.get(_tmpKey_4);
              if (_tmpSourcesCollection_1 == null) {
                _tmpSourcesCollection_1 = new ArrayList<Source>();
              }
              // A null authorId leaves profiles as a new empty list. A non-null authorId gets the
              // shared list that loadProfiles filled, which may also be empty.
              ArrayList<ContactProfile> _tmpProfilesCollection_1 = null;
              if (!(_cursor.isNull(_cursorIndexOfAuthorId))) {
                final String _tmpKey_5;
                _tmpKey_5 = _cursor.getString(_cursorIndexOfAuthorId);
                _tmpProfilesCollection_1 = (ArrayList<ContactProfile>)_collectionProfiles.get(_tmpKey_5);
              }
              if (_tmpProfilesCollection_1 == null) {
                _tmpProfilesCollection_1 = new ArrayList<ContactProfile>();
              }
              // ArticleWithProfiles exposes public fields, which are set directly instead of
              // through a constructor.
              _result = new ArticleWithProfiles();
              _result.article = _tmpArticle2
              ;_result.tagEntities = _tmpTagsCollection_1
              ;_result.sources = _tmpSourcesCollection_1
              ;_result.profiles = _tmpProfilesCollection_1;
            } else {
              _result = null;
            }
            // Nothing was written, but success must be marked or endTransaction would roll back
            // and the read would still end normally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the pooled statement goes back. After release the
            // statement must not be bound or run again.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
  
  // Despite its name, this filters on article ids: sorted rows of one channel and category whose
  // id is in the list, with their relations, in display order.
  @Override
  public Object findArticlesByChannelAndTagIds(final long channelId, final String channelCategory,
      final List<Long> articleIds,
      final Continuation<? super List<ArticleWithProfiles>> continuation) {
    // The SQL is built per call, because the number of IN placeholders depends on the list size.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM article WHERE channelId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND channelCategory=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id IN(");
    // For example, 3 ids give "id IN(?,?,?)", an argument count of 5, and ids bound at indexes 3,
    // 4 and 5. An empty list gives "IN()", which SQLite treats as an empty set, so the result is
    // an empty list.
    final int _inputSize = articleIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")  AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    _argIndex = 3;
    // Elements bind in list order starting at index 3. A null element binds NULL, which matches no
    // id.
    for (Long _item : articleIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag and the absence of beginTransaction mean the main read and the three relation
    // loads are separate reads, not one snapshot.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ArticleWithProfiles>>() {
      @Override
      public List<ArticleWithProfiles> call() throws Exception {
        // The cursor is copied if needed, because it is walked twice around the relation loads, as
        // in findArticleById.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
          final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
          final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
          final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
          final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
          final LongSparseArray<ArrayList<Tag>> _collectionTagEntity = new LongSparseArray<ArrayList<Tag>>(10);
          final LongSparseArray<ArrayList<Source>> _collectionSource = new LongSparseArray<ArrayList<Source>>(10);
          final ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles = new ArrayMap<String, ArrayList<ContactProfile>>();
          // Collect relation keys first so tags, sources and profiles are loaded in bulk
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Tag> _tmpTagsCollection = _collectionTagEntity.get(_tmpKey);
            if (_tmpTagsCollection == null) {
              _tmpTagsCollection = new ArrayList<Tag>();
              _collectionTagEntity.put(_tmpKey, _tmpTagsCollection);
            }
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
            ArrayList<Source> _tmpSourcesCollection = _collectionSource.get(_tmpKey_1);
            if (_tmpSourcesCollection == null) {
              _tmpSourcesCollection = new ArrayList<Source>();
              _collectionSource.put(_tmpKey_1, _tmpSourcesCollection);
            }
            if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
              ArrayList<ContactProfile> _tmpProfilesCollection = (ArrayList<ContactProfile>)_collectionProfiles.get(_tmpKey_2);
              if (_tmpProfilesCollection == null) {
                _tmpProfilesCollection = new ArrayList<ContactProfile>();
                _collectionProfiles.put(_tmpKey_2, _tmpProfilesCollection);
              }
            }
          }
          _cursor.moveToPosition(-1);
          ArticleDaoImpl.this.loadTags(_collectionTagEntity);
          ArticleDaoImpl.this.loadSources(_collectionSource);
          ArticleDaoImpl.this.loadProfiles(_collectionProfiles);
          // The list is sized to the row count. The second pass adds exactly one item per row, in
          // the cursor's sort order.
          final List<ArticleWithProfiles> _result = new ArrayList<ArticleWithProfiles>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ArticleWithProfiles _item_1;
            final Article2 _tmpArticle2;
            // A row whose columns are all null maps to no article
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMdate) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDescr) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfNumberOfLikes) && _cursor.isNull(_cursorIndexOfNumberOfComments) && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfCoverMedia) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfContentSpecTag) && _cursor.isNull(_cursorIndexOfWorkUUID))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpChannelId;
              _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              final String _tmpChannelCategory;
              if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                _tmpChannelCategory = null;
              } else {
                _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
              }
              final Date _tmpCdate;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConverterKt.parseDate(_tmp);
              final Date _tmpMdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfMdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMdate);
              }
              _tmpMdate = DateConverterKt.parseDate(_tmp_1);
              final String _tmpLink;
              if (_cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
              } else {
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpIntro;
              if (_cursor.isNull(_cursorIndexOfIntro)) {
                _tmpIntro = null;
              } else {
                _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final String _tmpDescr;
              if (_cursor.isNull(_cursorIndexOfDescr)) {
                _tmpDescr = null;
              } else {
                _tmpDescr = _cursor.getString(_cursorIndexOfDescr);
              }
              final String _tmpAuthorId;
              if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                _tmpAuthorId = null;
              } else {
                _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
              }
              final String _tmpAuthorName;
              if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                _tmpAuthorName = null;
              } else {
                _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
              }
              final String _tmpMedia;
              if (_cursor.isNull(_cursorIndexOfMedia)) {
                _tmpMedia = null;
              } else {
                _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
              }
              final String _tmpMeta;
              if (_cursor.isNull(_cursorIndexOfMeta)) {
                _tmpMeta = null;
              } else {
                _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
              }
              final Integer _tmpNumberOfLikes;
              if (_cursor.isNull(_cursorIndexOfNumberOfLikes)) {
                _tmpNumberOfLikes = null;
              } else {
                _tmpNumberOfLikes = _cursor.getInt(_cursorIndexOfNumberOfLikes);
              }
              final Integer _tmpNumberOfComments;
              if (_cursor.isNull(_cursorIndexOfNumberOfComments)) {
                _tmpNumberOfComments = null;
              } else {
                _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
              }
              final boolean _tmpLiked;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
              _tmpLiked = _tmp_2 != 0;
              final Integer _tmpSort;
              if (_cursor.isNull(_cursorIndexOfSort)) {
                _tmpSort = null;
              } else {
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
              }
              final boolean _tmpCoverMedia;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfCoverMedia);
              _tmpCoverMedia = _tmp_3 != 0;
              final long _tmpSourceId;
              _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
              final String _tmpContentSpecTag;
              if (_cursor.isNull(_cursorIndexOfContentSpecTag)) {
                _tmpContentSpecTag = null;
              } else {
                _tmpContentSpecTag = _cursor.getString(_cursorIndexOfContentSpecTag);
              }
              final String _tmpWorkUUID;
              if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                _tmpWorkUUID = null;
              } else {
                _tmpWorkUUID = _cursor.getString(_cursorIndexOfWorkUUID);
              }
              _tmpArticle2 = new Article2(_tmpId,_tmpChannelId,_tmpChannelCategory,_tmpCdate,_tmpMdate,_tmpLink,_tmpTitle,_tmpIntro,_tmpContent,_tmpDescr,_tmpAuthorId,_tmpAuthorName,_tmpMedia,_tmpMeta,_tmpNumberOfLikes,_tmpNumberOfComments,_tmpLiked,_tmpSort,_tmpCoverMedia,_tmpSourceId,_tmpContentSpecTag,_tmpWorkUUID);
            } else {
              _tmpArticle2 = null;
            }
            // A key the first pass did not record gives a new empty list, so each item's relation
            // lists are never null.
            ArrayList<Tag> _tmpTagsCollection_1 = null;
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _tmpTagsCollection_1 = _collectionTagEntity.get(_tmpKey_3);
            if (_tmpTagsCollection_1 == null) {
              _tmpTagsCollection_1 = new ArrayList<Tag>();
            }
            ArrayList<Source> _tmpSourcesCollection_1 = null;
            final long _tmpKey_4;
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfSourceId);
            _tmpSourcesCollection_1 = _collectionSource.get(_tmpKey_4);
            if (_tmpSourcesCollection_1 == null) {
              _tmpSourcesCollection_1 = new ArrayList<Source>();
            }
            ArrayList<ContactProfile> _tmpProfilesCollection_1 = null;
            if (!(_cursor.isNull(_cursorIndexOfAuthorId))) {
              final String _tmpKey_5;
              _tmpKey_5 = _cursor.getString(_cursorIndexOfAuthorId);
              _tmpProfilesCollection_1 = (ArrayList<ContactProfile>)_collectionProfiles.get(_tmpKey_5);
            }
            if (_tmpProfilesCollection_1 == null) {
              _tmpProfilesCollection_1 = new ArrayList<ContactProfile>();
            }
            _item_1 = new ArticleWithProfiles();
            _item_1.article = _tmpArticle2
            ;_item_1.tagEntities = _tmpTagsCollection_1
            ;_item_1.sources = _tmpSourcesCollection_1
            ;_item_1.profiles = _tmpProfilesCollection_1;
            // Items are appended in cursor order, so the result follows the ORDER BY in the SQL,
            // not the order of articleIds.
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
  
  // Returns plain Article2 rows whose id and sourceId both equal the arguments, across all
  // channels and including unsorted rows. No relations are loaded.
  @Override
  public Object findArticlesInRange(final long id, final long sourceId,
      final Continuation<? super List<Article2>> continuation) {
    final String _sql = "SELECT * FROM article WHERE id=? AND sourceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sourceId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Not in a transaction, and the cursor is not copied, since it is read once from start to end.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Article2>>() {
      @Override
      public List<Article2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
          final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
          final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
          final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
          final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
          // Every row becomes an Article2 directly. Unlike the relation reads, there is no
          // all-null check here, because the SELECT reads straight from the article table.
          final List<Article2> _result = new ArrayList<Article2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Article2 _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChannelId;
            _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
            final String _tmpChannelCategory;
            if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
              _tmpChannelCategory = null;
            } else {
              _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
            }
            final Date _tmpCdate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCdate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCdate);
            }
            _tmpCdate = DateConverterKt.parseDate(_tmp);
            final Date _tmpMdate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMdate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMdate);
            }
            _tmpMdate = DateConverterKt.parseDate(_tmp_1);
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpIntro;
            if (_cursor.isNull(_cursorIndexOfIntro)) {
              _tmpIntro = null;
            } else {
              _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpDescr;
            if (_cursor.isNull(_cursorIndexOfDescr)) {
              _tmpDescr = null;
            } else {
              _tmpDescr = _cursor.getString(_cursorIndexOfDescr);
            }
            final String _tmpAuthorId;
            if (_cursor.isNull(_cursorIndexOfAuthorId)) {
              _tmpAuthorId = null;
            } else {
              _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            }
            final String _tmpMedia;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmpMedia = null;
            } else {
              _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
            }
            final String _tmpMeta;
            if (_cursor.isNull(_cursorIndexOfMeta)) {
              _tmpMeta = null;
            } else {
              _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
            }
            final Integer _tmpNumberOfLikes;
            if (_cursor.isNull(_cursorIndexOfNumberOfLikes)) {
              _tmpNumberOfLikes = null;
            } else {
              _tmpNumberOfLikes = _cursor.getInt(_cursorIndexOfNumberOfLikes);
            }
            final Integer _tmpNumberOfComments;
            if (_cursor.isNull(_cursorIndexOfNumberOfComments)) {
              _tmpNumberOfComments = null;
            } else {
              _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
            }
            final boolean _tmpLiked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp_2 != 0;
            final Integer _tmpSort;
            if (_cursor.isNull(_cursorIndexOfSort)) {
              _tmpSort = null;
            } else {
              _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            }
            final boolean _tmpCoverMedia;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCoverMedia);
            _tmpCoverMedia = _tmp_3 != 0;
            final long _tmpSourceId;
            _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
            final String _tmpContentSpecTag;
            if (_cursor.isNull(_cursorIndexOfContentSpecTag)) {
              _tmpContentSpecTag = null;
            } else {
              _tmpContentSpecTag = _cursor.getString(_cursorIndexOfContentSpecTag);
            }
            final String _tmpWorkUUID;
            if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
              _tmpWorkUUID = null;
            } else {
              _tmpWorkUUID = _cursor.getString(_cursorIndexOfWorkUUID);
            }
            _item = new Article2(_tmpId,_tmpChannelId,_tmpChannelCategory,_tmpCdate,_tmpMdate,_tmpLink,_tmpTitle,_tmpIntro,_tmpContent,_tmpDescr,_tmpAuthorId,_tmpAuthorName,_tmpMedia,_tmpMeta,_tmpNumberOfLikes,_tmpNumberOfComments,_tmpLiked,_tmpSort,_tmpCoverMedia,_tmpSourceId,_tmpContentSpecTag,_tmpWorkUUID);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }



    // Returns sorted Article2 rows of one channel and category whose sourceId is in the given
    // list. No relations are loaded and there is no ORDER BY, so the row order is up to SQLite.
    @Override // app.article.dao.ArticleDao
    public Object findArticlesByTagIds(long channelId, final String category, final List<Long> sourceIds, Continuation<? super List<Article2>> $completion) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT * FROM article WHERE channelId=");
        stringBuilder.append("?");
        stringBuilder.append(" AND channelCategory=");
        stringBuilder.append("?");
        stringBuilder.append(" AND sourceId IN (");
        // For example, two source ids give "sourceId IN (?,?)" and four arguments: channel,
        // category and the two ids.
        int _inputSize = sourceIds.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(") AND sort IS NOT NULL");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), _inputSize + 2);
        _statement.bindLong(1, channelId);
        if (category == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, category);
        }
        int _argIndex = 3;
        // The ids bind from index 3 upward. A null id binds NULL and matches no row.
        for (Long _item : sourceIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // Runs outside a transaction, with a fresh CancellationSignal created inline for this
        // call.
        return CoroutinesRoom.execute(
          this.__db,
          false,
          new CancellationSignal(),
          new Callable<List<Article2>>() {
              @Override // java.util.concurrent.Callable
              public List<Article2> call() {
                  // These three locals are declared outside the loop and assigned again for every
                  // row before the Article2 is built.
                  boolean liked;
                  boolean coverMedia;
                  String workUUID;
                  Cursor _cursor = DBUtil.query(ArticleDaoImpl.this.__db, _statement, false, null);
                  try {
                      int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                      int _cursorIndexOfArticleChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                      int _cursorIndexOfArticleChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
                      int _cursorIndexOfArticleCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                      int _cursorIndexOfArticleMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
                      int _cursorIndexOfArticleLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                      int _cursorIndexOfArticleTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                      int _cursorIndexOfArticleIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
                      int _cursorIndexOfArticleContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                      int _cursorIndexOfArticleDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
                      int _cursorIndexOfArticleAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
                      int _cursorIndexOfArticleAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
                      int _cursorIndexOfArticleMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
                      int _cursorIndexOfArticleMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
                      int _cursorIndexOfArticleNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
                      int _cursorIndexOfArticleNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
                      int _cursorIndexOfArticleLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
                      int _cursorIndexOfArticleSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                      int _cursorIndexOfArticleCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
                      int _cursorIndexOfArticleSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
                      int _cursorIndexOfArticleContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
                      int _cursorIndexOfArticleWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
                      // The list is pre-sized to the row count. Each row adds one Article2, with
                      // nullable columns turned into null.
                      ArrayList<Article2> arrayList = new ArrayList<>(_cursor.getCount());
                      while (_cursor.moveToNext()) {
                          long id = _cursor.getLong(_cursorIndexOfArticleId);
                          long channelId = _cursor.getLong(_cursorIndexOfArticleChannelId);
                          String channelCategory = _cursor.isNull(_cursorIndexOfArticleChannelCategory) ? null : _cursor.getString(_cursorIndexOfArticleChannelCategory);
                          Date cdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfArticleCdate) ? null : _cursor.getString(_cursorIndexOfArticleCdate));
                          Date mdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfArticleMdate) ? null : _cursor.getString(_cursorIndexOfArticleMdate));
                          String link = _cursor.isNull(_cursorIndexOfArticleLink) ? null : _cursor.getString(_cursorIndexOfArticleLink);
                          String title = _cursor.isNull(_cursorIndexOfArticleTitle) ? null : _cursor.getString(_cursorIndexOfArticleTitle);
                          String intro = _cursor.isNull(_cursorIndexOfArticleIntro) ? null : _cursor.getString(_cursorIndexOfArticleIntro);
                          String content = _cursor.isNull(_cursorIndexOfArticleContent) ? null : _cursor.getString(_cursorIndexOfArticleContent);
                          String descr = _cursor.isNull(_cursorIndexOfArticleDescr) ? null : _cursor.getString(_cursorIndexOfArticleDescr);
                          String authorId = _cursor.isNull(_cursorIndexOfArticleAuthorId) ? null : _cursor.getString(_cursorIndexOfArticleAuthorId);
                          String authorName = _cursor.isNull(_cursorIndexOfArticleAuthorName) ? null : _cursor.getString(_cursorIndexOfArticleAuthorName);
                          String media = _cursor.isNull(_cursorIndexOfArticleMedia) ? null : _cursor.getString(_cursorIndexOfArticleMedia);
                          String meta = _cursor.isNull(_cursorIndexOfArticleMeta) ? null : _cursor.getString(_cursorIndexOfArticleMeta);
                          Integer numberOfLikes = 
                                                           _cursor.isNull(_cursorIndexOfArticleNumberOfLikes) ? null :  Integer.valueOf(_cursor.getInt(
                                                           _cursorIndexOfArticleNumberOfLikes
                                                          ));
                          Integer numberOfComments = 
                                                           _cursor.isNull(_cursorIndexOfArticleNumberOfComments) ? null :  Integer.valueOf(_cursor.getInt(
                                                           _cursorIndexOfArticleNumberOfComments
                                                          ));
                          // Any non-zero liked value becomes true. The same rule is applied to
                          // coverMedia a few lines below.
                          if (_cursor.getInt(_cursorIndexOfArticleLiked) != 0) {
                              liked = true;
                          } else {
                              liked = false;
                          }
                          Integer sort = 
                                              _cursor.isNull(_cursorIndexOfArticleSort) ? null :  Integer.valueOf(_cursor.getInt(
                                              _cursorIndexOfArticleSort
                                             ));
                          if (_cursor.getInt(_cursorIndexOfArticleCoverMedia) != 0) {
                              coverMedia = true;
                          } else {
                              coverMedia = false;
                          }
                          long sourceId = _cursor.getLong(_cursorIndexOfArticleSourceId);
                          String contentSpecTag = _cursor.isNull(_cursorIndexOfArticleContentSpecTag) ? null : _cursor.getString(_cursorIndexOfArticleContentSpecTag);
                          if (_cursor.isNull(_cursorIndexOfArticleWorkUUID)) {
                              workUUID = null;
                          } else {
                              workUUID = _cursor.getString(_cursorIndexOfArticleWorkUUID);
                          }
                          arrayList.add(
                            new Article2(
                              id,
                              channelId,
                              channelCategory,
                              cdate,
                              mdate,
                              link,
                              title,
                              intro,
                              content,
                              descr,
                              authorId,
                              authorName,
                              media,
                              meta,
                              numberOfLikes,
                              numberOfComments,
                              liked,
                              sort,
                              coverMedia,
                              sourceId,
                              contentSpecTag,
                              workUUID
                            )
                          );
                      }
                      return arrayList;
                  } finally {
                      _cursor.close();
                      _statement.release();
                  }
              }
          }, $completion
        );
    }

    // Returns just the ids of one channel's sorted articles. It uses the same WHERE and ORDER BY
    // as pagedArticlesByChannel, so over unchanged data position i here is the id of item i there.
    @Override // app.article.dao.ArticleDao
    public Object findArticleIdsByChannel(long channelId, String category, Continuation<? super List<Long>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
          "SELECT id FROM article WHERE channelId=? AND channelCategory=?  AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC",
          2
        );
        _statement.bindLong(1, channelId);
        if (category == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, category);
        }
        return CoroutinesRoom.execute(
          this.__db,
          true,
          new CancellationSignal(),
          new Callable<List<Long>>() {
              @Override // java.util.concurrent.Callable
              public List<Long> call() {
                  // Runs in a transaction even though it only reads; the result is committed with
                  // setTransactionSuccessful before returning.
                  ArticleDaoImpl.this.__db.beginTransaction();
                  try {
                      Cursor cursor = DBUtil.query(ArticleDaoImpl.this.__db, _statement, false, null);
                      try {
                          ArrayList<Long> arrayList = new ArrayList<>(cursor.getCount());
                          while (cursor.moveToNext()) {
                              // The single selected column is index 0. A NULL id becomes a null
                              // element instead of 0.
                              arrayList.add(
                                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0))
                              );
                          }
                          ArticleDaoImpl.this.__db.setTransactionSuccessful();
                          return arrayList;
                      } finally {
                          cursor.close();
                          _statement.release();
                      }
                  } finally {
                      ArticleDaoImpl.this.__db.endTransaction();
                  }
              }
          }, $completion
        );
    }

    // Reports whether a row with this id, channel and category exists; the liked column itself is
    // not read. The LiveData re-evaluates when the article table changes while observed.
    @Override // app.article.dao.ArticleDao
    public LiveData<Boolean> observeArticleLiked(long articleId, long channelId, String category) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
          "SELECT EXISTS(SELECT * FROM article WHERE id=? AND channelId=? AND channelCategory=?)",
          3
        );
        _statement.bindLong(1, articleId);
        _statement.bindLong(2, channelId);
        if (category == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, category);
        }
        // Only "article" is watched, because the query reads no other table. The true flag runs
        // each re-evaluation inside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(
          new String[]{"article"},
          true,
          new Callable<Boolean>() {
              // The callable is re-run for every change, so the pooled statement can only be
              // returned once the callable object itself is collected.
              @Override
              public void finalize() {
                  _statement.release();
              }

              @Override // java.util.concurrent.Callable
              public Boolean call() {
                  ArticleDaoImpl.this.__db.beginTransaction();
                  try {
                      Boolean valueOf;
                      Cursor cursor = DBUtil.query(ArticleDaoImpl.this.__db, _statement, false, null);
                      try {
                          // EXISTS yields one row holding 0 or 1, which maps to false or true. For
                          // example, a matching row gives 1 and therefore true.
                          if (cursor.moveToFirst()) {
                              Integer cursor_int_tmp = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                              if (cursor_int_tmp == null) {
                                  valueOf = null;
                              } else {
                                  valueOf = Boolean.valueOf(cursor_int_tmp.intValue() != 0);
                              }
                          } else {
                              valueOf = null;
                          }
                          ArticleDaoImpl.this.__db.setTransactionSuccessful();
                          return valueOf;
                      } finally {
                          // Only the cursor is closed per run; the statement stays bound for the
                          // next re-evaluation.
                          cursor.close();
                      }
                  } finally {
                      ArticleDaoImpl.this.__db.endTransaction();
                  }
              }
          }
        );
    }

    // Fills each list in the map with the Profile rows whose uid equals that list's key. The map's
    // lists are shared with the caller, so this returns nothing and works purely by side effect.
    // An empty map runs no query.
    public final void loadProfiles(ArrayMap<String, ArrayList<ContactProfile>> _map) {
        Set<String> _keySet = _map.keySet();
        if (!_keySet.isEmpty()) {
            // SQLite limits the number of bound variables, so large maps are loaded in chunks of 999.
            if (_map.size() > 999) {
                // Each chunk map holds the outer map's own list objects. Filling a chunk therefore
                // fills the caller's lists; nothing is copied back.
                ArrayMap<String, ArrayList<ContactProfile>> _tmpInnerMap = new ArrayMap<>(
                  999
                 );
                int _tmpIndex = 0;
                int _mapIndex = 0;
                int _tmpIndex2 = _map.size();
                // For example, 2500 keys are handed on as chunks of 999, 999 and 502. The 999th
                // put triggers a recursive call and a fresh chunk, and the remainder is sent after
                // the loop.
                while (_tmpIndex < _tmpIndex2) {
                    _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                    _tmpIndex++;
                    _mapIndex++;
                    if (_mapIndex == 999) {
                        loadProfiles(_tmpInnerMap);
                        _tmpInnerMap = new ArrayMap<>(999);
                        _mapIndex = 0;
                    }
                }
                // Sends the last partial chunk. When the key count is an exact multiple of 999,
                // _mapIndex is 0 here and no empty query is run.
                if (_mapIndex > 0) {
                    loadProfiles(_tmpInnerMap);
                }
            } else {
                StringBuilder _stringBuilder = new StringBuilder();
                // The 16 columns are listed by name. They must stay in step with the
                // ContactProfile constructor arguments built below.
                _stringBuilder.append(
                  "SELECT `uid`,`fullName`,`firstName`,`middleName`,`lastName`,`prefix`,`jobTitle`,`company`,`department`,`picture`,`phone`,`email`,`sort`,`sortInitial`,`content`,`lastUpdated` FROM `Profile` WHERE `uid` IN ("
                 );
                int _inputSize = _keySet.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
                int _argIndex = 1;
                // Keys are bound in the ArrayMap's iteration order. The order does not matter,
                // since results are matched back by uid.
                Iterator<String> _keyIterator = _keySet.iterator();
                while (_keyIterator.hasNext()) {
                    String _item = _keyIterator.next();
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                Cursor cursor = DBUtil.query(this.__db, _stmt, false, null);
                try {
                    // getColumnIndex returns -1 when the result has no uid column, and then the
                    // whole block is skipped, so no profiles are added.
                    int _cursorIndexOfUid = CursorUtil.getColumnIndex(cursor, "uid");
                    if (_cursorIndexOfUid != -1) {
                        // Resolves the same uid column again, this time for the ContactProfile
                        // field; both indexes point at the one column.
                        int _cursorIndexOfUid2 = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                        int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
                        int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
                        int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(cursor, "middleName");
                        int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
                        int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(cursor, "prefix");
                        int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(cursor, "jobTitle");
                        int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(cursor, "company");
                        int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "department");
                        int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(cursor, "picture");
                        int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                        int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                        int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
                        int _cursorIndexOfSortInitial = CursorUtil.getColumnIndexOrThrow(cursor, "sortInitial");
                        int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                        int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
                        while (cursor.moveToNext()) {
                            // Rows with a NULL uid cannot be matched to a key and are skipped.
                            if (!cursor.isNull(_cursorIndexOfUid)) {
                                ArrayList<ContactProfile> _tmpContactProfileCollection = _map.get(cursor.getString(_cursorIndexOfUid));
                                // Only uids that the caller asked for have a list, so any other
                                // row is ignored.
                                if (_tmpContactProfileCollection != null) {
                                    String tmpUid = cursor.isNull(_cursorIndexOfUid2) ? null : cursor.getString(_cursorIndexOfUid2);
                                    String tmpFullName = cursor.isNull(_cursorIndexOfFullName) ? null : cursor.getString(_cursorIndexOfFullName);
                                    String tmpFirstName = cursor.isNull(_cursorIndexOfFirstName) ? null : cursor.getString(_cursorIndexOfFirstName);
                                    String tmpMiddleName = cursor.isNull(_cursorIndexOfMiddleName) ? null : cursor.getString(_cursorIndexOfMiddleName);
                                    String tmpLastName = cursor.isNull(_cursorIndexOfLastName) ? null : cursor.getString(_cursorIndexOfLastName);
                                    String tmpPrefix = cursor.isNull(_cursorIndexOfPrefix) ? null : cursor.getString(_cursorIndexOfPrefix);
                                    String tmpJobTitle = cursor.isNull(_cursorIndexOfJobTitle) ? null : cursor.getString(_cursorIndexOfJobTitle);
                                    String tmpCompany = cursor.isNull(_cursorIndexOfCompany) ? null : cursor.getString(_cursorIndexOfCompany);
                                    String tmpDepartment = cursor.isNull(_cursorIndexOfDepartment) ? null : cursor.getString(_cursorIndexOfDepartment);
                                    String tmpPicture = cursor.isNull(_cursorIndexOfPicture) ? null : cursor.getString(_cursorIndexOfPicture);
                                    String tmpPhone = cursor.isNull(_cursorIndexOfPhone) ? null : cursor.getString(_cursorIndexOfPhone);
                                    String tmpEmail = cursor.isNull(_cursorIndexOfEmail) ? null : cursor.getString(_cursorIndexOfEmail);
                                    Integer tmpSort = cursor.isNull(_cursorIndexOfSort) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfSort));
                                    Integer tmpSortInitial = cursor.isNull(_cursorIndexOfSortInitial) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfSortInitial));
                                    String tmpContent = cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent);
                                    Long tmpLong = cursor.isNull(_cursorIndexOfLastUpdated) ? null : Long.valueOf(cursor.getLong(_cursorIndexOfLastUpdated));
                                    ContactProfile _item_2 = new ContactProfile(
                                      tmpUid,
                                      tmpFullName,
                                      tmpFirstName,
                                      tmpMiddleName,
                                      tmpLastName,
                                      tmpPrefix,
                                      tmpJobTitle,
                                      tmpCompany,
                                      tmpDepartment,
                                      tmpPicture,
                                      tmpPhone,
                                      tmpEmail,
                                      tmpSort,
                                      tmpSortInitial,
                                      tmpContent,
                                      tmpLong
                                     );
                                    // The profile is appended to the shared list. Several articles
                                    // with the same authorId read this same list object
                                    // afterwards.
                                    _tmpContactProfileCollection.add(_item_2);
                                }
                            }
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }

    // Fills each list in the map with the Source rows whose id equals that list's key. The lists
    // are shared with the caller, and the chunking of large maps works as in loadProfiles.
    public final void loadSources(LongSparseArray<ArrayList<Source>> _map) {
        if (!_map.isEmpty()) {
            // SQLite limits the number of bound variables, so large maps are loaded in chunks of 999.
            if (_map.size() > 999) {
                // A chunk map holds the same list objects as the caller's map, so sources found
                // for a chunk land in the caller's lists.
                LongSparseArray<ArrayList<Source>> _tmpInnerMap = new LongSparseArray<>(999);
                int _tmpIndex = 0;
                int _mapIndex = 0;
                int _tmpIndex2 = _map.size();
                while (_tmpIndex < _tmpIndex2) {
                    _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                    _tmpIndex++;
                    _mapIndex++;
                    if (_mapIndex == 999) {
                        loadSources(_tmpInnerMap);
                        _tmpInnerMap = new LongSparseArray<>(999);
                        _mapIndex = 0;
                    }
                }
                if (_mapIndex > 0) {
                    loadSources(_tmpInnerMap);
                }
            } else {
                StringBuilder _stringBuilder = new StringBuilder();
                // Four columns, read back below into the Source constructor in this order: id,
                // title, kind, rawType.
                _stringBuilder.append("SELECT `id`,`title`,`kind`,`rawType` FROM `Source` WHERE `id` IN (");
                int _inputSize = _map.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
                int _argIndex = 1;
                // LongSparseArray keeps its keys sorted, so the ids bind in ascending order. For
                // example, keys 3 and 9 bind 3 at index 1 and 9 at index 2.
                for (int i = 0; i < _map.size(); i++) {
                    _stmt.bindLong(_argIndex, _map.keyAt(i));
                    _argIndex++;
                }
                Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);
                try {
                    // Returns early when the result has no id column. The finally block still
                    // closes the cursor.
                    int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, "id");
                    if (_cursorIndexOfKey == -1) {
                        return;
                    }
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
                    int _cursorIndexOfRawType = CursorUtil.getColumnIndexOrThrow(_cursor, "rawType");
                    while (_cursor.moveToNext()) {
                        // The row's id picks the list to fill. An id the caller did not ask for
                        // finds no list and is skipped.
                        ArrayList<Source> _tmpSourceCollection = _map.get(_cursor.getLong(_cursorIndexOfKey));
                        if (_tmpSourceCollection != null) {
                            long tmpId = _cursor.getLong(_cursorIndexOfId);
                            String tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                            String tmpKind = _cursor.isNull(_cursorIndexOfKind) ? null : _cursor.getString(_cursorIndexOfKind);
                            String tmpRawType;
                            if (_cursor.isNull(_cursorIndexOfRawType)) {
                                tmpRawType = null;
                            } else {
                                tmpRawType = _cursor.getString(_cursorIndexOfRawType);
                            }
                            // Each Source gets its own object, but it is added to a list that
                            // every article with this sourceId shares.
                            Source _item = new Source(tmpId, tmpTitle, tmpKind, tmpRawType);
                            _tmpSourceCollection.add(_item);
                        }
                    }
                } finally {
                    _cursor.close();
                }
            }
        }
    }

    // Fills each list in the map with the Tag rows whose articleId equals that list's key. The
    // query does not check channelId or channelCategory, so tags stored for the same article id
    // under any channel all land in one list.
    public final void loadTags(LongSparseArray<ArrayList<Tag>> _map) {
        if (!_map.isEmpty()) {
            // SQLite limits the number of bound variables, so large maps are loaded in chunks of 999.
            if (_map.size() > 999) {
                // Chunks share the caller's list objects, so results from each recursive call fill
                // the caller's lists directly.
                LongSparseArray<ArrayList<Tag>> _tmpInnerMap = new LongSparseArray<>(999);
                int _tmpIndex = 0;
                int _mapIndex = 0;
                int _tmpIndex2 = _map.size();
                while (_tmpIndex < _tmpIndex2) {
                    _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
                    _tmpIndex++;
                    _mapIndex++;
                    if (_mapIndex == 999) {
                        loadTags(_tmpInnerMap);
                        _tmpInnerMap = new LongSparseArray<>(999);
                        _mapIndex = 0;
                    }
                }
                if (_mapIndex > 0) {
                    loadTags(_tmpInnerMap);
                }
            } else {
                StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append(
                  "SELECT `tag`,`articleId`,`channelId`,`channelCategory` FROM `Tag` WHERE `articleId` IN ("
                 );
                int _inputSize = _map.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
                int _argIndex = 1;
                // Article ids bind in the ascending key order of the LongSparseArray.
                for (int i = 0; i < _map.size(); i++) {
                    _stmt.bindLong(_argIndex, _map.keyAt(i));
                    _argIndex++;
                }
                Cursor _cursor = DBUtil.query(this.__db, _stmt, false, null);
                try {
                    // With no articleId column in the result there is nothing to match on, so the
                    // loader returns. The cursor is still closed by finally.
                    int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(_cursor, "articleId");
                    if (_cursorIndexOfArticleId == -1) {
                        return;
                    }
                    int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                    int _cursorIndexOfArticleId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                    int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                    int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
                    while (_cursor.moveToNext()) {
                        // The row's articleId selects the target list; tags for ids that were not
                        // requested are skipped.
                        ArrayList<Tag> _tmpTagCollection = _map.get(_cursor.getLong(_cursorIndexOfArticleId));
                        if (_tmpTagCollection != null) {
                            String tmpTag;
                            if (_cursor.isNull(_cursorIndexOfTag)) {
                                tmpTag = null;
                            } else {
                                tmpTag = _cursor.getString(_cursorIndexOfTag);
                            }
                            long tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId2);
                            long tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            String tmpChannelCategory;
                            if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                                tmpChannelCategory = null;
                            } else {
                                tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                            }
                            // Each tag row becomes a new Tag appended to the shared list for its
                            // article id.
                            _tmpTagCollection.add(new Tag(tmpTag, tmpArticleId, tmpChannelId, tmpChannelCategory));
                        }
                    }
                } finally {
                    _cursor.close();
                }
            }
        }
    }


  // Returns every row with this id, one per channel and category that stores it, with relations.
  // It runs without a transaction, so the relation loads are separate reads.
  @Override
  public Object findArticleRelations(final long id,
      Continuation<? super List<ArticleWithProfiles>> continuation) {
    final String _sql = "SELECT * FROM article WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ArticleWithProfiles>>() {
      @Override
      public List<ArticleWithProfiles> call() throws Exception {
        // The true flag is passed because this cursor is walked twice with the three relation
        // loads run between the passes.
        final Cursor _cursor = DBUtil.query(ArticleDaoImpl.this.__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
          final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
          final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
          final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
          final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
          final LongSparseArray<ArrayList<Tag>> _collectionTag = new LongSparseArray<>(10);
          final LongSparseArray<ArrayList<Source>> _collectionSource = new LongSparseArray<>(10);
          final ArrayMap<String, ArrayList<ContactProfile>> _collectionProfile = new ArrayMap<>();
          // Collect the relation keys first so the relations can be loaded in bulk
          while (_cursor.moveToNext()) {
            // Two rows with the same id in different channels share one tag key. Both items
            // therefore receive the same Tag list, holding the tags of both.
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Tag> _tmpCollection = _collectionTag.get(_tmpKey);
            if (_tmpCollection == null) {
              _tmpCollection = new ArrayList<Tag>();
              _collectionTag.put(_tmpKey, _tmpCollection);
            }
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
            ArrayList<Source> _tmpCollection_1 = _collectionSource.get(_tmpKey_1);
            if (_tmpCollection_1 == null) {
              _tmpCollection_1 = new ArrayList<Source>();
              _collectionSource.put(_tmpKey_1, _tmpCollection_1);
            }
            if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
              ArrayList<ContactProfile> _tmpCollection_2 = _collectionProfile.get(_tmpKey_2);
              if (_tmpCollection_2 == null) {
                _tmpCollection_2 = new ArrayList<ContactProfile>();
                _collectionProfile.put(_tmpKey_2, _tmpCollection_2);
              }
            }
          }
          _cursor.moveToPosition(-1);
          ArticleDaoImpl.this.loadTags(_collectionTag);
          ArticleDaoImpl.this.loadSources(_collectionSource);
          ArticleDaoImpl.this.loadProfiles(_collectionProfile);
          // One item is built per cursor row, in the order SQLite returns them, since the SQL has
          // no ORDER BY.
          final List<ArticleWithProfiles> _result = new ArrayList<ArticleWithProfiles>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Article2 _tmpArticle;
            // A row with every column null yields no article
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMdate) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDescr) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfNumberOfLikes) && _cursor.isNull(_cursorIndexOfNumberOfComments) && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfCoverMedia) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfContentSpecTag) && _cursor.isNull(_cursorIndexOfWorkUUID))) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpChannelId;
              _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
              final String _tmpChannelCategory;
              if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                _tmpChannelCategory = null;
              } else {
                _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
              }
              final Date _tmpCdate;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfCdate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCdate);
              }
              _tmpCdate = DateConverterKt.parseDate(_tmp);
              final Date _tmpMdate;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfMdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMdate);
              }
              _tmpMdate = DateConverterKt.parseDate(_tmp_1);
              final String _tmpLink;
              if (_cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
              } else {
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpIntro;
              if (_cursor.isNull(_cursorIndexOfIntro)) {
                _tmpIntro = null;
              } else {
                _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final String _tmpDescr;
              if (_cursor.isNull(_cursorIndexOfDescr)) {
                _tmpDescr = null;
              } else {
                _tmpDescr = _cursor.getString(_cursorIndexOfDescr);
              }
              final String _tmpAuthorId;
              if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                _tmpAuthorId = null;
              } else {
                _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
              }
              final String _tmpAuthorName;
              if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                _tmpAuthorName = null;
              } else {
                _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
              }
              final String _tmpMedia;
              if (_cursor.isNull(_cursorIndexOfMedia)) {
                _tmpMedia = null;
              } else {
                _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
              }
              final String _tmpMeta;
              if (_cursor.isNull(_cursorIndexOfMeta)) {
                _tmpMeta = null;
              } else {
                _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
              }
              final Integer _tmpNumberOfLikes;
              if (_cursor.isNull(_cursorIndexOfNumberOfLikes)) {
                _tmpNumberOfLikes = null;
              } else {
                _tmpNumberOfLikes = _cursor.getInt(_cursorIndexOfNumberOfLikes);
              }
              final Integer _tmpNumberOfComments;
              if (_cursor.isNull(_cursorIndexOfNumberOfComments)) {
                _tmpNumberOfComments = null;
              } else {
                _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
              }
              final boolean _tmpLiked;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
              _tmpLiked = _tmp_2 != 0;
              final Integer _tmpSort;
              if (_cursor.isNull(_cursorIndexOfSort)) {
                _tmpSort = null;
              } else {
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
              }
              final boolean _tmpCoverMedia;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfCoverMedia);
              _tmpCoverMedia = _tmp_3 != 0;
              final long _tmpSourceId;
              _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
              final String _tmpContentSpecTag;
              if (_cursor.isNull(_cursorIndexOfContentSpecTag)) {
                _tmpContentSpecTag = null;
              } else {
                _tmpContentSpecTag = _cursor.getString(_cursorIndexOfContentSpecTag);
              }
              final String _tmpWorkUUID;
              if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                _tmpWorkUUID = null;
              } else {
                _tmpWorkUUID = _cursor.getString(_cursorIndexOfWorkUUID);
              }
              _tmpArticle = new Article2(_tmpId,_tmpChannelId,_tmpChannelCategory,_tmpCdate,_tmpMdate,_tmpLink,_tmpTitle,_tmpIntro,_tmpContent,_tmpDescr,_tmpAuthorId,_tmpAuthorName,_tmpMedia,_tmpMeta,_tmpNumberOfLikes,_tmpNumberOfComments,_tmpLiked,_tmpSort,_tmpCoverMedia,_tmpSourceId,_tmpContentSpecTag,_tmpWorkUUID);
            }  else  {
              _tmpArticle = null;
            }
            // The tag list is found again by id. A missing key falls back to a new empty list so
            // the item is never left with null.
            ArrayList<Tag> _tmpTagEntitiesCollection = null;
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _tmpTagEntitiesCollection = _collectionTag.get(_tmpKey_3);
            if (_tmpTagEntitiesCollection == null) {
              _tmpTagEntitiesCollection = new ArrayList<Tag>();
            }
            ArrayList<Source> _tmpSourcesCollection = null;
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfSourceId);
            _tmpSourcesCollection = _collectionSource.get(_tmpKey_4);
            if (_tmpSourcesCollection == null) {
              _tmpSourcesCollection = new ArrayList<Source>();
            }
            ArrayList<ContactProfile> _tmpProfilesCollection = null;
            if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfAuthorId);
              _tmpProfilesCollection = _collectionProfile.get(_tmpKey_5);
            }
            if (_tmpProfilesCollection == null) {
              _tmpProfilesCollection = new ArrayList<ContactProfile>();
            }
            // The item is assembled from the article, which may be null for an all-null row, and
            // the three relation lists.
            final ArticleWithProfiles _item;
            _item = new ArticleWithProfiles();
            _item.article = _tmpArticle;
            _item.tagEntities = _tmpTagEntitiesCollection;
            _item.sources = _tmpSourcesCollection;
            _item.profiles = _tmpProfilesCollection;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Observes the id of the first sorted article of a channel, in the same order
  // pagedArticlesByChannel uses. The value is null while the channel has no sorted row.
  @Override
  public LiveData<Long> observeFirstArticleId(final long channelId, final String channelCategory) {
    // LIMIT 1 after the ORDER BY picks the lowest sort value, then the latest cdate, then the
    // highest id.
    final String _sql = "SELECT id FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    // Only the article table is watched, and each re-run of the callable happens inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"article"}, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Long _result;
            // No row gives null. A row gives its id from column 0.
            if (_cursor.moveToFirst()) {
              final Long _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(0);
              }
              _result = _tmp;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is reused by every re-run and returned to the pool only when the callable is
      // collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Observes one article of a given channel and category with its tags, source and author profile,
  // or null when no such row exists.
  @Override
  public LiveData<ArticleWithProfiles> observeArticleWithRelations(final long id,
      final long channelId, final String channelCategory) {
    // All three key columns are matched, so at most one row can come back even before LIMIT 1.
    final String _sql = "SELECT * FROM article WHERE id=? AND channelId=? AND channelCategory=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 3;
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    // All four tables are watched. A change to a tag, a source, a profile or the article itself
    // makes the LiveData re-run and publish a fresh object.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Tag", "Source", "Profile", "article"}, true, new Callable<ArticleWithProfiles>() {
      @Override
      public ArticleWithProfiles call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor is copied if needed, because it is walked twice around the relation loads.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
            final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
            final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
            final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
            final LongSparseArray<ArrayList<Tag>> _collectionTag = new LongSparseArray<>(10);
            final LongSparseArray<ArrayList<Source>> _collectionSource = new LongSparseArray<>(10);
            final ArrayMap<String, ArrayList<ContactProfile>> _collectionProfile = new ArrayMap<>();
            // Collect the relation keys first so the relations can be loaded in bulk
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<Tag> _tmpCollection = _collectionTag.get(_tmpKey);
              if (_tmpCollection == null) {
                _tmpCollection = new ArrayList<Tag>();
                _collectionTag.put(_tmpKey, _tmpCollection);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
              ArrayList<Source> _tmpCollection_1 = _collectionSource.get(_tmpKey_1);
              if (_tmpCollection_1 == null) {
                _tmpCollection_1 = new ArrayList<Source>();
                _collectionSource.put(_tmpKey_1, _tmpCollection_1);
              }
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
                ArrayList<ContactProfile> _tmpCollection_2 = _collectionProfile.get(_tmpKey_2);
                if (_tmpCollection_2 == null) {
                  _tmpCollection_2 = new ArrayList<ContactProfile>();
                  _collectionProfile.put(_tmpKey_2, _tmpCollection_2);
                }
              }
            }
            // The key pass moved the cursor past the last row; rewinding lets moveToFirst read the
            // single row again.
            _cursor.moveToPosition(-1);
            ArticleDaoImpl.this.loadTags(_collectionTag);
            ArticleDaoImpl.this.loadSources(_collectionSource);
            ArticleDaoImpl.this.loadProfiles(_collectionProfile);
            final ArticleWithProfiles _result;
            // With no matching row the result is null, and no wrapper with empty lists is built.
            if (_cursor.moveToFirst()) {
              final Article2 _tmpArticle;
              // A row with every column null yields no article
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMdate) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDescr) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfNumberOfLikes) && _cursor.isNull(_cursorIndexOfNumberOfComments) && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfCoverMedia) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfContentSpecTag) && _cursor.isNull(_cursorIndexOfWorkUUID))) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpChannelId;
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                final String _tmpChannelCategory;
                if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                  _tmpChannelCategory = null;
                } else {
                  _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                }
                final Date _tmpCdate;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCdate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfCdate);
                }
                _tmpCdate = DateConverterKt.parseDate(_tmp);
                final Date _tmpMdate;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfMdate)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfMdate);
                }
                _tmpMdate = DateConverterKt.parseDate(_tmp_1);
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpIntro;
                if (_cursor.isNull(_cursorIndexOfIntro)) {
                  _tmpIntro = null;
                } else {
                  _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                  _tmpContent = null;
                } else {
                  _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpDescr;
                if (_cursor.isNull(_cursorIndexOfDescr)) {
                  _tmpDescr = null;
                } else {
                  _tmpDescr = _cursor.getString(_cursorIndexOfDescr);
                }
                final String _tmpAuthorId;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                  _tmpAuthorId = null;
                } else {
                  _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                }
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                  _tmpAuthorName = null;
                } else {
                  _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final String _tmpMedia;
                if (_cursor.isNull(_cursorIndexOfMedia)) {
                  _tmpMedia = null;
                } else {
                  _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
                }
                final String _tmpMeta;
                if (_cursor.isNull(_cursorIndexOfMeta)) {
                  _tmpMeta = null;
                } else {
                  _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                }
                final Integer _tmpNumberOfLikes;
                if (_cursor.isNull(_cursorIndexOfNumberOfLikes)) {
                  _tmpNumberOfLikes = null;
                } else {
                  _tmpNumberOfLikes = _cursor.getInt(_cursorIndexOfNumberOfLikes);
                }
                final Integer _tmpNumberOfComments;
                if (_cursor.isNull(_cursorIndexOfNumberOfComments)) {
                  _tmpNumberOfComments = null;
                } else {
                  _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
                }
                final boolean _tmpLiked;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
                _tmpLiked = _tmp_2 != 0;
                final Integer _tmpSort;
                if (_cursor.isNull(_cursorIndexOfSort)) {
                  _tmpSort = null;
                } else {
                  _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                }
                final boolean _tmpCoverMedia;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfCoverMedia);
                _tmpCoverMedia = _tmp_3 != 0;
                final long _tmpSourceId;
                _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
                final String _tmpContentSpecTag;
                if (_cursor.isNull(_cursorIndexOfContentSpecTag)) {
                  _tmpContentSpecTag = null;
                } else {
                  _tmpContentSpecTag = _cursor.getString(_cursorIndexOfContentSpecTag);
                }
                final String _tmpWorkUUID;
                if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                  _tmpWorkUUID = null;
                } else {
                  _tmpWorkUUID = _cursor.getString(_cursorIndexOfWorkUUID);
                }
                _tmpArticle = new Article2(_tmpId,_tmpChannelId,_tmpChannelCategory,_tmpCdate,_tmpMdate,_tmpLink,_tmpTitle,_tmpIntro,_tmpContent,_tmpDescr,_tmpAuthorId,_tmpAuthorName,_tmpMedia,_tmpMeta,_tmpNumberOfLikes,_tmpNumberOfComments,_tmpLiked,_tmpSort,_tmpCoverMedia,_tmpSourceId,_tmpContentSpecTag,_tmpWorkUUID);
              }  else  {
                _tmpArticle = null;
              }
              // The tag list is re-read by id from the filled map, with an empty list as fallback.
              ArrayList<Tag> _tmpTagEntitiesCollection = null;
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpTagEntitiesCollection = _collectionTag.get(_tmpKey_3);
              if (_tmpTagEntitiesCollection == null) {
                _tmpTagEntitiesCollection = new ArrayList<Tag>();
              }
              ArrayList<Source> _tmpSourcesCollection = null;
              final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfSourceId);
              _tmpSourcesCollection = _collectionSource.get(_tmpKey_4);
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
              }
              ArrayList<ContactProfile> _tmpProfilesCollection = null;
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                final String _tmpKey_5 = _cursor.getString(_cursorIndexOfAuthorId);
                _tmpProfilesCollection = _collectionProfile.get(_tmpKey_5);
              }
              if (_tmpProfilesCollection == null) {
                _tmpProfilesCollection = new ArrayList<ContactProfile>();
              }
              // A new ArticleWithProfiles is built on every re-run, so observers receive a new
              // object for each change.
              _result = new ArticleWithProfiles();
              _result.article = _tmpArticle;
              _result.tagEntities = _tmpTagEntitiesCollection;
              _result.sources = _tmpSourcesCollection;
              _result.profiles = _tmpProfilesCollection;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Released only when the callable is collected, because LiveData keeps re-running it with
      // the same bound arguments.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }





  // Observes the first `limit` sorted articles of a channel with all their relations, in display
  // order, and re-runs on changes to any of the four tables.
  @Override
  public LiveData<List<ArticleWithProfiles>> observeArticlesByChannel(long channelId,
      String channelCategory, int limit) {
    // LIMIT takes the bound value. For example, 20 gives at most 20 items and 0 gives an empty
    // list, while in SQLite a negative limit removes the cap.
    final String _sql = "SELECT * FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    _argIndex = 3;
    // limit is an int widened to a long for binding.
    _statement.bindLong(_argIndex, limit);
    // The four watched tables match the relations that are loaded, so any change that could alter
    // an item triggers a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Tag","Source","Profile","article"}, true, new Callable<List<ArticleWithProfiles>>() {
      @Override
      public List<ArticleWithProfiles> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
            final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
            final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
            final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
            final LongSparseArray<ArrayList<Tag>> _collectionTagEntities = new LongSparseArray<ArrayList<Tag>>(10);
            final LongSparseArray<ArrayList<Source>> _collectionSources = new LongSparseArray<ArrayList<Source>>(10);
            final ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles = new ArrayMap<String, ArrayList<ContactProfile>>();
            // First pass collects the relation keys, the second builds the items.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<Tag> _tmpTagEntitiesCollection = _collectionTagEntities.get(_tmpKey);
              if (_tmpTagEntitiesCollection == null) {
                _tmpTagEntitiesCollection = new ArrayList<Tag>();
                _collectionTagEntities.put(_tmpKey, _tmpTagEntitiesCollection);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
              ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(_tmpKey_1);
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
                _collectionSources.put(_tmpKey_1, _tmpSourcesCollection);
              }
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
                ArrayList<ContactProfile> _tmpProfilesCollection = _collectionProfiles.get(_tmpKey_2);
                if (_tmpProfilesCollection == null) {
                  _tmpProfilesCollection = new ArrayList<ContactProfile>();
                  _collectionProfiles.put(_tmpKey_2, _tmpProfilesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            loadTags(_collectionTagEntities);
            loadSources(_collectionSources);
            loadProfiles(_collectionProfiles);
            // Each row yields exactly one item, so the list size equals the row count, which is at
            // most the limit.
            final List<ArticleWithProfiles> _result = new ArrayList<ArticleWithProfiles>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ArticleWithProfiles _item;
              final Article2 _tmpArticle;
              // The all-null test is written the other way round here: it picks null first and
              // builds the Article2 in the else branch.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMdate) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDescr) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfNumberOfLikes) && _cursor.isNull(_cursorIndexOfNumberOfComments) && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfCoverMedia) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfContentSpecTag) && _cursor.isNull(_cursorIndexOfWorkUUID)) {
                _tmpArticle = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpChannelId;
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                final String _tmpChannelCategory;
                if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                  _tmpChannelCategory = null;
                } else {
                  _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                }
                final Date _tmpCdate;
                _tmpCdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
                final Date _tmpMdate;
                _tmpMdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpIntro;
                if (_cursor.isNull(_cursorIndexOfIntro)) {
                  _tmpIntro = null;
                } else {
                  _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                  _tmpContent = null;
                } else {
                  _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpDescr;
                if (_cursor.isNull(_cursorIndexOfDescr)) {
                  _tmpDescr = null;
                } else {
                  _tmpDescr = _cursor.getString(_cursorIndexOfDescr);
                }
                final String _tmpAuthorId;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                  _tmpAuthorId = null;
                } else {
                  _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                }
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                  _tmpAuthorName = null;
                } else {
                  _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final String _tmpMedia;
                if (_cursor.isNull(_cursorIndexOfMedia)) {
                  _tmpMedia = null;
                } else {
                  _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
                }
                final String _tmpMeta;
                if (_cursor.isNull(_cursorIndexOfMeta)) {
                  _tmpMeta = null;
                } else {
                  _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                }
                final Integer _tmpNumberOfLikes;
                if (_cursor.isNull(_cursorIndexOfNumberOfLikes)) {
                  _tmpNumberOfLikes = null;
                } else {
                  _tmpNumberOfLikes = _cursor.getInt(_cursorIndexOfNumberOfLikes);
                }
                final Integer _tmpNumberOfComments;
                if (_cursor.isNull(_cursorIndexOfNumberOfComments)) {
                  _tmpNumberOfComments = null;
                } else {
                  _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
                }
                final boolean _tmpLiked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLiked);
                _tmpLiked = _tmp != 0;
                final Integer _tmpSort;
                if (_cursor.isNull(_cursorIndexOfSort)) {
                  _tmpSort = null;
                } else {
                  _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                }
                final boolean _tmpCoverMedia;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCoverMedia);
                _tmpCoverMedia = _tmp_1 != 0;
                final long _tmpSourceId;
                _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
                final String _tmpContentSpecTag;
                if (_cursor.isNull(_cursorIndexOfContentSpecTag)) {
                  _tmpContentSpecTag = null;
                } else {
                  _tmpContentSpecTag = _cursor.getString(_cursorIndexOfContentSpecTag);
                }
                final String _tmpWorkUUID;
                if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                  _tmpWorkUUID = null;
                } else {
                  _tmpWorkUUID = _cursor.getString(_cursorIndexOfWorkUUID);
                }
                _tmpArticle = new Article2(_tmpId,_tmpChannelId,_tmpChannelCategory,_tmpCdate,_tmpMdate,_tmpLink,_tmpTitle,_tmpIntro,_tmpContent,_tmpDescr,_tmpAuthorId,_tmpAuthorName,_tmpMedia,_tmpMeta,_tmpNumberOfLikes,_tmpNumberOfComments,_tmpLiked,_tmpSort,_tmpCoverMedia,_tmpSourceId,_tmpContentSpecTag,_tmpWorkUUID);
              }
              // The map lookup goes into a temporary first and falls back to a new empty list, so
              // tagEntities is never null.
              final ArrayList<Tag> _tmpTagEntitiesCollection_1;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              final ArrayList<Tag> _tmp_2 = _collectionTagEntities.get(_tmpKey_3);
              if (_tmp_2 != null) {
                _tmpTagEntitiesCollection_1 = _tmp_2;
              } else {
                _tmpTagEntitiesCollection_1 = new ArrayList<Tag>();
              }
              final ArrayList<Source> _tmpSourcesCollection_1;
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfSourceId);
              final ArrayList<Source> _tmp_3 = _collectionSources.get(_tmpKey_4);
              if (_tmp_3 != null) {
                _tmpSourcesCollection_1 = _tmp_3;
              } else {
                _tmpSourcesCollection_1 = new ArrayList<Source>();
              }
              // A null authorId skips the lookup, and the empty-list fallback below then applies.
              ArrayList<ContactProfile> _tmpProfilesCollection_1;
              final String _tmpKey_5;
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                _tmpKey_5 = _cursor.getString(_cursorIndexOfAuthorId);
                _tmpProfilesCollection_1 = _collectionProfiles.get(_tmpKey_5);
              } else {
                _tmpProfilesCollection_1 = null;
              }
              final ArrayList<ContactProfile> _tmp_4 = _tmpProfilesCollection_1;
              if (_tmp_4 != null) {
                _tmpProfilesCollection_1 = _tmp_4;
              } else {
                _tmpProfilesCollection_1 = new ArrayList<ContactProfile>();
              }
              // Each item's tag, source and profile lists may be shared with other items that have
              // the same key.
              _item = new ArticleWithProfiles();
              _item.article = _tmpArticle;
              _item.tagEntities = _tmpTagEntitiesCollection_1;
              _item.sources = _tmpSourcesCollection_1;
              _item.profiles = _tmpProfilesCollection_1;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled statement once the LiveData's callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Runs a caller-built query and maps whatever article columns it returns, tolerating missing
  // ones. The query is not released here, so the caller owns it.
  @Override
  public LiveData<List<ArticleWithProfiles>> observeArticlesByQuery(SupportSQLiteQuery query) {
    // Tag, Source, Profile and article are listed here, so a change to any of them re-runs this
    // query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Tag","Source","Profile","article"}, true, new Callable<List<ArticleWithProfiles>>() {
      @Override
      public List<ArticleWithProfiles> call() throws Exception {
        __db.beginTransaction();
        try {
          // The true flag is passed because the cursor is walked twice with the relation loads in
          // between.
          final Cursor _cursor = DBUtil.query(__db, query, true, null);
          try {
            // getColumnIndex returns -1 for any name absent from the result, unlike the OrThrow
            // variant used with fixed queries.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndex(_cursor, "channelId");
            final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndex(_cursor, "channelCategory");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndex(_cursor, "cdate");
            final int _cursorIndexOfMdate = CursorUtil.getColumnIndex(_cursor, "mdate");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndex(_cursor, "link");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
            final int _cursorIndexOfIntro = CursorUtil.getColumnIndex(_cursor, "intro");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndex(_cursor, "content");
            final int _cursorIndexOfDescr = CursorUtil.getColumnIndex(_cursor, "descr");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndex(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndex(_cursor, "authorName");
            final int _cursorIndexOfMedia = CursorUtil.getColumnIndex(_cursor, "media");
            final int _cursorIndexOfMeta = CursorUtil.getColumnIndex(_cursor, "meta");
            final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndex(_cursor, "numberOfLikes");
            final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndex(_cursor, "numberOfComments");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndex(_cursor, "liked");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndex(_cursor, "sort");
            final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndex(_cursor, "coverMedia");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndex(_cursor, "sourceId");
            final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndex(_cursor, "contentSpecTag");
            final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndex(_cursor, "workUUID");
            final LongSparseArray<ArrayList<Tag>> _collectionTagEntities = new LongSparseArray<ArrayList<Tag>>(10);
            final LongSparseArray<ArrayList<Source>> _collectionSources = new LongSparseArray<ArrayList<Source>>(10);
            final ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles = new ArrayMap<String, ArrayList<ContactProfile>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<Tag> _tmpTagEntitiesCollection = _collectionTagEntities.get(_tmpKey);
              if (_tmpTagEntitiesCollection == null) {
                _tmpTagEntitiesCollection = new ArrayList<Tag>();
                _collectionTagEntities.put(_tmpKey, _tmpTagEntitiesCollection);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
              ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(_tmpKey_1);
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
                _collectionSources.put(_tmpKey_1, _tmpSourcesCollection);
              }
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
                ArrayList<ContactProfile> _tmpProfilesCollection = _collectionProfiles.get(_tmpKey_2);
                if (_tmpProfilesCollection == null) {
                  _tmpProfilesCollection = new ArrayList<ContactProfile>();
                  _collectionProfiles.put(_tmpKey_2, _tmpProfilesCollection);
                }
              }
            }
            _cursor.moveToPosition(-1);
            loadTags(_collectionTagEntities);
            loadSources(_collectionSources);
            loadProfiles(_collectionProfiles);
            final List<ArticleWithProfiles> _result = new ArrayList<ArticleWithProfiles>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ArticleWithProfiles _item;
              final Article2 _tmpArticle;
              // Columns missing from the raw query's result count as null.
              if ((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId))
                  && (_cursorIndexOfChannelId == -1 || _cursor.isNull(_cursorIndexOfChannelId))
                  && (_cursorIndexOfChannelCategory == -1 || _cursor.isNull(_cursorIndexOfChannelCategory))
                  && (_cursorIndexOfCdate == -1 || _cursor.isNull(_cursorIndexOfCdate))
                  && (_cursorIndexOfMdate == -1 || _cursor.isNull(_cursorIndexOfMdate))
                  && (_cursorIndexOfLink == -1 || _cursor.isNull(_cursorIndexOfLink))
                  && (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle))
                  && (_cursorIndexOfIntro == -1 || _cursor.isNull(_cursorIndexOfIntro))
                  && (_cursorIndexOfContent == -1 || _cursor.isNull(_cursorIndexOfContent))
                  && (_cursorIndexOfDescr == -1 || _cursor.isNull(_cursorIndexOfDescr))
                  && (_cursorIndexOfAuthorId == -1 || _cursor.isNull(_cursorIndexOfAuthorId))
                  && (_cursorIndexOfAuthorName == -1 || _cursor.isNull(_cursorIndexOfAuthorName))
                  && (_cursorIndexOfMedia == -1 || _cursor.isNull(_cursorIndexOfMedia))
                  && (_cursorIndexOfMeta == -1 || _cursor.isNull(_cursorIndexOfMeta))
                  && (_cursorIndexOfNumberOfLikes == -1 || _cursor.isNull(_cursorIndexOfNumberOfLikes))
                  && (_cursorIndexOfNumberOfComments == -1 || _cursor.isNull(_cursorIndexOfNumberOfComments))
                  && (_cursorIndexOfLiked == -1 || _cursor.isNull(_cursorIndexOfLiked))
                  && (_cursorIndexOfSort == -1 || _cursor.isNull(_cursorIndexOfSort))
                  && (_cursorIndexOfCoverMedia == -1 || _cursor.isNull(_cursorIndexOfCoverMedia))
                  && (_cursorIndexOfSourceId == -1 || _cursor.isNull(_cursorIndexOfSourceId))
                  && (_cursorIndexOfContentSpecTag == -1 || _cursor.isNull(_cursorIndexOfContentSpecTag))
                  && (_cursorIndexOfWorkUUID == -1 || _cursor.isNull(_cursorIndexOfWorkUUID))) {
                _tmpArticle = null;
              } else {
                final long _tmpId;
                // A missing id column gives 0, since a primitive long has no null.
                if (_cursorIndexOfId == -1) {
                  _tmpId = 0;
                } else {
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final long _tmpChannelId;
                if (_cursorIndexOfChannelId == -1) {
                  _tmpChannelId = 0;
                } else {
                  _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                }
                final String _tmpChannelCategory;
                if (_cursorIndexOfChannelCategory == -1 || _cursor.isNull(_cursorIndexOfChannelCategory)) {
                  _tmpChannelCategory = null;
                } else {
                  _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                }
                final Date _tmpCdate;
                // A missing cdate column gives null directly, without calling parseDate.
                if (_cursorIndexOfCdate == -1) {
                  _tmpCdate = null;
                } else {
                  _tmpCdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
                }
                final Date _tmpMdate;
                if (_cursorIndexOfMdate == -1) {
                  _tmpMdate = null;
                } else {
                  _tmpMdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
                }
                final String _tmpLink;
                if (_cursorIndexOfLink == -1 || _cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpTitle;
                if (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpIntro;
                if (_cursorIndexOfIntro == -1 || _cursor.isNull(_cursorIndexOfIntro)) {
                  _tmpIntro = null;
                } else {
                  _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                }
                final String _tmpContent;
                if (_cursorIndexOfContent == -1 || _cursor.isNull(_cursorIndexOfContent)) {
                  _tmpContent = null;
                } else {
                  _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpDescr;
                if (_cursorIndexOfDescr == -1 || _cursor.isNull(_cursorIndexOfDescr)) {
                  _tmpDescr = null;
                } else {
                  _tmpDescr = _cursor.getString(_cursorIndexOfDescr);
                }
                final String _tmpAuthorId;
                if (_cursorIndexOfAuthorId == -1 || _cursor.isNull(_cursorIndexOfAuthorId)) {
                  _tmpAuthorId = null;
                } else {
                  _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                }
                final String _tmpAuthorName;
                if (_cursorIndexOfAuthorName == -1 || _cursor.isNull(_cursorIndexOfAuthorName)) {
                  _tmpAuthorName = null;
                } else {
                  _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final String _tmpMedia;
                if (_cursorIndexOfMedia == -1 || _cursor.isNull(_cursorIndexOfMedia)) {
                  _tmpMedia = null;
                } else {
                  _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
                }
                final String _tmpMeta;
                if (_cursorIndexOfMeta == -1 || _cursor.isNull(_cursorIndexOfMeta)) {
                  _tmpMeta = null;
                } else {
                  _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                }
                final Integer _tmpNumberOfLikes;
                if (_cursorIndexOfNumberOfLikes == -1 || _cursor.isNull(_cursorIndexOfNumberOfLikes)) {
                  _tmpNumberOfLikes = null;
                } else {
                  _tmpNumberOfLikes = _cursor.getInt(_cursorIndexOfNumberOfLikes);
                }
                final Integer _tmpNumberOfComments;
                if (_cursorIndexOfNumberOfComments == -1 || _cursor.isNull(_cursorIndexOfNumberOfComments)) {
                  _tmpNumberOfComments = null;
                } else {
                  _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
                }
                final boolean _tmpLiked;
                // A missing liked column gives false. The same rule is used for coverMedia below.
                if (_cursorIndexOfLiked == -1) {
                  _tmpLiked = false;
                } else {
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfLiked);
                  _tmpLiked = _tmp != 0;
                }
                final Integer _tmpSort;
                if (_cursorIndexOfSort == -1 || _cursor.isNull(_cursorIndexOfSort)) {
                  _tmpSort = null;
                } else {
                  _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                }
                final boolean _tmpCoverMedia;
                if (_cursorIndexOfCoverMedia == -1) {
                  _tmpCoverMedia = false;
                } else {
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfCoverMedia);
                  _tmpCoverMedia = _tmp_1 != 0;
                }
                final long _tmpSourceId;
                // A missing sourceId column gives 0.
                if (_cursorIndexOfSourceId == -1) {
                  _tmpSourceId = 0;
                } else {
                  _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
                }
                final String _tmpContentSpecTag;
                if (_cursorIndexOfContentSpecTag == -1 || _cursor.isNull(_cursorIndexOfContentSpecTag)) {
                  _tmpContentSpecTag = null;
                } else {
                  _tmpContentSpecTag = _cursor.getString(_cursorIndexOfContentSpecTag);
                }
                final String _tmpWorkUUID;
                if (_cursorIndexOfWorkUUID == -1 || _cursor.isNull(_cursorIndexOfWorkUUID)) {
                  _tmpWorkUUID = null;
                } else {
                  _tmpWorkUUID = _cursor.getString(_cursorIndexOfWorkUUID);
                }
                _tmpArticle = new Article2(_tmpId,_tmpChannelId,_tmpChannelCategory,_tmpCdate,_tmpMdate,_tmpLink,_tmpTitle,_tmpIntro,_tmpContent,_tmpDescr,_tmpAuthorId,_tmpAuthorName,_tmpMedia,_tmpMeta,_tmpNumberOfLikes,_tmpNumberOfComments,_tmpLiked,_tmpSort,_tmpCoverMedia,_tmpSourceId,_tmpContentSpecTag,_tmpWorkUUID);
              }
              final ArrayList<Tag> _tmpTagEntitiesCollection_1;
              final long _tmpKey_3;
              // The tag list is fetched by the id read from the row, with an empty list when the
              // map has none.
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              final ArrayList<Tag> _tmp_2 = _collectionTagEntities.get(_tmpKey_3);
              if (_tmp_2 != null) {
                _tmpTagEntitiesCollection_1 = _tmp_2;
              } else {
                _tmpTagEntitiesCollection_1 = new ArrayList<Tag>();
              }
              final ArrayList<Source> _tmpSourcesCollection_1;
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfSourceId);
              final ArrayList<Source> _tmp_3 = _collectionSources.get(_tmpKey_4);
              if (_tmp_3 != null) {
                _tmpSourcesCollection_1 = _tmp_3;
              } else {
                _tmpSourcesCollection_1 = new ArrayList<Source>();
              }
              ArrayList<ContactProfile> _tmpProfilesCollection_1;
              final String _tmpKey_5;
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                _tmpKey_5 = _cursor.getString(_cursorIndexOfAuthorId);
                _tmpProfilesCollection_1 = _collectionProfiles.get(_tmpKey_5);
              } else {
                _tmpProfilesCollection_1 = null;
              }
              final ArrayList<ContactProfile> _tmp_4 = _tmpProfilesCollection_1;
              if (_tmp_4 != null) {
                _tmpProfilesCollection_1 = _tmp_4;
              } else {
                _tmpProfilesCollection_1 = new ArrayList<ContactProfile>();
              }
              // The built item carries the article, or null when the row held no mapped value,
              // plus its three relation lists.
              _item = new ArticleWithProfiles();
              _item.article = _tmpArticle;
              _item.tagEntities = _tmpTagEntitiesCollection_1;
              _item.sources = _tmpSourcesCollection_1;
              _item.profiles = _tmpProfilesCollection_1;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns id and media for every sorted row with coverMedia set, across all channels and
  // categories, inside a transaction.
  @Override
  public Object findArticleSummaries(final Continuation<? super List<ArticleMedia>> $completion) {
    // coverMedia=1 matches the 1 written for true, and sort IS NOT NULL leaves out unsorted rows.
    final String _sql = "SELECT id, media FROM article WHERE coverMedia=1 AND sort IS NOT NULL";
    // No arguments, so the statement goes straight to the callable without any binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ArticleMedia>>() {
      @Override
      public List<ArticleMedia> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
            final List<ArticleMedia> _result = new ArrayList<ArticleMedia>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ArticleMedia _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpMedia;
              if (_cursor.isNull(_cursorIndexOfMedia)) {
                _tmpMedia = null;
              } else {
                _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
              }
              // Each row becomes an ArticleMedia with its id and media text; a NULL media gives
              // null.
              _item = new ArticleMedia(_tmpId,_tmpMedia);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Counts the sorted rows of one channel and category; no tag table is involved. It runs outside
  // a transaction.
  @Override
  public Object countArticlesByTag(final long channelId, final String channelCategory,
      final Continuation<? super Integer> $completion) {
    // COUNT() with no argument is accepted by SQLite and counts rows like COUNT(*).
    final String _sql = "SELECT COUNT() FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL";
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // A COUNT query returns one row, so for a channel with no sorted rows the result is 0.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }






  // Returns the first sorted article of a channel as an ArticleBundle with tags and sources but no
  // profiles, or null when the channel has none.
  @Override
  public Object findArticleState(final long channelId, final String category,
      final Continuation<? super app.feed.model.ArticleBundle> continuation) {
    // The same ORDER BY with LIMIT 1 as observeFirstArticleId, so both pick the same row.
    final String _sql = "SELECT * FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<app.feed.model.ArticleBundle>() {
      @Override
      public app.feed.model.ArticleBundle call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor is copied if needed, because it is walked twice around loadTags and
          // loadSources.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
            final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
            final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
            final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
            final LongSparseArray<ArrayList<Tag>> _collectionTags = new LongSparseArray<ArrayList<Tag>>(10);
            final LongSparseArray<ArrayList<Source>> _collectionSources = new LongSparseArray<ArrayList<Source>>(10);
            // The key pass collects only tag and source keys. ArticleBundle has no profiles, so
            // authorId is not gathered.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionTags.get(_tmpKey) == null) {
                _collectionTags.put(_tmpKey, new ArrayList<Tag>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
              if (_collectionSources.get(_tmpKey_1) == null) {
                _collectionSources.put(_tmpKey_1, new ArrayList<Source>());
              }
            }
            _cursor.moveToPosition(-1);
            loadTags(_collectionTags);
            loadSources(_collectionSources);
            final app.feed.model.ArticleBundle _result;
            // With no row the result is null; otherwise a bundle is built from the first and only
            // row.
            if (_cursor.moveToFirst()) {
              final Article2 _tmpArticle;
              // An embedded article whose columns are all null is treated as absent.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMdate) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDescr) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfNumberOfLikes) && _cursor.isNull(_cursorIndexOfNumberOfComments) && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfCoverMedia) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfContentSpecTag) && _cursor.isNull(_cursorIndexOfWorkUUID)) {
                _tmpArticle = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpChannelId;
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                final String _tmpChannelCategory;
                if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                  _tmpChannelCategory = null;
                } else {
                  _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                }
                final Date _tmpCdate;
                _tmpCdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
                final Date _tmpMdate;
                _tmpMdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpIntro;
                if (_cursor.isNull(_cursorIndexOfIntro)) {
                  _tmpIntro = null;
                } else {
                  _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                  _tmpContent = null;
                } else {
                  _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescr)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescr);
                }
                final String _tmpAuthorId;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                  _tmpAuthorId = null;
                } else {
                  _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                }
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                  _tmpAuthorName = null;
                } else {
                  _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final String _tmpMedia;
                if (_cursor.isNull(_cursorIndexOfMedia)) {
                  _tmpMedia = null;
                } else {
                  _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
                }
                final String _tmpMeta;
                if (_cursor.isNull(_cursorIndexOfMeta)) {
                  _tmpMeta = null;
                } else {
                  _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                }
                final Integer _tmpNumberOfLikes;
                if (_cursor.isNull(_cursorIndexOfNumberOfLikes)) {
                  _tmpNumberOfLikes = null;
                } else {
                  _tmpNumberOfLikes = _cursor.getInt(_cursorIndexOfNumberOfLikes);
                }
                final Integer _tmpNumberOfComments;
                if (_cursor.isNull(_cursorIndexOfNumberOfComments)) {
                  _tmpNumberOfComments = null;
                } else {
                  _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
                }
                final boolean _tmpLiked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLiked);
                _tmpLiked = _tmp != 0;
                final Integer _tmpSort;
                if (_cursor.isNull(_cursorIndexOfSort)) {
                  _tmpSort = null;
                } else {
                  _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                }
                final boolean _tmpCoverMedia;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCoverMedia);
                _tmpCoverMedia = _tmp_1 != 0;
                final long _tmpSourceId;
                _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
                final String _tmpContentSpecTag;
                if (_cursor.isNull(_cursorIndexOfContentSpecTag)) {
                  _tmpContentSpecTag = null;
                } else {
                  _tmpContentSpecTag = _cursor.getString(_cursorIndexOfContentSpecTag);
                }
                final String _tmpWorkUUID;
                if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                  _tmpWorkUUID = null;
                } else {
                  _tmpWorkUUID = _cursor.getString(_cursorIndexOfWorkUUID);
                }
                _tmpArticle = new Article2(_tmpId,_tmpChannelId,_tmpChannelCategory,_tmpCdate,_tmpMdate,_tmpLink,_tmpTitle,_tmpIntro,_tmpContent,_tmpDescription,_tmpAuthorId,_tmpAuthorName,_tmpMedia,_tmpMeta,_tmpNumberOfLikes,_tmpNumberOfComments,_tmpLiked,_tmpSort,_tmpCoverMedia,_tmpSourceId,_tmpContentSpecTag,_tmpWorkUUID);
              }
              // Tags are looked up by article id and sources by sourceId, each with an empty-list
              // fallback.
              ArrayList<Tag> _tmpTagsCollection = _collectionTags.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<Tag>();
              }
              ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(_cursor.getLong(_cursorIndexOfSourceId));
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
              }
              // The ArticleBundle gets its three public fields set directly.
              _result = new app.feed.model.ArticleBundle();
              _result.article = _tmpArticle;
              _result.tagEntities = _tmpTagsCollection;
              _result.sources = _tmpSourcesCollection;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Reports whether any row with this id exists, in any channel or category, sorted or not.
  @Override
  public Object hasArticle(final long articleId, final Continuation<? super Boolean> continuation) {
    final String _sql = "SELECT EXISTS(SELECT * FROM article WHERE id=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, articleId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Boolean _result;
            // EXISTS returns a single row holding 0 or 1, which becomes false or true.
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              if (_tmp == null) {
                _result = null;
              } else {
                _result = _tmp != 0;
              }
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Observes the first sorted cover-media article of a channel with its tags and sources, or null
  // when there is none.
  @Override
  public LiveData<app.feed.model.ArticleBundle> observeArticleState(final long channelId,
      final String category) {
    // Adds coverMedia=1 to the usual filter. For example, sorted rows with sort 1 and coverMedia 0
    // and with sort 2 and coverMedia 1 give the sort 2 row.
    final String _sql = "SELECT * FROM article WHERE channelId=? AND channelCategory=? AND coverMedia=1 AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // Profile is not watched, since this result loads no profiles. Changes to tags, sources or
    // articles trigger a re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tag","Source","article"}, true, new Callable<app.feed.model.ArticleBundle>() {
      @Override
      public app.feed.model.ArticleBundle call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor is copied if needed, as it is walked twice around the two relation loads.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
            final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
            final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
            final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
            final LongSparseArray<ArrayList<Tag>> _collectionTags = new LongSparseArray<ArrayList<Tag>>(10);
            final LongSparseArray<ArrayList<Source>> _collectionSources = new LongSparseArray<ArrayList<Source>>(10);
            // Only tag and source keys are gathered, since the bundle has no profile list.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionTags.get(_tmpKey) == null) {
                _collectionTags.put(_tmpKey, new ArrayList<Tag>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
              if (_collectionSources.get(_tmpKey_1) == null) {
                _collectionSources.put(_tmpKey_1, new ArrayList<Source>());
              }
            }
            _cursor.moveToPosition(-1);
            loadTags(_collectionTags);
            loadSources(_collectionSources);
            final app.feed.model.ArticleBundle _result;
            if (_cursor.moveToFirst()) {
              final Article2 _tmpArticle;
              // An embedded article whose columns are all null is treated as absent.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMdate) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDescr) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfNumberOfLikes) && _cursor.isNull(_cursorIndexOfNumberOfComments) && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfCoverMedia) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfContentSpecTag) && _cursor.isNull(_cursorIndexOfWorkUUID)) {
                _tmpArticle = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpChannelId;
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                final String _tmpChannelCategory;
                if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                  _tmpChannelCategory = null;
                } else {
                  _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                }
                final Date _tmpCdate;
                _tmpCdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
                final Date _tmpMdate;
                _tmpMdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                  _tmpLink = null;
                } else {
                  _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpIntro;
                if (_cursor.isNull(_cursorIndexOfIntro)) {
                  _tmpIntro = null;
                } else {
                  _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                  _tmpContent = null;
                } else {
                  _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescr)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescr);
                }
                final String _tmpAuthorId;
                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                  _tmpAuthorId = null;
                } else {
                  _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                }
                final String _tmpAuthorName;
                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                  _tmpAuthorName = null;
                } else {
                  _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                }
                final String _tmpMedia;
                if (_cursor.isNull(_cursorIndexOfMedia)) {
                  _tmpMedia = null;
                } else {
                  _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
                }
                final String _tmpMeta;
                if (_cursor.isNull(_cursorIndexOfMeta)) {
                  _tmpMeta = null;
                } else {
                  _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                }
                final Integer _tmpNumberOfLikes;
                if (_cursor.isNull(_cursorIndexOfNumberOfLikes)) {
                  _tmpNumberOfLikes = null;
                } else {
                  _tmpNumberOfLikes = _cursor.getInt(_cursorIndexOfNumberOfLikes);
                }
                final Integer _tmpNumberOfComments;
                if (_cursor.isNull(_cursorIndexOfNumberOfComments)) {
                  _tmpNumberOfComments = null;
                } else {
                  _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
                }
                final boolean _tmpLiked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLiked);
                _tmpLiked = _tmp != 0;
                final Integer _tmpSort;
                if (_cursor.isNull(_cursorIndexOfSort)) {
                  _tmpSort = null;
                } else {
                  _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                }
                final boolean _tmpCoverMedia;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCoverMedia);
                _tmpCoverMedia = _tmp_1 != 0;
                final long _tmpSourceId;
                _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
                final String _tmpContentSpecTag;
                if (_cursor.isNull(_cursorIndexOfContentSpecTag)) {
                  _tmpContentSpecTag = null;
                } else {
                  _tmpContentSpecTag = _cursor.getString(_cursorIndexOfContentSpecTag);
                }
                final String _tmpWorkUUID;
                if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                  _tmpWorkUUID = null;
                } else {
                  _tmpWorkUUID = _cursor.getString(_cursorIndexOfWorkUUID);
                }
                _tmpArticle = new Article2(_tmpId,_tmpChannelId,_tmpChannelCategory,_tmpCdate,_tmpMdate,_tmpLink,_tmpTitle,_tmpIntro,_tmpContent,_tmpDescription,_tmpAuthorId,_tmpAuthorName,_tmpMedia,_tmpMeta,_tmpNumberOfLikes,_tmpNumberOfComments,_tmpLiked,_tmpSort,_tmpCoverMedia,_tmpSourceId,_tmpContentSpecTag,_tmpWorkUUID);
              }
              // The tag and source lists are looked up from the filled maps, with empty lists as
              // fallbacks.
              ArrayList<Tag> _tmpTagsCollection = _collectionTags.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<Tag>();
              }
              ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(_cursor.getLong(_cursorIndexOfSourceId));
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
              }
              // A new bundle is built on each re-run, so observers get a fresh object per change.
              _result = new app.feed.model.ArticleBundle();
              _result.article = _tmpArticle;
              _result.tagEntities = _tmpTagsCollection;
              _result.sources = _tmpSourcesCollection;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query is re-run on every change, so it is only released with the callable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every sorted Article2 of one channel and category in display order, with no relations.
  // The query has no UUID condition.
  @Override
  public Object findArticlesByChannelAndUuid(final long channelId, final String category,
      final Continuation<? super List<Article2>> continuation) {
    // Same WHERE and ORDER BY as pagedArticlesByChannel, but it returns all rows at once as plain
    // entities.
    final String _sql = "SELECT * FROM article WHERE channelId=? AND channelCategory=?  AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    _statement.bindString(_argIndex, category);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs outside a transaction, reading the cursor once.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Article2>>() {
      @Override
      public List<Article2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
          final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
          final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
          final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
          final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
          // One Article2 is added per row in cursor order; nullable columns become null.
          final List<Article2> _result = new ArrayList<Article2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Article2 _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChannelId;
            _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
            final String _tmpChannelCategory;
            if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
              _tmpChannelCategory = null;
            } else {
              _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
            }
            final Date _tmpCdate;
            _tmpCdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
            final Date _tmpMdate;
            _tmpMdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpIntro;
            if (_cursor.isNull(_cursorIndexOfIntro)) {
              _tmpIntro = null;
            } else {
              _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
            }
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescr)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescr);
            }
            final String _tmpAuthorId;
            if (_cursor.isNull(_cursorIndexOfAuthorId)) {
              _tmpAuthorId = null;
            } else {
              _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
            }
            final String _tmpAuthorName;
            if (_cursor.isNull(_cursorIndexOfAuthorName)) {
              _tmpAuthorName = null;
            } else {
              _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
            }
            final String _tmpMedia;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmpMedia = null;
            } else {
              _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
            }
            final String _tmpMeta;
            if (_cursor.isNull(_cursorIndexOfMeta)) {
              _tmpMeta = null;
            } else {
              _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
            }
            final Integer _tmpNumberOfLikes;
            if (_cursor.isNull(_cursorIndexOfNumberOfLikes)) {
              _tmpNumberOfLikes = null;
            } else {
              _tmpNumberOfLikes = _cursor.getInt(_cursorIndexOfNumberOfLikes);
            }
            final Integer _tmpNumberOfComments;
            if (_cursor.isNull(_cursorIndexOfNumberOfComments)) {
              _tmpNumberOfComments = null;
            } else {
              _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
            }
            final boolean _tmpLiked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp != 0;
            final Integer _tmpSort;
            if (_cursor.isNull(_cursorIndexOfSort)) {
              _tmpSort = null;
            } else {
              _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            }
            final boolean _tmpCoverMedia;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCoverMedia);
            _tmpCoverMedia = _tmp_1 != 0;
            final long _tmpSourceId;
            _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
            final String _tmpContentSpecTag;
            if (_cursor.isNull(_cursorIndexOfContentSpecTag)) {
              _tmpContentSpecTag = null;
            } else {
              _tmpContentSpecTag = _cursor.getString(_cursorIndexOfContentSpecTag);
            }
            final String _tmpWorkUUID;
            if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
              _tmpWorkUUID = null;
            } else {
              _tmpWorkUUID = _cursor.getString(_cursorIndexOfWorkUUID);
            }
            _item = new Article2(_tmpId,_tmpChannelId,_tmpChannelCategory,_tmpCdate,_tmpMdate,_tmpLink,_tmpTitle,_tmpIntro,_tmpContent,_tmpDescription,_tmpAuthorId,_tmpAuthorName,_tmpMedia,_tmpMeta,_tmpNumberOfLikes,_tmpNumberOfComments,_tmpLiked,_tmpSort,_tmpCoverMedia,_tmpSourceId,_tmpContentSpecTag,_tmpWorkUUID);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the greatest stored mdate of one channel and category, counting unsorted rows too, in
  // a transaction.
  @Override
  public Object findLastUpdated(final long channelId, final String category,
      final Continuation<? super Date> continuation) {
    // MAX compares the stored mdate text values, so the result is the greatest string as written
    // by formatDate. With no matching rows, MAX yields NULL.
    final String _sql = "SELECT MAX(mdate) FROM article WHERE channelId=? AND channelCategory=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Date>() {
      @Override
      public Date call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Date _result;
            if(_cursor.moveToFirst()) {
              final String _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(0);
              }
              // Column 0 is read as text, or null when MAX found nothing, and handed to parseDate.
              _result = DateConverterKt.parseDate(_tmp);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }




  // Returns every Article2 whose workUUID equals the argument, across all channels, sorted or not,
  // in no particular order.
  @Override
  public Object findArticlesByWorkUuid(final String workUUID,
      Continuation<? super List<Article2>> $completion) {
    final String _sql = "SELECT * FROM article WHERE workUUID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workUUID);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs outside a transaction, reading the cursor once without copying it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Article2>>() {
      @Override
      public List<Article2> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
          final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
          final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
          final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
          final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
          final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
          // Each row becomes one Article2, with the same null-to-null and non-zero-to-true rules
          // as the other plain reads.
          final List<Article2> _result = new ArrayList<Article2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
            final String _tmpChannelCategory = _cursor.isNull(_cursorIndexOfChannelCategory) ? null : _cursor.getString(_cursorIndexOfChannelCategory);
            final Date _tmpCdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
            final Date _tmpMdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
            final String _tmpLink = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
            final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            final String _tmpIntro = _cursor.isNull(_cursorIndexOfIntro) ? null : _cursor.getString(_cursorIndexOfIntro);
            final String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
            final String _tmpDescr = _cursor.isNull(_cursorIndexOfDescr) ? null : _cursor.getString(_cursorIndexOfDescr);
            final String _tmpAuthorId = _cursor.isNull(_cursorIndexOfAuthorId) ? null : _cursor.getString(_cursorIndexOfAuthorId);
            final String _tmpAuthorName = _cursor.isNull(_cursorIndexOfAuthorName) ? null : _cursor.getString(_cursorIndexOfAuthorName);
            final String _tmpMedia = _cursor.isNull(_cursorIndexOfMedia) ? null : _cursor.getString(_cursorIndexOfMedia);
            final String _tmpMeta = _cursor.isNull(_cursorIndexOfMeta) ? null : _cursor.getString(_cursorIndexOfMeta);
            final Integer _tmpNumberOfLikes = _cursor.isNull(_cursorIndexOfNumberOfLikes) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfNumberOfLikes));
            final Integer _tmpNumberOfComments = _cursor.isNull(_cursorIndexOfNumberOfComments) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfNumberOfComments));
            final boolean _tmpLiked = _cursor.getInt(_cursorIndexOfLiked) != 0;
            final Integer _tmpSort = _cursor.isNull(_cursorIndexOfSort) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSort));
            final boolean _tmpCoverMedia = _cursor.getInt(_cursorIndexOfCoverMedia) != 0;
            final long _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
            final String _tmpContentSpecTag = _cursor.isNull(_cursorIndexOfContentSpecTag) ? null : _cursor.getString(_cursorIndexOfContentSpecTag);
            final String _tmpWorkUUID = _cursor.isNull(_cursorIndexOfWorkUUID) ? null : _cursor.getString(_cursorIndexOfWorkUUID);
            _result.add(new Article2(_tmpId, _tmpChannelId, _tmpChannelCategory, _tmpCdate, _tmpMdate, _tmpLink,
                _tmpTitle, _tmpIntro, _tmpContent, _tmpDescr, _tmpAuthorId, _tmpAuthorName, _tmpMedia, _tmpMeta,
                _tmpNumberOfLikes, _tmpNumberOfComments, _tmpLiked, _tmpSort, _tmpCoverMedia, _tmpSourceId,
                _tmpContentSpecTag, _tmpWorkUUID));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up articles by link, not by UUID, and returns a list holding at most one ArticleBundle
  // because of LIMIT 1.
  @Override
  public Object findArticleStatesByUuid(final String link,
      Continuation<? super List<? extends ArticleBundle>> $completion) {
    final String _sql = "SELECT * FROM article WHERE link=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null link binds NULL, which equals nothing, so the result is an empty list.
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<? extends ArticleBundle>>() {
      @Override
      public List<? extends ArticleBundle> call() {
        __db.beginTransaction();
        try {
          // The cursor is copied if needed, since the key pass and the build pass both walk it
          // around the relation loads.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
            final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
            final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
            final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
            final LongSparseArray<ArrayList<Tag>> _collectionTagEntities = new LongSparseArray<ArrayList<Tag>>(10);
            final LongSparseArray<ArrayList<Source>> _collectionSources = new LongSparseArray<ArrayList<Source>>(10);
            // Collect the keys of all related rows first, then load the relations in bulk.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionTagEntities.get(_tmpKey) == null) {
                _collectionTagEntities.put(_tmpKey, new ArrayList<Tag>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
              if (_collectionSources.get(_tmpKey_1) == null) {
                _collectionSources.put(_tmpKey_1, new ArrayList<Source>());
              }
            }
            _cursor.moveToPosition(-1);
            loadTags(_collectionTagEntities);
            loadSources(_collectionSources);
            // The list ends up with 0 or 1 items, since the query is limited to one row.
            final List<ArticleBundle> _result = new ArrayList<ArticleBundle>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Article2 _tmpArticle;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChannelId)
                  && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfCdate)
                  && _cursor.isNull(_cursorIndexOfMdate) && _cursor.isNull(_cursorIndexOfLink)
                  && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfIntro)
                  && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDescr)
                  && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName)
                  && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfMeta)
                  && _cursor.isNull(_cursorIndexOfNumberOfLikes) && _cursor.isNull(_cursorIndexOfNumberOfComments)
                  && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSort)
                  && _cursor.isNull(_cursorIndexOfCoverMedia) && _cursor.isNull(_cursorIndexOfSourceId)
                  && _cursor.isNull(_cursorIndexOfContentSpecTag) && _cursor.isNull(_cursorIndexOfWorkUUID)) {
                _tmpArticle = null;
              } else {
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                final String _tmpChannelCategory = _cursor.isNull(_cursorIndexOfChannelCategory) ? null : _cursor.getString(_cursorIndexOfChannelCategory);
                final Date _tmpCdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
                final Date _tmpMdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
                final String _tmpLink = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
                final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                final String _tmpIntro = _cursor.isNull(_cursorIndexOfIntro) ? null : _cursor.getString(_cursorIndexOfIntro);
                final String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                final String _tmpDescr = _cursor.isNull(_cursorIndexOfDescr) ? null : _cursor.getString(_cursorIndexOfDescr);
                final String _tmpAuthorId = _cursor.isNull(_cursorIndexOfAuthorId) ? null : _cursor.getString(_cursorIndexOfAuthorId);
                final String _tmpAuthorName = _cursor.isNull(_cursorIndexOfAuthorName) ? null : _cursor.getString(_cursorIndexOfAuthorName);
                final String _tmpMedia = _cursor.isNull(_cursorIndexOfMedia) ? null : _cursor.getString(_cursorIndexOfMedia);
                final String _tmpMeta = _cursor.isNull(_cursorIndexOfMeta) ? null : _cursor.getString(_cursorIndexOfMeta);
                final Integer _tmpNumberOfLikes = _cursor.isNull(_cursorIndexOfNumberOfLikes) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfNumberOfLikes));
                final Integer _tmpNumberOfComments = _cursor.isNull(_cursorIndexOfNumberOfComments) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfNumberOfComments));
                final boolean _tmpLiked = _cursor.getInt(_cursorIndexOfLiked) != 0;
                final Integer _tmpSort = _cursor.isNull(_cursorIndexOfSort) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSort));
                final boolean _tmpCoverMedia = _cursor.getInt(_cursorIndexOfCoverMedia) != 0;
                final long _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
                final String _tmpContentSpecTag = _cursor.isNull(_cursorIndexOfContentSpecTag) ? null : _cursor.getString(_cursorIndexOfContentSpecTag);
                final String _tmpWorkUUID = _cursor.isNull(_cursorIndexOfWorkUUID) ? null : _cursor.getString(_cursorIndexOfWorkUUID);
                _tmpArticle = new Article2(_tmpId, _tmpChannelId, _tmpChannelCategory, _tmpCdate, _tmpMdate, _tmpLink,
                    _tmpTitle, _tmpIntro, _tmpContent, _tmpDescr, _tmpAuthorId, _tmpAuthorName, _tmpMedia, _tmpMeta,
                    _tmpNumberOfLikes, _tmpNumberOfComments, _tmpLiked, _tmpSort, _tmpCoverMedia, _tmpSourceId,
                    _tmpContentSpecTag, _tmpWorkUUID);
              }
              ArrayList<Tag> _tmpTagEntitiesCollection = _collectionTagEntities.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpTagEntitiesCollection == null) {
                _tmpTagEntitiesCollection = new ArrayList<Tag>();
              }
              ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(_cursor.getLong(_cursorIndexOfSourceId));
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
              }
              // Each bundle holds the article, or null if the row held only nulls, with its tag
              // and source lists.
              final ArticleBundle _item = new ArticleBundle();
              _item.article = _tmpArticle;
              _item.tagEntities = _tmpTagEntitiesCollection;
              _item.sources = _tmpSourcesCollection;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Counts the sorted rows of one channel and category, like countArticlesByTag, but inside a
  // transaction and with COUNT(*).
  @Override
  public Object countArticlesByChannel(final long channelId, final String category,
      Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          Integer _result = null;
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // The count is stored only when a row exists and holds a value; otherwise the result
            // stays null.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
              _result = _cursor.getInt(0);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // One-shot form of observeArticleWithRelations: the article keyed by id, channel and category
  // with tags, source and profile, or null.
  @Override
  public Object findArticleWithRelationsByChannel(final long id, final long channelId,
      final String category, Continuation<? super ArticleWithProfiles> $completion) {
    // All three key columns are bound, so at most one row matches.
    final String _sql = "SELECT * FROM article WHERE id=? AND channelId=? AND channelCategory=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 3;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ArticleWithProfiles>() {
      @Override
      public ArticleWithProfiles call() {
        __db.beginTransaction();
        try {
          // The cursor is copied if needed, because it is read twice with three relation loads in
          // between.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
            final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
            final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
            final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
            final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
            final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
            final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
            final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfContentSpecTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
            final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
            final LongSparseArray<ArrayList<Tag>> _collectionTagEntities = new LongSparseArray<ArrayList<Tag>>(10);
            final LongSparseArray<ArrayList<Source>> _collectionSources = new LongSparseArray<ArrayList<Source>>(10);
            final ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles = new ArrayMap<String, ArrayList<ContactProfile>>();
            // Collect the keys of all related rows first, then load the relations in bulk.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionTagEntities.get(_tmpKey) == null) {
                _collectionTagEntities.put(_tmpKey, new ArrayList<Tag>());
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
              if (_collectionSources.get(_tmpKey_1) == null) {
                _collectionSources.put(_tmpKey_1, new ArrayList<Source>());
              }
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
                if (_collectionProfiles.get(_tmpKey_2) == null) {
                  _collectionProfiles.put(_tmpKey_2, new ArrayList<ContactProfile>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            loadTags(_collectionTagEntities);
            loadSources(_collectionSources);
            loadProfiles(_collectionProfiles);
            final ArticleWithProfiles _result;
            // With no matching row the result is null.
            if (_cursor.moveToFirst()) {
              final Article2 _tmpArticle;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChannelId)
                  && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfCdate)
                  && _cursor.isNull(_cursorIndexOfMdate) && _cursor.isNull(_cursorIndexOfLink)
                  && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfIntro)
                  && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDescr)
                  && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName)
                  && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfMeta)
                  && _cursor.isNull(_cursorIndexOfNumberOfLikes) && _cursor.isNull(_cursorIndexOfNumberOfComments)
                  && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSort)
                  && _cursor.isNull(_cursorIndexOfCoverMedia) && _cursor.isNull(_cursorIndexOfSourceId)
                  && _cursor.isNull(_cursorIndexOfContentSpecTag) && _cursor.isNull(_cursorIndexOfWorkUUID)) {
                _tmpArticle = null;
              } else {
                final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                final String _tmpChannelCategory = _cursor.isNull(_cursorIndexOfChannelCategory) ? null : _cursor.getString(_cursorIndexOfChannelCategory);
                final Date _tmpCdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
                final Date _tmpMdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
                final String _tmpLink = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
                final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                final String _tmpIntro = _cursor.isNull(_cursorIndexOfIntro) ? null : _cursor.getString(_cursorIndexOfIntro);
                final String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
                final String _tmpDescr = _cursor.isNull(_cursorIndexOfDescr) ? null : _cursor.getString(_cursorIndexOfDescr);
                final String _tmpAuthorId = _cursor.isNull(_cursorIndexOfAuthorId) ? null : _cursor.getString(_cursorIndexOfAuthorId);
                final String _tmpAuthorName = _cursor.isNull(_cursorIndexOfAuthorName) ? null : _cursor.getString(_cursorIndexOfAuthorName);
                final String _tmpMedia = _cursor.isNull(_cursorIndexOfMedia) ? null : _cursor.getString(_cursorIndexOfMedia);
                final String _tmpMeta = _cursor.isNull(_cursorIndexOfMeta) ? null : _cursor.getString(_cursorIndexOfMeta);
                final Integer _tmpNumberOfLikes = _cursor.isNull(_cursorIndexOfNumberOfLikes) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfNumberOfLikes));
                final Integer _tmpNumberOfComments = _cursor.isNull(_cursorIndexOfNumberOfComments) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfNumberOfComments));
                final boolean _tmpLiked = _cursor.getInt(_cursorIndexOfLiked) != 0;
                final Integer _tmpSort = _cursor.isNull(_cursorIndexOfSort) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSort));
                final boolean _tmpCoverMedia = _cursor.getInt(_cursorIndexOfCoverMedia) != 0;
                final long _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
                final String _tmpContentSpecTag = _cursor.isNull(_cursorIndexOfContentSpecTag) ? null : _cursor.getString(_cursorIndexOfContentSpecTag);
                final String _tmpWorkUUID = _cursor.isNull(_cursorIndexOfWorkUUID) ? null : _cursor.getString(_cursorIndexOfWorkUUID);
                _tmpArticle = new Article2(_tmpId, _tmpChannelId, _tmpChannelCategory, _tmpCdate, _tmpMdate, _tmpLink,
                    _tmpTitle, _tmpIntro, _tmpContent, _tmpDescr, _tmpAuthorId, _tmpAuthorName, _tmpMedia, _tmpMeta,
                    _tmpNumberOfLikes, _tmpNumberOfComments, _tmpLiked, _tmpSort, _tmpCoverMedia, _tmpSourceId,
                    _tmpContentSpecTag, _tmpWorkUUID);
              }
              ArrayList<Tag> _tmpTagEntitiesCollection = _collectionTagEntities.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpTagEntitiesCollection == null) {
                _tmpTagEntitiesCollection = new ArrayList<Tag>();
              }
              ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(_cursor.getLong(_cursorIndexOfSourceId));
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
              }
              // The profile list stays null for a null authorId and is then replaced by an empty
              // list.
              ArrayList<ContactProfile> _tmpProfilesCollection = null;
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                _tmpProfilesCollection = _collectionProfiles.get(_cursor.getString(_cursorIndexOfAuthorId));
              }
              if (_tmpProfilesCollection == null) {
                _tmpProfilesCollection = new ArrayList<ContactProfile>();
              }
              _result = new ArticleWithProfiles();
              _result.article = _tmpArticle;
              _result.tagEntities = _tmpTagEntitiesCollection;
              _result.sources = _tmpSourcesCollection;
              _result.profiles = _tmpProfilesCollection;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }


    // One-shot existence check for a row with this id, channel and category. Like
    // observeArticleLiked, it does not read the liked column.
    @Override
    public Object isArticleLiked(long id, long channelId, String channelCategory, Continuation<? super Boolean> continuation) {
        final RoomSQLiteQuery inputStatement = RoomSQLiteQuery.acquire(
                "SELECT EXISTS(SELECT * FROM article WHERE id=? AND channelId=? AND channelCategory=?)"
                , 3);
        inputStatement.bindLong(1, id);
        inputStatement.bindLong(2, channelId);
        if (channelCategory == null) {
            inputStatement.bindNull(3);
        } else {
            inputStatement.bindString(3, channelCategory);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.__db, true, cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                __db.beginTransaction();
                // result starts null and becomes true or false only when a row with a non-null
                // value is read.
                Boolean result = null;
                try {
                    final Cursor cursor = DBUtil.query(__db, inputStatement, false, null);
                    try {
                        if (cursor.moveToFirst()) {
                            final Integer temp;
                            if (cursor.isNull(0)) {
                                temp = null;
                            } else {
                                temp = cursor.getInt(0);
                            }
                            // EXISTS gives 0 or 1, so a matching row sets true and no match sets
                            // false.
                            if (temp != null) {
                                result = temp != 0;
                            }
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                        inputStatement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
                // result is returned after endTransaction has committed the read.
                return result;
            }
        }, continuation);
    }

    // Runs a caller-built query and maps each row to an ArticleBundle with tags and sources,
    // tolerating missing article columns. The query is not released here, so the caller owns it.
    @Override
    public Object findArticleStatesByQuery(SupportSQLiteQuery query, Continuation<? super List<? extends ArticleBundle>> continuation) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, true, cancellationSignal,
                new Callable<List<? extends ArticleBundle>>() {
                    @Override
                    public List<? extends ArticleBundle> call() {
                        __db.beginTransaction();

                        try {
                            // The true flag is passed because the cursor is walked twice with
                            // loadTags and loadSources run in between.
                            Cursor cursor = DBUtil.query(__db, query, true, null);
                            try {
                                // getColumnIndex gives -1 for any name the caller's query does not
                                // return.
                                int idColIndex = CursorUtil.getColumnIndex(cursor, "id");
                                int channelIdColIndex = CursorUtil.getColumnIndex(cursor, "channelId");
                                int channelCategoryColIndex = CursorUtil.getColumnIndex(cursor, "channelCategory");
                                int cdateColIndex = CursorUtil.getColumnIndex(cursor, "cdate");
                                int mdateColIndex = CursorUtil.getColumnIndex(cursor, "mdate");
                                int linkColIndex = CursorUtil.getColumnIndex(cursor, "link");
                                int titleColIndex = CursorUtil.getColumnIndex(cursor, "title");
                                int introColIndex = CursorUtil.getColumnIndex(cursor, "intro");
                                int contentColIndex = CursorUtil.getColumnIndex(cursor, "content");
                                int descriptionColIndex = CursorUtil.getColumnIndex(cursor, "descr");
                                int authorColIndex = CursorUtil.getColumnIndex(cursor, "authorId");
                                int authorNameColIndex = CursorUtil.getColumnIndex(cursor, "authorName");
                                int mediaColIndex = CursorUtil.getColumnIndex(cursor, "media");
                                int metaColIndex = CursorUtil.getColumnIndex(cursor, "meta");
                                int numberOfLikesColIndex = CursorUtil.getColumnIndex(cursor, "numberOfLikes");
                                int numberOfCommentsColIndex = CursorUtil.getColumnIndex(cursor, "numberOfComments");
                                int likedColIndex = CursorUtil.getColumnIndex(cursor, "liked");
                                int sortColIndex = CursorUtil.getColumnIndex(cursor, "sort");
                                int coverMediaColIndex = CursorUtil.getColumnIndex(cursor, "coverMedia");
                                int sourceIdColIndex = CursorUtil.getColumnIndex(cursor, "sourceId");
                                int hasTimeTagColIndex = CursorUtil.getColumnIndex(cursor, "contentSpecTag");
                                int workUUIDColIndex = CursorUtil.getColumnIndex(cursor, "workUUID");

                                LongSparseArray<ArrayList<Tag>> tags = new LongSparseArray<>(10);
                                LongSparseArray<ArrayList<Source>> sources = new LongSparseArray<>(10);

                                // Only article ids and source ids are gathered here; ArticleBundle
                                // has no profile list.
                                while (cursor.moveToNext()) {
                                    long articleId = cursor.getLong(idColIndex);

                                    ArrayList<Tag> tagsValFromCurrentRow = tags.get(articleId);
                                    if (tagsValFromCurrentRow == null) {
                                        tagsValFromCurrentRow = new ArrayList<Tag>();
                                        tags.put(articleId, tagsValFromCurrentRow);
                                    }

                                    long sourceId = cursor.getLong(sourceIdColIndex);
                                    ArrayList<Source> sourcesValFromCurrentRow = sources.get(sourceId);
                                    if (sourcesValFromCurrentRow == null) {
                                        sourcesValFromCurrentRow = new ArrayList<Source>();
                                        sources.put(sourceId, sourcesValFromCurrentRow);
                                    }
                                }

                                // Rewinds so the second loop reads every row again from the start.
                                cursor.moveToPosition(-1);

                                loadTags(tags);
                                loadSources(sources);

                                ArrayList<ArticleBundle> articleArrayList =
                                        new ArrayList<ArticleBundle>(cursor.getCount());

                                while (cursor.moveToNext()) {
                                    Article2 article;
                                    ArticleBundle articleBundle;

                                    // The article stays null when no mapped column of the row holds a value
                                    boolean foundNonNullValue = false;
                                    if ((idColIndex != -1) && (!cursor.isNull(idColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((channelIdColIndex != -1) && (!cursor.isNull(channelIdColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((channelCategoryColIndex != -1) && (!cursor.isNull(channelCategoryColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((cdateColIndex != -1) && (!cursor.isNull(cdateColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((mdateColIndex != -1) && (!cursor.isNull(mdateColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((linkColIndex != -1) && (!cursor.isNull(linkColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((titleColIndex != -1) && (!cursor.isNull(titleColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((introColIndex != -1) && (!cursor.isNull(introColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((contentColIndex != -1) && (!cursor.isNull(contentColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((descriptionColIndex != -1) && (!cursor.isNull(descriptionColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((authorColIndex != -1) && (!cursor.isNull(authorColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((authorNameColIndex != -1) && (!cursor.isNull(authorNameColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((mediaColIndex != -1) && (!cursor.isNull(mediaColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((metaColIndex != -1) && (!cursor.isNull(metaColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((numberOfLikesColIndex != -1) && (!cursor.isNull(numberOfLikesColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((numberOfCommentsColIndex != -1) && (!cursor.isNull(numberOfCommentsColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((likedColIndex != -1) && (!cursor.isNull(likedColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((sortColIndex != -1) && (!cursor.isNull(sortColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((coverMediaColIndex != -1) && (!cursor.isNull(coverMediaColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((sourceIdColIndex != -1) && (!cursor.isNull(sourceIdColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((hasTimeTagColIndex != -1) && (!cursor.isNull(hasTimeTagColIndex))) {
                                        foundNonNullValue = true;
                                    }
                                    if ((workUUIDColIndex != -1) && (!cursor.isNull(workUUIDColIndex))) {
                                        foundNonNullValue = true;
                                    }

                                    // An Article2 is built as soon as any one mapped column holds
                                    // a value. Missing numeric columns give 0, and missing
                                    // nullable ones give null.
                                    if (foundNonNullValue) {
                                        long articleIdVal = idColIndex == -1 ? 0 : cursor.getLong(idColIndex);
                                        long channelIdVal = channelIdColIndex == -1 ? 0 : cursor.getLong(channelIdColIndex);
                                        String channelCategoryVal = channelCategoryColIndex == -1 || cursor.isNull(channelCategoryColIndex)
                                                ? null
                                                : cursor.getString(channelCategoryColIndex);
                                        Date cdateVal = cdateColIndex == -1 ? null
                                                : DateConverterKt.parseDate(cursor.isNull(cdateColIndex) ? null
                                                : cursor.getString(cdateColIndex));
                                        Date mdateVal = mdateColIndex == -1 ? null
                                                : DateConverterKt.parseDate(cursor.isNull(mdateColIndex) ? null
                                                : cursor.getString(mdateColIndex));
                                        String linkVal = linkColIndex == -1 || cursor.isNull(linkColIndex)
                                                ? null
                                                : cursor.getString(linkColIndex);
                                        String titleVal = titleColIndex == -1 || cursor.isNull(titleColIndex)
                                                ? null
                                                : cursor.getString(titleColIndex);
                                        String introVal = introColIndex == -1 || cursor.isNull(introColIndex)
                                                ? null
                                                : cursor.getString(introColIndex);
                                        String contentVal = contentColIndex == -1 || cursor.isNull(contentColIndex)
                                                ? null
                                                : cursor.getString(contentColIndex);
                                        String describeVal = descriptionColIndex == -1 || cursor.isNull(descriptionColIndex)
                                                ? null
                                                : cursor.getString(descriptionColIndex);
                                        String authorIdVal = authorColIndex == -1 || cursor.isNull(authorColIndex)
                                                ? null
                                                : cursor.getString(authorColIndex);
                                        String authorNameVal = authorNameColIndex == -1 || cursor.isNull(authorNameColIndex)
                                                ? null
                                                : cursor.getString(authorNameColIndex);
                                        String mediaVal = mediaColIndex == -1 || cursor.isNull(mediaColIndex)
                                                ? null
                                                : cursor.getString(mediaColIndex);
                                        String metaVal = metaColIndex == -1 || cursor.isNull(metaColIndex)
                                                ? null
                                                : cursor.getString(metaColIndex);
                                        Integer numberOfLikesVal = numberOfLikesColIndex == -1 || cursor.isNull(numberOfLikesColIndex)
                                                ? null
                                                : Integer.valueOf(cursor.getInt(numberOfLikesColIndex));
                                        Integer numberOfCommentsVal = numberOfCommentsColIndex == -1 || cursor.isNull(numberOfCommentsColIndex)
                                                ? null
                                                : Integer.valueOf(cursor.getInt(numberOfCommentsColIndex));

                                        // A missing liked column leaves false. A present one is
                                        // true for any non-zero value.
                                        boolean likedVal = false;
                                        if (likedColIndex != -1) {
                                            likedVal = cursor.getInt(likedColIndex) != 0;
                                        }

                                        Integer sortVal = sortColIndex == -1 || cursor.isNull(sortColIndex)
                                                ? null
                                                : Integer.valueOf(cursor.getInt(sortColIndex));
                                        // Short-circuit evaluation means a missing coverMedia
                                        // column is never read and gives false.
                                        boolean coverMediaVal = (coverMediaColIndex != -1) && cursor.getInt(coverMediaColIndex) != 0;

                                        long sourceIdVal = 0;
                                        if (sourceIdColIndex != -1) {
                                            sourceIdVal = cursor.getLong(sourceIdColIndex);
                                        }
                                        String hasTimeTagVal = hasTimeTagColIndex == -1 || cursor.isNull(hasTimeTagColIndex)
                                                ? null
                                                : cursor.getString(hasTimeTagColIndex);
                                        String worldUUIDVal = workUUIDColIndex == -1 || cursor.isNull(workUUIDColIndex)
                                                ? null
                                                : cursor.getString(workUUIDColIndex);

                                        article = new Article2(articleIdVal,
                                                channelIdVal,
                                                channelCategoryVal,
                                                cdateVal,
                                                mdateVal,
                                                linkVal,
                                                titleVal,
                                                introVal,
                                                contentVal,
                                                describeVal,
                                                authorIdVal,
                                                authorNameVal,
                                                mediaVal,
                                                metaVal,
                                                numberOfLikesVal,
                                                numberOfCommentsVal,
                                                likedVal,
                                                sortVal,
                                                coverMediaVal,
                                                sourceIdVal,
                                                hasTimeTagVal,
                                                worldUUIDVal
                                        );
                                    } else {
                                        article = null;
                                    }

                                    // The tag list is found by the row's id, with a new empty list
                                    // when the map holds none.
                                    ArrayList<Tag> tagValFromIndexedVal = tags.get(cursor.getLong(idColIndex));
                                    if (tagValFromIndexedVal == null) {
                                        tagValFromIndexedVal = new ArrayList<>();
                                    }

                                    ArrayList<Source> sourcesValFromIndexedVal = sources.get(cursor.getLong(sourceIdColIndex));

                                    if (sourcesValFromIndexedVal == null) {
                                        sourcesValFromIndexedVal = new ArrayList<Source>();
                                    }

                                    // Each bundle gets the possibly null article and the shared
                                    // relation lists for its keys.
                                    articleBundle = new ArticleBundle();
                                    articleBundle.article = article;
                                    articleBundle.tagEntities = tagValFromIndexedVal;
                                    articleBundle.sources = sourcesValFromIndexedVal;

                                    articleArrayList.add(articleBundle);
                                }
                                __db.setTransactionSuccessful();
                                return articleArrayList;

                            } finally {
                                cursor.close();
                            }
                        } finally {
                            __db.endTransaction();
                        }
                    }
                },
                continuation);
    }

    // Loads one article by id and channel with tags, source and profile. The category is fixed in
    // the SQL text rather than taken from the caller.
    @Override
    public Object findArticleWithRelationsById(long id, long channelId, Continuation<? super ArticleWithProfiles> continuation) {
        // Only two placeholders exist, because the category comparison is part of the literal SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM article WHERE id=? AND channelId=? AND channelCategory=\"platform_channel\" LIMIT 1"
                , 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        _statement.bindLong(_argIndex, channelId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Runs in a transaction so the article read and its three relation loads see the same
        // data.
        return CoroutinesRoom.execute(this.__db, true, _cancellationSignal, new Callable<ArticleWithProfiles>() {
            @Override
            public ArticleWithProfiles call() {
                __db.beginTransaction();
                try {
                    // The cursor is copied if needed, since it is walked twice with three relation
                    // loads in between.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                        final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
                        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
                        final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
                        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final int _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
                        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "descr");
                        final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
                        final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
                        final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
                        final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
                        final int _cursorIndexOfNumberOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfLikes");
                        final int _cursorIndexOfNumberOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfComments");
                        final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
                        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                        final int _cursorIndexOfCoverMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "coverMedia");
                        final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
                        final int _cursorIndexOfHasTimeTag = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSpecTag");
                        final int _cursorIndexOfWorldUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
                        final LongSparseArray<ArrayList<Tag>> _collectionTags =
                                new LongSparseArray<ArrayList<Tag>>(10);
                        final LongSparseArray<ArrayList<Source>> _collectionSources =
                                new LongSparseArray<ArrayList<Source>>(10);
                        final ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles =
                                new ArrayMap<String, ArrayList<ContactProfile>>();
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<Tag> _tmpTagsCollection = _collectionTags.get(_tmpKey);
                            if (_tmpTagsCollection == null) {
                                _tmpTagsCollection = new ArrayList<Tag>();
                                _collectionTags.put(_tmpKey, _tmpTagsCollection);
                            }
                            final long _tmpKey_1;
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
                            ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(_tmpKey_1);
                            if (_tmpSourcesCollection == null) {
                                _tmpSourcesCollection = new ArrayList<Source>();
                                _collectionSources.put(_tmpKey_1, _tmpSourcesCollection);
                            }
                            final String _tmpKey_2;
                            if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                                _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
                                ArrayList<ContactProfile> _tmpProfilesCollection = _collectionProfiles.get(_tmpKey_2);
                                if (_tmpProfilesCollection == null) {
                                    _tmpProfilesCollection = new ArrayList<ContactProfile>();
                                    _collectionProfiles.put(_tmpKey_2, _tmpProfilesCollection);
                                }
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadTags(_collectionTags);
                        loadSources(_collectionSources);
                        loadProfiles(_collectionProfiles);
                        final ArticleWithProfiles _result;
                        if (_cursor.moveToFirst()) {
                            final Article2 _tmpArticle;
                            final boolean _tmpIsNull;
                            // The all-null test is stored in a boolean first; the Article2 is
                            // built only when at least one column holds a value.
                            _tmpIsNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMdate) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfNumberOfLikes) && _cursor.isNull(_cursorIndexOfNumberOfComments) && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfCoverMedia) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfHasTimeTag) && _cursor.isNull(_cursorIndexOfWorldUUID);
                            if (!_tmpIsNull) {
                                final long _tmpId;
                                _tmpId = _cursor.getLong(_cursorIndexOfId);
                                final long _tmpChannelId;
                                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                                final String _tmpChannelCategory;
                                if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                                    _tmpChannelCategory = null;
                                } else {
                                    _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                                }
                                final Date _tmpCdate;
                                final String _tmp;
                                if (_cursor.isNull(_cursorIndexOfCdate)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(_cursorIndexOfCdate);
                                }
                                _tmpCdate = DateConverterKt.parseDate(_tmp);
                                final Date _tmpMdate;
                                final String _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfMdate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getString(_cursorIndexOfMdate);
                                }
                                _tmpMdate = DateConverterKt.parseDate(_tmp_1);
                                final String _tmpLink;
                                if (_cursor.isNull(_cursorIndexOfLink)) {
                                    _tmpLink = null;
                                } else {
                                    _tmpLink = _cursor.getString(_cursorIndexOfLink);
                                }
                                final String _tmpTitle;
                                if (_cursor.isNull(_cursorIndexOfTitle)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                }
                                final String _tmpIntro;
                                if (_cursor.isNull(_cursorIndexOfIntro)) {
                                    _tmpIntro = null;
                                } else {
                                    _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                                }
                                final String _tmpContent;
                                if (_cursor.isNull(_cursorIndexOfContent)) {
                                    _tmpContent = null;
                                } else {
                                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                                }
                                final String _tmpDescription;
                                if (_cursor.isNull(_cursorIndexOfDescription)) {
                                    _tmpDescription = null;
                                } else {
                                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                                }
                                final String _tmpAuthorId;
                                if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                                    _tmpAuthorId = null;
                                } else {
                                    _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
                                }
                                final String _tmpAuthorName;
                                if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                                    _tmpAuthorName = null;
                                } else {
                                    _tmpAuthorName = _cursor.getString(_cursorIndexOfAuthorName);
                                }
                                final String _tmpMedia;
                                if (_cursor.isNull(_cursorIndexOfMedia)) {
                                    _tmpMedia = null;
                                } else {
                                    _tmpMedia = _cursor.getString(_cursorIndexOfMedia);
                                }
                                final String _tmpMeta;
                                if (_cursor.isNull(_cursorIndexOfMeta)) {
                                    _tmpMeta = null;
                                } else {
                                    _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                                }
                                final Integer _tmpNumberOfLikes;
                                if (_cursor.isNull(_cursorIndexOfNumberOfLikes)) {
                                    _tmpNumberOfLikes = null;
                                } else {
                                    _tmpNumberOfLikes = _cursor.getInt(_cursorIndexOfNumberOfLikes);
                                }
                                final Integer _tmpNumberOfComments;
                                if (_cursor.isNull(_cursorIndexOfNumberOfComments)) {
                                    _tmpNumberOfComments = null;
                                } else {
                                    _tmpNumberOfComments = _cursor.getInt(_cursorIndexOfNumberOfComments);
                                }
                                final boolean _tmpLiked;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfLiked);
                                _tmpLiked = _tmp_2 != 0;
                                final Integer _tmpSort;
                                if (_cursor.isNull(_cursorIndexOfSort)) {
                                    _tmpSort = null;
                                } else {
                                    _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                                }
                                final boolean _tmpCoverMedia;
                                final int _tmp_3;
                                _tmp_3 = _cursor.getInt(_cursorIndexOfCoverMedia);
                                _tmpCoverMedia = _tmp_3 != 0;
                                final long _tmpSourceId;
                                _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
                                final String _tmpHasTimeTag;
                                if (_cursor.isNull(_cursorIndexOfHasTimeTag)) {
                                    _tmpHasTimeTag = null;
                                } else {
                                    _tmpHasTimeTag = _cursor.getString(_cursorIndexOfHasTimeTag);
                                }
                                final String _tmpWorldUUID;
                                if (_cursor.isNull(_cursorIndexOfWorldUUID)) {
                                    _tmpWorldUUID = null;
                                } else {
                                    _tmpWorldUUID = _cursor.getString(_cursorIndexOfWorldUUID);
                                }
                                _tmpArticle = new Article2(_tmpId, _tmpChannelId, _tmpChannelCategory, _tmpCdate, _tmpMdate, _tmpLink, _tmpTitle, _tmpIntro, _tmpContent, _tmpDescription, _tmpAuthorId, _tmpAuthorName, _tmpMedia, _tmpMeta, _tmpNumberOfLikes, _tmpNumberOfComments, _tmpLiked, _tmpSort, _tmpCoverMedia, _tmpSourceId, _tmpHasTimeTag, _tmpWorldUUID);
                            } else {
                                _tmpArticle = null;
                            }
                            ArrayList<Tag> _tmpTagsCollection_1;
                            final long _tmpKey_3;
                            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
                            _tmpTagsCollection_1 = _collectionTags.get(_tmpKey_3);
                            if (_tmpTagsCollection_1 == null) {
                                _tmpTagsCollection_1 = new ArrayList<Tag>();
                            }
                            ArrayList<Source> _tmpSourcesCollection_1;
                            final long _tmpKey_4;
                            _tmpKey_4 = _cursor.getLong(_cursorIndexOfSourceId);
                            _tmpSourcesCollection_1 = _collectionSources.get(_tmpKey_4);
                            if (_tmpSourcesCollection_1 == null) {
                                _tmpSourcesCollection_1 = new ArrayList<Source>();
                            }
                            ArrayList<ContactProfile> _tmpProfilesCollection_1;
                            final String _tmpKey_5;
                            if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                                _tmpKey_5 = _cursor.getString(_cursorIndexOfAuthorId);
                                _tmpProfilesCollection_1 = _collectionProfiles.get(_tmpKey_5);
                            } else {
                                _tmpProfilesCollection_1 = null;
                            }
                            if (_tmpProfilesCollection_1 == null) {
                                _tmpProfilesCollection_1 = new ArrayList<ContactProfile>();
                            }
                            // With no matching row the method returns null instead of an empty
                            // wrapper.
                            _result = new ArticleWithProfiles();
                            _result.article = _tmpArticle;
                            _result.tagEntities = _tmpTagsCollection_1;
                            _result.sources = _tmpSourcesCollection_1;
                            _result.profiles = _tmpProfilesCollection_1;
                        } else {
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
