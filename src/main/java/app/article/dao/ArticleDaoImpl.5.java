package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import app.article2.Article2;
import app.article2.Source;
import app.article2.Tag;
import app.data.converter.DateConverterKt;

/**
 * Reads articles for a channel and category. The two bundle queries also attach the article's tags
 * and sources; the list query returns plain articles.
 */
public final class ArticleDaoImpl implements ArticleDao {

  public final RoomDatabase __db;

  public final EntityDeletionOrUpdateAdapter<app.article2.Article2> __insertionAdapterOfArticle2;

  public final SharedSQLiteStatement __preparedStmtOfUpdateArticleCoverImage;

  @Override
  public Object findArticleState(final long channelId, final String category,
      final Continuation<? super app.feed.model.ArticleBundle> continuation) {
    // Returns at most one row: lowest sort first, then newest cdate, then highest id, so ties
    // always resolve the same way. Rows with a null sort never qualify. Example: from rows with
    // sort 2, sort 1 and id 7, and sort 1 and id 9 with the same cdate, the row with id 9 is
    // returned.
    final String _sql = "SELECT * FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC LIMIT 1";
    // Two placeholders, bound 1-based in the order of the ? marks: 1 is channelId, 2 is category.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    // A null category is bound as SQL NULL. channelCategory=NULL is never true, so a null category
    // finds no row and the method returns null.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<app.feed.model.ArticleBundle>() {
      @Override
      public app.feed.model.ArticleBundle call() throws Exception {
        // The try/finally pairs this call with h(), which runs on every path. p() is reached only
        // when reading finishes without an exception.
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
            // Tag lists are keyed by article id, but source lists are keyed by the article's
            // sourceId. Both maps are filled before any row is mapped.
            final LongSparseArray<ArrayList<Tag>> _collectionTags = new LongSparseArray<ArrayList<Tag>>(10);
            final LongSparseArray<ArrayList<Source>> _collectionSources = new LongSparseArray<ArrayList<Source>>(10);
            // This first pass only gathers keys. A key repeated across rows gets one list. Every
            // key starts with an empty list, so a key with no related rows still maps to an empty
            // list.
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
            // Rewinds after the key pass so the mapping pass below starts again from the first
            // row.
            _cursor.moveToPosition(-1);
            // Both loaders run once for all gathered keys, before the row is turned into objects.
            loadTags(_collectionTags);
            loadSources(_collectionSources);
            final app.feed.model.ArticleBundle _result;
            // No matching row gives a null bundle, not a bundle with a null article.
            if (_cursor.moveToFirst()) {
              final Article2 _tmpArticle;
              // An embedded article whose columns are all null is treated as absent.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMdate) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDescr) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfNumberOfLikes) && _cursor.isNull(_cursorIndexOfNumberOfComments) && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfCoverMedia) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfContentSpecTag) && _cursor.isNull(_cursorIndexOfWorkUUID)) {
                _tmpArticle = null;
              } else {
                final long _tmpId;
                // id, channelId and sourceId are read as primitives, so a NULL in one of these
                // columns does not come through as null.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpChannelId;
                _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                final String _tmpChannelCategory;
                if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                  _tmpChannelCategory = null;
                } else {
                  _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                }
                // A NULL date column is passed to parseDate as null.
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
                // Counts stay boxed, so a NULL count remains distinct from a count of 0.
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
                // liked and coverMedia are stored as integers. Any nonzero value, not only 1,
                // reads as true.
                final boolean _tmpLiked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLiked);
                _tmpLiked = _tmp != 0;
                // The WHERE clause already excludes a null sort, so this null branch does not
                // apply to rows from this query.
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
              // These fallbacks keep tagEntities and sources non-null even if a loader left a key
              // without a list.
              ArrayList<Tag> _tmpTagsCollection = _collectionTags.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<Tag>();
              }
              // Sources are looked up by the article's sourceId, not its id, matching the key used
              // in the first pass.
              ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(_cursor.getLong(_cursorIndexOfSourceId));
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
              }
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
            // _statement.i() runs after the cursor is closed, and also when reading throws, so
            // each statement serves a single call.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object hasArticle(final long articleId, final Continuation<? super Boolean> continuation) {
    // EXISTS always yields exactly one row holding 0 or 1. For an unknown id the result is
    // therefore false, not null. The null branches only guard a missing row or a NULL first
    // column.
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
          // Reads column 0 directly because the query has exactly one result column.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Boolean _result;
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

  @Override
  public LiveData<app.feed.model.ArticleBundle> observeArticleState(final long channelId,
      final String category) {
    // Same selection and ordering as findArticleState, but only rows with coverMedia=1 qualify.
    final String _sql = "SELECT * FROM article WHERE channelId=? AND channelCategory=? AND coverMedia=1 AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    // As in findArticleState, a null category matches no row, so the observed value is null.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // Lists the article table together with the Tag and Source tables the bundle is built from,
    // not the article table alone.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tag","Source","article"}, true, new Callable<app.feed.model.ArticleBundle>() {
      @Override
      public app.feed.model.ArticleBundle call() throws Exception {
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
            final LongSparseArray<ArrayList<Tag>> _collectionTags = new LongSparseArray<ArrayList<Tag>>(10);
            final LongSparseArray<ArrayList<Source>> _collectionSources = new LongSparseArray<ArrayList<Source>>(10);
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
              ArrayList<Tag> _tmpTagsCollection = _collectionTags.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<Tag>();
              }
              ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(_cursor.getLong(_cursorIndexOfSourceId));
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
              }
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
            // Only the cursor is closed per run. The statement stays bound because the same
            // callable runs the query again.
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

  @Override
  public Object findArticlesByChannelAndUuid(final long channelId, final String category,
      final Continuation<? super List<Article2>> continuation) {
    // Returns every matching row in the same order as findArticleState. No tags or sources are
    // loaded for these articles.
    final String _sql = "SELECT * FROM article WHERE channelId=? AND channelCategory=?  AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    _statement.bindString(_argIndex, category);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Unlike the bundle queries, this read is not wrapped in the c()/p()/h() sequence.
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
          // Pre-sized to the row count. No matching rows gives an empty list, never null.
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

  @Override
  public Object findLastUpdated(final long channelId, final String category,
      final Continuation<? super Date> continuation) {
    // MAX over no matching rows still yields one row holding NULL, so a channel with no articles
    // passes null to parseDate. If mdate is stored as text, MAX compares it as text, and the
    // latest date comes back only when the stored format sorts in date order.
    final String _sql = "SELECT MAX(mdate) FROM article WHERE channelId=? AND channelCategory=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    // A null category binds NULL, which matches nothing, so the aggregate is NULL.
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
            // An aggregate without GROUP BY always returns one row, so the else branch is only a
            // guard.
            if(_cursor.moveToFirst()) {
              final String _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(0);
              }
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
}
