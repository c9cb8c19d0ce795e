/*
 * Reads and writes contact profiles in a Room-managed SQLite database, where profiles link to
 * collections through the collectionProfiles join table and are searched through the profileFts
 * full-text table. Each query method builds its SQL, expanding one placeholder per excluded uid,
 * acquires a pooled RoomSQLiteQuery, and binds arguments in placeholder order. The bound query
 * then goes to one of three consumers: a LiveData from the invalidation tracker that re-runs the
 * read whenever a listed table changes, a paging DataSource factory, or a one-shot suspend call
 * through CoroutinesRoom. Writes use two entity adapters and two shared delete statements that are
 * built once in the constructor and reused, each run inside a transaction that is marked
 * successful only after the statement finishes. One-shot reads release their query as soon as they
 * finish, while observable reads keep it bound for every re-run and release it only when their
 * callable is finalized.
 */
package app.article.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.article2.ContactProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member works through the single database passed to the constructor. The adapters and
 * shared statements are bound to that database and compile their SQL on first acquire rather than
 * at construction, so a typo in their SQL only surfaces on the first write that uses them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDaoImpl implements ProfileDao {
  // Supplies transactions, cursors and the invalidation tracker. The observable reads register
  // their table names with this tracker, so a write through any DAO on this same database can
  // trigger them.
  public final RoomDatabase database;

  // Binds the sixteen ContactProfile fields into an INSERT OR REPLACE. When a new row conflicts
  // with an existing one on a unique constraint, SQLite deletes the old row and inserts the new
  // one instead of failing. Used by insertProfiles and updateProfile.
  public final EntityInsertionAdapter<ContactProfile> insertionAdapter;

  // Runs one UPDATE OR ABORT per profile, matching the row by uid. A profile with no stored row
  // changes nothing, and a constraint violation aborts the statement with an exception. Used only
  // by upsertProfiles.
  public final EntityDeletionOrUpdateAdapter<ContactProfile> updateAdapter;

  // Removes every collectionProfiles link for one collectionId. Profile rows themselves stay in
  // place until deleteOrphansStatement runs.
  public final SharedSQLiteStatement deleteByCollectionStatement;

  // Deletes profiles that no collectionProfiles row references. Running it after
  // deleteByCollectionStatement removes profiles that the deleted collection was the last link
  // for.
  public final SharedSQLiteStatement deleteOrphansStatement;

  // Builds the four write helpers once, in no required order, since none of them touches the
  // database until it is first acquired.
  public ProfileDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ContactProfile>(database) {
      @Override
      public String createQuery() {
        // The column list order fixes the bind indexes below: uid is 1, fullName 2, and so on up
        // to lastUpdated at 16. Adding a column means changing this list, the placeholder count
        // and every bind index after the new position.
        return "INSERT OR REPLACE INTO `Profile` (`uid`,`fullName`,`firstName`,`middleName`,`lastName`,`prefix`,`jobTitle`,`company`,`department`,`picture`,`phone`,`email`,`sort`,`sortInitial`,`content`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactProfile value) {
        // Each field is null-checked first so that a null maps to SQL NULL through bindNull; the
        // string and long bind calls are only reached with a real value.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMiddleName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        if (value.getPrefix() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrefix());
        }
        if (value.getJobTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getJobTitle());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompany());
        }
        if (value.getDepartment() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDepartment());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPicture());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmail());
        }
        // sort and sortInitial are Integer values; a non-null value such as 7 unboxes and widens
        // to 7L for bindLong, while null takes the bindNull branch and avoids an unboxing
        // exception.
        if (value.getSort() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSort());
        }
        if (value.getSortInitial() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSortInitial());
        }
        if (value.getContent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContent());
        }
        // lastUpdated is a Long and fills the sixteenth and last placeholder of the insert.
        if (value.getLastUpdated() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getLastUpdated());
        }
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ContactProfile>(database) {
      @Override
      public String createQuery() {
        // All sixteen columns are set from the profile and the row is found through the
        // seventeenth placeholder. Because the same uid fills both slot 1 and slot 17, this
        // statement never moves a row to a different uid.
        return "UPDATE OR ABORT `Profile` SET `uid` = ?,`fullName` = ?,`firstName` = ?,`middleName` = ?,`lastName` = ?,`prefix` = ?,`jobTitle` = ?,`company` = ?,`department` = ?,`picture` = ?,`phone` = ?,`email` = ?,`sort` = ?,`sortInitial` = ?,`content` = ?,`lastUpdated` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactProfile value) {
        // The first sixteen bindings repeat the insert adapter's layout exactly, so the two
        // adapters must be changed together when a field is added or reordered.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFirstName());
        }
        if (value.getMiddleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMiddleName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
        if (value.getPrefix() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrefix());
        }
        if (value.getJobTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getJobTitle());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompany());
        }
        if (value.getDepartment() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDepartment());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPicture());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmail());
        }
        if (value.getSort() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSort());
        }
        if (value.getSortInitial() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSortInitial());
        }
        if (value.getContent() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContent());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getLastUpdated());
        }
        // The WHERE placeholder receives the uid a second time. A null uid binds NULL here, and
        // uid = NULL is never true in SQL, so a profile with a null uid updates no row.
        if (value.getUid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUid());
        }
      }
    };
    this.deleteByCollectionStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Parameter 1 is the collectionId bound by deleteCollectionProfiles. The table name
        // appears in two letter cases, which SQLite resolves to the same table since identifiers
        // are case-insensitive.
        String _query = "DELETE FROM collectionprofiles WHERE collectionProfiles.collectionId=?";
        return _query;
      }
    };
    this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // If any collectionProfiles.profileId were NULL, NOT IN would yield NULL for every profile
        // and this statement would delete nothing; with no NULL profileIds, each profile whose uid
        // appears in no link is removed.
        String _query = "DELETE FROM profile WHERE uid NOT IN (SELECT profileId FROM collectionProfiles)";
        return _query;
      }
    };
  }

  // Emits the lastName column of each profile linked to collectionId whose full-text row matches
  // queryText and whose uid is not in ignoreUids, ordered by lastName then firstName, both
  // ignoring case.
  @Override
  public LiveData<List<String>> observeProfileUidsByChannel(final long collectionId,
      final String queryText, final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The profileFts join ties each profile to its search row by uid, and the collectionProfiles
    // join keeps only rows linked to the requested collection. There is no DISTINCT, so a profile
    // with two links to the same collection would be emitted twice.
    _stringBuilder.append("SELECT lastName FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    // With an empty ignoreUids no placeholders are appended and the clause reads NOT IN (), which
    // SQLite accepts as an empty list that excludes nothing.
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // MATCH against the table name searches every indexed column of profileFts, unlike the queries
    // further down that restrict the match to profileFts.fullName.
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Placeholder layout is collectionId, then one slot per ignored uid, then queryText. For three
    // ignored uids the count is 1 + 3 + 1 = 5, with the uids at 2, 3 and 4 and queryText at 5.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    // A null entry binds NULL, and NOT IN with a NULL in its list is never true, so a single null
    // uid makes the whole query return no rows.
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Recomputed from the list size rather than taken from the loop counter, which gives the same
    // value 2 + size and guarantees queryText lands on the final placeholder.
    _argIndex = 1 + _inputSize + 1;
    if (queryText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryText);
    }
    // The listed tables are exactly those the SQL reads; a write to any of them makes the tracker
    // re-run call() and emit a fresh list. The true flag has Room run call() on its transaction
    // executor.
    return database.getInvalidationTracker().createLiveData(new String[]{"profile","profileFts","collectionProfiles"}, true, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // The read runs inside a transaction that is marked successful just before returning. If
        // the cursor throws, endTransaction runs without that mark and the exception propagates
        // out of call().
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // The list is sized from getCount so it does not grow while rows are copied. A NULL
            // lastName is kept as a null entry rather than skipped, so the list length always
            // equals the row count.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item_1;
              if (_cursor.isNull(0)) {
                _item_1 = null;
              } else {
                _item_1 = _cursor.getString(0);
              }
              _result.add(_item_1);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement stays bound because the tracker calls
            // call() again on every change to the observed tables.
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // Returns the pooled query once this callable is garbage-collected, which happens only after
      // nothing holds the LiveData that could re-run it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the firstName of each profile linked to collectionId except those in ignoreUids, ordered
  // by firstName then lastName ignoring case. No text search applies, so every linked profile
  // qualifies.
  @Override
  public LiveData<List<String>> observeProfileUids(final long collectionId,
      final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT firstName FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Only collectionId plus the excluded uids: with ignoreUids ["a","b"] the count is 3,
    // collectionId takes slot 1 and the uids take slots 2 and 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Observing profile and collectionProfiles is enough because the SQL never reads profileFts; a
    // write that touches only profileFts does not re-run this read.
    return database.getInvalidationTracker().createLiveData(new String[]{"profile","collectionProfiles"}, true, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // One entry per joined row, null for a NULL firstName, in the order the ORDER BY
            // produced.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item_1;
              if (_cursor.isNull(0)) {
                _item_1 = null;
              } else {
                _item_1 = _cursor.getString(0);
              }
              _result.add(_item_1);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor closes on every path while the bound statement is kept for the next
            // invalidation.
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // Release waits for finalization because any earlier release would leave later re-runs
        // with a statement that may already be reused elsewhere.
        _statement.release();
      }
    });
  }

  // Returns a paging factory over full profiles linked to collectionId whose profileFts.fullName
  // matches queryText and whose uid is not in ignoreUids, ordered by firstName then lastName
  // ignoring case.
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedProfilesByChannel(final long collectionId,
      final String queryText, final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // MATCH is scoped to the fullName column here, so a term present only in other indexed
    // profileFts columns does not select the profile.
    _stringBuilder.append(") AND profileFts.fullName MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Same layout as the observable search: for ignoreUids of size 2 the count is 4, with the uids
    // at 2 and 3 and queryText at 4.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + 1;
    if (queryText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryText);
    }
    // The statement is bound once here and every DataSource the factory creates receives that same
    // bound query, so later arguments cannot change without calling this method again.
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource<Integer, ContactProfile> create() {
        // Each create() passes the factory itself, the database, the bound query, two true flags
        // and the three table names the SQL reads to ContactListMapperWithMeta.
        return new ContactListMapperWithMeta(this, database, _statement, true, true, "profile","profileFts","collectionProfiles");
      }
    };
  }

  // Suspends until it can report whether collectionId has a link to profileUid whose profile row
  // also exists, since the inner join drops links without a matching profile.
  @Override
  public Object hasProfile(final String profileUid, final long collectionId,
      final Continuation<? super Boolean> continuation) {
    // EXISTS always yields exactly one row holding 0 or 1, so the Boolean comes out true or false;
    // the null branches below only matter if that row or value were absent.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT uid FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.profileId=? AND collectionProfiles.collectionId=?)", 2);
    int _argIndex = 1;
    // A null profileUid binds NULL, and profileId = NULL never matches, so the answer for a null
    // uid is false.
    if (profileUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileUid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, collectionId);
    // The signal is handed to CoroutinesRoom so cancelling the calling coroutine can cancel the
    // running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The true flag has CoroutinesRoom run the callable with Room's transaction dispatcher; the
    // callable then opens its own transaction around the single read.
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final Boolean _result;
            if (_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              if (_tmp == null) {
                _result = null;
              } else {
                // Maps the integer to a Boolean: 1 gives true and 0 gives false.
                _result = _tmp != 0;
              }
            } else {
              _result = null;
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Released in the finally because this query runs exactly once; after release the
            // pooled object may be handed to another acquire, so it must not be used again.
            _statement.release();
          }
        } finally {
          // Ends the transaction after the cursor and statement are freed, so a failing read still
          // leaves no transaction open.
          database.endTransaction();
        }
      }
    }
    , continuation);
  }

  // Observable form of hasProfile: the same EXISTS query re-runs whenever profile or
  // collectionProfiles changes, emitting true once a matching link and profile exist and false
  // after either is removed.
  @Override
  public LiveData<Boolean> observeHasProfile(final String profileUid, final long collectionId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT uid FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.profileId=? AND collectionProfiles.collectionId=?)", 2);
    int _argIndex = 1;
    if (profileUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileUid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, collectionId);
    // Both tables are observed because removing either the profile row or its link flips the
    // result to false.
    return database.getInvalidationTracker().createLiveData(new String[]{"profile","collectionProfiles"}, true, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final Boolean _result;
            if (_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              if (_tmp == null) {
                _result = null;
              } else {
                _result = _tmp != 0;
              }
            } else {
              _result = null;
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed after each evaluation but the statement stays bound, since the
            // two arguments never change for this LiveData.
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

  // Pages full profiles linked to collectionId whose uid is not in ignoreUids, with no text
  // search, ordered by lastName then firstName ignoring case.
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedProfilesByTags(final long collectionId,
      final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // No queryText slot: for four ignored uids the count is 5, with collectionId at 1 and the uids
    // at 2 through 5.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource<Integer, ContactProfile> create() {
        // ProfileCursorMapper receives the bound query and only the two tables this SQL reads, so
        // writes to profileFts alone are not passed to it as relevant tables.
        return new ProfileCursorMapper(this, database, _statement, true, true, "profile","collectionProfiles");
      }
    };
  }

  // Emits distinct lastName values of profiles linked to either collectionId or the value passed
  // as sort, whose text matches queryText anywhere in profileFts and whose uid is not in
  // ignoreUids.
  @Override
  public LiveData<List<String>> observeProfileUidsByIds(final long sort, final long collectionId,
      final String queryText, final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The parentheses matter because AND binds tighter than OR: without them the query would read
    // A OR (B AND match AND not ignored), and every row of the first collection would pass
    // regardless of the text match and exclusions.
    _stringBuilder.append("SELECT DISTINCT lastName FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    // DISTINCT applies to the selected lastName alone, so two different profiles with the same
    // last name produce a single entry, as does one profile linked to both collections.
    _stringBuilder.append(" AND profile.uid NOT IN(");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Fixed arguments come first here: collectionId at 1, sort at 2, queryText at 3, then the uids
    // from 4. For two ignored uids the count is 1 + 1 + 1 + 2 = 5.
    final int _argCount = 1 + 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    // sort is compared with collectionProfiles.collectionId, so it selects a second collection
    // rather than controlling the ordering; passing the same value as collectionId reduces the
    // filter to one collection.
    _statement.bindLong(_argIndex, sort);
    _argIndex = 3;
    if (queryText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryText);
    }
    // The ignored uids start right after queryText, unlike the single-collection queries where
    // they precede it.
    _argIndex = 3 + 1;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // All three tables are observed because the rows depend on profile data, on the full-text
    // index and on the links of both collections.
    return database.getInvalidationTracker().createLiveData(new String[]{"profile","profileFts","collectionProfiles"}, true, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // Each entry is a last name, possibly null, already de-duplicated and ordered by
            // SQLite before copying.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item_1;
              if (_cursor.isNull(0)) {
                _item_1 = null;
              } else {
                _item_1 = _cursor.getString(0);
              }
              _result.add(_item_1);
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

  // Emits the lastName of each profile linked to collectionId whose uid is not in ignoreUids,
  // ordered by lastName then firstName; it differs from observeProfileUids in both the returned
  // column and which name sorts first.
  @Override
  public LiveData<List<String>> observeProfileUidsByTags(final long collectionId,
      final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT lastName FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Two ignored uids give a count of 3: collectionId at 1, uids at 2 and 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // No full-text table is involved, so changes to profileFts alone leave this LiveData
    // untouched.
    return database.getInvalidationTracker().createLiveData(new String[]{"profile","collectionProfiles"}, true, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // A NULL lastName still produces an entry, keeping one entry per linked, non-ignored
            // profile.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item_1;
              if (_cursor.isNull(0)) {
                _item_1 = null;
              } else {
                _item_1 = _cursor.getString(0);
              }
              _result.add(_item_1);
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

  // Suspends and returns the profile stored under profileUid, or null when no row matches; it
  // reads only the profile table, so collection links do not affect the result.
  @Override
  public Object findProfileByUid(final String profileUid, final Continuation<? super ContactProfile> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM profile WHERE uid=?", 1);
    int _argIndex = 1;
    // A null profileUid binds NULL, which uid = NULL never matches, so the result is null.
    if (profileUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileUid);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // true selects Room's transaction dispatcher; the explicit transaction below wraps the single
    // read.
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<ContactProfile>() {
      @Override
      public ContactProfile call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // Column positions are looked up by name once before reading; getColumnIndexOrThrow
            // throws if the result lacks a column, so a schema without one of these sixteen names
            // fails here instead of reading a wrong position.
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
            final ContactProfile _result;
            // Only the first row is read; if several rows shared the uid, the rest would be
            // ignored.
            if (_cursor.moveToFirst()) {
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
              // sort and sortInitial are read with getInt while lastUpdated uses getLong, so a
              // stored sort value beyond the int range would come back cut to 32 bits, while
              // lastUpdated keeps all 64.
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
              final Long _tmpLastUpdated;
              if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                _tmpLastUpdated = null;
              } else {
                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
              }
              // Arguments are passed in the same order as the insert column list, from uid through
              // lastUpdated.
              _result = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
            } else {
              // An empty result becomes null, which is what the suspended caller receives.
              _result = null;
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Both the cursor and the one-shot statement are freed on every exit path, including a
            // failed column lookup.
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }
    , continuation);
  }

  // Emits the profile stored under profileUid, re-reading whenever the profile table changes; it
  // emits null while no such row exists and the full profile once it is inserted.
  @Override
  public LiveData<ContactProfile> observeProfileByUid(final String profileUid) {
    final String _sql = "SELECT * FROM profile WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileUid);
    }
    // Only the profile table is observed, so adding or removing collection links never triggers a
    // new emission here.
    return database.getInvalidationTracker().createLiveData(new String[]{"profile"}, true, new Callable<ContactProfile>() {
      @Override
      public ContactProfile call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // The sixteen indexes are looked up on each re-run, since every invalidation opens a
            // fresh cursor.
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
            final ContactProfile _result;
            if (_cursor.moveToFirst()) {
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
              final Long _tmpLastUpdated;
              if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                _tmpLastUpdated = null;
              } else {
                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
              }
              _result = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
            } else {
              // Null is emitted when the row is missing or has been deleted since the last run.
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
        // The single bound argument stays valid until finalization releases the statement.
        _statement.release();
      }
    });
  }

  // Same join and argument layout as pagedProfilesByChannel, but MATCH covers every profileFts
  // column and the factory builds ContactListMapperWithIds.
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedProfilesByChannelAndUids(final long collectionId,
      final String queryText, final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // For a single ignored uid the count is 3: collectionId at 1, the uid at 2 and queryText at 3.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + 1;
    if (queryText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryText);
    }
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource<Integer, ContactProfile> create() {
        // Every DataSource created shares the one query bound above, together with the three
        // tables the SQL reads.
        return new ContactListMapperWithIds(this, database, _statement, true, true, "profile","profileFts","collectionProfiles");
      }
    };
  }

  // Pages profiles linked to either collectionId or the collection given as sort whose fullName
  // matches queryText, excluding ignoreUids, ordered by firstName then lastName.
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedProfilesByChannelAndTag(long sort, final long collectionId,
      final String queryText, final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // DISTINCT compares whole joined rows, and SELECT * includes the collectionProfiles columns,
    // so a profile linked to both collections differs in collectionId between its two rows and can
    // still appear once per link.
    _stringBuilder.append("SELECT DISTINCT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND profileFts.fullName MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN(");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Three fixed slots precede the uids; with no ignored uids the count is 3 and the clause
    // becomes NOT IN (), which excludes nothing.
    final int _argCount = 1 + 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    // sort fills the second collectionId comparison inside the parentheses.
    _statement.bindLong(_argIndex, sort);
    _argIndex = 3;
    if (queryText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryText);
    }
    _argIndex = 3 + 1;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource<Integer, ContactProfile> create() {
        // The factory hands ContactListMapperWithSort the same bound query each time and the three
        // tables the SQL reads.
        return new ContactListMapperWithSort(this, database, _statement, true, true, "profile","profileFts","collectionProfiles");
      }
    };
  }

  // Suspends and returns the uids of every profile linked to collectionId; the SQL has no ORDER
  // BY, so callers must not rely on the order.
  @Override
  public Object findProfileUids(final long collectionId, final Continuation<? super List<String>> continuation) {
    // Links whose profile row is missing are dropped by the inner join, so the list can be shorter
    // than the link count reported by countProfiles.
    final String _sql = "SELECT profile.uid FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // Each uid is copied as a string, with a NULL uid kept as a null entry.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item;
              if (_cursor.isNull(0)) {
                _item = null;
              } else {
                _item = _cursor.getString(0);
              }
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // The statement is released together with the cursor because this query runs only
            // once.
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }
    , continuation);
  }

  // Emits full profiles of collectionId ordered by lastName then firstName ignoring case;
  // observeAllProfiles runs the same query ordered by firstName first.
  @Override
  public LiveData<List<ContactProfile>> observeProfiles(final long collectionId) {
    final String _sql = "SELECT * FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=? ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    // Profile edits and link changes both re-run the query, so the list follows additions,
    // removals and renames.
    return database.getInvalidationTracker().createLiveData(new String[]{"profile","collectionProfiles"}, true, new Callable<List<ContactProfile>>() {
      @Override
      public List<ContactProfile> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // SELECT * over the join also returns collectionProfiles columns, but only the sixteen
            // profile columns are looked up, so extra columns are ignored.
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
            // One ContactProfile is built per joined row, so a profile linked twice to the same
            // collection would appear twice.
            final List<ContactProfile> _result = new ArrayList<ContactProfile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ContactProfile _item;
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
              final Long _tmpLastUpdated;
              if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                _tmpLastUpdated = null;
              } else {
                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
              }
              // Fields are passed in insert-column order, from uid through lastUpdated.
              _item = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
              _result.add(_item);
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
        // Released on finalization, as with the other observable reads.
        _statement.release();
      }
    });
  }

  // Pages profiles from collectionId or the collection given as sort whose text matches queryText
  // in any profileFts column, excluding ignoreUids, ordered by firstName then lastName.
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedProfilesByIdsAndTags(long sort,
      final long collectionId, final String queryText, final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT DISTINCT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN(");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Layout: collectionId 1, sort 2, queryText 3, uids from 4; three ignored uids give a count of
    // 6.
    final int _argCount = 1 + 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sort);
    _argIndex = 3;
    if (queryText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryText);
    }
    _argIndex = 3 + 1;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource<Integer, ContactProfile> create() {
        // ContactListMapperWithTrail receives the bound query and the three tables the SQL reads.
        return new ContactListMapperWithTrail(this, database, _statement, true, true, "profile","profileFts","collectionProfiles");
      }
    };
  }

  // Same rows as observeProfiles but ordered by firstName first, then lastName, ignoring case in
  // both.
  @Override
  public LiveData<List<ContactProfile>> observeAllProfiles(final long collectionId) {
    final String _sql = "SELECT * FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=? ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    // Re-runs on any change to profile or collectionProfiles and emits the whole list again each
    // time.
    return database.getInvalidationTracker().createLiveData(new String[]{"profile","collectionProfiles"}, true, new Callable<List<ContactProfile>>() {
      @Override
      public List<ContactProfile> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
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
            // The result holds one profile per linked row, in first-name order.
            final List<ContactProfile> _result = new ArrayList<ContactProfile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ContactProfile _item;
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
              final Long _tmpLastUpdated;
              if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                _tmpLastUpdated = null;
              } else {
                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
              }
              _item = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
              _result.add(_item);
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

  // Emits distinct firstName values of profiles linked to collectionId or to the collection given
  // as sort, matching queryText anywhere in profileFts and not in ignoreUids.
  @Override
  public LiveData<List<String>> observeProfileUidsByChannelAndIds(long sort,
      final long collectionId, final String queryText, final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // DISTINCT applies only to firstName, so profiles sharing a first name collapse into one
    // entry.
    _stringBuilder.append("SELECT DISTINCT firstName FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    // The parenthesised OR keeps both collection tests together before the text match and
    // exclusions are applied to every row.
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN(");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Fixed slots 1 to 3 hold collectionId, sort and queryText; ignored uids follow from slot 4.
    final int _argCount = 1 + 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sort);
    _argIndex = 3;
    if (queryText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryText);
    }
    _argIndex = 3 + 1;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return database.getInvalidationTracker().createLiveData(new String[]{"profile","profileFts","collectionProfiles"}, true, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // Each entry is a distinct first name, possibly null, in case-insensitive order.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item_1;
              if (_cursor.isNull(0)) {
                _item_1 = null;
              } else {
                _item_1 = _cursor.getString(0);
              }
              _result.add(_item_1);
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

  // Same query shape as pagedProfilesByTags, with no text search, but ordered by firstName then
  // lastName and paged through ContactListMapper.
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedProfilesByVepTag(final long collectionId,
      final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // With an empty ignoreUids the count is 1 and only collectionId is bound.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource<Integer, ContactProfile> create() {
        // The factory passes the two tables this SQL reads.
        return new ContactListMapper(this, database, _statement, true, true, "profile","collectionProfiles");
      }
    };
  }

  // Emits the firstName of each profile linked to collectionId that matches queryText anywhere in
  // profileFts and is not in ignoreUids, ordered by firstName then lastName.
  @Override
  public LiveData<List<String>> observeProfileUidsByChannelAndUids(final long collectionId,
      final String queryText, final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT firstName FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY firstName COLLATE NOCASE, lastName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Same layout as the other single-collection searches: uids from slot 2, queryText on the last
    // slot.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + 1;
    if (queryText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryText);
    }
    // Observes all three tables because a re-index, a profile edit or a link change can each alter
    // which first names match.
    return database.getInvalidationTracker().createLiveData(new String[]{"profile","profileFts","collectionProfiles"}, true, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // No DISTINCT here, so one entry appears per matching joined row.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _item_1;
              if (_cursor.isNull(0)) {
                _item_1 = null;
              } else {
                _item_1 = _cursor.getString(0);
              }
              _result.add(_item_1);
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

  // Pages profiles linked to collectionId whose fullName matches queryText and whose uid is not in
  // ignoreUids, ordered by lastName then firstName, through ContactListQueryFour.
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedProfilesByChannelAndUidList(final long collectionId,
      final String queryText, final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND profileFts.fullName MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // For ignoreUids of size 3 the count is 5 and queryText binds at slot 5.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + 1;
    if (queryText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryText);
    }
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource<Integer, ContactProfile> create() {
        return new ContactListQueryFour(this, database, _statement, true, true, "profile","profileFts","collectionProfiles");
      }
    };
  }

  // Emits the number of links for collectionId, counting collectionProfiles rows only, so a link
  // whose profile row is missing still counts and a profile linked twice counts twice.
  @Override
  public LiveData<Integer> countProfiles(final long collectionId) {
    // COUNT() always returns exactly one row, so the emitted value is an integer, 0 for a
    // collection without links, rather than null.
    final String _sql = "SELECT COUNT() FROM collectionProfiles WHERE collectionProfiles.collectionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    // Only collectionProfiles is observed because the count never reads the profile table.
    return database.getInvalidationTracker().createLiveData(new String[]{"collectionProfiles"}, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            final Integer _result;
            if (_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              // The integer is passed through unchanged.
              _result = _tmp;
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

  // Pages profiles linked to collectionId matching queryText in any profileFts column, excluding
  // ignoreUids, ordered by lastName then firstName, through ContactListQueryOne.
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedProfilesByUidList(final long collectionId,
      final String queryText, final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN (");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // One collectionId slot, then the uids, then queryText last.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize + 1;
    if (queryText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryText);
    }
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource<Integer, ContactProfile> create() {
        return new ContactListQueryOne(this, database, _statement, true, true, "profile","profileFts","collectionProfiles");
      }
    };
  }

  // Pages profiles from collectionId or the collection given as sort, matching queryText in any
  // profileFts column and excluding ignoreUids, ordered by lastName then firstName.
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedProfilesByIds(long sort,
      final long collectionId, final String queryText, final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT DISTINCT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND profileFts MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN(");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Fixed slots 1 to 3 precede the uids; for one ignored uid the count is 4.
    final int _argCount = 1 + 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sort);
    _argIndex = 3;
    if (queryText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryText);
    }
    _argIndex = 3 + 1;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource<Integer, ContactProfile> create() {
        // ContactListQueryTwo receives the bound query and the three tables the SQL reads.
        return new ContactListQueryTwo(this, database, _statement, true, true, "profile","profileFts","collectionProfiles");
      }
    };
  }

  // Like pagedProfilesByIds, but the match is limited to profileFts.fullName and the pages come
  // from ContactListQueryThree.
  @Override
  public DataSource.Factory<Integer, ContactProfile> pagedProfilesByIdAndUids(long sort,
      final long collectionId, final String queryText, final List<String> ignoreUids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT DISTINCT * FROM profile INNER JOIN profileFts ON profile.uid=profileFts.uid INNER JOIN collectionProfiles ON profileFts.uid=collectionProfiles.profileId WHERE (collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR collectionProfiles.collectionId=");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND profileFts.fullName MATCH ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND profile.uid NOT IN(");
    final int _inputSize = ignoreUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY lastName COLLATE NOCASE, firstName COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    // Slot layout matches the other two-collection queries: collectionId, sort, queryText, then
    // uids.
    final int _argCount = 1 + 1 + 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sort);
    _argIndex = 3;
    if (queryText == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, queryText);
    }
    _argIndex = 3 + 1;
    for (String _item : ignoreUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new DataSource.Factory<Integer, ContactProfile>() {
      @Override
      public DataSource<Integer, ContactProfile> create() {
        return new ContactListQueryThree(this, database, _statement, true, true, "profile","profileFts","collectionProfiles");
      }
    };
  }

  // Suspends and returns the full profiles linked to collectionId, with no ORDER BY, so the order
  // is whatever SQLite produces.
  @Override
  public Object findProfilesByChannel(final long collectionId, final Continuation<? super List<ContactProfile>> continuation) {
    final String _sql = "SELECT * FROM profile INNER JOIN collectionProfiles ON profile.uid=collectionProfiles.profileId WHERE collectionProfiles.collectionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs with the transaction dispatcher and wraps the single read in its own transaction.
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<ContactProfile>>() {
      @Override
      public List<ContactProfile> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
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
            // An empty collection yields an empty list rather than null.
            final List<ContactProfile> _result = new ArrayList<ContactProfile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ContactProfile _item;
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
              final Long _tmpLastUpdated;
              if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
                _tmpLastUpdated = null;
              } else {
                _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
              }
              _item = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Freed once here because nothing re-runs this query.
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }
    , continuation);
  }

  // Suspends and loads the profiles whose uid appears in profileUids; uids without a row are
  // simply absent, duplicated uids do not duplicate rows, and the order is not tied to the input
  // order.
  @Override
  public Object findProfilesByUids(final List<String> profileUids,
      final Continuation<? super List<ContactProfile>> continuation) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM profile WHERE uid IN (");
    final int _inputSize = profileUids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Every placeholder belongs to the list, so three uids give exactly three arguments starting
    // at index 1. An empty list produces IN (), which matches nothing and yields an empty result.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : profileUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false selects the plain query dispatcher, and the callable opens no transaction, unlike most
    // reads in this class.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<ContactProfile>>() {
      @Override
      public List<ContactProfile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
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
          // A null uid in the input binds NULL, which IN never matches, so it contributes no row.
          final List<ContactProfile> _result = new ArrayList<ContactProfile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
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
            final Long _tmpLastUpdated;
            if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
              _tmpLastUpdated = null;
            } else {
              _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            }
            _item_1 = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor and the one-shot statement are freed on success and on failure alike.
          _statement.release();
        }
      }
    }
    , continuation);
  }

  // Suspends and reports whether any profile row has this uid; it checks only the profile table,
  // so it answers true for a profile no collection links to, in contrast to hasProfile.
  @Override
  public Object hasProfileUid(final String profileUid, final Continuation<? super Boolean> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM profile WHERE uid=?)", 1);
    int _argIndex = 1;
    if (profileUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileUid);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // A single read with no transaction, run on the query dispatcher.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              // EXISTS returns 1 or 0, giving true or false.
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }
    , continuation);
  }

  // Removes every link of one collection inside a transaction; profile rows stay, so
  // deleteAllProfiles can run afterwards to remove the profiles left unlinked.
  @Override
  public Object deleteCollectionProfiles(final long collectionId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction begins; the finally
        // below returns it even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteByCollectionStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, collectionId);
        database.beginTransaction();
        try {
          // The affected-row count is discarded, so an unknown collectionId deleting zero rows is
          // not an error.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction ends first, committed or rolled back, and only then is the statement
          // handed back.
          database.endTransaction();
          // hand the shared statement back for reuse
          {
            deleteByCollectionStatement.release(_stmt);
          }
        }
      }
    }
    , continuation);
  }

  // Inserts each profile with INSERT OR REPLACE in one transaction; if any insert throws, the
  // transaction is never marked successful and none of the batch is kept.
  @Override
  public Object insertProfiles(final List<ContactProfile> profiles,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The adapter binds each profile in list order into one reused statement; an empty list
          // inserts nothing and commits an empty transaction.
          insertionAdapter.insert(profiles);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }
    , continuation);
  }

  // Updates each given profile by uid in one transaction; profiles with no stored row are skipped
  // without error because an UPDATE matching no row changes nothing, so this method never inserts.
  @Override
  public Object upsertProfiles(final List<ContactProfile> profiles,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handleMultiple runs the update once per element and returns the total rows changed,
          // which is discarded here; an abort on any element throws before the transaction is
          // marked successful.
          updateAdapter.handleMultiple(profiles);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }
    , continuation);
  }

  // Deletes only profiles that no collection links to, not every profile; rows still referenced by
  // collectionProfiles survive.
  @Override
  public Object deleteAllProfiles(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction begins, so both the failure branch and the success path
        // below must return it.
        final SupportSQLiteStatement _stmt = deleteOrphansStatement.acquire();
        database.beginTransaction();
        final Unit _result;
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          _result = Unit.INSTANCE;
        } catch (Throwable _error) {
          database.endTransaction();
          deleteOrphansStatement.release(_stmt);
          throw _error;
        }
        // Reached only after success; the result is kept in a local so it can be returned after
        // the cleanup below.
        database.endTransaction();
        // hand the shared statement back for reuse
        {
          deleteOrphansStatement.release(_stmt);
        }
        return _result;
      }
    }
    , continuation);
  }

  // Writes one profile through the INSERT OR REPLACE adapter, so a profile not yet stored is
  // inserted rather than ignored, and a stored row it conflicts with on a unique constraint is
  // replaced.
  @Override
  public Object updateProfile(final ContactProfile profile, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Runs in its own transaction; a failing insert leaves the transaction unmarked and
          // nothing is written.
          insertionAdapter.insert(profile);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }
    , continuation);
  }
}
