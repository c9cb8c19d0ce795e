package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.data.converter.DateConverterKt;
import app.article2.Article2;
import app.article2.ContactProfile;
import app.article2.Source;
import app.article2.Tag;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Reads article rows and the Profile, Source and Tag rows that go with them. Each column is
 * located by name, then copied into Article2, ContactProfile, Source or Tag objects.
 */
public final class ArticleDaoImpl implements ArticleDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement sharedStatement;

    @Override // app.article.dao.ArticleDao
    public Object findArticlesByTagIds(long channelId, final String category, final List<Long> sourceIds, Continuation<? super List<Article2>> $completion) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT * FROM article WHERE channelId=");
        stringBuilder.append("?");
        stringBuilder.append(" AND channelCategory=");
        stringBuilder.append("?");
        stringBuilder.append(" AND sourceId IN (");
        int _inputSize = sourceIds.size();
        // The IN list must hold exactly _inputSize placeholders to match the values bound from
        // index 3 below. Any other count shifts the bindings or leaves parameters unbound.
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(") AND sort IS NOT NULL");
        // The parameter count is the source ids plus the two fixed ones. With 3 ids, channelId is
        // 1, category is 2, and the ids take 3 to 5, for 5 in total.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), _inputSize + 2);
        _statement.bindLong(1, channelId);
        // A null category binds NULL, and channelCategory=NULL is never true in SQL, so the query
        // then returns no rows.
        if (category == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, category);
        }
        // Positions 1 and 2 hold channelId and category, and SQLite parameter indexes start at 1,
        // so the ids begin at 3.
        int _argIndex = 3;
        for (Long _item : sourceIds) {
            // A null id binds NULL, which never matches in an IN list, so it only occupies a slot.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        return CoroutinesRoom.execute(
          this.database,
          false,
          new CancellationSignal(),
          new Callable<List<Article2>>() {
              @Override // java.util.concurrent.Callable
              public List<Article2> call() {
                  boolean liked;
                  boolean coverMedia;
                  String workUUID;
                  // The cursor is closed in finally even if building an Article2 throws.
                  Cursor _cursor = DBUtil.query(ArticleDaoImpl.this.database, _statement, false, null);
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
                      ArrayList<Article2> arrayList = new ArrayList<>(_cursor.getCount());
                      while (_cursor.moveToNext()) {
                          long id = _cursor.getLong(_cursorIndexOfArticleId);
                          long channelId = _cursor.getLong(_cursorIndexOfArticleChannelId);
                          String channelCategory = _cursor.isNull(_cursorIndexOfArticleChannelCategory) ? null : _cursor.getString(_cursorIndexOfArticleChannelCategory);
                          // cdate and mdate are stored as text and parsed here. A NULL column
                          // reaches parseDate as null.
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
                          // liked and coverMedia are read without a NULL check, and any nonzero
                          // integer counts as true.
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
                          // sourceId is read as a primitive long with no NULL check, unlike the
                          // nullable columns around it.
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
          this.database,
          true,
          new CancellationSignal(),
          new Callable<List<Long>>() {
              @Override // java.util.concurrent.Callable
              public List<Long> call() {
                  // p() is reached only after every row has been read without an exception. The
                  // cursor is closed and i() runs before h(), and h() in the outer finally runs on
                  // every path, so a throw skips p() but not h().
                  ArticleDaoImpl.this.database.beginTransaction();
                  try {
                      Cursor cursor = DBUtil.query(ArticleDaoImpl.this.database, _statement, false, null);
                      try {
                          ArrayList<Long> arrayList = new ArrayList<>(cursor.getCount());
                          while (cursor.moveToNext()) {
                              // A NULL id becomes a null element in the returned list.
                              arrayList.add(
                                cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0))
                              );
                          }
                          ArticleDaoImpl.this.database.setTransactionSuccessful();
                          return arrayList;
                      } finally {
                          cursor.close();
                          _statement.release();
                      }
                  } finally {
                      ArticleDaoImpl.this.database.endTransaction();
                  }
              }
          }, $completion
        );
    }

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
        return this.database.getInvalidationTracker().createLiveData(
          new String[]{"article"},
          true,
          new Callable<Boolean>() {
              // call() never calls _statement.i(), so the same bound statement serves every
              // call(). i() runs only when this callable is finalized, unlike the other queries
              // here, which call it in their finally blocks.
              @Override
              public void finalize() {
                  _statement.release();
              }

              @Override // java.util.concurrent.Callable
              public Boolean call() {
                  ArticleDaoImpl.this.database.beginTransaction();
                  try {
                      Boolean valueOf;
                      Cursor cursor = DBUtil.query(ArticleDaoImpl.this.database, _statement, false, null);
                      try {
                          // EXISTS always yields exactly one row holding 0 or 1. The null branches
                          // are therefore not reached for this query, and the value is true
                          // exactly when a matching row exists.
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
                          ArticleDaoImpl.this.database.setTransactionSuccessful();
                          return valueOf;
                      } finally {
                          cursor.close();
                      }
                  } finally {
                      ArticleDaoImpl.this.database.endTransaction();
                  }
              }
          }
        );
    }

    /**
     * For each uid key, appends the matching Profile rows to that key's list. Keys with no row
     * keep their list as it was, and several rows with the same uid each add a profile. An empty
     * map runs no query.
     */
    public final void loadProfiles(ArrayMap<String, ArrayList<ContactProfile>> _map) {
        Set<String> _keySet = _map.keySet();
        if (!_keySet.isEmpty()) {
            // SQLite limits the number of bound variables, so large maps are loaded in chunks of 999.
            if (_map.size() > 999) {
                ArrayMap<String, ArrayList<ContactProfile>> _tmpInnerMap = new ArrayMap<>(
                  999
                 );
                int _tmpIndex = 0;
                int _mapIndex = 0;
                int _tmpIndex2 = _map.size();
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
                // Sends the last partial chunk. With an exact multiple such as 1998 keys,
                // _mapIndex is 0 here and no extra call is made.
                if (_mapIndex > 0) {
                    loadProfiles(_tmpInnerMap);
                }
            } else {
                StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append(
                  "SELECT `uid`,`fullName`,`firstName`,`middleName`,`lastName`,`prefix`,`jobTitle`,`company`,`department`,`picture`,`phone`,`email`,`sort`,`sortInitial`,`content`,`lastUpdated` FROM `Profile` WHERE `uid` IN ("
                 );
                int _inputSize = _keySet.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                // Only the keys are parameters, so the count is exactly _inputSize.
                RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
                int _argIndex = 1;
                Iterator<String> _keyIterator = _keySet.iterator();
                while (_keyIterator.hasNext()) {
                    String _item = _keyIterator.next();
                    // A null key binds NULL, which never matches in an IN list, so that key's list
                    // gets nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                Cursor cursor = DBUtil.query(this.database, _stmt, false, null);
                try {
                    int _cursorIndexOfUid = CursorUtil.getColumnIndex(cursor, "uid");
                    // When the lookup gives -1, no row is mapped and every list is left unchanged.
                    // The cursor is still closed in finally.
                    if (_cursorIndexOfUid != -1) {
                        // uid is located twice: _cursorIndexOfUid keys the lookup in _map, and
                        // _cursorIndexOfUid2 fills the profile's own uid field.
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
                            // A row with a NULL uid cannot be matched to any key and is skipped.
                            if (!cursor.isNull(_cursorIndexOfUid)) {
                                ArrayList<ContactProfile> _tmpContactProfileCollection = _map.get(cursor.getString(_cursorIndexOfUid));
                                // A key mapped to a null list gets no profiles, and no error is
                                // raised.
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

    /**
     * Works like loadProfiles for long keys: each Source row whose id matches a key is appended to
     * that key's list. When _map.k() is true, nothing is queried.
     */
    public final void loadSources(LongSparseArray<ArrayList<Source>> _map) {
        if (!_map.isEmpty()) {
            // SQLite limits the number of bound variables, so large maps are loaded in chunks of 999.
            if (_map.size() > 999) {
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
                _stringBuilder.append("SELECT `id`,`title`,`kind`,`rawType` FROM `Source` WHERE `id` IN (");
                int _inputSize = _map.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
                int _argIndex = 1;
                // Keys are bound in map position order from index 1. Every key is a primitive
                // long, so no NULL can be bound here, unlike the string keys in loadProfiles.
                for (int i = 0; i < _map.size(); i++) {
                    _stmt.bindLong(_argIndex, _map.keyAt(i));
                    _argIndex++;
                }
                Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
                try {
                    int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, "id");
                    // Returning here still runs finally, so the cursor is closed and every list is
                    // left unchanged.
                    if (_cursorIndexOfKey == -1) {
                        return;
                    }
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
                    int _cursorIndexOfRawType = CursorUtil.getColumnIndexOrThrow(_cursor, "rawType");
                    while (_cursor.moveToNext()) {
                        // The key column and the Source id are the same column, located once for
                        // the lookup and once for the field.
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

    /**
     * Tags are matched by articleId, so each article key collects one Tag per matching row.
     * Articles without tags keep their list unchanged, and the same 999 chunking as loadSources
     * applies.
     */
    public final void loadTags(LongSparseArray<ArrayList<Tag>> _map) {
        if (!_map.isEmpty()) {
            // SQLite limits the number of bound variables, so large maps are loaded in chunks of 999.
            if (_map.size() > 999) {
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
                for (int i = 0; i < _map.size(); i++) {
                    _stmt.bindLong(_argIndex, _map.keyAt(i));
                    _argIndex++;
                }
                Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
                try {
                    int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(_cursor, "articleId");
                    // Returning here still runs finally, so the cursor is closed.
                    if (_cursorIndexOfArticleId == -1) {
                        return;
                    }
                    int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                    // articleId is located twice: once for the map lookup and once for the Tag's
                    // own field.
                    int _cursorIndexOfArticleId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
                    int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                    int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
                    while (_cursor.moveToNext()) {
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
                            _tmpTagCollection.add(new Tag(tmpTag, tmpArticleId, tmpChannelId, tmpChannelCategory));
                        }
                    }
                } finally {
                    _cursor.close();
                }
            }
        }
    }
}
