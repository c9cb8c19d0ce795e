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

/**
 * Room data access for the article table. Two reads wrap each row in an ArticleWithProfiles,
 * attaching tags by article id, sources by sourceId and profiles by authorId. findArticlesInRange
 * returns bare Article2 rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDaoImpl implements ArticleDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<Article2> __insertionAdapterOfArticle2;
  public final EntityInsertionAdapter<Article2> __altInsertionAdapterOfArticle2;
  public final EntityDeletionOrUpdateAdapter<Article2> __deletionAdapterOfArticle2;
  public final EntityDeletionOrUpdateAdapter<Article2> __updateAdapterOfArticle2;
  public final SharedSQLiteStatement __preparedStmt;
  public final SharedSQLiteStatement __altPreparedStmt;

  // This loads the article with the given id together with its tags, sources and profiles, or null
  // when no row has that id.
  @Override
  public Object findArticleById(final long id,
      final Continuation<? super ArticleWithProfiles> continuation) {
    // LIMIT 1 caps the cursor at one row, yet the key-collecting loop below still walks it like a
    // list.
    final String _sql = "SELECT * FROM article WHERE id=? LIMIT 1";
    // The statement is acquired and bound on the calling thread, but it is released only in the
    // callable's finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The true flag matches the explicit begin and end of the transaction inside the callable. The
    // other two queries pass false.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ArticleWithProfiles>() {
      @Override
      public ArticleWithProfiles call() throws Exception {
        // The key-collecting pass, the three relation loads and the mapping all run inside one
        // transaction. That way, tags, sources and profiles are read against the same database
        // state as the article row.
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
            // Ten is only the starting capacity; the arrays grow as more distinct keys appear.
            final LongSparseArray<ArrayList<Tag>> _collectionTagEntity = new LongSparseArray<ArrayList<Tag>>(10);
            final LongSparseArray<ArrayList<Source>> _collectionSource = new LongSparseArray<ArrayList<Source>>(10);
            // Keys compare with String.equals, so authorIds that differ only in letter case get
            // separate lists.
            final ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles = new ArrayMap<String, ArrayList<ContactProfile>>();
            // Collect relation keys first so tags, sources and profiles are loaded in bulk
            while (_cursor.moveToNext()) {
              // Tags are keyed by the article's own id. A repeated id reuses the list already
              // registered instead of adding a second one.
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<Tag> _tmpTagsCollection = _collectionTagEntity.get(_tmpKey);
              if (_tmpTagsCollection == null) {
                _tmpTagsCollection = new ArrayList<Tag>();
                _collectionTagEntity.put(_tmpKey, _tmpTagsCollection);
              }
              // Sources are keyed by the article's sourceId, not by its id, so articles that share
              // a sourceId share one list. For rows with sourceId 7, 7 and 9, the map holds two
              // keys, and both articles with 7 later receive the same ArrayList instance.
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
              ArrayList<Source> _tmpSourcesCollection = _collectionSource.get(_tmpKey_1);
              if (_tmpSourcesCollection == null) {
                _tmpSourcesCollection = new ArrayList<Source>();
                _collectionSource.put(_tmpKey_1, _tmpSourcesCollection);
              }
              // Profiles are keyed by the authorId text, and rows without an author add no key, so
              // no null key is ever put in the map. Such rows get a fresh empty profile list in
              // the second pass.
              if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
                ArrayList<ContactProfile> _tmpProfilesCollection = (ArrayList<ContactProfile>)_collectionProfiles.get(_tmpKey_2);
                if (_tmpProfilesCollection == null) {
                  _tmpProfilesCollection = new ArrayList<ContactProfile>();
                  _collectionProfiles.put(_tmpKey_2, _tmpProfilesCollection);
                }
              }
            }
            // This rewinds the cursor to before the first row once the key-collecting pass is
            // done. Here moveToFirst would reposition it anyway. The list method relies on the
            // same rewind, because there moveToNext is called from wherever the cursor stands.
            _cursor.moveToPosition(-1);
            // These loads must run after the first pass and before any row is mapped. The second
            // pass only reads whatever lists the three maps hold once these calls return.
            ArticleDaoImpl.this.loadTags(_collectionTagEntity);
            ArticleDaoImpl.this.loadSources(_collectionSource);
            ArticleDaoImpl.this.loadProfiles(_collectionProfiles);
            final ArticleWithProfiles _result;
            // With no matching row, moveToFirst fails and the method yields null rather than a
            // wrapper with empty lists.
            if (_cursor.moveToFirst()) {
              final Article2 _tmpArticle2;
              // A row whose columns are all null maps to no article
              if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMdate) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfIntro) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfDescr) && _cursor.isNull(_cursorIndexOfAuthorId) && _cursor.isNull(_cursorIndexOfAuthorName) && _cursor.isNull(_cursorIndexOfMedia) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfNumberOfLikes) && _cursor.isNull(_cursorIndexOfNumberOfComments) && _cursor.isNull(_cursorIndexOfLiked) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfCoverMedia) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfContentSpecTag) && _cursor.isNull(_cursorIndexOfWorkUUID))) {
                final long _tmpId;
                // id, channelId and sourceId are read as primitive longs without a null check.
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
                // The date is stored as text and handed to DateConverterKt.parseDate. A null
                // column passes null in, and the value returned for it is decided there.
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
                // The counts stay null when their column is null, so a missing count remains
                // distinguishable from zero.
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
                // liked has no null check. Any nonzero stored integer, such as 1 or 2, becomes
                // true, and only 0 becomes false.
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
                // coverMedia follows the same rule as liked: nonzero is true.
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
                // The arguments must follow Article2's parameter order. Swapping two String
                // columns, such as title and intro, still compiles but silently mixes their
                // values.
                _tmpArticle2 = new Article2(_tmpId,_tmpChannelId,_tmpChannelCategory,_tmpCdate,_tmpMdate,_tmpLink,_tmpTitle,_tmpIntro,_tmpContent,_tmpDescr,_tmpAuthorId,_tmpAuthorName,_tmpMedia,_tmpMeta,_tmpNumberOfLikes,_tmpNumberOfComments,_tmpLiked,_tmpSort,_tmpCoverMedia,_tmpSourceId,_tmpContentSpecTag,_tmpWorkUUID);
              } else {
                _tmpArticle2 = null;
              }
              // Even when the article itself is null, the wrapper still receives non-null tag,
              // source and profile lists. A key missing from a map falls back to a new empty list.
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
              _result = new ArticleWithProfiles();
              _result.article = _tmpArticle2
              ;_result.tagEntities = _tmpTagsCollection_1
              ;_result.sources = _tmpSourcesCollection_1
              ;_result.profiles = _tmpProfilesCollection_1;
            } else {
              _result = null;
            }
            // This is reached only when nothing above threw. On any exception endTransaction runs
            // without this mark, so the transaction is not marked successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the statement released on every path, including exceptions
            // from the relation loads, and before endTransaction runs. A released statement goes
            // back to Room's pool and must not be used again.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
  
  // This loads the articles of one channel and category whose id appears in articleIds, with their
  // tags, sources and profiles. Rows with a null sort are left out. The rest come ordered by sort
  // ascending, then by cdate descending, then by id descending.
  @Override
  public Object findArticlesByChannelAndTagIds(final long channelId, final String channelCategory,
      final List<Long> articleIds,
      final Continuation<? super List<ArticleWithProfiles>> continuation) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM article WHERE channelId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND channelCategory=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND id IN(");
    final int _inputSize = articleIds.size();
    // One placeholder is appended per element, so three ids give "id IN(?,?,?)". An empty list
    // yields "IN()" and binds no id arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The leading ")" closes the IN list opened above.
    _stringBuilder.append(")  AND sort IS NOT NULL ORDER BY sort ASC, cdate DESC, id DESC");
    final String _sql = _stringBuilder.toString();
    // There are two fixed arguments plus one per id. With three ids the count is 5: channelId at
    // 1, channelCategory at 2, and the ids at 3 to 5. This count must match the placeholders
    // appended above.
    final int _argCount = 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    _argIndex = 2;
    // A null category is bound as NULL. Since "channelCategory=NULL" is never true in SQL, a null
    // argument matches no rows.
    if (channelCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelCategory);
    }
    _argIndex = 3;
    for (Long _item : articleIds) {
      // A null element binds NULL, which matches no id. It still takes its own position, so the
      // ids after it keep theirs.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // This runs with false and without an explicit transaction. The relation loads are therefore
    // separate reads from the article query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ArticleWithProfiles>>() {
      @Override
      public List<ArticleWithProfiles> call() throws Exception {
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
          // Without this rewind the cursor is still past the last row. The moveToNext loop below
          // would then never run, and an empty list would come back even when rows matched.
          _cursor.moveToPosition(-1);
          ArticleDaoImpl.this.loadTags(_collectionTagEntity);
          ArticleDaoImpl.this.loadSources(_collectionSource);
          ArticleDaoImpl.this.loadProfiles(_collectionProfiles);
          // The list is presized from getCount. Each row yields exactly one entry, including a row
          // whose columns are all null.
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
            // These lookups use the same keys as the first pass, so each row finds the list
            // registered for it. The new-list fallback only covers a key that is missing.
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
            // These are the map's own list instances, not fresh ones. Two articles with equal
            // sourceId, or equal authorId, end up holding the same list object, so changing it
            // through one changes it for the other.
            _item_1.article = _tmpArticle2
            ;_item_1.tagEntities = _tmpTagsCollection_1
            ;_item_1.sources = _tmpSourcesCollection_1
            ;_item_1.profiles = _tmpProfilesCollection_1;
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
  
  // This returns every article whose id and sourceId both equal the arguments, as plain Article2
  // values without tags, sources or profiles. No match gives an empty list.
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Article2>>() {
      @Override
      public List<Article2> call() throws Exception {
        // This passes false, unlike the two relation-loading queries, which pass true. This cursor
        // is walked only once.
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
          final List<Article2> _result = new ArrayList<Article2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // There is no all-null check here: every row becomes an Article2.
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

}
