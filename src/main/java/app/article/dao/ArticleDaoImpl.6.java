package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import app.data.converter.DateConverterKt;
import app.article2.Article2;
import app.article2.ContactProfile;
import app.article2.Source;
import app.article2.Tag;
import app.feed.model.ArticleBundle;
import app.feed.model.ArticleWithProfiles;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room-style data access over the article table. Every query method takes a Kotlin Continuation
 * and returns Object: either the finished result or the coroutine suspension marker. Callers see
 * them as suspend functions.
 */
public final class ArticleDaoImpl implements ArticleDao {
  public final RoomDatabase __db;

  public final EntityDeletionOrUpdateAdapter<Article2> __articleAdapter;

  public final SharedSQLiteStatement __preparedStmt;

  /**
   * Loads every article whose workUUID equals the argument. It runs without a transaction and
   * loads no relations. An unmatched value yields an empty list, never null.
   */
  @Override
  public Object findArticlesByWorkUuid(final String workUUID,
      Continuation<? super List<Article2>> $completion) {
    final String _sql = "SELECT * FROM article WHERE workUUID=?";
    // The second argument is the number of bind parameters in the SQL. Bind indexes are 1-based,
    // so the single placeholder is index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workUUID);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag keeps this read out of a transaction, because it is a single SELECT with no
    // follow-up relation queries. The cancellation signal ties coroutine cancellation to this
    // execution.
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
          // The cursor's row count is used only to size the list up front.
          final List<Article2> _result = new ArrayList<Article2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
            final String _tmpChannelCategory = _cursor.isNull(_cursorIndexOfChannelCategory) ? null : _cursor.getString(_cursorIndexOfChannelCategory);
            final Date _tmpCdate = DateConverterKt.toDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
            final Date _tmpMdate = DateConverterKt.toDate(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
            final String _tmpLink = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
            final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            final String _tmpIntro = _cursor.isNull(_cursorIndexOfIntro) ? null : _cursor.getString(_cursorIndexOfIntro);
            final String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
            final String _tmpDescr = _cursor.isNull(_cursorIndexOfDescr) ? null : _cursor.getString(_cursorIndexOfDescr);
            final String _tmpAuthorId = _cursor.isNull(_cursorIndexOfAuthorId) ? null : _cursor.getString(_cursorIndexOfAuthorId);
            final String _tmpAuthorName = _cursor.isNull(_cursorIndexOfAuthorName) ? null : _cursor.getString(_cursorIndexOfAuthorName);
            final String _tmpMedia = _cursor.isNull(_cursorIndexOfMedia) ? null : _cursor.getString(_cursorIndexOfMedia);
            final String _tmpMeta = _cursor.isNull(_cursorIndexOfMeta) ? null : _cursor.getString(_cursorIndexOfMeta);
            // Like and comment counts stay nullable. A NULL column reads as null, not 0, so
            // callers can tell "unknown" from "zero".
            final Integer _tmpNumberOfLikes = _cursor.isNull(_cursorIndexOfNumberOfLikes) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfNumberOfLikes));
            final Integer _tmpNumberOfComments = _cursor.isNull(_cursorIndexOfNumberOfComments) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfNumberOfComments));
            // Stored as an integer. Any non-zero value reads as true and 0 reads as false.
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
          // The cursor is closed and the statement returned to Room's pool even when mapping
          // throws. The statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Matches on the link column. LIMIT 1 means the returned list holds at most one bundle, and it
   * is empty when nothing matches.
   */
  @Override
  public Object findArticleStatesByUuid(final String link,
      Continuation<? super List<? extends ArticleBundle>> $completion) {
    final String _sql = "SELECT * FROM article WHERE link=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null link binds SQL NULL. Because "link = NULL" is never true in SQL, a null argument
    // always yields an empty list.
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The true flag marks this read as transactional, since it issues further queries for tags and
    // sources after the main one.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<? extends ArticleBundle>>() {
      @Override
      public List<? extends ArticleBundle> call() {
        // The explicit transaction makes the article rows and the bulk-loaded relations come from
        // one consistent database state. A write between the queries cannot leave a bundle mixing
        // old and new data.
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
            // These maps hold one empty list per distinct key before any relation is loaded. The
            // fetch helpers fill those lists in place, so the same list objects are attached to
            // the results later.
            final LongSparseArray<ArrayList<Tag>> _collectionTagEntities = new LongSparseArray<ArrayList<Tag>>(10);
            final LongSparseArray<ArrayList<Source>> _collectionSources = new LongSparseArray<ArrayList<Source>>(10);
            // Collect the keys of all related rows first, then load the relations in bulk.
            while (_cursor.moveToNext()) {
              // Tags are keyed by the article's own id.
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionTagEntities.get(_tmpKey) == null) {
                _collectionTagEntities.put(_tmpKey, new ArrayList<Tag>());
              }
              // Sources are keyed by sourceId, not by article id. Articles that share a sourceId
              // share one list object. For example, two rows with sourceId 7 both point at the
              // same ArrayList of sources.
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
              if (_collectionSources.get(_tmpKey_1) == null) {
                _collectionSources.put(_tmpKey_1, new ArrayList<Source>());
              }
            }
            // Rewinds to before the first row so the second moveToNext loop starts at row 0.
            // Without it, the build loop would see no rows, because the key loop left the cursor
            // past the end.
            _cursor.moveToPosition(-1);
            // Relations are fetched only after every key is known, giving one bulk load per
            // relation instead of one query per article.
            fetchTags(_collectionTagEntities);
            fetchSources(_collectionSources);
            // This is the second pass over the same cursor, building one bundle per article row.
            final List<ArticleBundle> _result = new ArrayList<ArticleBundle>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Article2 _tmpArticle;
              // The article is left null only when every column is NULL. Any single non-null
              // column produces an Article2, and missing fields inside it stay null.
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
                final Date _tmpCdate = DateConverterKt.toDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
                final Date _tmpMdate = DateConverterKt.toDate(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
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
              // The map lookup falls back to a fresh empty list, so a bundle's tag and source
              // lists are never null even when no relation rows exist.
              ArrayList<Tag> _tmpTagEntitiesCollection = _collectionTagEntities.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpTagEntitiesCollection == null) {
                _tmpTagEntitiesCollection = new ArrayList<Tag>();
              }
              ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(_cursor.getLong(_cursorIndexOfSourceId));
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
              }
              final ArticleBundle _item = new ArticleBundle();
              _item.article = _tmpArticle;
              _item.tagEntities = _tmpTagEntitiesCollection;
              _item.sources = _tmpSourcesCollection;
              _result.add(_item);
            }
            // Reached only when every row mapped without throwing. Otherwise endTransaction rolls
            // back instead of committing.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          // This always runs, after the cursor is closed, so the transaction is ended on both
          // success and failure.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Counts the articles in one channel and category that have a sort value.
   */
  @Override
  public Object countArticlesByChannel(final long channelId, final String category,
      Continuation<? super Integer> $completion) {
    // Rows whose sort is NULL are excluded from the count.
    final String _sql = "SELECT COUNT(*) FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    // A null category binds SQL NULL, and "channelCategory = NULL" never matches, so the count is
    // then 0.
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
          // COUNT(*) always returns exactly one row. The null here is reached only if that row is
          // missing or its value is NULL; a normal no-match query gives 0.
          Integer _result = null;
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column 0 is the single COUNT(*) column.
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

  /**
   * Looks up one article by id within a channel and category, together with its tags, sources and
   * author profiles. It returns null when no row matches; a null category never matches.
   */
  @Override
  public Object findArticleWithRelationsByChannel(final long id, final long channelId,
      final String category, Continuation<? super ArticleWithProfiles> $completion) {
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
            // Profiles are keyed by the author id string, so an ArrayMap keyed by String is used
            // instead of a long-keyed sparse array.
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
              // Rows with no authorId add no profile key. Such an article ends up with an empty
              // profile list rather than one filled from a null key.
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
                if (_collectionProfiles.get(_tmpKey_2) == null) {
                  _collectionProfiles.put(_tmpKey_2, new ArrayList<ContactProfile>());
                }
              }
            }
            // Rewinds so moveToFirst below reads the same single row again after the key pass.
            _cursor.moveToPosition(-1);
            fetchTags(_collectionTagEntities);
            fetchSources(_collectionSources);
            // All three relations are loaded inside the transaction, after the key pass and before
            // the result is built.
            fetchProfiles(_collectionProfiles);
            final ArticleWithProfiles _result;
            // LIMIT 1 means at most one row, so only the first row is mapped; an empty cursor
            // leaves the result null.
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
                final Date _tmpCdate = DateConverterKt.toDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
                final Date _tmpMdate = DateConverterKt.toDate(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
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
              // Missing relation lists are replaced with empty ones, so only the result itself can
              // be null, never its lists.
              ArrayList<Tag> _tmpTagEntitiesCollection = _collectionTagEntities.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpTagEntitiesCollection == null) {
                _tmpTagEntitiesCollection = new ArrayList<Tag>();
              }
              ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(_cursor.getLong(_cursorIndexOfSourceId));
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
              }
              // The profile lookup is skipped when authorId is NULL, matching the key pass above.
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
              // No matching row: the transaction still commits and the caller receives null.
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
}
