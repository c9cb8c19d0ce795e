package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;

import app.article2.Article2;
import app.article2.ContactProfile;
import app.article2.Source;
import app.article2.Tag;
import app.data.converter.DateConverterKt;
import app.feed.model.ArticleWithProfiles;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps rows of the article table to Article2 and pairs each one with its tags, sources and contact
 * profiles. Tags are matched by the article's id, sources by its sourceId, and profiles by its
 * authorId.
 */
public final class ArticleDaoImpl implements ArticleDao {
  public final RoomDatabase database;
  public final EntityDeletionOrUpdateAdapter<Article2> articleInsertionAdapter;
  public final SharedSQLiteStatement articleStatement;

  /**
   * Loads the rows of the article with the given id, each paired with its relations. The work runs
   * in two passes over one cursor: first collect the keys, then load the relations in bulk and
   * build the items.
   */
  @Override
  public Object findArticleRelations(final long id,
      Continuation<? super List<ArticleWithProfiles>> continuation) {
    final String _sql = "SELECT * FROM article WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ArticleWithProfiles>>() {
      @Override
      public List<ArticleWithProfiles> call() throws Exception {
        final Cursor _cursor = DBUtil.query(ArticleDaoImpl.this.database, _statement, true, null);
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
            // Every row sharing a key gets the same list instance. For example, two rows with
            // sourceId 7 hold one shared sources list, and a change through one item shows in the
            // other.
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
            // A row with a null authorId registers no profile key, and the second pass then gives
            // it a fresh empty profile list.
            if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
              ArrayList<ContactProfile> _tmpCollection_2 = _collectionProfile.get(_tmpKey_2);
              if (_tmpCollection_2 == null) {
                _tmpCollection_2 = new ArrayList<ContactProfile>();
                _collectionProfile.put(_tmpKey_2, _tmpCollection_2);
              }
            }
          }
          // The first pass leaves the cursor past the last row. Rewinding to -1 lets the next
          // moveToNext start again at the first row; without it the second loop would add nothing.
          _cursor.moveToPosition(-1);
          // These loads must run between the two passes. The first pass only creates an empty list
          // per key, and the second pass hands those same list objects to the items, so they have
          // to be filled by now.
          ArticleDaoImpl.this.loadTags(_collectionTag);
          ArticleDaoImpl.this.loadSources(_collectionSource);
          ArticleDaoImpl.this.loadProfiles(_collectionProfile);
          // Presized to the row count, which the loop below matches one item per row.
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
              // Both dates go through parseDate, which receives null when the column is null.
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
              // Counts and sort are kept as Integer, so a null column stays null instead of
              // becoming 0.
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
              // Any nonzero stored value reads as true; for example, 2 gives liked true. Only 0
              // reads as false.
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
              // Same rule as liked: any nonzero value makes coverMedia true.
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
            // The relation lists are looked up even when the article is null. A key with no list
            // falls back to a new empty list, so tagEntities, sources and profiles are never null.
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
            final ArticleWithProfiles _item;
            _item = new ArticleWithProfiles();
            _item.article = _tmpArticle;
            _item.tagEntities = _tmpTagEntitiesCollection;
            _item.sources = _tmpSourcesCollection;
            _item.profiles = _tmpProfilesCollection;
            // Every row adds exactly one item, even one whose article is null, so the list size
            // equals the row count. An id with no row gives an empty list.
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

  /**
   * Observes the id of the first sorted article in one channel and category. The value is null
   * when no article there has a sort.
   */
  @Override
  public LiveData<Long> observeFirstArticleId(final long channelId, final String channelCategory) {
    // Only rows with a sort value count. The lowest sort wins, ties go to the later cdate, and
    // then to the higher id. With rows (sort 2, id 9), (sort 1, id 3) and (sort 1, id 4) sharing
    // one cdate, the id returned is 4.
    final String _sql = "SELECT id FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    // A null category is bound as NULL. In SQL, "channelCategory=?" is never true against NULL, so
    // a null category always yields no row and a null result.
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    return database.getInvalidationTracker().createLiveData(new String[] {"article"}, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The cursor is read and closed inside the c()/h() bracket. p() is reached only after the
        // result is fully built; if reading throws, p() is skipped while h() still runs.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final Long _result;
            if (_cursor.moveToFirst()) {
              final Long _tmp;
              // A null id and a missing row both give null, so observers cannot tell them apart.
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(0);
              }
              _result = _tmp;
            } else {
              _result = null;
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // _statement is bound once, before the callable exists, and every call() reuses those
      // bindings. That is why its i() sits here and not in call()'s finally, unlike in
      // findArticleRelations.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observes one article by id, also filtered by channelId and channelCategory, together with its
   * tags, sources and author profiles. The value is null when no row matches all three.
   */
  @Override
  public LiveData<ArticleWithProfiles> observeArticleWithRelations(final long id,
      final long channelId, final String channelCategory) {
    final String _sql = "SELECT * FROM article WHERE id=? AND channelId=? AND channelCategory=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 3;
    // As in observeFirstArticleId, a null category is bound as NULL and can never match
    // "channelCategory=?", so the result is then always null.
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    // Unlike observeFirstArticleId, this table list also names Tag, Source and Profile next to
    // article. Keep it in step with the relations filled below.
    return database.getInvalidationTracker().createLiveData(new String[] {"Tag", "Source", "Profile", "article"}, true, new Callable<ArticleWithProfiles>() {
      @Override
      public ArticleWithProfiles call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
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
            _cursor.moveToPosition(-1);
            ArticleDaoImpl.this.loadTags(_collectionTag);
            ArticleDaoImpl.this.loadSources(_collectionSource);
            ArticleDaoImpl.this.loadProfiles(_collectionProfile);
            final ArticleWithProfiles _result;
            // Only the first row is mapped. With no row the result is null, rather than an item
            // holding a null article.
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
              _result = new ArticleWithProfiles();
              _result.article = _tmpArticle;
              _result.tagEntities = _tmpTagEntitiesCollection;
              _result.sources = _tmpSourcesCollection;
              _result.profiles = _tmpProfilesCollection;
            } else {
              _result = null;
            }
            // p() is reached only when mapping finished without throwing. The cursor is closed
            // before h() runs in either case.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

}
