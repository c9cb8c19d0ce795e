/*
 * Turns one page of a comment query into CommentWithProfiles items, attaching to each comment the
 * profile list kept for its author uid. LimitOffsetDataSource runs the paged query and hands the
 * cursor to convertRows, which walks it twice. The first pass collects every distinct non-null uid
 * into a map of empty lists. The DAO's fillProfiles then receives that map, and the second pass
 * builds one item per row. Each item gets whatever list the map holds for its uid once
 * fillProfiles has returned, so that call must sit between the two passes.
 */
package app.article.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.data.converter.DateConverterKt;
import app.article2.Comment2;
import app.article2.ContactProfile;
import app.feed.model.CommentWithProfiles;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.room.util.CursorUtil;

/**
 * Paged comment rows, each joined with the profiles stored for its author uid.
 */
public class CommentListingSource extends LimitOffsetDataSource<CommentWithProfiles> {
    /**
     * DAO whose factory created this source; it receives the uid map in convertRows before any
     * row is built.
     */
    public final CommentDaoImpl outer;

    /**
     * Hands the query and table names to LimitOffsetDataSource, which adds the page's LIMIT and
     * OFFSET. When isInvalidationTracked is true, a change to the listed tables invalidates this
     * source. convertRows uses the factory for its fillProfiles call.
     */
    public CommentListingSource(CommentDaoImpl factory, RoomDatabase db, RoomSQLiteQuery sourceQuery, boolean isInvalidationTracked, boolean inTransaction, String... tables) {
        super(db, sourceQuery, isInvalidationTracked, inTransaction, tables);
        outer = factory;
    }

    @Override
    public List<CommentWithProfiles> convertRows(Cursor cursor) {
        // Column positions are looked up by name once per page. getColumnIndexOrThrow throws if
        // the query lacks a column, so the query must return all twelve names as written: the date
        // comes from cdate and the owner from uid.
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(cursor, "articleId");
        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
        final int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(cursor, "channelCategory");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "cdate");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(cursor, "author");
        final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
        final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(cursor, "meta");
        final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(cursor, "checksum");

