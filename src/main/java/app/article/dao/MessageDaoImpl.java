/*
 * Stores chat messages in the `Message` table and reads them back, converting a message type to a
 * code string, dates through formatDate and parseDate, and UUIDs to text. Writes go through three
 * entity adapters and one shared delete statement, each run inside a transaction on Room's
 * coroutine executor. Most reads rebuild Message2 objects column by column. Several reads also
 * pair each message with its sender's ContactProfile: they gather the fromId values from the
 * cursor, fill them in through loadProfiles, and do both steps inside one transaction. LiveData
 * queries keep their bound statement and re-run on table invalidation, while one-shot queries
 * release theirs in a finally block after a single run.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.CodeConverterKt;
import app.data.converter.DateConverterKt;
import app.data.converter.UuidConverterKt;
import app.article2.ContactProfile;
import app.article2.Message2;
import app.article2.MessageType;
import app.feed.model.MessageBundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.paging.DataSource;
import androidx.room.util.CursorUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.collection.ArrayMap;
import androidx.room.util.StringUtil;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All five fields are assigned once in the constructor and shared by every call on this instance.
 * The adapters and deleteStatement each keep their own reference to the database and supply their
 * SQL through createQuery.
 */
public final class MessageDaoImpl implements MessageDao {
    /**
     * Every query, transaction and invalidation tracker call in this class goes through this
     * database, including the profile lookup in loadProfiles.
     */
    public final RoomDatabase database;
    /**
     * Used only by insertMessages. It binds all ten columns, in the same order as the column list
     * in its INSERT text.
     */
    public final EntityInsertionAdapter<Message2> insertionAdapter;
    /**
     * Used only by deleteMessages. It binds just the two key columns, id and conversationId, and
     * ignores every other field of the entity.
     */
    public final EntityDeletionOrUpdateAdapter<Message2> deletionAdapter;
    /**
     * Used only by updateMessages. It binds ten SET values followed by the two WHERE keys, for
     * twelve placeholders in all.
     */
    public final EntityDeletionOrUpdateAdapter<Message2> updateAdapter;
    /**
     * Used only by deleteConversationMessages. Each use has to call acquire, bind, execute and
     * then release, because the compiled statement is shared between calls.
     */
    public final SharedSQLiteStatement deleteStatement;
    /**
     * Runs no SQL. It only builds the objects that create and bind statements later, when the DAO
     * methods run.
     */
    public MessageDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Message2>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, final Message2 entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getConversationId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getConversationId());
                }
                if (entity.getFromId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFromId());
                }
                // The type is stored as its code; a null type is rejected
                final MessageType type = entity.getType();
                Intrinsics.checkNotNullParameter(type, "value");
                // A non-null type can still return a null code. In that case column 4 gets NULL,
                // and the read paths later hand that null to parseCode.
                final String _tmp = type.getCode();
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                // The date is stored as text, not as a number. Reads order by this text and turn
                // it back into a Date with parseDate, so a change to one format needs the matching
                // change in the other.
                final String cdate = DateConverterKt.formatDate(entity.getCdate());
                if (cdate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, cdate);
                }
                if (entity.getMessage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMessage());
                }
                if (entity.getMeta() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMeta());
                }
                if (entity.getAttachments() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getAttachments());
                }
                // Status is a primitive int, so it is bound on every write and never written as
                // NULL.
                statement.bindLong(9, entity.getStatus());
                // The UUID is stored as the text of UUID.toString, and a null UUID becomes NULL.
                // getMessagesByIds and deleteConversationMessages compare this column to caller
                // strings by plain text equality, so callers must pass that same string form for
                // rows to match.
                final UUID workUUID = entity.getWorkUUID();
                final String _tmp_1;
                if (workUUID == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = workUUID.toString();
                }
                if (_tmp_1 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_1);
                }
            }
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with a uniqueness constraint is removed and
                // the new row is inserted in its place. Inserting a message that already exists
                // therefore overwrites all ten columns instead of failing.
                return "INSERT OR REPLACE INTO `Message` (`id`,`conversationId`,`fromId`,`type`,`cdate`,`message`,`meta`,`attachments`,`status`,`workUUID`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Message2>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, final Message2 entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getConversationId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getConversationId());
                }
            }
            @Override
            public String createQuery() {
                // A row is removed only when both id and conversationId match. A message with the
                // same id in a different conversation is left in place.
                return "DELETE FROM `Message` WHERE `id` = ? AND `conversationId` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Message2>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, final Message2 entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getConversationId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getConversationId());
                }
                if (entity.getFromId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFromId());
                }
                // The type is stored as its code; a null type is rejected
                final MessageType type = entity.getType();
                Intrinsics.checkNotNullParameter(type, "value");
                final String _tmp = type.getCode();
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                final String cdate = DateConverterKt.formatDate(entity.getCdate());
                if (cdate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, cdate);
                }
                if (entity.getMessage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getMessage());
                }
                if (entity.getMeta() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getMeta());
                }
                if (entity.getAttachments() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getAttachments());
                }
                statement.bindLong(9, entity.getStatus());
                final UUID workUUID = entity.getWorkUUID();
                final String _tmp_1;
                if (workUUID == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = workUUID.toString();
                }
                if (_tmp_1 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_1);
                }
                // The WHERE key comes from the same entity as the SET values. So the row is found
                // by its current id and conversationId, and those two columns are written back
                // unchanged. This adapter cannot move a message to a new id or conversation. An
                // entity with no matching row updates nothing.
                if (entity.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getId());
                }
                if (entity.getConversationId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getConversationId());
                }
            }
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation stop this statement with an error. Because
                // updateMessages runs the whole batch in one transaction, the error skips
                // setTransactionSuccessful and the earlier updates in that batch are rolled back
                // as well.
                return "UPDATE OR ABORT `Message` SET `id` = ?,`conversationId` = ?,`fromId` = ?,`type` = ?,`cdate` = ?,`message` = ?,`meta` = ?,`attachments` = ?,`status` = ?,`workUUID` = ? WHERE `id` = ? AND `conversationId` = ?";
            }
        };
        new AtomicBoolean(false);
        // Only createQuery is overridden, because this statement binds its value at the call site
        // rather than from an entity. The lower-case `message` here names the same table as
        // `Message`, since SQLite table names ignore case.
        this.deleteStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // Removes every row whose workUUID text equals the bound value, across all
                // conversations.
                return "DELETE FROM message WHERE workUUID=?";
            }
        };
    }

    @Override
    public LiveData<MessageBundle> getMessagesLiveData(final String conversationId) {
        // DESC with LIMIT 1 keeps the row whose cdate text sorts highest. When two rows share that
        // value, SQL leaves it open which one is returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE conversationId=? ORDER BY cdate DESC LIMIT 1", 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        // Any write to either the Profile or the message table invalidates this LiveData, so a
        // sender's profile change also refreshes the bundle. The true argument asks Room to run
        // the callable on its transaction executor.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"Profile","message"}, true, new Callable<MessageBundle>() {
            @Override
            public MessageBundle call() throws Exception {
                // The message query and the Profile query inside loadProfiles share this
                // transaction, so both read the same database state. Without it, a write between
                // them could pair a message with profile data from a later state.
                database.beginTransaction();
                try {
                    // The true argument lets DBUtil copy the result when needed. This cursor is
                    // walked twice: once to collect sender ids and once to build the result.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        // Each column position is looked up by name once per run.
                        // getColumnIndexOrThrow throws if a column is missing, so a schema without
                        // one of these columns fails here instead of reading the wrong data.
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
                        // Keys are sender ids, and each value starts as null for loadProfiles to
                        // fill in. Repeated fromIds collapse into one key, so each profile is
                        // requested only once.
                        final ArrayMap<String, ContactProfile> _collectionProfile = new ArrayMap<String, ContactProfile>();
                        while (_cursor.moveToNext()) {
                            // Rows with a NULL fromId add no key, so the map never holds a null
                            // key.
                            if (!_cursor.isNull(_cursorIndexOfFromId)) {
                                final String _tmpKey;
                                _tmpKey = _cursor.getString(_cursorIndexOfFromId);
                                _collectionProfile.put(_tmpKey, null);
                            }
                        }
                        // Moves the cursor back to before the first row after the key-collecting
                        // pass, so the read below starts from the beginning.
                        _cursor.moveToPosition(-1);
                        // Afterwards each key maps to its ContactProfile, or stays null when no
                        // Profile row has that uid.
                        loadProfiles(_collectionProfile);
                        final MessageBundle _result;
                        // When the conversation has no rows, the LiveData emits null instead of an
                        // empty bundle.
                        if (_cursor.moveToFirst()) {
                            final Message2 _tmpMessage;
                            // The message is built only when at least one of the ten columns is
                            // non-null. If all of them are NULL, the bundle is still created with
                            // a null message and a null sender, because fromId is one of those
                            // NULL columns.
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfFromId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfAttachments) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfWorkUUID))) {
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
                                final String _tmp;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(_cursorIndexOfType);
                                }
                                // Reverses the write-side getCode call. When the column is NULL,
                                // parseCode receives null and its result is used as it is.
                                _tmpType = CodeConverterKt.parseCode(_tmp);
                                final Date _tmpCdate;
                                final String _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfCdate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                                }
                                // parseDate reverses formatDate. A NULL column passes null through
                                // to it.
                                _tmpCdate = DateConverterKt.parseDate(_tmp_1);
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
                                // Read directly as an int, which matches the always-bound int on
                                // the write side.
                                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                                final UUID _tmpWorkUUID;
                                final String _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getString(_cursorIndexOfWorkUUID);
                                }
                                // parseUuid turns the stored UUID text back into a UUID. A NULL
                                // column hands it null.
                                _tmpWorkUUID = UuidConverterKt.parseUuid(_tmp_2);
                                // The arguments follow the constructor order id, conversationId,
                                // fromId, type, cdate, message, meta, attachments, status,
                                // workUUID. That is the same order as the table columns.
                                _tmpMessage = new Message2(_tmpId,_tmpConversationId,_tmpFromId,_tmpType,_tmpCdate,_tmpMessage_1,_tmpMeta,_tmpAttachments,_tmpStatus,_tmpWorkUUID);
                            } else {
                                _tmpMessage = null;
                            }
                            final ContactProfile _tmpSenderProfile;
                            // The sender is found by this row's fromId in the map that
                            // loadProfiles filled. A NULL fromId, or a fromId with no Profile row,
                            // gives a null sender.
                            if (!_cursor.isNull(_cursorIndexOfFromId)) {
                                final String _tmpKey_1;
                                _tmpKey_1 = _cursor.getString(_cursorIndexOfFromId);
                                _tmpSenderProfile = _collectionProfile.get(_tmpKey_1);
                            } else {
                                _tmpSenderProfile = null;
                            }
                            // The message goes straight into the public field, while the sender
                            // goes through its setter.
                            _result = new MessageBundle();
                            _result.message = (_tmpMessage);
                            _result.setSenderProfile(_tmpSenderProfile);
                        } else {
                            _result = null;
                        }
                        // Marking the transaction successful before returning lets endTransaction
                        // end it normally. If an exception skips this line, endTransaction rolls
                        // the transaction back instead.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Only the cursor is closed after each run. The statement stays bound for
                        // the next invalidation.
                        _cursor.close();
                    }
                } finally {
                    // endTransaction sits in the outer finally, so it runs even when the query or
                    // the cursor reads throw.
                    database.endTransaction();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getMessagesByIds(final List<String> ids, final Continuation<? super List<Message2>> arg1) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM message WHERE workUUID IN (");
        final int _inputSize = ids.size();
        // Writes one placeholder per element, separated by commas. For example, three ids give "IN
        // (?,?,?)". An empty list gives "IN ()", which SQLite accepts and which matches no rows,
        // so the result is an empty list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY cdate ASC");
        // The argument count equals the list size, because the query has no other parameters.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        // Placeholders are numbered from 1 in list order. A null element binds NULL, and NULL
        // matches no row in an IN test.
        for (final String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The true argument sends the callable to Room's transaction executor. The caller suspends
        // until the list is built and handed back through the continuation.
        return CoroutinesRoom.execute(this.database, true, _cancellationSignal, new Callable<List<Message2>>() {
            @Override
            public List<Message2> call() throws Exception {
                database.beginTransaction();
                try {
                    // This cursor is read only once and no relation is loaded, so false is passed
                    // for the copy flag.
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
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
                        // The list is sized from the cursor's row count, so it is not resized
                        // while rows are added.
                        final List<Message2> _result = new ArrayList<Message2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Message2 _item_1;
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
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = CodeConverterKt.parseCode(_tmp);
                            final Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            final String _tmpMessage;
                            if (_cursor.isNull(_cursorIndexOfMessage)) {
                                _tmpMessage = null;
                            } else {
                                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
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
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                            final UUID _tmpWorkUUID;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfWorkUUID);
                            }
                            _tmpWorkUUID = UuidConverterKt.parseUuid(_tmp_2);
                            _item_1 = new Message2(_tmpId,_tmpConversationId,_tmpFromId,_tmpType,_tmpCdate,_tmpMessage,_tmpMeta,_tmpAttachments,_tmpStatus,_tmpWorkUUID);
                            _result.add(_item_1);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Closing the cursor and releasing the statement both happen after the
                        // single run. That ends the life of this statement, which is acquired anew
                        // on each call.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, arg1);
    }

    @Override
    public LiveData<Message2> getMessageLiveData(final String conversationId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE conversationId=? ORDER BY cdate DESC LIMIT 1", 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        // Only writes to the message table trigger a re-run. The true argument again asks Room to
        // run the callable on its transaction executor.
        return database.getInvalidationTracker().createLiveData(new String[] {"message"}, true, new Callable<Message2>() {
            @Override
            public Message2 call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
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
                        final Message2 _result;
                        // Only the first row is read, and LIMIT 1 means there is at most one.
                        if (_cursor.moveToFirst()) {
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
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = CodeConverterKt.parseCode(_tmp);
                            final Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            final String _tmpMessage;
                            if (_cursor.isNull(_cursorIndexOfMessage)) {
                                _tmpMessage = null;
                            } else {
                                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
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
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                            final UUID _tmpWorkUUID;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfWorkUUID);
                            }
                            _tmpWorkUUID = UuidConverterKt.parseUuid(_tmp_2);
                            // Unlike the bundle-building reads, there is no all-NULL check here.
                            // Any returned row becomes a Message2.
                            _result = new Message2(_tmpId,_tmpConversationId,_tmpFromId,_tmpType,_tmpCdate,_tmpMessage,_tmpMeta,_tmpAttachments,_tmpStatus,_tmpWorkUUID);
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

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getMessageDate(final String conversationId, final Continuation<? super Date> arg1) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MIN(cdate) FROM message WHERE conversationId=?", 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, true, _cancellationSignal, new Callable<Date>() {
            @Override
            public Date call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
                        final Date _result;
                        // An aggregate such as MIN returns exactly one row even when no messages
                        // match. In that case column 0 is NULL, _tmp is null, and the result is
                        // whatever parseDate returns for null.
                        if (_cursor.moveToFirst()) {
                            final String _tmp;
                            // The result has a single unnamed column, so it is read by position 0
                            // rather than by name.
                            if (_cursor.isNull(0)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(0);
                            }
                            _result = DateConverterKt.parseDate(_tmp);
                        } else {
                            _result = null;
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, arg1);
    }

    @Override
    public Object getRecentMessages(final String conversationId, final int limit,
                                    final Continuation<? super List<MessageBundle>> arg2) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE conversationId=? AND type='user' ORDER BY cdate DESC LIMIT ?", 2);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        // The limit is bound as a long. A limit of 0 gives an empty list, and in SQLite a negative
        // LIMIT means there is no upper bound.
        _statement.bindLong(2, limit);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, true, _cancellationSignal, new Callable<List<MessageBundle>>() {
            @Override
            public List<MessageBundle> call() throws Exception {
                database.beginTransaction();
                try {
                    // The true argument again lets DBUtil copy the result, since this cursor is
                    // walked twice.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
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
                        // Collects distinct non-null sender ids with null values, just as
                        // getMessagesLiveData does, for loadProfiles to fill in.
                        final ArrayMap<String, ContactProfile> _newAssociationProfile = new ArrayMap<String, ContactProfile>();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFromId)) {
                                final String _tmpKey;
                                _tmpKey = _cursor.getString(_cursorIndexOfFromId);
                                _newAssociationProfile.put(_tmpKey, null);
                            }
                        }
                        // The rewind is required here. The second pass below also advances with
                        // moveToNext, and without going back to position -1 the cursor would
                        // already be past the last row, so the result would be empty.
                        _cursor.moveToPosition(-1);
                        loadProfiles(_newAssociationProfile);
                        // The list is sized to the row count, which gives one bundle per row.
                        final List<MessageBundle> _result = new ArrayList<MessageBundle>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final MessageBundle _item;
                            final ContactProfile _tmpSenderProfile;

                            final Message2 _tmpMessage;
                            // A message is created only when at least one column is non-null. An
                            // all-NULL row still yields a bundle, holding a null message and a
                            // null sender.
                            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfFromId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfAttachments) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfWorkUUID))) {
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
                                final String _tmp;
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(_cursorIndexOfType);
                                }
                                _tmpType = CodeConverterKt.parseCode(_tmp);
                                final Date _tmpCdate;
                                final String _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfCdate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                                }
                                _tmpCdate = DateConverterKt.parseDate(_tmp_1);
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
                                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                                final UUID _tmpWorkUUID;
                                final String _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getString(_cursorIndexOfWorkUUID);
                                }
                                _tmpWorkUUID = UuidConverterKt.parseUuid(_tmp_2);
                                _tmpMessage = new Message2(_tmpId,_tmpConversationId,_tmpFromId,_tmpType,_tmpCdate,_tmpMessage_1,_tmpMeta,_tmpAttachments,_tmpStatus,_tmpWorkUUID);
                            } else {
                                _tmpMessage = null;
                            }
                            // Looks up this row's sender in the filled map. A NULL fromId, or a
                            // uid missing from Profile, leaves the sender null.
                            if (!_cursor.isNull(_cursorIndexOfFromId)) {
                                final String _tmpKey_1;
                                _tmpKey_1 = _cursor.getString(_cursorIndexOfFromId);
                                _tmpSenderProfile = _newAssociationProfile.get(_tmpKey_1);
                            } else {
                                _tmpSenderProfile = null;
                            }
                            // Bundles are added in cursor order, so the list keeps the
                            // newest-first ordering of the query.
                            _item = new MessageBundle();
                            _item.message = (_tmpMessage);
                            _item.setSenderProfile(_tmpSenderProfile);
                            _result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, arg2);
    }

    @Override
    public Object getMessageById(final String conversationId, final Continuation<? super Message2> arg1) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE conversationId=? ORDER BY cdate DESC LIMIT 1", 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false argument, with no beginTransaction call, runs this single query on Room's
        // ordinary query executor and outside any transaction. No second read needs to share a
        // snapshot with it.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Message2>() {
            @Override
            public Message2 call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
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
                    final Message2 _result;
                    // An empty conversation returns null rather than throwing.
                    if (_cursor.moveToFirst()) {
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
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfType);
                        }
                        _tmpType = CodeConverterKt.parseCode(_tmp);
                        final Date _tmpCdate;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCdate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                        }
                        _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                        final String _tmpMessage;
                        if (_cursor.isNull(_cursorIndexOfMessage)) {
                            _tmpMessage = null;
                        } else {
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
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
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final UUID _tmpWorkUUID;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfWorkUUID);
                        }
                        _tmpWorkUUID = UuidConverterKt.parseUuid(_tmp_2);
                        _result = new Message2(_tmpId,_tmpConversationId,_tmpFromId,_tmpType,_tmpCdate,_tmpMessage,_tmpMeta,_tmpAttachments,_tmpStatus,_tmpWorkUUID);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // With no transaction here, this inner finally is the only cleanup. It closes
                    // the cursor and releases the statement after the single run.
                    _statement.release();
                }
            }
        }, arg1);
    }

    @Override
    public Object getMessagesForConversation(final String conversationId,
                                             final Continuation<? super List<Message2>> arg1) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE conversationId=?", 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Runs on the transaction executor inside its own transaction, even though it issues just
        // one query.
        return CoroutinesRoom.execute(this.database, true, _cancellationSignal, new Callable<List<Message2>>() {
            @Override
            public List<Message2> call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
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
                        // Sized to the row count. Each row becomes exactly one Message2, with no
                        // all-NULL check.
                        final List<Message2> _result = new ArrayList<Message2>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Message2 _item;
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
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfType);
                            }
                            _tmpType = CodeConverterKt.parseCode(_tmp);
                            final Date _tmpCdate;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfCdate)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfCdate);
                            }
                            _tmpCdate = DateConverterKt.parseDate(_tmp_1);
                            final String _tmpMessage;
                            if (_cursor.isNull(_cursorIndexOfMessage)) {
                                _tmpMessage = null;
                            } else {
                                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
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
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                            final UUID _tmpWorkUUID;
                            final String _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfWorkUUID)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_cursorIndexOfWorkUUID);
                            }
                            _tmpWorkUUID = UuidConverterKt.parseUuid(_tmp_2);
                            _item = new Message2(_tmpId,_tmpConversationId,_tmpFromId,_tmpType,_tmpCdate,_tmpMessage,_tmpMeta,_tmpAttachments,_tmpStatus,_tmpWorkUUID);
                            _result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Fills the values of the given map in place. Its keys are Profile uids and its values start
     * as null, and keys with no matching row keep null. The method opens no transaction of its
     * own, so the bundle-building reads call it inside theirs to keep one consistent snapshot.
     */
    public final void loadProfiles(final ArrayMap<String, ContactProfile> arg) {
        final Set<String> _keySet = arg.keySet();
        // An empty key set returns at once without running any query.
        if (_keySet.isEmpty()) {
            return;
        }
        // Large key sets are split into chunks of 999 keys, each loaded recursively
        if(arg.size() > 999) {
            // Each chunk holds at most 999 keys, which keeps every IN query within SQLite's
            // long-standing default limit of 999 bound parameters per statement. For example, 2500
            // keys are loaded as chunks of 999, 999 and 502.
            ArrayMap<String, ContactProfile> _tmpInnerMap = new ArrayMap<String, ContactProfile>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            int _limit = arg.size();
            while (_tmpIndex < _limit) {
                // keyAt walks the caller's map by index. The putAll calls below write only keys
                // that already exist, so the size and the index positions do not change during the
                // walk.
                _tmpInnerMap.put(arg.keyAt(_tmpIndex),null);
                _mapIndex++;
                if(_mapIndex == 999) {
                    // The chunk has exactly 999 keys, so this call goes straight to the
                    // single-query path below and does not split again.
                    loadProfiles(_tmpInnerMap);
                    // Copies the loaded profiles, and the nulls for keys that were not found, back
                    // into the caller's map.
                    arg.putAll((Map<String, ContactProfile>) _tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ContactProfile>(999);
                    _mapIndex = 0;
                }
                _tmpIndex++;
            }
            // Handles the last partial chunk. In the 2500-key example, _mapIndex is 502 here.
            if(_mapIndex > 0) {
                loadProfiles(_tmpInnerMap);
                arg.putAll((Map<String, ContactProfile>) _tmpInnerMap);
            }
            // Returning here keeps the oversized set from reaching the single IN query below.
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        // Columns are listed explicitly in the order the ContactProfile constructor expects. The
        // placeholders for the uid list are added next.
        _stringBuilder.append("SELECT `uid`,`fullName`,`firstName`,`middleName`,`lastName`,`prefix`,`jobTitle`,`company`,`department`,`picture`,`phone`,`email`,`sort`,`sortInitial`,`content`,`lastUpdated` FROM `Profile` WHERE `uid` IN (");
        final int _inputSize = _keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set order from position 1. The order has no effect on the result,
        // because IN only tests membership.
        for (final String _item : _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The query runs directly on the database, on the caller's thread and inside any
        // transaction the caller has open.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // If the result has no uid column, the method returns with every value still null.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
            final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
            final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
            final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfSortInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "sortInitial");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
            while(_cursor.moveToNext()) {
                final String _tmpKey;
                if(!_cursor.isNull(_itemKeyIndex)){
                    _tmpKey = _cursor.getString(_itemKeyIndex);
                    // Only uids that were requested are stored. If two rows share a uid, the later
                    // row overwrites the earlier one.
                    if(arg.containsKey(_tmpKey)) {
                        final ContactProfile _item_1;
                        final String _tmpUid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpMiddleName;
                        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
                            _tmpMiddleName = null;
                        } else {
                            _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpPrefix;
                        if (_cursor.isNull(_cursorIndexOfPrefix)) {
                            _tmpPrefix = null;
                        } else {
                            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                        }
                        final String _tmpJobTitle;
                        if (_cursor.isNull(_cursorIndexOfJobTitle)) {
                            _tmpJobTitle = null;
                        } else {
                            _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
                        }
                        final String _tmpCompany;
                        if (_cursor.isNull(_cursorIndexOfCompany)) {
                            _tmpCompany = null;
                        } else {
                            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
                        }
                        final String _tmpDepartment;
                        if (_cursor.isNull(_cursorIndexOfDepartment)) {
                            _tmpDepartment = null;
                        } else {
                            _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
                        }
                        final String _tmpPicture;
                        if (_cursor.isNull(_cursorIndexOfPicture)) {
                            _tmpPicture = null;
                        } else {
                            _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                        }
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        // sort and sortInitial are nullable Integers, so a NULL column stays null
                        // instead of becoming 0.
                        final Integer _tmpSort;
                        if (_cursor.isNull(_cursorIndexOfSort)) {
                            _tmpSort = null;
                        } else {
                            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        }
                        final Integer _tmpSortInitial;
                        if (_cursor.isNull(_cursorIndexOfSortInitial)) {
                            _tmpSortInitial = null;
                        } else {
                            _tmpSortInitial = _cursor.getInt(_cursorIndexOfSortInitial);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        // lastUpdated is a nullable Long, read with getLong when present.
                        final Long _tmpLastUpdated;
                        if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                            _tmpLastUpdated = null;
                        } else {
                            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        }
                        // The arguments follow the SELECT column order, so adding a column means
                        // changing the query, the index lookups and this call together.
                        _item_1 = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
                        arg.put(_tmpKey,_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    @Override
    public Object insertMessages(final List<Message2> messages, final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Each entity is bound through insertionAdapter.bind and run with OR REPLACE.
                    // If the list holds two messages with the same key, the later one is the row
                    // that remains.
                    insertionAdapter.insert(messages);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, arg1);
    }

    @Override
    public Object updateMessages(final List<Message2> messages, final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handleMultiple returns the number of rows changed, and that count is dropped
                    // here. Messages that match no row are silently skipped.
                    updateAdapter.handleMultiple(messages);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, arg1);
    }

    @Override
    public Object deleteMessages(final List<Message2> messages, final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Each entity is matched on both id and conversationId through
                    // deletionAdapter.bind.
                    deletionAdapter.handleMultiple(messages);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, arg1);
    }

    @Override
    public DataSource.Factory<Integer,MessageBundle> getPagedMessages(final String conversationId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE conversationId=? ORDER BY cdate DESC", 1);
        if (conversationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, conversationId);
        }
        return new DataSource.Factory<Integer,MessageBundle>() {
            @Override
            public DataSource<Integer,MessageBundle> create() {
                // Each create() builds a new MessageWithSenderMapper from this DAO, the database,
                // the shared bound statement, two flags and the table names Profile and message.
                return new MessageWithSenderMapper(MessageDaoImpl.this, database, _statement, true, true, "Profile","message");
            }
        };
    }

    @Override
    public boolean containsMessage(final String id) {
        // SELECT EXISTS returns one row holding 1 when a match exists and 0 otherwise.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT id FROM MESSAGE WHERE id=?)", 1);
        if(id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // Room throws here when this blocking call is made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                final boolean _result;
                if (_cursor.moveToFirst()) {
                    final int _tmp;
                    _tmp = _cursor.getInt(0);

                    // A non-zero value means a row with this id exists.
                    _result = _tmp != 0;
                } else {
                    // SELECT EXISTS always returns one row, so this branch only covers a cursor
                    // with no rows.
                    _result = false;
                }
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object deleteConversationMessages(final String workUUID,
                                             final Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired and bound before the transaction begins. The
                // release in the finally block returns it for the next call, even when the delete
                // throws.
                final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                if(workUUID == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1,workUUID);
                }
                database.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of rows removed, which is ignored
                    // here. Zero matches is not reported as an error.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The release comes after endTransaction in the same finally, so it runs
                    // whether the delete committed or was rolled back.
                    deleteStatement.release(_stmt);
                }
            }
        },arg1);
    }
}
