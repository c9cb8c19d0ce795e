package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;

import app.article2.Article2;
import app.article2.ContactProfile;
import app.article2.Source;
import app.article2.Tag;
import app.data.converter.DateConverterKt;
import app.feed.model.ArticleMedia;
import app.feed.model.ArticleWithProfiles;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room-backed access to the article table. Each feed read loads its rows together with their tags,
 * sources and author profiles, batching the relation queries over all rows instead of issuing one
 * per row.
 */
public final class ArticleDaoImpl implements ArticleDao {
  public final RoomDatabase __db;

  public final EntityDeletionOrUpdateAdapter<Article2> __entityAdapterOfArticle;

  public final SharedSQLiteStatement __sharedStatement;

  @Override
  public LiveData<List<ArticleWithProfiles>> observeArticlesByChannel(long channelId,
      String channelCategory, int limit) {
    // Rows whose sort is NULL never appear. Equal sort values fall back to the newest cdate and
    // then the highest id, which keeps the order fixed across re-runs.
    final String _sql = "SELECT * FROM article WHERE channelId=? AND channelCategory=? AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    // A null category binds NULL. Because channelCategory=NULL is never true in SQL, such a call
    // yields an empty list; it does not match rows whose category is NULL.
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    _argIndex = 3;
    // In SQLite a negative LIMIT means no upper bound, and a limit of 0 returns no rows.
    _statement.bindLong(_argIndex, limit);
    // The LiveData re-runs this callable whenever Tag, Source, Profile or article changes. The
    // true flag runs it in a transaction, so the article rows and the three relation batches all
    // come from one consistent state of the database.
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
              // Tags are keyed by article id. When an id appears twice in the result, its existing
              // list is reused rather than replaced, so both items get the same list object.
              ArrayList<Tag> _tmpTagEntitiesCollection = _collectionTagEntities.get(_tmpKey);
              if (_tmpTagEntitiesCollection == null) {
                _tmpTagEntitiesCollection = new ArrayList<Tag>();
                _collectionTagEntities.put(_tmpKey, _tmpTagEntitiesCollection);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
              // Sources are keyed by sourceId, not by article id. Articles that share a source
              // therefore share one Source list instance, and a change made to that list through
              // one item shows up in all of them.
              ArrayList<Source> _tmpSourcesCollection = _collectionSources.get(_tmpKey_1);
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
                _collectionSources.put(_tmpKey_1, _tmpSourcesCollection);
              }
              // A NULL authorId adds no key. No profile is fetched for that row, and the second
              // pass gives its item a fresh empty list.
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
                ArrayList<ContactProfile> _tmpProfilesCollection = _collectionProfiles.get(_tmpKey_2);
                if (_tmpProfilesCollection == null) {
                  _tmpProfilesCollection = new ArrayList<ContactProfile>();
                  _collectionProfiles.put(_tmpKey_2, _tmpProfilesCollection);
                }
              }
            }
            // Rewinds to before the first row. Without this the second loop would start past the
            // end and return an empty list even when rows matched.
            _cursor.moveToPosition(-1);
            // Each relation is fetched once for all distinct keys collected above, and the lists
            // are filled in place. The second pass then hands out those same list objects instead
            // of querying per row.
            __fetchRelationshipTag(_collectionTagEntities);
            __fetchRelationshipSource(_collectionSources);
            __fetchRelationshipProfile(_collectionProfiles);
            // Sized to the row count, so for example 25 matching rows reserve room for 25 items up
            // front.
            final List<ArticleWithProfiles> _result = new ArrayList<ArticleWithProfiles>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ArticleWithProfiles _item;
              final Article2 _tmpArticle;
              // The article is null only when every column of the row is NULL. A single non-null
              // column is enough to build an Article2. Either way the item still gets its relation
              // lists.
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
                // cdate and mdate are stored as text. A NULL column reaches the converter as null,
                // not as an empty string.
                _tmpCdate = DateConverterKt.fromString(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
                final Date _tmpMdate;
                _tmpMdate = DateConverterKt.fromString(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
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
                  // numberOfLikes, numberOfComments and sort are nullable Integers, so NULL stays
                  // distinct from 0.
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
                // liked is stored as an integer: any nonzero value reads as true and 0 as false.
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
                // coverMedia follows the same rule as liked, so a stored 2 reads as true here even
                // though the summary query only selects rows holding 1.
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
              // Every item gets non-null tag, source and profile lists; only its article may be
              // null.
              _item = new ArticleWithProfiles();
              _item.article = _tmpArticle;
              _item.tagEntities = _tmpTagEntitiesCollection_1;
              _item.sources = _tmpSourcesCollection_1;
              _item.profiles = _tmpProfilesCollection_1;
              _result.add(_item);
            }
            // Marking success before returning commits the read transaction. If any step above
            // throws, endTransaction rolls it back and the exception reaches the LiveData.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Every re-run after an invalidation reuses the same bound statement. It is therefore
        // released only when the callable itself is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ArticleWithProfiles>> observeArticlesByQuery(SupportSQLiteQuery query) {
    // Only Tag, Source and Profile are listed here. A change that touches only the article table
    // does not re-run this query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Tag","Source","Profile"}, true, new Callable<List<ArticleWithProfiles>>() {
      @Override
      public List<ArticleWithProfiles> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, query, true, null);
          try {
            // getColumnIndex returns -1 for a column the caller's query does not select, where the
            // throwing variant in observeArticlesByChannel fails instead. Every read below checks
            // for -1 before touching the cursor.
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
              // Unlike the guarded column reads further down, the relation keys here and in the
              // second pass read id, sourceId and authorId with no -1 check. A raw query passed in
              // must therefore select those three columns.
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
            __fetchRelationshipTag(_collectionTagEntities);
            __fetchRelationshipSource(_collectionSources);
            __fetchRelationshipProfile(_collectionProfiles);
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
                if (_cursorIndexOfId == -1) {
                  // A missing id, channelId or sourceId column becomes 0. A missing liked or
                  // coverMedia column becomes false, and any other missing column becomes null.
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
                if (_cursorIndexOfCdate == -1) {
                  _tmpCdate = null;
                } else {
                  _tmpCdate = DateConverterKt.fromString(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
                }
                final Date _tmpMdate;
                if (_cursorIndexOfMdate == -1) {
                  _tmpMdate = null;
                } else {
                  _tmpMdate = DateConverterKt.fromString(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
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

  @Override
  public Object findArticleSummaries(final Continuation<? super List<ArticleMedia>> $completion) {
    // coverMedia=1 matches only rows that store exactly 1, whereas the feed readers treat any
    // nonzero value as true. Rows with a NULL sort are left out, as in the channel feed.
    final String _sql = "SELECT id, media FROM article WHERE coverMedia=1 AND sort IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The true flag runs the block in a transaction. The cancellation signal lets a cancelled
    // coroutine stop the query before it finishes.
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
              _item = new ArticleMedia(_tmpId,_tmpMedia);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // The statement is released after its single run, so every call to this method
            // acquires a fresh one. This callable must run only once.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object countArticlesByTag(final long channelId, final String channelCategory,
      final Continuation<? super Integer> $completion) {
    // COUNT() with no GROUP BY always yields exactly one row. A channel with no matching articles
    // therefore gives 0, not null, and so does a null category, since channelCategory=NULL never
    // matches.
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
    // The false flag means no transaction is needed, since this is a single aggregate read. The
    // cancellation signal lets a cancelled coroutine abort the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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
          // Released after the one read, so each call binds its own statement.
          _statement.release();
        }
      }
    }, $completion);
  }

}
