/*
 * Stores and reads `ProfileCollection` rows (id, type, lastUpdated, profilesHash) through a
 * `RoomDatabase`, carrying each coroutine call out on Room's executor via `CoroutinesRoom.execute`
 * or `withTransaction`. Writes go through three entity adapters and one shared delete statement,
 * and each runs between beginTransaction, setTransactionSuccessful and endTransaction, so an
 * exception skips the success flag and rolls the work back. Reads bind their arguments into a
 * pooled `RoomSQLiteQuery` and turn the first cursor row into a `ProfileCollection`, or null when
 * no row matches; the cursor and query are released in finally. The type-based getters pass a
 * fixed `CollectionType` to `getByTypeTransaction`, which hands this DAO and the type to
 * `ProfileCollectionDaoDefaults.getOrCreateCollection`. `CollectionType` is written as a string
 * through `EnumCodeConverterKt.toCode` and read back with `parseEnumCode`.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converter.EnumCodeConverterKt;
import app.article2.CollectionType;
import app.article2.ProfileCollection;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ProfileCollectionDaoImpl implements ProfileCollectionDao {
   /**
    * Shared by every method: statements are compiled against it and transactions are opened on it,
    * so all work in this DAO goes to one database.
    */
   public final RoomDatabase database;

   /**
    * Uses INSERT OR REPLACE, so inserting an entity whose id already exists replaces that row
    * instead of failing.
    */
   public final EntityInsertionAdapter<ProfileCollection> insertAdapter;

   /**
    * Deletes by primary key only; the entity's other fields play no part in the match.
    */
   public final EntityDeletionOrUpdateAdapter<ProfileCollection> deleteAdapter;

   /**
    * Uses UPDATE OR ABORT, so a constraint violation aborts the statement and the enclosing
    * transaction rolls back.
    */
   public final EntityDeletionOrUpdateAdapter<ProfileCollection> updateAdapter;

   /**
    * Compiled once and reused: callers acquire it, run it, and must release it so the next caller
    * can reuse it.
    */
   public final SharedSQLiteStatement deleteOrphansStatement;

   public ProfileCollectionDaoImpl(RoomDatabase __db) {
      super();
      this.database = __db;
      this.insertAdapter = new EntityInsertionAdapter<ProfileCollection>(__db) {
         @Override
         public String createQuery() {
            // nullif(?, 0) turns an id of 0 into NULL, which makes SQLite assign a fresh rowid. An
            // entity with id 0 therefore gets a new row, while id 7 replaces row 7.
            return "INSERT OR REPLACE INTO `ProfileCollection` (`id`,`type`,`lastUpdated`,`profilesHash`) VALUES (nullif(?, 0),?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement $this$insert,
                          ProfileCollection value) {
            // Parameter 1 feeds nullif in the query, so a 0 here means "assign a new id" rather
            // than row 0.
            $this$insert.bindLong(1, value.getId());
            // The enum is stored as its code string; a null code is stored as SQL NULL instead of
            // being passed to bindString.
            final String _tmp = EnumCodeConverterKt.toCode(value.getType());
            if (_tmp == null) {
               $this$insert.bindNull(2);
            }
            else {
               $this$insert.bindString(2, _tmp);
            }
            // lastUpdated is a boxed Long, so it needs a null check before bindLong unboxes it.
            if (value.getLastUpdated() == null) {
               $this$insert.bindNull(3);
            }
            else {
               $this$insert.bindLong(3, value.getLastUpdated());
            }
            // A null profilesHash is stored as SQL NULL.
            if (value.getProfilesHash() == null) {
               $this$insert.bindNull(4);
            }
            else {
               $this$insert.bindString(4, value.getProfilesHash());
            }
         }
      };
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ProfileCollection>(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `ProfileCollection` WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement $this$delete,
                          ProfileCollection value) {
            $this$delete.bindLong(1, value.getId());
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<ProfileCollection>(__db) {
         @Override
         public String createQuery() {
            // The same id fills SET `id` (parameter 1) and WHERE `id` (parameter 5), so an update
            // rewrites the matched row in place and never moves it to another key.
            return "UPDATE OR ABORT `ProfileCollection` SET `id` = ?,`type` = ?,`lastUpdated` = ?,`profilesHash` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement $this$update,
                          ProfileCollection value) {
            // Column values take parameters 1 to 4, in the same order and with the same null
            // handling as the insert adapter.
            $this$update.bindLong(1, value.getId());
            final String _tmp = EnumCodeConverterKt.toCode(value.getType());
            if (_tmp == null) {
               $this$update.bindNull(2);
            }
            else {
               $this$update.bindString(2, _tmp);
            }
            if (value.getLastUpdated() == null) {
               $this$update.bindNull(3);
            }
            else {
               $this$update.bindLong(3, value.getLastUpdated());
            }
            if (value.getProfilesHash() == null) {
               $this$update.bindNull(4);
            }
            else {
               $this$update.bindString(4, value.getProfilesHash());
            }
            // Parameter 5 selects the row to update; if no row has this id, nothing changes.
            $this$update.bindLong(5, value.getId());
         }
      };
      this.deleteOrphansStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Removes only rows whose type is conversation_members and whose id no conversation
            // row lists in profileCollectionId; collections of other types are never touched.
            final String _query = "DELETE FROM ProfileCollection WHERE type=\"conversation_members\" AND id NOT IN (SELECT profileCollectionId FROM conversation)";
            return _query;
         }
      };
   }

   @Override
   public Object getProfileCollection(Continuation<? super ProfileCollection> p0) {
      // Resolves the SEARCH_RESULTS collection. The outer withTransaction wraps the inner
      // transaction opened by getByTypeTransaction, so the whole lookup runs as one unit.
      return RoomDatabaseKt.withTransaction(this.database, (__cont) -> {
         return ProfileCollectionDaoImpl.this.getByTypeTransaction(CollectionType.SEARCH_RESULTS, __cont);
      }, p0);
   }

   @Override
   public Object getProfileCollectionByIdAndName(final long channelId,
                                                 final String channelCategory,
                                                 Continuation<? super ProfileCollection> p2) {
      // The join keeps only collections linked through channelProfileCollection, and both
      // channelId and channelCategory must match. A null category is bound as NULL, and `= NULL`
      // is never true in SQL, so it matches no row.
      final String _sql = "SELECT * FROM profileCollection INNER JOIN channelProfileCollection ON channelProfileCollection.profileCollectionId = profileCollection.id WHERE channelProfileCollection.channelId = ? AND channelProfileCollection.channelCategory = ?";
      // Takes a pooled query sized for two arguments; it must be released in finally so the pool
      // gets it back.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, channelId);
      _argIndex = 2;
      if (channelCategory == null) {
         _statement.bindNull(_argIndex);
      }
      else {
         _statement.bindString(_argIndex, channelCategory);
      }
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      // false means no transaction is opened for this read. The cancellation signal lets a
      // cancelled coroutine stop the running query.
      return CoroutinesRoom.execute(ProfileCollectionDaoImpl.this.database, false, _cancellationSignal, new Callable<ProfileCollection>() {
         @Override
         public ProfileCollection call() throws Exception {
            final Cursor _cursor = DBUtil.query(ProfileCollectionDaoImpl.this.database, _statement, false, null);
            try {
               // Column positions are looked up by name, so a missing column throws instead of
               // reading the wrong field.
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
               final int _cursorIndexOfProfilesHash = CursorUtil.getColumnIndexOrThrow(_cursor, "profilesHash");
               final ProfileCollection _result;
               // Only the first row is used; if several links match, the rest are ignored, and no
               // match yields null.
               if(_cursor.moveToFirst()) {
                  final long _tmpId;
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                  final CollectionType _tmpType;
                  final String _tmp;
                  if (_cursor.isNull(_cursorIndexOfType)) {
                     _tmp = null;
                  }
                  else {
                     _tmp = _cursor.getString(_cursorIndexOfType);
                  }
                  // parseEnumCode also gets null when the stored type is NULL, so the result can
                  // be a null type.
                  _tmpType = EnumCodeConverterKt.parseEnumCode(_tmp);
                  final Long _tmpLastUpdated;
                  if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                     _tmpLastUpdated = null;
                  }
                  else {
                     _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                  }
                  final String _tmpProfilesHash;
                  if (_cursor.isNull(_cursorIndexOfProfilesHash)) {
                     _tmpProfilesHash = null;
                  }
                  else {
                     _tmpProfilesHash = _cursor.getString(_cursorIndexOfProfilesHash);
                  }
                  _result = new ProfileCollection(_tmpId,_tmpType,_tmpLastUpdated,_tmpProfilesHash);
               }
               else {
                  _result = null;
               }
               return _result;
            } finally {
               // Both steps run even if mapping throws, so the cursor is closed and the pooled
               // query is returned on every path.
               _cursor.close();
               _statement.release();
            }
         }
      }, p2);
   }

   @Override
   public Object getProfileCollectionById(final long id, Continuation<? super ProfileCollection> p1) {
      // Looks the row up by primary key, so at most one row can match.
      final String _sql = "SELECT * FROM profileCollection WHERE id=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, id);
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(ProfileCollectionDaoImpl.this.database, false, _cancellationSignal, new Callable<ProfileCollection>() {
         @Override
         public ProfileCollection call() throws Exception {
            final Cursor _cursor = DBUtil.query(ProfileCollectionDaoImpl.this.database, _statement, false, null);
            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
               final int _cursorIndexOfProfilesHash = CursorUtil.getColumnIndexOrThrow(_cursor, "profilesHash");
               final ProfileCollection _result;
               // An unknown id gives an empty cursor, and the method returns null.
               if(_cursor.moveToFirst()) {
                  final long _tmpId;
                  _tmpId = _cursor.getLong(_cursorIndexOfId);
                  final CollectionType _tmpType;
                  final String _tmp;
                  if (_cursor.isNull(_cursorIndexOfType)) {
                     _tmp = null;
                  }
                  else {
                     _tmp = _cursor.getString(_cursorIndexOfType);
                  }
                  _tmpType = EnumCodeConverterKt.parseEnumCode(_tmp);
                  final Long _tmpLastUpdated;
                  if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                     _tmpLastUpdated = null;
                  }
                  else {
                     _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                  }
                  final String _tmpProfilesHash;
                  if (_cursor.isNull(_cursorIndexOfProfilesHash)) {
                     _tmpProfilesHash = null;
                  }
                  else {
                     _tmpProfilesHash = _cursor.getString(_cursorIndexOfProfilesHash);
                  }
                  _result = new ProfileCollection(_tmpId,_tmpType,_tmpLastUpdated,_tmpProfilesHash);
               }
               else {
                  _result = null;
               }
               return _result;
            } finally {
               _cursor.close();
               _statement.release();
            }
         }
      }, p1);
   }

   @Override
   public Object clearProfileCollections(Continuation<? super Unit> p0) {
      // Runs the shared orphan delete. Its name says clear, but it removes only the rows that
      // deleteOrphansStatement selects.
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // Acquired before the transaction starts and released in the outer finally, so the
            // shared statement is returned even when the delete throws.
            final SupportSQLiteStatement _stmt = ProfileCollectionDaoImpl.this.deleteOrphansStatement.acquire();
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
               _stmt.executeUpdateDelete();
               ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               ProfileCollectionDaoImpl.this.database.endTransaction();
               ProfileCollectionDaoImpl.this.deleteOrphansStatement.release(_stmt);
            }
         }
      }, p0);
   }

   @Override
   public Object insertProfileCollections(final List<ProfileCollection> profiles,
                                          Continuation<? super Unit> p1) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
               // The whole list is inserted in one transaction; if any row fails, success is never
               // flagged and none of the list is kept. An empty list commits with no change.
               ProfileCollectionDaoImpl.this.insertAdapter.insert(profiles);
               ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               ProfileCollectionDaoImpl.this.database.endTransaction();
            }
         }
      }, p1);
   }

   // Runs the type lookup of the DAO interface inside a database transaction.
   public Object getByTypeTransaction(final CollectionType type,
                                      Continuation<? super ProfileCollection> p1) {
      // Delegates the lookup for the given type to getOrCreateCollection, passing this DAO, all
      // within one transaction.
      return RoomDatabaseKt.withTransaction(this.database, (__cont) -> {
         return ProfileCollectionDaoDefaults.getOrCreateCollection(ProfileCollectionDaoImpl.this, type, __cont);
      }, p1);
   }

   @Override
   public Object deleteProfileCollections(final List<Long> profiles,
                                          Continuation<? super Unit> p1) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // The number of placeholders follows the list size, e.g. three ids build "IN(?,?,?)".
            final StringBuilder _stringBuilder = new StringBuilder("DELETE FROM profilecollection WHERE id IN(");
            StringUtil.appendPlaceholders(_stringBuilder, profiles.size());
            _stringBuilder.append(")");
            final String _sql = _stringBuilder.toString();
            // Compiled fresh on each call because the placeholder count varies, so it cannot be
            // shared like deleteOrphansStatement.
            final SupportSQLiteStatement _stmt = ProfileCollectionDaoImpl.this.database.compileStatement(_sql);
            int _argIndex = 1;
            // Arguments are bound in list order starting at 1. A null element is bound as NULL,
            // which matches no id.
            for (Long _item : profiles) {
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               }
               else {
                  _stmt.bindLong(_argIndex, _item);
               }
               _argIndex++;
            }
            // Binding is finished before the transaction begins, so the transaction only covers
            // the delete.
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
               _stmt.executeUpdateDelete();
               ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               ProfileCollectionDaoImpl.this.database.endTransaction();
            }
         }
      }, p1);
   }

   @Override
   public Object getLatestProfileCollection(Continuation<? super ProfileCollection> p0) {
      return RoomDatabaseKt.withTransaction(this.database, (__cont) -> {
         // Resolves the MAIN collection through the same get-or-create path.
         return ProfileCollectionDaoImpl.this.getByTypeTransaction(CollectionType.MAIN, __cont);
      }, p0);
   }

   @Override
   public Object getDefaultProfileCollection(Continuation<? super ProfileCollection> p0) {
      return RoomDatabaseKt.withTransaction(this.database, (__cont) -> {
         // Resolves the BIRTHDAYS collection through the same get-or-create path.
         return ProfileCollectionDaoImpl.this.getByTypeTransaction(CollectionType.BIRTHDAYS, __cont);
      }, p0);
   }

   @Override
   public Object updateProfileCollection(final ProfileCollection profile,
                                         Continuation<? super Unit> p1) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
               // The adapter's affected-row count is discarded, so updating an id that does not
               // exist completes without error.
               ProfileCollectionDaoImpl.this.updateAdapter.handle((ProfileCollection) profile);
               ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               ProfileCollectionDaoImpl.this.database.endTransaction();
            }
         }
      }, p1);
   }

   @Override
   public Object getLastProfileCollection(Continuation<? super ProfileCollection> p0) {
      return RoomDatabaseKt.withTransaction(this.database, (__cont) -> {
         // Resolves the CONNECTIONS collection through the same get-or-create path.
         return ProfileCollectionDaoImpl.this.getByTypeTransaction(CollectionType.CONNECTIONS, __cont);
      }, p0);
   }

   @Override
   public Object insertProfileCollectionByName(final String name,
                                               Continuation<? super Long> p1) {
      // Returns the smallest lastUpdated among rows of the given type. The name is bound as-is
      // rather than through toCode, so callers must pass the stored code string.
      final String _sql = "SELECT MIN(lastUpdated) FROM profileCollection WHERE type=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindString(_argIndex, name);
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      // true opens a transaction here even though the method only reads.
      return CoroutinesRoom.execute(ProfileCollectionDaoImpl.this.database, true, _cancellationSignal, new Callable<Long>() {
         @Override
         public Long call() throws Exception {
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
               final Cursor _cursor = DBUtil.query(ProfileCollectionDaoImpl.this.database, _statement, false, null);
               try {
                  final Long _result;
                  // An aggregate query always yields one row, but MIN gives NULL when no rows
                  // match or all values are NULL. For lastUpdated values 300, 120 and NULL the
                  // result is 120; with no rows it is null.
                  if(_cursor.moveToFirst()) {
                     final Long _tmp;
                     if (_cursor.isNull(0)) {
                        _tmp = null;
                     }
                     else {
                        _tmp = _cursor.getLong(0);
                     }
                     _result = _tmp;
                  }
                  else {
                     _result = null;
                  }
                  // Success is flagged before the cursor closes; the outer finally then ends the
                  // transaction after the inner finally has released the cursor and query.
                  ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
                  return _result;
               } finally {
                  _cursor.close();
                  _statement.release();
               }
            } finally {
               ProfileCollectionDaoImpl.this.database.endTransaction();
            }
         }
      }, p1);
   }

   @Override
   public Object getProfileCollectionByKey(final CollectionType key,
                                           Continuation<? super ProfileCollection> p1) {
      // LIMIT 1 with no ORDER BY means the row returned is not defined when several rows share the
      // type.
      final String _sql = "SELECT * FROM profileCollection WHERE type=? LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // The key uses the same toCode conversion as the insert and update adapters, so the query
      // string matches the stored value.
      final String _tmp = EnumCodeConverterKt.toCode(key);
      if (_tmp == null) {
         _statement.bindNull(_argIndex);
      }
      else {
         _statement.bindString(_argIndex, _tmp);
      }
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(ProfileCollectionDaoImpl.this.database, true, _cancellationSignal, new Callable<ProfileCollection>() {
         @Override
         public ProfileCollection call() throws Exception {
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
               final Cursor _cursor = DBUtil.query(ProfileCollectionDaoImpl.this.database, _statement, false, null);
               try {
                  final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                  final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                  final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                  final int _cursorIndexOfProfilesHash = CursorUtil.getColumnIndexOrThrow(_cursor, "profilesHash");
                  final ProfileCollection _result;
                  // No row of this type gives null; the get-or-create path can then decide whether
                  // to insert one.
                  if(_cursor.moveToFirst()) {
                     final long _tmpId;
                     _tmpId = _cursor.getLong(_cursorIndexOfId);
                     final CollectionType _tmpType;
                     final String _tmp_1;
                     if (_cursor.isNull(_cursorIndexOfType)) {
                        _tmp_1 = null;
                     }
                     else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfType);
                     }
                     _tmpType = EnumCodeConverterKt.parseEnumCode(_tmp_1);
                     final Long _tmpLastUpdated;
                     if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                        _tmpLastUpdated = null;
                     }
                     else {
                        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                     }
                     final String _tmpProfilesHash;
                     if (_cursor.isNull(_cursorIndexOfProfilesHash)) {
                        _tmpProfilesHash = null;
                     }
                     else {
                        _tmpProfilesHash = _cursor.getString(_cursorIndexOfProfilesHash);
                     }
                     _result = new ProfileCollection(_tmpId,_tmpType,_tmpLastUpdated,_tmpProfilesHash);
                  }
                  else {
                     _result = null;
                  }
                  ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
                  return _result;
               } finally {
                  _cursor.close();
                  _statement.release();
               }
            } finally {
               ProfileCollectionDaoImpl.this.database.endTransaction();
            }
         }
      }, p1);
   }

   @Override
   public Object insertProfileCollection(final ProfileCollection profile,
                                         Continuation<? super Long> p1) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
         @Override
         public Long call() throws Exception {
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
               // Returns the row id SQLite reports: a newly assigned id when the entity's id was
               // 0, or the given id when an existing row was replaced.
               final Long _result = ProfileCollectionDaoImpl.this.insertAdapter.insertAndReturnId((ProfileCollection) profile);
               ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
               return _result;
            } finally {
               ProfileCollectionDaoImpl.this.database.endTransaction();
            }
         }
      }, p1);
   }

   @Override
   public Object deleteProfileCollection(final ProfileCollection profile,
                                         Continuation<? super Unit> p1) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            ProfileCollectionDaoImpl.this.database.beginTransaction();
            try {
               // Only the id is read; an id with no row deletes nothing, and the transaction still
               // commits.
               ProfileCollectionDaoImpl.this.deleteAdapter.handle((ProfileCollection) profile);
               ProfileCollectionDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               ProfileCollectionDaoImpl.this.database.endTransaction();
            }
         }
      }, p1);
   }
}
