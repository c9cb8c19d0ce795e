/*
 * Maps Comment2 rows of the comment table to and from SQLite through Room, and hands them out as
 * suspend results, blocking counts, LiveData counts and paging factories. Writes go through three
 * adapters built once in the constructor, each binding a Comment2's fields to positional
 * parameters, and run inside a transaction through CoroutinesRoom. Reads acquire a pooled
 * RoomSQLiteQuery, bind the filter columns, walk the cursor into Comment2 objects and release the
 * query when done; LiveData queries keep theirs until their callable is finalized. findEntry also
 * attaches ContactProfile rows from the Profile table, matched by uid and loaded in one batch
 * through fillProfiles. Deletes and updates match a row on id, articleId, channelId and
 * channelCategory together, and a reply points at its parent through parent_id.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import app.data.converter.DateConverterKt;
import app.article2.Comment2;
import app.article2.ContactProfile;
import app.feed.model.CommentWithProfiles;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for comments: every method either builds a statement from the shared database or reuses
 * one of the adapters created in the constructor.
 */
public final class CommentDaoImpl implements PagedEntryDao {
   /**
    * Source of every statement, transaction and invalidation tracker used below; all methods share
    * it.
    */
   public final RoomDatabase database;
   /**
    * Builds and binds the INSERT OR REPLACE statement used by insertEntries.
    */
   public final EntityInsertionAdapter<Comment2> insertionAdapter;
   /**
    * Binds the four columns a delete matches on, in the order of its WHERE clause.
    */
   public final EntityDeletionOrUpdateAdapter<Comment2> deletionAdapter;
   /**
    * Binds all twelve columns and then the four matching columns again, sixteen parameters in all.
    */
   public final EntityDeletionOrUpdateAdapter<Comment2> updateAdapter;
   /**
    * Reusable compiled DELETE for deleteByKey; it must be acquired and released around each use.
    */
   public final SharedSQLiteStatement deleteCommentStatement;

   /**
    * Creates the adapters and the shared statement once; every write method afterwards reuses
    * these same objects.
    */
   public CommentDaoImpl(RoomDatabase database) {
      this.database = database;
      new AtomicBoolean(false);
      this.insertionAdapter = new EntityInsertionAdapter<Comment2>(database) {
         @Override
         public void bind(SupportSQLiteStatement stmt, Comment2 value) {
            // Parameter positions follow the column list in createQuery, 1 for articleId through
            // 12 for checksum; reordering either side shifts every value into the wrong column.
            stmt.bindLong(1, value.getArticleId());
            stmt.bindLong(2, value.getChannelId());
            // Nullable strings bind SQL NULL rather than any placeholder text, so reads can tell
            // an absent value from a present one.
            if (value.getChannelCategory() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getChannelCategory());
            }

            stmt.bindLong(4, value.getId());
            // A null parent_id is stored as NULL, which is what the top-level queries below select
            // with parent_id is NULL.
            if (value.getParent_id() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, value.getParent_id());
            }

            // cdate is stored as the text from DateConverterKt.formatDate; a null result binds
            // NULL, and reads turn the text back with parseDate.
            String _tmp2 = DateConverterKt.formatDate(value.getCdate());
            if (_tmp2 == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, _tmp2);
            }

