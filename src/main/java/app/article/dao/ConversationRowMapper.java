/*
 * Turns rows of a Room paged query into Conversation objects for a LimitOffsetDataSource.
 * convertRows finds every column index once per cursor. It then walks the remaining rows in order,
 * passing text columns through the status and date parsers and turning integer flags into
 * booleans. It returns one Conversation per row, in cursor order.
 */
package app.article.dao;

import android.database.Cursor;

import app.article2.Conversation;
import app.article2.ConversationType;
import app.data.converter.DateConverterKt;
import app.data.converter.StatusConverterKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

/**
 * Maps each cursor row to one Conversation, reading columns by name rather than position.
 */
public class ConversationRowMapper extends LimitOffsetDataSource<Conversation> {
    /**
     * The database, query, both flags and the watched table names go unchanged to the superclass,
     * which runs the query and calls convertRows with each page's cursor.
     */
    public ConversationRowMapper(DataSource.Factory<Integer, Conversation> ownerReference, RoomDatabase db,
                                 RoomSQLiteQuery query, boolean inTransaction, boolean selectAsRoot,
                                 String... tableNames) {
        super(db, query, inTransaction, selectAsRoot, tableNames);
    }

    @Override
    public List<Conversation> convertRows(Cursor _cursor) {
        // Indices are found by name once, before the loop, so the row loop does no lookups; if any
        // of the eleven columns is missing from the result, the call throws instead of reading a
        // wrong column.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
        final int _cursorIndexOfMdate = CursorUtil.getColumnIndexOrThrow(_cursor, "mdate");
        final int _cursorIndexOfLatestMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessageDate");
        final int _cursorIndexOfLastSeenMsgDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSeenMsgDate");
        final int _cursorIndexOfNumberOfNewMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfNewMessages");
        final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
        final int _cursorIndexOfProfileCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileCollectionId");
        final int _cursorIndexOfAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "auto");
        final int _cursorIndexOfIsRemovedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemovedByUser");
        // The list is presized to the cursor's row count; moveToNext continues from the cursor's
        // current position, so rows the cursor has already passed are not included.
        final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final Conversation _item;
            final String _tmpId;
            // A NULL id is kept as null instead of being read through getString.
            if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final ConversationType _tmpType;
            // SQL NULL is passed to parseStatus as null, so the converter alone decides what a
            // missing or unknown type text becomes.
            _tmpType = StatusConverterKt.parseStatus(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
            final Date _tmpCdate;
            // All four date columns are stored as text and go through parseDate, with NULL passed
            // on as null.
            _tmpCdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
            final Date _tmpMdate;
            _tmpMdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfMdate) ? null : _cursor.getString(_cursorIndexOfMdate));
            final Date _tmpLatestMessageDate;
            _tmpLatestMessageDate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfLatestMessageDate) ? null : _cursor.getString(_cursorIndexOfLatestMessageDate));
            final Date _tmpLastSeenMsgDate;
            _tmpLastSeenMsgDate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfLastSeenMsgDate) ? null : _cursor.getString(_cursorIndexOfLastSeenMsgDate));
            final int _tmpNumberOfNewMessages;
            // Unlike the text columns, this count and profileCollectionId are read with no isNull
            // check, so a NULL is not kept as null; the primitive gets whatever the cursor returns
            // for it.
            _tmpNumberOfNewMessages = _cursor.getInt(_cursorIndexOfNumberOfNewMessages);
            final String _tmpProperties;
            if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmpProperties = null;
            } else {
                _tmpProperties = _cursor.getString(_cursorIndexOfProperties);
            }
            final long _tmpProfileCollectionId;
            _tmpProfileCollectionId = _cursor.getLong(_cursorIndexOfProfileCollectionId);
            final boolean _tmpAuto;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAuto);
            // Booleans are stored as integers: 0 gives false and any other value gives true, so 1
            // and 2 both map to true.
            _tmpAuto = _tmp != 0;
            final boolean _tmpIsRemovedByUser;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemovedByUser);
            _tmpIsRemovedByUser = _tmp_1 != 0;
            // Argument order must match the Conversation constructor; several neighbours share a
            // type and would not fail to compile if swapped.
            _item = new Conversation(_tmpId, _tmpType, _tmpCdate, _tmpMdate, _tmpLatestMessageDate, _tmpLastSeenMsgDate, _tmpNumberOfNewMessages, _tmpProperties, _tmpProfileCollectionId, _tmpAuto, _tmpIsRemovedByUser);
            // Rows are appended in cursor order, so the page keeps the order the query produced.
            _result.add(_item);
        }
        return _result;
    }
}