        // Keys are author uids and values are profile lists, one entry per distinct uid. For
        // example, rows with uids a, b, a give two keys, and rows 1 and 3 later receive the very
        // same list object.
        final ArrayMap<String, ArrayList<ContactProfile>> _collection = new ArrayMap<String, ArrayList<ContactProfile>>();
        while (cursor.moveToNext()) {
            if (!cursor.isNull(_cursorIndexOfOwner)) {
                final String _tmpKey = cursor.getString(_cursorIndexOfOwner);
                ArrayList<ContactProfile> _tmpProfilesCollection = _collection.get(_tmpKey);
                if (_tmpProfilesCollection == null) {
                    _tmpProfilesCollection = new ArrayList<ContactProfile>();
                    _collection.put(_tmpKey, _tmpProfilesCollection);
                }
            }
        }
        // The first loop leaves the cursor past the last row. Rewinding to -1 makes the next
        // moveToNext land on the first row; without it the second loop would build no items.
        cursor.moveToPosition(-1);
        // Every list in the map is still empty here. The second pass reads the map after this
        // call, so whatever list each uid maps to at that point is the one attached to the items.
        outer.fillProfiles(_collection);
        final List<CommentWithProfiles> _res = new ArrayList<CommentWithProfiles>(cursor.getCount());
        while (cursor.moveToNext()) {
            final CommentWithProfiles _item;
            final Comment2 _tmpComment;
            // The comment is null only when all twelve columns are null in this row. If any one
            // column is set, a Comment2 is built, with nullable text and parent columns read as
            // null.
            if (cursor.isNull(_cursorIndexOfArticleId) && cursor.isNull(_cursorIndexOfChannelId) && cursor.isNull(_cursorIndexOfChannelCategory) && cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfParentId) && cursor.isNull(_cursorIndexOfDate) && cursor.isNull(_cursorIndexOfText) && cursor.isNull(_cursorIndexOfOwner) && cursor.isNull(_cursorIndexOfOwnerName) && cursor.isNull(_cursorIndexOfDeleted) && cursor.isNull(_cursorIndexOfMeta) && cursor.isNull(_cursorIndexOfChecksum)) {
                _tmpComment = null;
            } else {
                final long _tmpArticleId;
                _tmpArticleId = cursor.getLong(_cursorIndexOfArticleId);
                final long _tmpChannelId;
                _tmpChannelId = cursor.getLong(_cursorIndexOfChannelId);
                final String _tmpChannelCategory;
                if (cursor.isNull(_cursorIndexOfChannelCategory)) {
                    _tmpChannelCategory = null;
                } else {
                    _tmpChannelCategory = cursor.getString(_cursorIndexOfChannelCategory);
                }
                final long _tmpId;
                _tmpId = cursor.getLong(_cursorIndexOfId);
                final Long _tmpParent_id;
                if (cursor.isNull(_cursorIndexOfParentId)) {
                    _tmpParent_id = null;
                } else {
                    _tmpParent_id = cursor.getLong(_cursorIndexOfParentId);
                }
                final Date _tmpDate;
                final String _tmp;
                if (cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(_cursorIndexOfDate);
                }
                // The date column is read as text (or null) and parseDate yields the Date stored
                // on the comment.
                _tmpDate = DateConverterKt.parseDate(_tmp);
                final String _tmpText;
                if (cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = cursor.getString(_cursorIndexOfText);
                }
                final String _tmpOwner;
                if (cursor.isNull(_cursorIndexOfOwner)) {
                    _tmpOwner = null;
                } else {
                    _tmpOwner = cursor.getString(_cursorIndexOfOwner);
                }
                final String _tmpOwnerName;
                if (cursor.isNull(_cursorIndexOfOwnerName)) {
                    _tmpOwnerName = null;
                } else {
                    _tmpOwnerName = cursor.getString(_cursorIndexOfOwnerName);
                }
                final boolean _tmpDeleted;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfDeleted);
                // Any nonzero integer counts as deleted: 1 and 2 both give true, and 0 gives
                // false.
                _tmpDeleted = _tmp_1 != 0;
                final String _tmpMeta;
                if (cursor.isNull(_cursorIndexOfMeta)) {
                    _tmpMeta = null;
                } else {
                    _tmpMeta = cursor.getString(_cursorIndexOfMeta);
                }
                final String _tmpChecksum;
                if (cursor.isNull(_cursorIndexOfChecksum)) {
                    _tmpChecksum = null;
                } else {
                    _tmpChecksum = cursor.getString(_cursorIndexOfChecksum);
                }
                _tmpComment = new Comment2(_tmpArticleId, _tmpChannelId, _tmpChannelCategory, _tmpId, _tmpParent_id, _tmpDate, _tmpText, _tmpOwner, _tmpOwnerName, _tmpDeleted, _tmpMeta, _tmpChecksum);
            }
            final ArrayList<ContactProfile> _tmpProfilesCollection_1;
            if (!cursor.isNull(_cursorIndexOfOwner)) {
                final String _tmpKey_1 = cursor.getString(_cursorIndexOfOwner);
                _tmpProfilesCollection_1 = _collection.get(_tmpKey_1);
            } else {
                _tmpProfilesCollection_1 = null;
            }
            ArrayList<ContactProfile> _tmpProfilesCollection_2 = _tmpProfilesCollection_1;
            // A null uid, or a uid with no list in the map after fillProfiles, falls back to a
            // fresh empty list, so profiles on an item is never null.
            if (_tmpProfilesCollection_2 == null) {
                _tmpProfilesCollection_2 = new ArrayList<ContactProfile>();
            }
            _item = new CommentWithProfiles();
            _item.comment = _tmpComment;
            _item.profiles = _tmpProfilesCollection_2;
            _res.add(_item);
        }
        return _res;
    }
}
