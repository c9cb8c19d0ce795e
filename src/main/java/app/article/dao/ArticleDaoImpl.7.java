package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.converter.DateConverterKt;
import app.article2.Article2;
import app.article2.ContactProfile;
import app.article2.Source;
import app.article2.Tag;
import app.feed.model.ArticleBundle;
import app.feed.model.ArticleWithProfiles;
import kotlin.coroutines.Continuation;

/**
 * ArticleDao over a RoomDatabase. Each read opens its own transaction inside its Callable and ends
 * it in a finally block, so the transaction is ended and the cursor closed even when a read
 * throws.
 */
public final class ArticleDaoImpl implements ArticleDao {
    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter<Article2> articleInsertionAdapter;
    public final SharedSQLiteStatement sharedStatement;

    /**
     * Resolves to true when a row matches all three keys, and false otherwise. SQL "=" never
     * matches NULL, so a null channelCategory binds NULL and always gives false; it does not match
     * rows whose category is null. The result stays null only if the cursor has no row at all.
     */
    @Override
    public Object isArticleLiked(long id, long channelId, String channelCategory, Continuation<? super Boolean> continuation) {
        // The statement comes from Room's shared pool and is released in the finally below. It is
        // acquired fresh on every call and must not be touched after release.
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
        // The second argument makes Room run the callable in a transaction. The signal lets a
        // cancelled coroutine interrupt the running query.
        return CoroutinesRoom.execute(this.database, true, cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                database.beginTransaction();
                Boolean result = null;
                try {
                    // No copy is requested, since only the first row of this cursor is read.
                    final Cursor cursor = DBUtil.query(database, inputStatement, false, null);
                    try {
                        if (cursor.moveToFirst()) {
                            final Integer temp;
                            // EXISTS yields 0 or 1. The null check only guards the boxing into
                            // Integer.
                            if (cursor.isNull(0)) {
                                temp = null;
                            } else {
                                temp = cursor.getInt(0);
                            }
                            if (temp != null) {
                                result = temp != 0;
                            }
                        }
                        // Marked successful before the finally blocks run, so endTransaction
                        // commits instead of rolling back. An exception thrown while reading skips
                        // this line.
                        database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                        inputStatement.release();
                    }
                } finally {
                    database.endTransaction();
                }
                return result;
            }
        }, continuation);
    }

    /**
     * Runs a query built by the caller and returns one ArticleBundle per result row, in cursor
     * order, with tags and sources attached. The query need not select every column. The caller's
     * query is not released here.
     */
    @Override
    public Object findArticleStatesByQuery(SupportSQLiteQuery query, Continuation<? super List<? extends ArticleBundle>> continuation) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, true, cancellationSignal,
                new Callable<List<? extends ArticleBundle>>() {
                    @Override
                    public List<? extends ArticleBundle> call() {
                        database.beginTransaction();

                        try {
                            // The copy flag is true here because the cursor is walked twice, with
                            // relation loads running between the passes.
                            Cursor cursor = DBUtil.query(database, query, true, null);
                            try {
                                // An index of -1 marks a column the query did not return. The
                                // field reads below check for it before touching the cursor.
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

                                // First-pass maps. Tags are keyed by article id and sources by
                                // sourceId. 10 is only the initial capacity. Rows sharing a key
                                // share one list, so two rows with the same article id get the
                                // same tag list object.
                                LongSparseArray<ArrayList<Tag>> tags = new LongSparseArray<>(10);
                                LongSparseArray<ArrayList<Source>> sources = new LongSparseArray<>(10);

                                // This pass only registers keys with empty lists. loadTags and
                                // loadSources then receive every key at once and fill those same
                                // list objects.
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

                                // Rewinds to before the first row so the second loop's moveToNext
                                // starts at row 0. Without this, the second pass would see no rows
                                // and return an empty list.
                                cursor.moveToPosition(-1);

                                loadTags(tags);
                                loadSources(sources);

                                // Capacity matches the row count. Exactly one bundle is added per
                                // row, including rows whose article is null.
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

                                    // Defaults for a column the query did not return: id,
                                    // channelId and sourceId become 0, liked and coverMedia become
                                    // false, and everything else becomes null. For example, a
                                    // query selecting only id and title yields Article2(id, 0,
                                    // null, null, null, null, title, ...).
                                    if (foundNonNullValue) {
                                        long articleIdVal = idColIndex == -1 ? 0 : cursor.getLong(idColIndex);
                                        long channelIdVal = channelIdColIndex == -1 ? 0 : cursor.getLong(channelIdColIndex);
                                        String channelCategoryVal = channelCategoryColIndex == -1 || cursor.isNull(channelCategoryColIndex)
                                                ? null
                                                : cursor.getString(channelCategoryColIndex);
                                        // When the column is present, parseDate is always called,
                                        // receiving null for a NULL cell. Only an absent column
                                        // skips the call and gives a null date.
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

                                        // Only a missing column forces false. Otherwise any
                                        // non-zero integer counts as true, so 2 reads as liked.
                                        boolean likedVal = false;
                                        if (likedColIndex != -1) {
                                            likedVal = cursor.getInt(likedColIndex) != 0;
                                        }

                                        Integer sortVal = sortColIndex == -1 || cursor.isNull(sortColIndex)
                                                ? null
                                                : Integer.valueOf(cursor.getInt(sortColIndex));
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

                                        // The argument order must match the Article2 constructor.
                                        // Swapping two neighbouring String arguments would still
                                        // compile but would put values in the wrong fields.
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

                                    // Looked up with the same key used in the first pass, so the
                                    // list filled by loadTags is the one attached. The fallback
                                    // keeps tagEntities non-null.
                                    ArrayList<Tag> tagValFromIndexedVal = tags.get(cursor.getLong(idColIndex));
                                    if (tagValFromIndexedVal == null) {
                                        tagValFromIndexedVal = new ArrayList<>();
                                    }

                                    ArrayList<Source> sourcesValFromIndexedVal = sources.get(cursor.getLong(sourceIdColIndex));

                                    if (sourcesValFromIndexedVal == null) {
                                        sourcesValFromIndexedVal = new ArrayList<Source>();
                                    }

                                    // tagEntities and sources are never null in the returned
                                    // bundles; article may be.
                                    articleBundle = new ArticleBundle();
                                    articleBundle.article = article;
                                    articleBundle.tagEntities = tagValFromIndexedVal;
                                    articleBundle.sources = sourcesValFromIndexedVal;

                                    articleArrayList.add(articleBundle);
                                }
                                // Set just before returning, so endTransaction in the finally
                                // commits. An exception during mapping leaves the transaction
                                // unmarked, and it is rolled back.
                                database.setTransactionSuccessful();
                                return articleArrayList;

                            } finally {
                                cursor.close();
                            }
                        } finally {
                            database.endTransaction();
                        }
                    }
                },
                continuation);
    }

    /**
     * Loads one platform_channel article with its tags, sources and author profiles. Resolves to
     * null when no row matches. The bundle holds a null article only if every column of the
     * matched row is NULL.
     */
    @Override
    public Object findArticleWithRelationsById(long id, long channelId, Continuation<? super ArticleWithProfiles> continuation) {
        // channelCategory is fixed in the SQL, so only two placeholders are bound. LIMIT 1 caps
        // the result at one row, and only that first row is mapped below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM article WHERE id=? AND channelId=? AND channelCategory=\"platform_channel\" LIMIT 1"
                , 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        _argIndex = 2;
        _statement.bindLong(_argIndex, channelId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, true, _cancellationSignal, new Callable<ArticleWithProfiles>() {
            @Override
            public ArticleWithProfiles call() {
                database.beginTransaction();
                try {
                    // The copy flag is true because the cursor is read twice, with loadTags,
                    // loadSources and loadProfiles running between the passes.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        // SELECT * on the article table is expected to return these columns, so
                        // the reads below use the indexes without a -1 check.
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
                        // Profiles are keyed by the authorId string, so an ArrayMap is used here
                        // instead of a LongSparseArray.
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
                            // A NULL authorId registers no profile key. Such a row later receives
                            // an empty profile list.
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
                        // Rewinds so that moveToFirst below reads the same row again after the
                        // three relation loads have filled the lists.
                        _cursor.moveToPosition(-1);
                        loadTags(_collectionTags);
                        loadSources(_collectionSources);
                        loadProfiles(_collectionProfiles);
                        final ArticleWithProfiles _result;
                        // No matching row gives a null result, not an empty ArticleWithProfiles.
                        if (_cursor.moveToFirst()) {
                            final Article2 _tmpArticle;
                            final boolean _tmpIsNull;
                            // True only when all 22 columns are NULL. A single non-null column is
                            // enough to build the article, with NULL cells mapped to null fields.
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
                            // The relation lists are looked up with the keys registered in the
                            // first pass. A missing entry becomes an empty list, so tagEntities,
                            // sources and profiles are never null.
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
                            _result = new ArticleWithProfiles();
                            _result.article = _tmpArticle;
                            _result.tagEntities = _tmpTagsCollection_1;
                            _result.sources = _tmpSourcesCollection_1;
                            _result.profiles = _tmpProfilesCollection_1;
                        } else {
                            _result = null;
                        }
                        // Reached only when mapping has finished. A thrown exception leaves the
                        // transaction unmarked, so endTransaction rolls it back.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed before the statement goes back to Room's pool.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
