/*
 * Reads one page of a Room article query at a time and maps each row to an ArticleWithProfiles
 * carrying the article and its related tags, sources and author profiles. LimitOffsetDataSource
 * runs the paged query and calls convertRows with each page's cursor. convertRows first walks the
 * rows to gather the distinct article, source and author keys into three maps of lists, then hands
 * those maps to the parent DAO's loadTags, loadSources and loadProfiles. Finally it walks the rows
 * again to build the items, attaching the lists found under each row's keys.
 */
package app.article.dao;

import android.database.Cursor;

import app.article2.Article2;
import app.article2.ContactProfile;
import app.article2.Source;
import app.article2.Tag;
import app.data.converter.DateConverterKt;
import app.feed.model.ArticleWithProfiles;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

/**
 * parent is the only own field, and every convertRows call starts with empty maps, so pages do not
 * share relation lists.
 */
public class ArticleRelationsMapper extends LimitOffsetDataSource<ArticleWithProfiles> {
  /**
   * Kept because convertRows() reaches parent to load tags, sources and profiles.
   */
  public final ArticleDaoImpl parent;

  /**
   * The superclass gets the database, query, flags and table names, which it uses to run the paged
   * query and to track changes to those tables.
   */
  public ArticleRelationsMapper(ArticleDaoImpl articleRelationLoader, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean computeCount, String ... tableNames) {
    super(db, query, inTransaction, computeCount, tableNames);
    this.parent = articleRelationLoader;
  }

