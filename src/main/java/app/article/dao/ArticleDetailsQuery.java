/*
 * Pages article rows through Room's LimitOffsetDataSource and turns each page into
 * ArticleWithProfiles objects that carry an Article2 with its tags, sources and author profiles.
 * The constructor copies the caller's query into a RoomSQLiteQuery for the base class. The base
 * class hands each page's cursor to convertRows. convertRows walks that cursor twice. The first
 * pass collects relation keys into maps of empty lists and passes those maps to the dao loaders.
 * The second pass builds each article from its columns and attaches the lists stored under that
 * row's keys.
 */
package app.article.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import app.article2.Article2;
import app.article2.ContactProfile;
import app.article2.Source;
import app.article2.Tag;
import app.data.converter.DateConverterKt;
import app.feed.model.ArticleWithProfiles;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

/**
 * A paging source for one article query. Each page's cursor arrives in convertRows, which needs
 * the dao field to fill relation lists before it can build any result.
 */
public class ArticleDetailsQuery extends LimitOffsetDataSource<ArticleWithProfiles> {
    /**
     * Assigned once in the constructor and not reassigned afterwards. convertRows calls through it
     * on every page, so it must not be null.
     */
    public final ArticleDaoImpl dao;

    // copies the SQL and the bound arguments of the given query into a new query
    private static RoomSQLiteQuery prepareQuery(SupportSQLiteQuery query) {
        TreeMap<Integer, RoomSQLiteQuery> pool = RoomSQLiteQuery.queryPool;
        // acquire takes a pooled RoomSQLiteQuery with enough argument slots, or creates one, and
        // sets the SQL on it. bindTo then writes each of the source query's arguments into it. For
        // example, a source with 2 arguments yields a query with 2 bound slots in the same
        // positions.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(query.getSql(), query.getArgCount());
        query.bindTo(roomQuery);
        return roomQuery;
    }

    /**
     * prepareQuery runs inside the super call because Java allows no statement before it. The
     * tables are the ones whose changes the base class watches in order to invalidate this data
     * source.
     */
    public ArticleDetailsQuery(
            final ArticleDaoImpl d,
            final RoomDatabase db,
            final SupportSQLiteQuery query,
            final boolean inTransaction,
            final boolean discardUpdateFlow,
            final String... tables
    ) {
        super(db, prepareQuery(query), inTransaction, discardUpdateFlow, tables);
        // Needed by convertRows, which calls the dao for the three batch loads.
        dao = d;
    }