            if (value.getText() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getText());
            }

            if (value.getUid() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getUid());
            }

            if (value.getAuthor() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getAuthor());
            }

            // The boolean is stored as 1 or 0; the readers treat any non-zero integer as true.
            long _tmp4 = value.getDeleted() ? 1 : 0;
            stmt.bindLong(10, _tmp4);
            if (value.getMeta() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getMeta());
            }

            if (value.getChecksum() == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindString(12, value.getChecksum());
            }

         }

         @Override
         public String createQuery() {
            // OR REPLACE: when an insert clashes with an existing row on a unique constraint,
            // SQLite deletes that row and writes this one instead of failing.
            return "INSERT OR REPLACE INTO `Comment` (`articleId`,`channelId`,`channelCategory`,`id`,`parent_id`,`cdate`,`text`,`uid`,`author`,`deleted`,`meta`,`checksum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Comment2>(database) {
         @Override
         public void bind(SupportSQLiteStatement stmt, Comment2 value) {
            // Positions match the WHERE clause order: id, articleId, channelId, channelCategory.
            stmt.bindLong(1, value.getId());
            stmt.bindLong(2, value.getArticleId());
            stmt.bindLong(3, value.getChannelId());
            // A null category binds NULL, and in SQL `channelCategory = NULL` is never true, so
            // such an entity matches no row.
            if (value.getChannelCategory() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getChannelCategory());
            }

         }

         @Override
         public String createQuery() {
            return "DELETE FROM `Comment` WHERE `id` = ? AND `articleId` = ? AND `channelId` = ? AND `channelCategory` = ?";
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<Comment2>(database) {
         @Override
         public void bind(SupportSQLiteStatement stmt, Comment2 value) {
            // Parameters 1 to 12 fill the SET list in the same order as the insert binding.
            stmt.bindLong(1, value.getArticleId());
            stmt.bindLong(2, value.getChannelId());
            if (value.getChannelCategory() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getChannelCategory());
            }

            stmt.bindLong(4, value.getId());
            if (value.getParent_id() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindLong(5, value.getParent_id());
            }

            String _tmp2 = DateConverterKt.formatDate(value.getCdate());
            if (_tmp2 == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, _tmp2);
            }

            if (value.getText() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getText());
            }

            if (value.getUid() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getUid());
            }

            if (value.getAuthor() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getAuthor());
            }

            long _tmp4 = value.getDeleted() ? 1 : 0;
            stmt.bindLong(10, _tmp4);
            if (value.getMeta() == null) {
               stmt.bindNull(11);
            } else {
               stmt.bindString(11, value.getMeta());
            }

            if (value.getChecksum() == null) {
               stmt.bindNull(12);
            } else {
               stmt.bindString(12, value.getChecksum());
            }

            // Parameters 13 to 16 bind the WHERE columns from the same object, so an update finds
            // its row by the object's current values and writes those same values back.
            stmt.bindLong(13, value.getId());
            stmt.bindLong(14, value.getArticleId());
            stmt.bindLong(15, value.getChannelId());
            if (value.getChannelCategory() == null) {
               stmt.bindNull(16);
            } else {
               stmt.bindString(16, value.getChannelCategory());
            }

         }

         @Override
         public String createQuery() {
            // UPDATE OR ABORT: a constraint violation aborts this statement and the exception
            // leaves updateEntries before setTransactionSuccessful, so the whole batch rolls back.
            return "UPDATE OR ABORT `Comment` SET `articleId` = ?,`channelId` = ?,`channelCategory` = ?,`id` = ?,`parent_id` = ?,`cdate` = ?,`text` = ?,`uid` = ?,`author` = ?,`deleted` = ?,`meta` = ?,`checksum` = ? WHERE `id` = ? AND `articleId` = ? AND `channelId` = ? AND `channelCategory` = ?";
         }
      };
      this.deleteCommentStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Removes the row whose id equals the third parameter and every row whose parent_id
            // equals the fourth; both get the same id, so replies to replies are not matched, and
            // channelCategory is not part of the filter.
            return "DELETE FROM comment WHERE articleId=? AND channelId=? AND (id=? OR parent_id=?)";
         }
      };
   }

   /**
    * Suspend-style entry point: CoroutinesRoom.execute with inTransaction true runs the callable
    * on Room's transaction executor, and the returned Object is either the result or the coroutine
    * suspension marker.
    */
   @Override
   public Object updateEntries(final List<Comment2> items, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // The whole list changes in one transaction: setTransactionSuccessful is reached only
            // after every item is handled, so one failure rolls back all of them.
            database.beginTransaction();

            try {
               // Items whose four columns match no row change nothing and raise no error; the
               // affected-row total is dropped.
               updateAdapter.handleMultiple(items);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               // endTransaction must run even on an exception, or the transaction would stay open
               // on this connection; without the success mark it rolls back.
               database.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Deletes each item by its four matching columns inside one transaction, with the same
    * commit-or-roll-back pattern as updateEntries.
    */
   @Override
   public Object deleteEntries(final List<Comment2> items, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            database.beginTransaction();

            try {
               // An empty list still opens and commits a transaction that deletes nothing.
               deletionAdapter.handleMultiple(items);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Inserts all items inside one transaction, so either every row is written or none is.
    */
   @Override
   public Object insertEntries(final List<Comment2> items, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            database.beginTransaction();

            try {
               // Items are written one at a time with OR REPLACE, so if the list holds two items
               // that clash, the later one is what remains.
               insertionAdapter.insert(items);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Blocking count of one comment plus its direct replies; it queries on the calling thread,
    * unlike the suspend methods.
    */
   @Override
   public int countEntries(long id, long articleId, long channelId, String channelCategory) {
      // id is bound twice, to id=? and parent_id=?: for comment 7 with replies 8 and 9 (parent_id
      // 7) and a reply 10 to 8, the count is 3.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT() FROM comment WHERE articleId=? AND channelId=? AND channelCategory=? AND (id=? OR parent_id=?)", 5);
      _statement.bindLong(1, articleId);
      _statement.bindLong(2, channelId);
      // A null channelCategory binds NULL, which `channelCategory=?` never matches, so the count
      // is then 0.
      if (channelCategory == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, channelCategory);
      }

      _statement.bindLong(4, id);
      _statement.bindLong(5, id);
      // Room's guard against running this blocking query while a suspending transaction is in
      // progress.
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      int count;
      try {
         int _result;
         // COUNT always yields one row; the 0 fallback only covers a cursor with no rows.
         if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
         } else {
            _result = 0;
         }

         count = _result;
      } finally {
         // The cursor is closed and the pooled query returned in finally, so a failed read leaks
         // neither.
         _cursor.close();
         _statement.release();
      }

      return count;
   }

   /**
    * Loads one comment by all four columns together with the ContactProfile rows whose uid equals
    * the comment's uid, as a suspend call with inTransaction false.
    */
   @Override
   public Object findEntry(long id, long articleId, long channelId, String channelCategory, Continuation<? super CommentWithProfiles> continuation) {
      // Every column of the row is selected, and the reads below locate each one by name.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM comment WHERE id=? AND articleId=? AND channelId=? AND channelCategory=?", 4);
      _statement.bindLong(1, id);
      _statement.bindLong(2, articleId);
      _statement.bindLong(3, channelId);
      if (channelCategory == null) {
         _statement.bindNull(4);
      } else {
         _statement.bindString(4, channelCategory);
      }

      // A fresh cancellation signal per call, handed to CoroutinesRoom.execute with the callable.
      CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<CommentWithProfiles>() {
         @Override
         public CommentWithProfiles call() {
            Cursor _cursor = DBUtil.query(CommentDaoImpl.this.database, _statement, true, null);

            CommentWithProfiles entry;
            try {
               // Column indexes are looked up by name once, so the SELECT * column order doesn't
               // matter; a missing column throws here.
               int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
               int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
               int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
               int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
               int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
               int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
               int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
               int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
               int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
               int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
               // Maps each distinct uid to an empty list that fillProfiles then fills in place.
               ArrayMap<String, ArrayList<ContactProfile>> _collectionProfiles = new ArrayMap<>();

               // First pass over every row collects uids; a row with a null uid contributes no
               // key, and a repeated uid keeps its first list.
               while(_cursor.moveToNext()) {
                  if (!_cursor.isNull(_cursorIndexOfUid)) {
                     String _tmpKey = _cursor.getString(_cursorIndexOfUid);
                     if (_collectionProfiles.get(_tmpKey) == null) {
                        _collectionProfiles.put(_tmpKey, new ArrayList<ContactProfile>());
                     }
                  }
               }

               // Rewinds the cursor after the uid pass so the row can be read again below.
               _cursor.moveToPosition(-1);
               // Fills each list in the map with the Profile rows for that uid; a uid with no
               // Profile row keeps an empty list.
               CommentDaoImpl.this.fillProfiles(_collectionProfiles);
               CommentWithProfiles _result;
               // Only the first row becomes the result; a cursor with no rows yields null.
               if (_cursor.moveToFirst()) {
                  Comment2 _tmpComment;
                  // A row whose twelve columns are all NULL maps to a null comment inside a
                  // non-null CommentWithProfiles.
                  if (_cursor.isNull(_cursorIndexOfArticleId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelCategory) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfParentId) && _cursor.isNull(_cursorIndexOfCdate) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfMeta) && _cursor.isNull(_cursorIndexOfChecksum)) {
                     _tmpComment = null;
                  } else {
                     // articleId, channelId and id go straight into primitives without a null
                     // check; the nullable columns below are tested with isNull first.
                     long _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                     long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                     String _tmpChannelCategory;
                     if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                        _tmpChannelCategory = null;
                     } else {
                        _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                     }

                     long _tmpId = _cursor.getLong(_cursorIndexOfId);
                     Long _tmpParentId;
                     if (_cursor.isNull(_cursorIndexOfParentId)) {
                        _tmpParentId = null;
                     } else {
                        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                     }

                     String _tmp2;
                     if (_cursor.isNull(_cursorIndexOfCdate)) {
                        _tmp2 = null;
                     } else {
                        _tmp2 = _cursor.getString(_cursorIndexOfCdate);
                     }

                     // parseDate turns the stored text back into a Date; it receives null when
                     // cdate is NULL.
                     Date _tmpCdate = DateConverterKt.parseDate(_tmp2);
                     String _tmpText;
                     if (_cursor.isNull(_cursorIndexOfText)) {
                        _tmpText = null;
                     } else {
                        _tmpText = _cursor.getString(_cursorIndexOfText);
                     }

                     String _tmpUid;
                     if (_cursor.isNull(_cursorIndexOfUid)) {
                        _tmpUid = null;
                     } else {
                        _tmpUid = _cursor.getString(_cursorIndexOfUid);
                     }

                     String _tmpAuthor;
                     if (_cursor.isNull(_cursorIndexOfAuthor)) {
                        _tmpAuthor = null;
                     } else {
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                     }

                     boolean _tmpDeleted;
                     // Any non-zero stored value reads as deleted: 1 and 2 both give true, only 0
                     // gives false.
                     if (_cursor.getInt(_cursorIndexOfDeleted) != 0) {
                        _tmpDeleted = true;
                     } else {
                        _tmpDeleted = false;
                     }

                     String _tmpMeta;
                     if (_cursor.isNull(_cursorIndexOfMeta)) {
                        _tmpMeta = null;
                     } else {
                        _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                     }

                     String _tmpChecksum;
                     if (_cursor.isNull(_cursorIndexOfChecksum)) {
                        _tmpChecksum = null;
                     } else {
                        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                     }

                     _tmpComment = new Comment2(_tmpArticleId, _tmpChannelId, _tmpChannelCategory, _tmpId, _tmpParentId, _tmpCdate, _tmpText, _tmpUid, _tmpAuthor, _tmpDeleted, _tmpMeta, _tmpChecksum);
                  }

                  ArrayList<ContactProfile> _tmpProfilesCollection;
                  // Looks the list up again by the row's uid; a null uid gives no list here.
                  if (!_cursor.isNull(_cursorIndexOfUid)) {
                     String _tmpKey_1 = _cursor.getString(_cursorIndexOfUid);
                     _tmpProfilesCollection = _collectionProfiles.get(_tmpKey_1);
                  } else {
                     _tmpProfilesCollection = null;
                  }

                  // A missing list becomes a fresh empty one, so profiles is never null on a
                  // returned result.
                  if (_tmpProfilesCollection == null) {
                     _tmpProfilesCollection = new ArrayList<>();
                  }

                  _result = new CommentWithProfiles();
                  _result.comment = _tmpComment;
                  _result.profiles = _tmpProfilesCollection;
               } else {
                  _result = null;
               }

               entry = _result;
            } finally {
               _cursor.close();
               _statement.release();
            }

            return entry;
         }
      }, continuation);
   }

   /**
    * Suspend read of all comments for the article, channel and category, replies included; there
    * is no ORDER BY, so the list order is whatever SQLite returns.
    */
   @Override
   public Object listEntries(long articleId, long channelId, String channelCategory, Continuation<? super List<Comment2>> continuation) {
      // Three parameters: articleId, channelId and channelCategory, bound in that order below.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM comment WHERE articleId=? AND channelId=? AND channelCategory=?", 3);
      _statement.bindLong(1, articleId);
      _statement.bindLong(2, channelId);
      // A null category binds NULL, which matches no row, so the result is then an empty list.
      if (channelCategory == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, channelCategory);
      }

      CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<Comment2>>() {
         @Override
         public List<Comment2> call() {
            Cursor _cursor = DBUtil.query(CommentDaoImpl.this.database, _statement, false, null);

            List<Comment2> entries;
            try {
               int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
               int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
               int _cursorIndexOfChannelCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCategory");
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
               int _cursorIndexOfCdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cdate");
               int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
               int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
               int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
               int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
               int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
               int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
               // Presized to the row count; no matching rows give an empty list, never null.
               List<Comment2> _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  // Each row becomes one Comment2 using the same column conversions as findEntry,
                  // but without profiles.
                  long _tmpArticleId = _cursor.getLong(_cursorIndexOfArticleId);
                  long _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                  String _tmpChannelCategory;
                  if (_cursor.isNull(_cursorIndexOfChannelCategory)) {
                     _tmpChannelCategory = null;
                  } else {
                     _tmpChannelCategory = _cursor.getString(_cursorIndexOfChannelCategory);
                  }

                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  Long _tmpParentId;
                  if (_cursor.isNull(_cursorIndexOfParentId)) {
                     _tmpParentId = null;
                  } else {
                     _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                  }

                  String _tmp2;
                  if (_cursor.isNull(_cursorIndexOfCdate)) {
                     _tmp2 = null;
                  } else {
                     _tmp2 = _cursor.getString(_cursorIndexOfCdate);
                  }

                  Date _tmpCdate = DateConverterKt.parseDate(_tmp2);
                  String _tmpText;
                  if (_cursor.isNull(_cursorIndexOfText)) {
                     _tmpText = null;
                  } else {
                     _tmpText = _cursor.getString(_cursorIndexOfText);
                  }

                  String _tmpUid;
                  if (_cursor.isNull(_cursorIndexOfUid)) {
                     _tmpUid = null;
                  } else {
                     _tmpUid = _cursor.getString(_cursorIndexOfUid);
                  }

                  String _tmpAuthor;
                  if (_cursor.isNull(_cursorIndexOfAuthor)) {
                     _tmpAuthor = null;
                  } else {
                     _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                  }

                  boolean _tmpDeleted;
                  if (_cursor.getInt(_cursorIndexOfDeleted) != 0) {
                     _tmpDeleted = true;
                  } else {
                     _tmpDeleted = false;
                  }

                  String _tmpMeta;
                  if (_cursor.isNull(_cursorIndexOfMeta)) {
                     _tmpMeta = null;
                  } else {
                     _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
                  }

                  String _tmpChecksum;
                  if (_cursor.isNull(_cursorIndexOfChecksum)) {
                     _tmpChecksum = null;
                  } else {
                     _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
                  }

                  // Constructor arguments follow the table's column order, ending with meta and
                  // checksum.
                  Comment2 _item = new Comment2(_tmpArticleId, _tmpChannelId, _tmpChannelCategory, _tmpId, _tmpParentId, _tmpCdate, _tmpText, _tmpUid, _tmpAuthor, _tmpDeleted, _tmpMeta, _tmpChecksum);
                  _result.add(_item);
               }

               entries = _result;
            } finally {
               _cursor.close();
               _statement.release();
            }

            return entries;
         }
      }, continuation);
   }

   /**
    * LiveData count of direct replies to parentId in the channel and category; Room re-runs the
    * callable whenever the comment table changes while the LiveData is active.
    */
   @Override
   public LiveData<Integer> countLiveEntries(long parentId, long channelId, String channelCategory) {
      // parentId=5 counts rows with parent_id 5; top-level rows, whose parent_id is NULL, are
      // never counted here.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT() FROM comment WHERE parent_id=? AND channelId=? AND channelCategory=?", 3);
      _statement.bindLong(1, parentId);
      _statement.bindLong(2, channelId);
      if (channelCategory == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, channelCategory);
      }

      // Observes only the comment table; writes to Profile or any other table never refresh this
      // count.
      LiveData<Integer> liveData = this.database.getInvalidationTracker().createLiveData(new String[]{"comment"}, false, new Callable<Integer>() {
         @Override
         public Integer call() {
            Cursor _cursor = DBUtil.query(CommentDaoImpl.this.database, _statement, false, null);

            Integer count;
            try {
               Integer _result;
               // COUNT always returns one numeric row, so the null branches only cover an empty
               // cursor or a NULL value.
               if (_cursor.moveToFirst()) {
                  Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }

                  _result = _tmp;
               } else {
                  _result = null;
               }

               count = _result;
            } finally {
               // Only the cursor closes here: the bound query is kept because the callable runs
               // again on every invalidation.
               _cursor.close();
            }

            return count;
         }

         // The pooled query returns to the pool only when the callable is finalized by the garbage
         // collector.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
      return liveData;
   }

   /**
    * Builds the same query and LiveData as countLiveEntries, so both report the same number for
    * the same arguments.
    */
   @Override
   public LiveData<Integer> countEntriesByKey(long parentId, long channelId, String channelCategory) {
      // Counts rows whose parent_id equals parentId within the channel and category; the article
      // is not part of the filter.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT() FROM comment WHERE parent_id=? AND channelId=? AND channelCategory=?", 3);
      _statement.bindLong(1, parentId);
      _statement.bindLong(2, channelId);
      if (channelCategory == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, channelCategory);
      }

      // Re-queried whenever the comment table is invalidated, in the same way as countLiveEntries.
      LiveData<Integer> liveData = this.database.getInvalidationTracker().createLiveData(new String[]{"comment"}, false, new Callable<Integer>() {
         @Override
         public Integer call() {
            Cursor _cursor = DBUtil.query(CommentDaoImpl.this.database, _statement, false, null);

            Integer count;
            try {
               Integer _result;
               if (_cursor.moveToFirst()) {
                  Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }

                  _result = _tmp;
               } else {
                  _result = null;
               }

               count = _result;
            } finally {
               // The query itself stays bound for the next re-run and is released in finalize
               // below.
               _cursor.close();
            }

            return count;
         }

         @Override
         public void finalize() {
            _statement.release();
         }
      });
      return liveData;
   }

   /**
    * LiveData count of top-level comments for the article: with 3 rows whose parent_id is NULL and
    * 4 replies, it reports 3.
    */
   @Override
   public LiveData<Integer> observeEntryCount(long articleId, long channelId, String channelCategory) {
      // parent_id is NULL matches rows that were written with a null parent, as the insert adapter
      // binds them.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT() FROM comment WHERE articleId=? AND channelId=? AND channelCategory=? AND parent_id is NULL", 3);
      _statement.bindLong(1, articleId);
      _statement.bindLong(2, channelId);
      if (channelCategory == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, channelCategory);
      }

      // Refreshes on any write to the comment table, including writes to other articles.
      LiveData<Integer> liveData = this.database.getInvalidationTracker().createLiveData(new String[]{"comment"}, false, new Callable<Integer>() {
         @Override
         public Integer call() {
            Cursor _cursor = DBUtil.query(CommentDaoImpl.this.database, _statement, false, null);

            Integer count;
            try {
               Integer _result;
               if (_cursor.moveToFirst()) {
                  Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }

                  _result = _tmp;
               } else {
                  _result = null;
               }

               count = _result;
            } finally {
               // Only the cursor closes after each run; the bound query is reused by later runs.
               _cursor.close();
            }

            return count;
         }

         @Override
         public void finalize() {
            // Released once the callable is finalized, returning the query to Room's pool.
            _statement.release();
         }
      });
      return liveData;
   }

   /**
    * Blocking delete of a comment and its direct replies in its own transaction; rows in any
    * channelCategory match.
    */
   @Override
   public void deleteByKey(long id, long articleId, long channelId) {
      // Same guard as in countEntries, since this write also runs on the calling thread.
      this.database.assertNotSuspendingTransaction();
      // Takes the shared compiled statement; it is released in finally so the next caller can
      // reuse it.
      SupportSQLiteStatement _stmt = this.deleteCommentStatement.acquire();
      _stmt.bindLong(1, articleId);
      _stmt.bindLong(2, channelId);
      // id fills both id=? and parent_id=?, so deleting comment 7 also removes rows whose
      // parent_id is 7.
      _stmt.bindLong(3, id);
      _stmt.bindLong(4, id);
      this.database.beginTransaction();

      try {
         // The deleted-row count is dropped; an id that matches nothing deletes nothing and raises
         // no error.
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteCommentStatement.release(_stmt);
      }

   }

   /**
    * Paging factory for one comment followed by its direct replies, ordered by id ascending.
    */
   @Override
   public DataSource.Factory<Integer, CommentWithProfiles> pagedItemsFactory(long id, long articleId, long channelId, String channelCategory) {
      // Five parameters; the last two both receive id, as in countEntries.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM comment WHERE articleId=? AND channelId=? AND channelCategory=? AND (id=? OR parent_id=?) ORDER BY id", 5);
      _statement.bindLong(1, articleId);
      _statement.bindLong(2, channelId);
      if (channelCategory == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, channelCategory);
      }

      _statement.bindLong(4, id);
      _statement.bindLong(5, id);
      // Each create() builds a fresh data source over the same bound query, so a source made after
      // invalidation keeps the same filter.
      return new DataSource.Factory<Integer, CommentWithProfiles>() {
         @Override
         public DataSource<Integer, CommentWithProfiles> create() {
            // Hands this DAO, the database, the bound query and the Profile and comment table
            // names to CommentPagingSource.
            return new CommentPagingSource(CommentDaoImpl.this, CommentDaoImpl.this.database, _statement, true, true, "Profile", "comment");
         }
      };
   }

   /**
    * Paging factory for the article's top-level comments, newest first.
    */
   @Override
   public DataSource.Factory<Integer, CommentWithProfiles> pagedItemsSource(long articleId, long channelId, String channelCategory) {
      // cdate is compared as its stored text, so the order is that of the strings formatDate
      // produced.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM comment WHERE articleId=? AND channelId=?  AND channelCategory=? AND parent_id is NULL ORDER BY cdate DESC", 3);
      _statement.bindLong(1, articleId);
      _statement.bindLong(2, channelId);
      if (channelCategory == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, channelCategory);
      }

      // Each create() returns a new CommentListingSource over the single query bound above.
      return new DataSource.Factory<Integer, CommentWithProfiles>() {
         @Override
         public DataSource<Integer, CommentWithProfiles> create() {
            // Passes this DAO, the database, the bound query and the Profile and comment table
            // names to CommentListingSource.
            return new CommentListingSource(CommentDaoImpl.this, CommentDaoImpl.this.database, _statement, true, true, "Profile", "comment");
         }
      };
   }

   // Loads the profiles of the given uids into the map, querying at most 999 keys at a time.
   public final void fillProfiles(ArrayMap<String, ArrayList<ContactProfile>> _map) {
      // The key set is a view of the map; the IN list below binds its keys in iteration order.
      Set<String> _tmpKeySet = _map.keySet();
      // An empty map issues no query and leaves nothing changed.
      if (!_tmpKeySet.isEmpty()) {
         // SQLite's long-standing default limit is 999 bound parameters, so larger maps are split:
         // 2500 keys run as chunks of 999, 999 and 502.
         if (_map.size() > 999) {
            ArrayMap<String, ArrayList<ContactProfile>> _tmpInnerMap = new ArrayMap<>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;

            for(int _limit = _map.size(); _tmpIndex < _limit; ) {
               // Chunks hold the outer map's own list objects, so profiles added during the
               // recursive call land in the caller's lists.
               _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
               ++_tmpIndex;
               // When a chunk reaches 999 keys it is queried at once and a new chunk is started.
               if (++_mapIndex == 999) {
                  this.fillProfiles(_tmpInnerMap);
                  _tmpInnerMap = new ArrayMap<>(999);
                  _mapIndex = 0;
               }
            }

            // Queries the last partial chunk; when the size is an exact multiple of 999 the
            // counter is 0 here and nothing extra runs.
            if (_mapIndex > 0) {
               this.fillProfiles(_tmpInnerMap);
            }

         } else {
            StringBuilder _stringBuilder = new StringBuilder();
            // Selects every Profile column that the ContactProfile constructor below takes,
            // filtered by uid.
            _stringBuilder.append("SELECT `uid`,`fullName`,`firstName`,`middleName`,`lastName`,`prefix`,`jobTitle`,`company`,`department`,`picture`,`phone`,`email`,`sort`,`sortInitial`,`content`,`lastUpdated` FROM `Profile` WHERE `uid` IN (");
            int _inputSize = _tmpKeySet.size();
            // Appends one ? per key, comma-separated: three keys give ?,?,?.
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            // One bound argument per key and no others.
            int _argCount = 0 + _inputSize;
            RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
            int _argIndex = 1;
            Iterator<String> _keyIterator = _tmpKeySet.iterator();

            while(_keyIterator.hasNext()) {
               String _item = _keyIterator.next();
               // A null key binds NULL, which `IN` never matches, so it gains no profiles.
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindString(_argIndex, _item);
               }

               ++_argIndex;
            }

            Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);

            try {
               // getColumnIndex returns -1 if uid is missing from the result, in which case no
               // profile is attached.
               int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
               if (_itemKeyIndex != -1) {
                  int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                  int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
                  int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                  int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
                  int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                  int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
                  int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
                  int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
                  int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
                  int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
                  int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                  int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                  int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                  int _cursorIndexOfSortInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "sortInitial");
                  int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                  int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");

                  while(_cursor.moveToNext()) {
                     // Rows with a NULL uid cannot be matched to a key and are skipped.
                     if (!_cursor.isNull(_itemKeyIndex)) {
                        String _tmpKey = _cursor.getString(_itemKeyIndex);
                        // A Profile row whose uid isn't a key in this map is skipped; several rows
                        // with the same uid each add an entry to that uid's list.
                        ArrayList<ContactProfile> _tmpRelation = _map.get(_tmpKey);
                        if (_tmpRelation != null) {
                           String _tmpUid;
                           if (_cursor.isNull(_cursorIndexOfUid)) {
                              _tmpUid = null;
                           } else {
                              _tmpUid = _cursor.getString(_cursorIndexOfUid);
                           }

                           String _tmpFullName;
                           if (_cursor.isNull(_cursorIndexOfFullName)) {
                              _tmpFullName = null;
                           } else {
                              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                           }

                           String _tmpFirstName;
                           if (_cursor.isNull(_cursorIndexOfFirstName)) {
                              _tmpFirstName = null;
                           } else {
                              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                           }

                           String _tmpMiddleName;
                           if (_cursor.isNull(_cursorIndexOfMiddleName)) {
                              _tmpMiddleName = null;
                           } else {
                              _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
                           }

                           String _tmpLastName;
                           if (_cursor.isNull(_cursorIndexOfLastName)) {
                              _tmpLastName = null;
                           } else {
                              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                           }

                           String _tmpPrefix;
                           if (_cursor.isNull(_cursorIndexOfPrefix)) {
                              _tmpPrefix = null;
                           } else {
                              _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                           }

                           String _tmpJobTitle;
                           if (_cursor.isNull(_cursorIndexOfJobTitle)) {
                              _tmpJobTitle = null;
                           } else {
                              _tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
                           }

                           String _tmpCompany;
                           if (_cursor.isNull(_cursorIndexOfCompany)) {
                              _tmpCompany = null;
                           } else {
                              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
                           }

                           String _tmpDepartment;
                           if (_cursor.isNull(_cursorIndexOfDepartment)) {
                              _tmpDepartment = null;
                           } else {
                              _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
                           }

                           String _tmpPicture;
                           if (_cursor.isNull(_cursorIndexOfPicture)) {
                              _tmpPicture = null;
                           } else {
                              _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                           }

                           String _tmpPhone;
                           if (_cursor.isNull(_cursorIndexOfPhone)) {
                              _tmpPhone = null;
                           } else {
                              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                           }

                           String _tmpEmail;
                           if (_cursor.isNull(_cursorIndexOfEmail)) {
                              _tmpEmail = null;
                           } else {
                              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                           }

                           // sort and sortInitial are nullable integers, so NULL stays null
                           // instead of becoming a number.
                           Integer _tmpSort;
                           if (_cursor.isNull(_cursorIndexOfSort)) {
                              _tmpSort = null;
                           } else {
                              _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                           }

                           Integer _tmpSortInitial;
                           if (_cursor.isNull(_cursorIndexOfSortInitial)) {
                              _tmpSortInitial = null;
                           } else {
                              _tmpSortInitial = _cursor.getInt(_cursorIndexOfSortInitial);
                           }

                           String _tmpContent;
                           if (_cursor.isNull(_cursorIndexOfContent)) {
                              _tmpContent = null;
                           } else {
                              _tmpContent = _cursor.getString(_cursorIndexOfContent);
                           }

                           Long _tmpLastUpdated;
                           if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                              _tmpLastUpdated = null;
                           } else {
                              _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                           }

                           // Constructor arguments follow the SELECT column order, from uid
                           // through lastUpdated.
                           ContactProfile _item_1 = new ContactProfile(_tmpUid, _tmpFullName, _tmpFirstName, _tmpMiddleName, _tmpLastName, _tmpPrefix, _tmpJobTitle, _tmpCompany, _tmpDepartment, _tmpPicture, _tmpPhone, _tmpEmail, _tmpSort, _tmpSortInitial, _tmpContent, _tmpLastUpdated);
                           _tmpRelation.add(_item_1);
                        }
                     }
                  }

               }
            } finally {
               // The cursor is closed even when reading a row throws.
               _cursor.close();
            }

         }
      }
   }
}
