/*
 * Turns a page of message rows into MessageBundles, each holding a Message2 and its sender's
 * ContactProfile. convertRows makes two passes over the same cursor. The first gathers the
 * distinct non-null fromId values as map keys, and the owning MessageDaoImpl's loadProfiles is
 * then given that map. The second pass builds each message and takes its sender profile from the
 * map by fromId. Rewinding the cursor between the passes is what lets the second pass see the
 * rows.
 */
package app.article.dao;

import android.database.Cursor;

import app.article2.ContactProfile;
import app.feed.model.MessageBundle;
import app.article2.Message2;
import app.article2.MessageType;
import app.data.converter.CodeConverterKt;
import app.data.converter.DateConverterKt;
import app.data.converter.UuidConverterKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

/**
 * Builds MessageBundles by pairing each message row with its sender's ContactProfile, looked up
 * through the owning MessageDaoImpl.
 */
public class MessageWithSenderMapper extends LimitOffsetDataSource<MessageBundle> {

    /**
     * Kept so convertRows can call loadProfiles on the DAO that created this source.
     */
    public final MessageDaoImpl owner;

    public MessageWithSenderMapper(MessageDaoImpl ownerReference, RoomDatabase db,
                               RoomSQLiteQuery query, boolean inTransaction, boolean selectAsRoot,
                               String... tableNames) {
        super(db, query, inTransaction, selectAsRoot, tableNames);
        this.owner = ownerReference;
    }

    @Override
    public List<MessageBundle> convertRows(Cursor _cursor) {
        // All ten message columns must be present by name, or the call throws before any row is
        // read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
        final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
        final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
        final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
        final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfWorkUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "workUUID");
        // Keys are sender ids and values start as null; a sender that appears on many rows is
        // stored once, since put on an existing key only replaces its value.
        final ArrayMap<String, ContactProfile> _collectionContact =
                new ArrayMap<String, ContactProfile>();
        // collect the sender ids first, then load their profiles in one pass
        while (_cursor.moveToNext()) {
            final String _tmpKey;
            _tmpKey = _cursor.isNull(_cursorIndexOfFromId) ? null : _cursor.getString(_cursorIndexOfFromId);
            // Rows without a sender add no key, so they later get a null profile.
            if (_tmpKey != null) {
                _collectionContact.put(_tmpKey, null);
            }
        }
        // Rewinds to before the first row; without this the second loop would start at the end and
        // return an empty list.
        _cursor.moveToPosition(-1);
        // This runs after every key is collected; whatever value loadProfiles leaves under a key
        // is what the second pass attaches, and a key still mapped to null gives a null profile.
        owner.loadProfiles(_collectionContact);
        final List<MessageBundle> _result = new ArrayList<MessageBundle>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final MessageBundle _item;
            final Message2 _tmpMessage;
            // A Message2 is built unless all ten columns are NULL; a row with only some NULL
            // columns still gives a message with those fields null, while an all-NULL row gives a
            // bundle whose message and profile are both null, since its fromId is NULL too.
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfConversationId)
                    && _cursor.isNull(_cursorIndexOfFromId) && _cursor.isNull(_cursorIndexOfType)
                    && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMessage)
                    && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfAttachments)
                    && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfWorkUUID)) {
                _tmpMessage = null;
            } else {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpConversationId;
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                final String _tmpFromId;
                if (_cursor.isNull(_cursorIndexOfFromId)) {
                    _tmpFromId = null;
                } else {
                    _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
                }
                final MessageType _tmpType;
                _tmpType = CodeConverterKt.parseCode(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
                final Date _tmpCdate;
                _tmpCdate = DateConverterKt.parseDate(_cursor.isNull(_cursorIndexOfCdate) ? null : _cursor.getString(_cursorIndexOfCdate));
                final String _tmpMessage_1;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage_1 = null;
                } else {
                    _tmpMessage_1 = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpMeta;
                if (_cursor.isNull(_cursorIndexOfMeta)) {
                    _tmpMeta = null;
                } else {
                    _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                }
                final String _tmpAttachments;
                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmpAttachments = null;
                } else {
                    _tmpAttachments = _cursor.getString(_cursorIndexOfAttachments);
                }
                final int _tmpStatus;
                // status is read with getInt and no isNull check, so a NULL status does not become
                // null; the int field takes the cursor's value for it.
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final UUID _tmpWorkUUID;
                // workUUID is stored as text and converted by parseUuid, with NULL passed on as
                // null.
                _tmpWorkUUID = UuidConverterKt.parseUuid(_cursor.isNull(_cursorIndexOfWorkUUID) ? null : _cursor.getString(_cursorIndexOfWorkUUID));
                _tmpMessage = new Message2(_tmpId, _tmpConversationId, _tmpFromId, _tmpType, _tmpCdate, _tmpMessage_1, _tmpMeta, _tmpAttachments, _tmpStatus, _tmpWorkUUID);
            }
            ContactProfile _tmpContactProfile=null;
            final String _tmpKey_1;
            // fromId is read again for the lookup; for the same row it equals the key that the
            // first pass collected.
            _tmpKey_1 = _cursor.isNull(_cursorIndexOfFromId) ? null : _cursor.getString(_cursorIndexOfFromId);
            if (_tmpKey_1 != null) {
                _tmpContactProfile = _collectionContact.get(_tmpKey_1);
            }
            // Bundles are added in cursor order, one per row, including rows whose message is
            // null.
            _item = new MessageBundle();
            _item.message = _tmpMessage;
            _item.setSenderProfile(_tmpContactProfile);
            _result.add(_item);
        }
        return _result;
    }
}