    /**
     * Called by LimitOffsetDataSource with the cursor for one page, positioned before its first
     * row. The loaders run between the two passes, so each relation is loaded once for the whole
     * page instead of once per row.
     */
    @Override
    public List<ArticleWithProfiles> convertRows(final Cursor _cursor) {
        /* Fields specification for mapping Cursor to Article */
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
        // getColumnIndex returns -1 for a column the query does not select; it does not throw as
        // getColumnIndexOrThrow would. Each Article2 field read below tests for -1 and falls back
        // to a default, so a query that selects only some article columns still maps.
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

        // There is one map per relation, and each key maps to the list that will hold its related
        // rows: tags by article id, sources by sourceId, profiles by the authorId string. The
        // capacity of 10 is only a starting size; the arrays grow as keys are added.
        final LongSparseArray<ArrayList<Tag>> _collectionTagEntities = new LongSparseArray<ArrayList<Tag>>(10);
        final LongSparseArray<ArrayList<Source>> _collectionSource = new LongSparseArray<ArrayList<Source>>(10);
        final ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles = new ArrayMap<String, ArrayList<ContactProfile>>();
        // This first pass only registers keys. A key seen on several rows gets one list, created
        // on its first row. For example, sourceId 7 on three articles gives a single list under 7.
        while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<Tag> _collectionTagEntitiesItem = _collectionTagEntities.get(_tmpKey);
            if (_collectionTagEntitiesItem == null) {
                _collectionTagEntitiesItem = new ArrayList<Tag>();
                _collectionTagEntities.put(_tmpKey, _collectionTagEntitiesItem);
            }
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
            ArrayList<Source> _collectionSourceItem = _collectionSource.get(_tmpKey_1);
            if (_collectionSourceItem == null) {
                _collectionSourceItem = new ArrayList<Source>();
                _collectionSource.put(_tmpKey_1, _collectionSourceItem);
            }
            final String _tmpKey_2;

            // A row with a NULL authorId adds no profile key, so the profile map never receives a
            // null key.
            if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
                ArrayList<ContactProfile> _collectionProfilesItem = _collectionProfiles.get(_tmpKey_2);
                if (_collectionProfilesItem == null) {
                    _collectionProfilesItem = new ArrayList<ContactProfile>();
                    _collectionProfiles.put(_tmpKey_2, _collectionProfilesItem);
                }
            }
        }
        // Rewinds the cursor to before the first row. Without this, the second loop's first
        // moveToNext would return false and the page would come back empty.
        _cursor.moveToPosition(-1);

        // Each loader receives a map holding every key of the page. The second pass reads whatever
        // list each map holds for a key after these calls return, so the calls must come after the
        // first pass and before the second.
        dao.loadTags(_collectionTagEntities);
        dao.loadSources(_collectionSource);
        dao.loadProfiles(_collectionProfiles);

        // Sized to the page's row count. One ArticleWithProfiles is added per row, including rows
        // whose article is null.
        final ArrayList<ArticleWithProfiles> _result = new ArrayList<ArticleWithProfiles>(_cursor.getCount());
        while(_cursor.moveToNext()) {
            Article2 _item;

            // This is true only when every article column is either absent from the cursor or NULL
            // on this row. A row with id 5 and every other column NULL still gets an article,
            // because id is present and non-null. A row where the flag is true gets a null article
            // but still gets its relation lists.
            final boolean _cursorIndexOfArticleIsNull = (
                            _cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)
                    ) && (
                            _cursorIndexOfChannelId == -1 || _cursor.isNull(_cursorIndexOfChannelId)
                    ) && (
                            _cursorIndexOfChannelCategory == -1 || _cursor.isNull(_cursorIndexOfChannelCategory)
                    ) && (
                            _cursorIndexOfCdate == -1 || _cursor.isNull(_cursorIndexOfCdate)
                    ) && (
                            _cursorIndexOfMdate == -1 || _cursor.isNull(_cursorIndexOfMdate)
                    ) && (
                            _cursorIndexOfLink == -1 || _cursor.isNull(_cursorIndexOfLink)
                    ) && (
                            _cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)
                    ) && (
                            _cursorIndexOfIntro == -1 || _cursor.isNull(_cursorIndexOfIntro)
                    ) && (
                            _cursorIndexOfContent == -1 || _cursor.isNull(_cursorIndexOfContent)
                    ) && (
                            _cursorIndexOfDescr == -1 || _cursor.isNull(_cursorIndexOfDescr)
                    ) && (
                            _cursorIndexOfAuthorId == -1 || _cursor.isNull(_cursorIndexOfAuthorId)
                    ) && (
                            _cursorIndexOfAuthorName == -1 || _cursor.isNull(_cursorIndexOfAuthorName)
                    ) && (
                            _cursorIndexOfMedia == -1 || _cursor.isNull(_cursorIndexOfMedia)
                    ) && (
                            _cursorIndexOfMeta == -1 || _cursor.isNull(_cursorIndexOfMeta)
                    ) && (
                            _cursorIndexOfNumberOfLikes == -1 || _cursor.isNull(_cursorIndexOfNumberOfLikes)
                    ) && (
                            _cursorIndexOfNumberOfComments == -1 || _cursor.isNull(_cursorIndexOfNumberOfComments)
                    ) && (
                            _cursorIndexOfLiked == -1 || _cursor.isNull(_cursorIndexOfLiked)
                    ) && (
                            _cursorIndexOfSort == -1 || _cursor.isNull(_cursorIndexOfSort)
                    ) && (
                            _cursorIndexOfCoverMedia == -1 || _cursor.isNull(_cursorIndexOfCoverMedia)
                    ) && (
                            _cursorIndexOfSourceId == -1 || _cursor.isNull(_cursorIndexOfSourceId)
                    ) && (
                            _cursorIndexOfContentSpecTag == -1 || _cursor.isNull(_cursorIndexOfContentSpecTag)
                    ) && (
                            _cursorIndexOfWorkUUID == -1 || _cursor.isNull(_cursorIndexOfWorkUUID)
                    );
            if (_cursorIndexOfArticleIsNull) {
                _item = null;
            } else {
                // A primitive long has no null, so an absent id or channelId column gives 0 and a
                // present one is read as stored.
                final long _tmpId;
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

                // An absent column and a NULL value both give null; any other value is taken as
                // the stored string. The same pattern applies to link, title, intro, content,
                // descr, authorId, authorName, media, meta, contentSpecTag and workUUID below.
                final String _tmpChannelCategory;
                if (_cursorIndexOfChannelCategory == -1) {
                    _tmpChannelCategory = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfChannelCategory);
                    }
                    _tmpChannelCategory = _tmp;
                }


                // Dates are stored as text and turned into Date objects by parseDate. A NULL value
                // reaches parseDate as null. An absent column skips the call and leaves the date
                // null.
                final Date _tmpCdate;
                if(_cursorIndexOfCdate == -1) {
                    _tmpCdate = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfCdate)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfCdate);
                    }
                    _tmpCdate = DateConverterKt.parseDate(_tmp);
                }
                final Date _tmpMdate;
                if(_cursorIndexOfMdate == -1) {
                    _tmpMdate = null;
                } else {
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfMdate)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfMdate);
                    }
                    _tmpMdate = DateConverterKt.parseDate(_tmp_1);
                }

                final String _tmpLink;
                if (_cursorIndexOfLink == -1) {
                    _tmpLink = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfLink)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfLink);
                    }
                    _tmpLink = _tmp;
                }
                final String _tmpTitle;
                if (_cursorIndexOfTitle == -1){
                    _tmpTitle = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfTitle);
                    }
                    _tmpTitle = _tmp;
                }
                final String _tmpIntro;
                if (_cursorIndexOfIntro == -1) {
                    _tmpIntro = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfIntro)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfIntro);
                    }
                    _tmpIntro = _tmp;
                }
                final String _tmpContent;
                if (_cursorIndexOfContent == -1) {
                    _tmpContent = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfContent)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfContent);
                    }
                    _tmpContent = _tmp;
                }
                final String _tmpDescr;
                if (_cursorIndexOfDescr == -1) {
                    _tmpDescr = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfDescr)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfDescr);
                    }
                    _tmpDescr = _tmp;
                }
                final String _tmpAuthorId;
                if (_cursorIndexOfAuthorId == -1) {
                    _tmpAuthorId = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfAuthorId)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfAuthorId);
                    }
                    _tmpAuthorId = _tmp;
                }
                final String _tmpAuthorName;
                if (_cursorIndexOfAuthorName == -1) {
                    _tmpAuthorName = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfAuthorName)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfAuthorName);
                    }
                    _tmpAuthorName = _tmp;
                }
                final String _tmpMedia;
                if (_cursorIndexOfMedia == -1) {
                    _tmpMedia = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfMedia)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfMedia);
                    }
                    _tmpMedia = _tmp;
                }
                final String _tmpMeta;
                if (_cursorIndexOfMeta == -1) {
                    _tmpMeta = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfMeta)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfMeta);
                    }
                    _tmpMeta = _tmp;
                }
                // The counts are Integer so that a NULL in the row stays null instead of becoming
                // 0. For example, numberOfLikes NULL gives null, while numberOfLikes 0 gives 0.
                // sort below follows the same rule.
                final Integer _tmpNumberOfLikes;
                if (_cursorIndexOfNumberOfLikes == -1) {
                    _tmpNumberOfLikes = null;
                } else {
                    final Integer _tmpInt;
                    if (_cursor.isNull(_cursorIndexOfNumberOfLikes)) {
                        _tmpInt = null;
                    } else {
                        _tmpInt = _cursor.getInt(_cursorIndexOfNumberOfLikes);
                    }
                    _tmpNumberOfLikes = _tmpInt;
                }
                final Integer _tmpNumberOfComments;
                if (_cursorIndexOfNumberOfComments == -1) {
                    _tmpNumberOfComments = null;
                } else {
                    final Integer _tmpInt;
                    if (_cursor.isNull(_cursorIndexOfNumberOfComments)) {
                        _tmpInt = null;
                    } else {
                        _tmpInt = _cursor.getInt(_cursorIndexOfNumberOfComments);
                    }
                    _tmpNumberOfComments = _tmpInt;
                }
                // liked is read with getInt and no NULL check, and any nonzero value counts as
                // true: 1 or 2 give true, 0 gives false. An absent column gives false.
                final boolean _tmpLiked;
                if (_cursorIndexOfLiked == -1) {
                    _tmpLiked = false;
                } else {
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfLiked);
                    _tmpLiked = _tmp != 0;
                }
                final Integer _tmpSort;
                if (_cursorIndexOfSort == -1) {
                    _tmpSort = null;
                } else {
                    final Integer _tmpInt;
                    if (_cursor.isNull(_cursorIndexOfSort)) {
                        _tmpInt = null;
                    } else {
                        _tmpInt = _cursor.getInt(_cursorIndexOfSort);
                    }
                    _tmpSort = _tmpInt;
                }
                // coverMedia uses the same int-to-boolean rule as liked, with false for an absent
                // column.
                final boolean _tmpCoverMedia;
                if (_cursorIndexOfCoverMedia == -1) {
                    _tmpCoverMedia = false;
                } else {
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfCoverMedia);
                    _tmpCoverMedia = _tmp_1 != 0;
                }
                // An absent sourceId gives 0, as for id and channelId.
                final long _tmpSourceId;
                if (_cursorIndexOfSourceId == -1) {
                    _tmpSourceId = 0;
                } else {
                    _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
                }
                final String _tmpContentSpecTag;
                if (_cursorIndexOfContentSpecTag == -1) {
                    _tmpContentSpecTag = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfContentSpecTag)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfContentSpecTag);
                    }
                    _tmpContentSpecTag = _tmp;
                }
                final String _tmpWorkUUID;
                if (_cursorIndexOfWorkUUID == -1) {
                    _tmpWorkUUID = null;
                } else {
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfWorkUUID);
                    }
                    _tmpWorkUUID = _tmp;
                }
                // Article2 receives these twenty-two values by position, so their order must match
                // its constructor. A new column needs both a read above and an argument here in
                // the matching place.
                _item = new Article2(_tmpId,_tmpChannelId,_tmpChannelCategory,_tmpCdate,_tmpMdate,_tmpLink,_tmpTitle,_tmpIntro,_tmpContent,_tmpDescr,_tmpAuthorId,_tmpAuthorName,_tmpMedia,_tmpMeta,_tmpNumberOfLikes,_tmpNumberOfComments,_tmpLiked,_tmpSort,_tmpCoverMedia,_tmpSourceId,_tmpContentSpecTag,_tmpWorkUUID);
            }

            // Uses the article id as the key, as the first pass did. A null result from the map is
            // replaced with an empty list, so tagEntities is never null.
            ArrayList<Tag> _tmpTagEntities = null;
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            _tmpTagEntities = _collectionTagEntities.get(_tmpKey);
            if (_tmpTagEntities == null) {
                _tmpTagEntities = new ArrayList<Tag>();
            }

            // Looks up by sourceId, as in the first pass, with an empty list when the map has
            // nothing for that key.
            ArrayList<Source> _tmpSourceList = null;
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSourceId);
            _tmpSourceList = _collectionSource.get(_tmpKey_1);
            if (_tmpSourceList == null) {
                _tmpSourceList = new ArrayList<Source>();
            }

            // Profiles are looked up only when authorId is non-NULL, matching the first pass. A
            // NULL author, or a key with no list, leaves the row with an empty list.
            ArrayList<ContactProfile> _tmpProfiles = null;
            final String _tmpKey_2;
            if (!_cursor.isNull(_cursorIndexOfAuthorId)) {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfAuthorId);
                _tmpProfiles = _collectionProfiles.get(_tmpKey_2);
            }
            if (_tmpProfiles == null) {
                _tmpProfiles = new ArrayList<ContactProfile>();
            }

            // Each row gets its own wrapper. Rows that share a key point at the same list instance
            // held in the map, so changing one row's list changes the list seen by the others.
            final ArticleWithProfiles _pojo = new ArticleWithProfiles();
            _pojo.article = _item;
            _pojo.tagEntities = _tmpTagEntities;
            _pojo.sources = _tmpSourceList;
            _pojo.profiles = _tmpProfiles;
            _result.add(_pojo);
        }
        // The result follows cursor order, which is the order the paged query returned its rows.
        return _result;
    }
}