  /**
   * Expects a cursor positioned before its first row and returns one item per row in the same
   * order.
   */
  @Override
  public List<ArticleWithProfiles> convertRows(Cursor cursor) {
    // All 22 column indexes are resolved by name up front. A query result missing any one of them
    // throws here before any row is converted.
    int iId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    int iChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
    int iChannelCategory = CursorUtil.getColumnIndexOrThrow(cursor, "channelCategory");
    int iCDate = CursorUtil.getColumnIndexOrThrow(cursor, "cdate");
    int iMDate = CursorUtil.getColumnIndexOrThrow(cursor, "mdate");
    int iLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
    int iTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    int iIntro = CursorUtil.getColumnIndexOrThrow(cursor, "intro");
    int iContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
    int iDescr = CursorUtil.getColumnIndexOrThrow(cursor, "descr");
    int iAuthorUid = CursorUtil.getColumnIndexOrThrow(cursor, "authorId");
    int iAuthorPro = CursorUtil.getColumnIndexOrThrow(cursor, "authorName");
    int iMedia = CursorUtil.getColumnIndexOrThrow(cursor, "media");
    int iMeta = CursorUtil.getColumnIndexOrThrow(cursor, "meta");
    int iNumberOfLikes = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfLikes");
    int iNumberOfComments = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfComments");
    int iLiked = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
    int iSort = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
    int iCoverMedia = CursorUtil.getColumnIndexOrThrow(cursor, "coverMedia");
    int iSourceId = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
    int iContentSpecTag = CursorUtil.getColumnIndexOrThrow(cursor, "contentSpecTag");
    int iWorkUuid = CursorUtil.getColumnIndexOrThrow(cursor, "workUUID");
    // These maps key lists by article id, source id and author id. Several rows with the same key
    // share one list instance.
    LongSparseArray<ArrayList<Tag>> tmpRelationMap = new LongSparseArray(10);
    LongSparseArray<ArrayList<Source>> tmpSrcMap = new LongSparseArray(10);
    ArrayMap<String, ArrayList<ContactProfile>> tmpAuthorMap = new ArrayMap();
    while (cursor.moveToNext()) {
      long key = cursor.getLong(iId);
      // The null check keeps the existing list for a repeated key. For example, rows with sourceId
      // 3, 3 and 5 leave two keys: 3 and 5.
      if ((ArrayList)tmpRelationMap.get(key) == null) {
        tmpRelationMap.put(key, new ArrayList<Tag>());
      }
      if ((ArrayList)tmpSrcMap.get(cursor.getLong(iSourceId)) == null) {
        tmpSrcMap.put(cursor.getLong(iSourceId), new ArrayList<Source>());
      }
      // Authorless rows contribute no profile key.
      if (!cursor.isNull(iAuthorUid) && (ArrayList)tmpAuthorMap.get(cursor.getString(iAuthorUid)) == null) {
        tmpAuthorMap.put(cursor.getString(iAuthorUid), new ArrayList<ContactProfile>());
      }
    }
    // Moves back before the first row. The second loop relies on moveToNext to reach row 0, and
    // without this it would build nothing.
    cursor.moveToPosition(-1);
    // This order is required: all keys must be in the maps before the loaders run, and the loaders
    // must finish before any item reads the maps.
    this.parent.loadTags(tmpRelationMap);
    this.parent.loadSources(tmpSrcMap);
    this.parent.loadProfiles(tmpAuthorMap);
    ArrayList<ArticleWithProfiles> _result = new ArrayList<ArticleWithProfiles>(cursor.getCount());
    while (cursor.moveToNext()) {
      Date _tmpCDate;
      Date _tmpMDate;
      String _tmpLink;
      String _tmpTitle;
      String _tmpIntro;
      String _tmpContent;
      String _tmpDescr;
      String _tmpAuthorUid;
      String _tmpAuthorPro;
      String _tmpMedia;
      String _tmpMeta;
      Integer _tmpNumberOfLikes;
      Integer _tmpNumberOfComments;
      boolean _tmpLiked;
      Integer _tmpSort;
      boolean _tmpCoverMedia;
      long _tmpSourceId;
      String _tmpContentSpecTag;
      String _tmpWorkUuid;
      Article2 _tmpArticle;
      // The article is null only when every article column is null.
      if (!(
              cursor.isNull(iId) &&
              cursor.isNull(iChannelId) &&
              cursor.isNull(iChannelCategory) &&
              cursor.isNull(iCDate) &&
              cursor.isNull(iMDate) &&
              cursor.isNull(iLink) &&
              cursor.isNull(iTitle) &&
              cursor.isNull(iIntro) &&
              cursor.isNull(iContent) &&
              cursor.isNull(iDescr) &&
              cursor.isNull(iAuthorUid) &&
              cursor.isNull(iAuthorPro) &&
              cursor.isNull(iMedia) &&
              cursor.isNull(iMeta) &&
              cursor.isNull(iNumberOfLikes) &&
              cursor.isNull(iNumberOfComments) &&
              cursor.isNull(iLiked) &&
              cursor.isNull(iSort) &&
              cursor.isNull(iCoverMedia) &&
              cursor.isNull(iSourceId) &&
              cursor.isNull(iContentSpecTag) &&
              cursor.isNull(iWorkUuid)
      )) {
        // If at least one column is non-null, the article is built from every column. Nullable
        // text and numbers keep NULL as null.
        long _tmpId = cursor.getLong(iId);
        long _tmpChannelId = cursor.getLong(iChannelId);
        String _tmpChannelCategory = cursor.isNull(iChannelCategory) ? null : cursor.getString(iChannelCategory);
        _tmpCDate = DateConverterKt.parseDate(cursor.isNull(iCDate) ? null : cursor.getString(iCDate));
        _tmpMDate = DateConverterKt.parseDate(cursor.isNull(iMDate) ? null : cursor.getString(iMDate));
        _tmpLink = cursor.isNull(iLink) ? null : cursor.getString(iLink);
        _tmpTitle = cursor.isNull(iTitle) ? null : cursor.getString(iTitle);
        _tmpIntro = cursor.isNull(iIntro) ? null : cursor.getString(iIntro);
        _tmpContent = cursor.isNull(iContent) ? null : cursor.getString(iContent);
        _tmpDescr = cursor.isNull(iDescr) ? null : cursor.getString(iDescr);
        _tmpAuthorUid = cursor.isNull(iAuthorUid) ? null : cursor.getString(iAuthorUid);
        _tmpAuthorPro = cursor.isNull(iAuthorPro) ? null : cursor.getString(iAuthorPro);
        _tmpMedia = cursor.isNull(iMedia) ? null : cursor.getString(iMedia);
        _tmpMeta = cursor.isNull(iMeta) ? null : cursor.getString(iMeta);
        // Counts and sort are boxed Integers, so a NULL column stays null instead of becoming 0.
        _tmpNumberOfLikes = cursor.isNull(iNumberOfLikes) ? null : cursor.getInt(iNumberOfLikes);
        _tmpNumberOfComments = cursor.isNull(iNumberOfComments) ? null : cursor.getInt(iNumberOfComments);
        // liked and coverMedia are read as integers: non-zero means true and 0 means false.
        _tmpLiked = cursor.getInt(iLiked) != 0;
        _tmpSort = cursor.isNull(iSort) ? null : cursor.getInt(iSort);
        _tmpCoverMedia = cursor.getInt(iCoverMedia) != 0;
        _tmpSourceId = cursor.getLong(iSourceId);
        _tmpContentSpecTag = cursor.isNull(iContentSpecTag) ? null : cursor.getString(iContentSpecTag);
        _tmpWorkUuid = cursor.isNull(iWorkUuid) ? null : cursor.getString(iWorkUuid);
        _tmpArticle = new Article2(_tmpId, _tmpChannelId, _tmpChannelCategory, _tmpCDate, _tmpMDate, _tmpLink, _tmpTitle, _tmpIntro, _tmpContent, _tmpDescr, _tmpAuthorUid, _tmpAuthorPro, _tmpMedia, _tmpMeta, _tmpNumberOfLikes, _tmpNumberOfComments, _tmpLiked, _tmpSort, _tmpCoverMedia, _tmpSourceId, _tmpContentSpecTag, _tmpWorkUuid);
      } else {
        _tmpArticle = null;
      }
      // The empty-list fallbacks keep tagEntities and sources non-null on every item, even when
      // the key is not in the map.
      ArrayList tmpRelatedTag = tmpRelationMap.get(cursor.getLong(iId));
      if (tmpRelatedTag == null) {
        tmpRelatedTag = new ArrayList<Tag>();
      }
      ArrayList tmpRelatedSrc = tmpSrcMap.get(cursor.getLong(iSourceId));
      if (tmpRelatedSrc == null) {
        tmpRelatedSrc = new ArrayList<Source>();
      }
      ArrayList tmpAuthorRelation;
      // Only a non-NULL authorId triggers a lookup. Otherwise the item gets its own empty list.
      if (!cursor.isNull(iAuthorUid)) {
        tmpAuthorRelation = tmpAuthorMap.get(cursor.getString(iAuthorUid));
      } else {
        tmpAuthorRelation = null;
      }
      if (tmpAuthorRelation == null) {
        tmpAuthorRelation = new ArrayList();
      }
      // A row whose article came out null still yields an item, so the result size always matches
      // the row count.
      ArticleWithProfiles _item = new ArticleWithProfiles();
      _item.article = _tmpArticle;
      _item.tagEntities = tmpRelatedTag;
      _item.sources = tmpRelatedSrc;
      _item.profiles = tmpAuthorRelation;
      _result.add(_item);
    }
    return _result;
  }
}
