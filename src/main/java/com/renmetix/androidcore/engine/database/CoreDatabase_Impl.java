/*
 * Implements the Room database for CoreDatabase: it builds the SQLite open helper, declares a
 * sixteen-table schema (one of them an FTS4 index over Profile) with its indexes and foreign keys,
 * and checks an existing file against that schema. RoomOpenHelper drives the anonymous delegate:
 * createAllTables on a fresh file, onPreMigrate and onPostMigrate around migrations,
 * onValidateSchema to compare the file with the expected layout, and onOpen to store the
 * connection, turn foreign keys on and start the invalidation tracker. Each DAO getter builds one
 * implementation on first use and caches it in a volatile field. clearAllTables empties every
 * table in one transaction and then compacts the file.
 */
package com.renmetix.androidcore.engine.database;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.analytics.AnalyticsEventDao;
import app.analytics.AnalyticsEventDaoImpl;
import app.article.dao.ArticleDao;
import app.article.dao.ArticleDaoImpl;
import app.article.dao.ChannelDaoImpl;
import app.article.dao.CommentDao;
import app.article.dao.ConversationDao;
import app.article.dao.ConversationDaoImpl;
import app.article.dao.ItemDao;
import app.article.dao.ItemDao2;
import app.article.dao.MessageDao;
import app.article.dao.MessageDaoImpl;
import app.article.dao.NotificationDaoImpl;
import app.article.dao.PagedEntryDao;
import app.article.dao.CommentDaoImpl;
import app.article.dao.ProfileCollectionDao;
import app.article.dao.ProfileCollectionDaoImpl;
import app.article.dao.ProfileDao;
import app.article.dao.ProfileDaoImpl;
import app.article.dao.RecordDao;
import app.article.dao.SourceDaoImpl;
import app.article.dao.TagDaoImpl;
import app.channel.dao.ChannelChannelDao;
import app.channel.dao.ChannelChannelDaoImpl;
import app.channel.dao.ChannelProfileCollectionDao;
import app.channel.dao.ChannelProfileCollectionDaoImpl;
import app.channel.dao.ChannelSourceDao;
import app.channel.dao.ChannelSourceDaoImpl;
import app.channel.dao.CollectionProfilesDao;
import app.channel.dao.CollectionProfilesDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;

/**
 * Supplies the schema, the open helper, the invalidation tracker and the DAO instances that
 * CoreDatabase declares. The fields below are written only inside the matching getter, under the
 * lock on this instance.
 */
public final class CoreDatabase_Impl extends CoreDatabase {
   /**
    * Cached ItemDao. itemDao() fills it with a ChannelDaoImpl on the first call. It is volatile so
    * that the unlocked read in the getter sees a fully built object.
    */
   public volatile ItemDao itemDao;

   /**
    * Cached ChannelChannelDao, set once by channelChannelDao() to a ChannelChannelDaoImpl.
    */
   public volatile ChannelChannelDao channelChannelDao;

   /**
    * Cached RecordDao. recordDao() sets it once to a SourceDaoImpl.
    */
   public volatile RecordDao recordDao;

   /**
    * Cached ChannelSourceDao, built by channelSourceDao() on its first call.
    */
   public volatile ChannelSourceDao channelSourceDao;

   /**
    * Cached ArticleDao, set once to an ArticleDaoImpl.
    */
   public volatile ArticleDao articleDao;

   /**
    * Cached CommentDao. commentDao() fills it with a TagDaoImpl.
    */
   public volatile CommentDao commentDao;

   /**
    * Cached AnalyticsEventDao, set once to an AnalyticsEventDaoImpl.
    */
   public volatile AnalyticsEventDao analyticsEventDao;

   /**
    * Cached PagedEntryDao. pagedEntryDao() fills it with a CommentDaoImpl.
    */
   public volatile PagedEntryDao pagedEntryDao;

   /**
    * Cached ProfileDao, built by profileDao() on first use.
    */
   public volatile ProfileDao profileDao;

   /**
    * Cached ProfileCollectionDao, built by profileCollectionDao() on first use.
    */
   public volatile ProfileCollectionDao profileCollectionDao;

   /**
    * Cached CollectionProfilesDao, built by collectionProfilesDao() on first use.
    */
   public volatile CollectionProfilesDao collectionProfilesDao;

   /**
    * Cached ChannelProfileCollectionDao, built by channelProfileCollectionDao() on first use.
    */
   public volatile ChannelProfileCollectionDao channelProfileCollectionDao;

   /**
    * Cached ConversationDao, built by conversationDao() on first use.
    */
   public volatile ConversationDao conversationDao;

   /**
    * Cached MessageDao, built by messageDao() on first use.
    */
   public volatile MessageDao messageDao;

   /**
    * Cached ItemDao2. itemDao2() fills it with a NotificationDaoImpl.
    */
   public volatile ItemDao2 itemDao2;

   /**
    * Wraps the schema delegate in a RoomOpenHelper and hands it to the configured SQLite helper
    * factory. The factory opens the file and calls back into the delegate for creation, migration,
    * validation and open.
    */
   @Override
   public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
      // Schema version 15 is passed to the delegate. The two hex strings after the delegate are
      // the expected and legacy identity values that RoomOpenHelper compares with the one stored
      // in room_master_table. The first of them must stay identical to the literal inserted at the
      // end of createAllTables.
      final RoomOpenHelper __openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
         // Runs only on an empty file, inside the helper's creation path. Every statement uses IF
         // NOT EXISTS, so running it against a partly built file does not fail on objects that
         // already exist.
         @Override
         public void createAllTables(final SupportSQLiteDatabase db) {
            // Channel rows are keyed by the pair (id, category), so the same numeric id may appear
            // once per category. Every foreign key that points at Channel below therefore carries
            // both columns.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `type` TEXT, `info` TEXT, `title` TEXT, `root` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `user_sort` INTEGER NOT NULL, `checksum` TEXT, `eventStart` TEXT, `eventEnd` TEXT, `language` TEXT, PRIMARY KEY(`id`, `category`))");
            // Holds parent-to-child links between Channel rows. The primary key is only (parentId,
            // childId), so two links with the same ids but different categories cannot both be
            // stored. Both keys use NO ACTION and are deferred, so a Channel row that is still
            // linked can only be deleted if the link is also gone by commit time.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelChannel` (`parentId` INTEGER NOT NULL, `parentChannelCategory` TEXT NOT NULL, `childId` INTEGER NOT NULL, `childChannelCategory` TEXT NOT NULL, PRIMARY KEY(`parentId`, `childId`), FOREIGN KEY(`parentId`, `parentChannelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`childId`, `childChannelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
            // Indexes the child side of each link. Without this index, every delete of a Channel
            // row would have to scan ChannelChannel to check the deferred key.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelChannel_childId_childChannelCategory` ON `ChannelChannel` (`childId`, `childChannelCategory`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelChannel_parentId_parentChannelCategory` ON `ChannelChannel` (`parentId`, `parentChannelCategory`)");
            // Source is keyed by its id alone. rawType is the only column besides id that must not
            // be null.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Source` (`id` INTEGER NOT NULL, `title` TEXT, `kind` TEXT, `rawType` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // Links channels to sources, with a sort order per pair. Deleting either the Source or
            // the Channel removes the link by cascade. Both keys are deferred, so a link may be
            // inserted before its parents within one transaction as long as the parents exist at
            // commit.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelSource` (`channelId` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, PRIMARY KEY(`channelId`, `sourceId`, `channelCategory`), FOREIGN KEY(`sourceId`) REFERENCES `Source`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelSource_sourceId` ON `ChannelSource` (`sourceId`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelSource_channelId_channelCategory` ON `ChannelSource` (`channelId`, `channelCategory`)");
            // Article is keyed by (id, channelId, channelCategory), so the same article id can
            // exist under several channels. Unlike the other child tables, its two foreign keys
            // are not DEFERRABLE. A Channel and a Source row must therefore already exist when an
            // Article is inserted, unless defer_foreign_keys is on. Deleting either parent
            // cascades to the article and then on to its Tag and Comment rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Article` (`id` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `cdate` TEXT NOT NULL, `mdate` TEXT NOT NULL, `link` TEXT, `title` TEXT, `intro` TEXT, `content` TEXT, `descr` TEXT, `authorId` TEXT, `authorName` TEXT, `media` TEXT, `meta` TEXT, `numberOfLikes` INTEGER, `numberOfComments` INTEGER, `liked` INTEGER NOT NULL, `sort` INTEGER, `coverMedia` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `contentSpecTag` TEXT, `workUUID` TEXT, PRIMARY KEY(`id`, `channelId`, `channelCategory`), FOREIGN KEY(`sourceId`) REFERENCES `Source`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Article_sourceId` ON `Article` (`sourceId`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Article_channelId_channelCategory` ON `Article` (`channelId`, `channelCategory`)");
            // Tag uses COLLATE NOCASE, so "News" and "news" form the same key for one article and
            // a second insert of either collides. The three-column foreign key matches Article's
            // full primary key.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`tag` TEXT NOT NULL COLLATE NOCASE, `articleId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, PRIMARY KEY(`tag`, `articleId`, `channelId`, `channelCategory`), FOREIGN KEY(`articleId`, `channelId`, `channelCategory`) REFERENCES `Article`(`id`, `channelId`, `channelCategory`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tag_articleId_channelId_channelCategory` ON `Tag` (`articleId`, `channelId`, `channelCategory`)");
            // AUTOINCREMENT keeps ids from being reused after rows are deleted. Each row holds one
            // event as text in jsonValue.
            db.execSQL("CREATE TABLE IF NOT EXISTS `AnalyticsEventData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jsonValue` TEXT NOT NULL)");
            // A comment is identified by its id together with the article's full key. parent_id is
            // a plain nullable column with no foreign key, so the database does not check that it
            // points at an existing comment.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Comment` (`articleId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `id` INTEGER NOT NULL, `parent_id` INTEGER, `cdate` TEXT NOT NULL, `text` TEXT, `uid` TEXT, `author` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `meta` TEXT, `checksum` TEXT NOT NULL, PRIMARY KEY(`id`, `articleId`, `channelId`, `channelCategory`), FOREIGN KEY(`articleId`, `channelId`, `channelCategory`) REFERENCES `Article`(`id`, `channelId`, `channelCategory`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Comment_articleId_channelId_channelCategory` ON `Comment` (`articleId`, `channelId`, `channelCategory`)");
            // Profile is keyed by the text uid. SQLite still gives each row a hidden integer
            // rowid, and the FTS triggers below use that rowid.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`uid` TEXT NOT NULL, `fullName` TEXT, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `prefix` TEXT, `jobTitle` TEXT, `company` TEXT, `department` TEXT, `picture` TEXT, `phone` TEXT, `email` TEXT, `sort` INTEGER, `sortInitial` INTEGER, `content` TEXT, `lastUpdated` INTEGER, PRIMARY KEY(`uid`))");
            // External-content FTS4 index: ProfileFts stores only the search index for uid,
            // fullName and content, and reads the row text back from Profile. Its docid must equal
            // the Profile rowid, which the four triggers keep true.
            db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `ProfileFts` USING FTS4(`uid` TEXT NOT NULL, `fullName` TEXT, `content` TEXT, content=`Profile`)");
            // Before a Profile row changes, its old index entry is removed by rowid. The AFTER
            // UPDATE trigger then re-adds it with the new values. Without this pair, searches
            // would still match the old text.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_UPDATE BEFORE UPDATE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
            // Removes the index entry of a Profile row before the row is deleted, while OLD.rowid
            // is still valid.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_DELETE BEFORE DELETE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
            // Re-indexes an updated Profile row under the same rowid, completing the
            // delete-then-insert pair.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_UPDATE AFTER UPDATE ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
            // Indexes every new Profile row under its rowid.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_INSERT AFTER INSERT ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
            // ProfileCollection ids come from AUTOINCREMENT. Collections are referenced by
            // CollectionProfiles, ChannelProfileCollection and Conversation.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileCollection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `lastUpdated` INTEGER, `profilesHash` TEXT)");
            // Membership of profiles in collections. Deleting a collection removes its memberships
            // by cascade. The Profile side is NO ACTION, so a profile that is still a member of
            // any collection cannot be deleted unless the membership is also gone by commit.
            db.execSQL("CREATE TABLE IF NOT EXISTS `CollectionProfiles` (`collectionId` INTEGER NOT NULL, `profileId` TEXT NOT NULL, PRIMARY KEY(`collectionId`, `profileId`), FOREIGN KEY(`collectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`profileId`) REFERENCES `Profile`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_CollectionProfiles_profileId` ON `CollectionProfiles` (`profileId`)");
            // Attaches profile collections to channels. Deleting either side removes the
            // attachment by cascade.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelProfileCollection` (`channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `profileCollectionId` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `channelCategory`, `profileCollectionId`), FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`profileCollectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelProfileCollection_channelId_channelCategory` ON `ChannelProfileCollection` (`channelId`, `channelCategory`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelProfileCollection_profileCollectionId` ON `ChannelProfileCollection` (`profileCollectionId`)");
            // Each conversation belongs to one ProfileCollection through a non-deferred cascading
            // key. Deleting a collection removes its conversations immediately, and through
            // Message's key their messages too. A conversation insert needs its collection to
            // exist already.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `cdate` TEXT, `mdate` TEXT, `latestMessageDate` TEXT, `lastSeenMsgDate` TEXT, `numberOfNewMessages` INTEGER NOT NULL, `properties` TEXT, `profileCollectionId` INTEGER NOT NULL, `auto` INTEGER NOT NULL, `isRemovedByUser` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`profileCollectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Conversation_profileCollectionId` ON `Conversation` (`profileCollectionId`)");
            // A message id is unique only within its conversation. The key to Conversation is not
            // deferred, so the conversation row must exist before the message is inserted.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `fromId` TEXT, `type` TEXT NOT NULL, `cdate` TEXT, `message` TEXT, `meta` TEXT, `attachments` TEXT, `status` INTEGER NOT NULL, `workUUID` TEXT, PRIMARY KEY(`id`, `conversationId`), FOREIGN KEY(`conversationId`) REFERENCES `Conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_conversationId` ON `Message` (`conversationId`)");
            // ContentNotification has no foreign keys. Its channelId and articleId are nullable
            // plain values that SQLite does not check against Channel or Article.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ContentNotification` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `cdate` TEXT NOT NULL, `channelId` INTEGER, `articleId` INTEGER, `read_status` INTEGER NOT NULL, `data` TEXT, `aggregation` TEXT, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // room_master_table holds the schema identity that RoomOpenHelper reads back on later
            // opens.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Writes the identity under the fixed row id 42. INSERT OR REPLACE keeps a single row
            // even if creation runs again.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '00917ed386d85ba5f1f5ea752915144b')");
          }

          // Drops every table, for the destructive path where no migration is available. DROP
          // TABLE on Profile also removes the triggers defined on it, because SQLite deletes a
          // table's triggers along with the table.
          @Override
          public void dropAllTables(final SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `Channel`");
            db.execSQL("DROP TABLE IF EXISTS `ChannelChannel`");
            db.execSQL("DROP TABLE IF EXISTS `Source`");
            db.execSQL("DROP TABLE IF EXISTS `ChannelSource`");
            db.execSQL("DROP TABLE IF EXISTS `Article`");
            db.execSQL("DROP TABLE IF EXISTS `Tag`");
            db.execSQL("DROP TABLE IF EXISTS `AnalyticsEventData`");
            db.execSQL("DROP TABLE IF EXISTS `Comment`");
            db.execSQL("DROP TABLE IF EXISTS `Profile`");
            db.execSQL("DROP TABLE IF EXISTS `ProfileFts`");
            db.execSQL("DROP TABLE IF EXISTS `ProfileCollection`");
            db.execSQL("DROP TABLE IF EXISTS `CollectionProfiles`");
            db.execSQL("DROP TABLE IF EXISTS `ChannelProfileCollection`");
            db.execSQL("DROP TABLE IF EXISTS `Conversation`");
            db.execSQL("DROP TABLE IF EXISTS `Message`");
            db.execSQL("DROP TABLE IF EXISTS `ContentNotification`");
            // Goes through the registered callbacks and throws NullPointerException on a null
            // entry. No callback method is called from here.
            final List<? extends RoomDatabase.Callback> _callbacks = CoreDatabase_Impl.this.mCallbacks;
            if (_callbacks != null) {
              for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                Objects.requireNonNull(CoreDatabase_Impl.this.mCallbacks.get(_i));
              }
            }
          }

          // Runs once after a new file has been built. Like the loop in dropAllTables, this loop
          // only checks each callback for null.
          @Override
          public void onCreate(final SupportSQLiteDatabase db) {
            final List<? extends RoomDatabase.Callback> _callbacks = CoreDatabase_Impl.this.mCallbacks;
            if (_callbacks != null) {
              for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                Objects.requireNonNull(CoreDatabase_Impl.this.mCallbacks.get(_i));
              }
            }
          }

          // Runs on every open, after creation or migration has finished.
          @Override
          public void onOpen(final SupportSQLiteDatabase db) {
            // Stores the open connection in the base class before anything else can query through
            // it.
            CoreDatabase_Impl.this.mDatabase = db;
            db.execSQL("PRAGMA foreign_keys = ON");
            // Sets up the tracker's change-recording tables on this connection, so later writes
            // notify observers of the tables listed in createInvalidationTracker.
            CoreDatabase_Impl.this.internalInitInvalidationTracker(db);
            // The user callbacks see the connection only after keys are on and tracking is ready.
            final List<? extends RoomDatabase.Callback> _callbacks = CoreDatabase_Impl.this.mCallbacks;
            if (_callbacks != null) {
              for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                CoreDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
              }
            }
          }

          // Re-creates the ProfileFts sync triggers after migrations have run. The statements
          // match those in createAllTables, so a migrated file ends up with the same triggers as a
          // new one.
          @Override
          public void onPostMigrate(final SupportSQLiteDatabase db) {
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_UPDATE BEFORE UPDATE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_DELETE BEFORE DELETE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_UPDATE AFTER UPDATE ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_INSERT AFTER INSERT ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
          }

          // Removes the FTS sync triggers before any migration runs. Migrations that copy or
          // rewrite Profile rows then do not also write to ProfileFts. onPostMigrate adds the
          // triggers back.
          @Override
          public void onPreMigrate(final SupportSQLiteDatabase db) {
            DBUtil.dropFtsSyncTriggers(db);
          }

          // Compares each table in the file with the layout it should have, in a fixed order from
          // Channel to ContentNotification. It returns false with an Expected/Found report at the
          // first mismatch and true only when all sixteen match. Each Column gives a name, a type,
          // a not-null flag and a primary-key position; null means no DEFAULT clause.
          @Override
          public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
            // The map capacity of 12 matches Channel's column count.
            final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(12);
            // Primary-key position 1 for id and 2 for category mirrors PRIMARY KEY(id, category).
            // Swapping the order in the CREATE statement would make this check fail.
            _columnsChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsChannel.put("category", new TableInfo.Column("category", "TEXT", true, 2, null, 1));
            _columnsChannel.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
            _columnsChannel.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, 1));
            _columnsChannel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
            _columnsChannel.put("root", new TableInfo.Column("root", "INTEGER", true, 0, null, 1));
            _columnsChannel.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
            _columnsChannel.put("user_sort", new TableInfo.Column("user_sort", "INTEGER", true, 0, null, 1));
            _columnsChannel.put("checksum", new TableInfo.Column("checksum", "TEXT", false, 0, null, 1));
            _columnsChannel.put("eventStart", new TableInfo.Column("eventStart", "TEXT", false, 0, null, 1));
            _columnsChannel.put("eventEnd", new TableInfo.Column("eventEnd", "TEXT", false, 0, null, 1));
            _columnsChannel.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
            // Channel declares no foreign keys and no indexes, so both expected sets are empty. An
            // extra index added to the file by hand would also count as a mismatch.
            final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoChannel = new TableInfo("Channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
            // Reads the live column, key and index layout of Channel from the open connection for
            // the comparison.
            final TableInfo _existingChannel = TableInfo.read(db, "Channel");
            if (! _infoChannel.equals(_existingChannel)) {
              // The message names the table and its entity class and prints both layouts, so a
              // failed open shows exactly which column or key differs.
              return new RoomOpenHelper.ValidationResult(false, "Channel(com.renmetix.androidcore.engine.database.entity.Channel).\n"
                      + " Expected:\n" + _infoChannel + "\n"
                      + " Found:\n" + _existingChannel);
            }
            // ChannelChannel's category columns have key position 0 because PRIMARY KEY lists only
            // parentId (1) and childId (2).
            final HashMap<String, TableInfo.Column> _columnsChannelChannel = new HashMap<String, TableInfo.Column>(4);
            _columnsChannelChannel.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 1, null, 1));
            _columnsChannelChannel.put("parentChannelCategory", new TableInfo.Column("parentChannelCategory", "TEXT", true, 0, null, 1));
            _columnsChannelChannel.put("childId", new TableInfo.Column("childId", "INTEGER", true, 2, null, 1));
            _columnsChannelChannel.put("childChannelCategory", new TableInfo.Column("childChannelCategory", "TEXT", true, 0, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysChannelChannel = new HashSet<TableInfo.ForeignKey>(2);
            // Each expected key records only the referenced table, the delete and update actions
            // and the column lists. A DEFERRABLE clause is therefore not part of what is compared.
            _foreignKeysChannelChannel.add(new TableInfo.ForeignKey("Channel", "NO ACTION", "NO ACTION", Arrays.asList("parentId", "parentChannelCategory"), Arrays.asList("id", "category")));
            _foreignKeysChannelChannel.add(new TableInfo.ForeignKey("Channel", "NO ACTION", "NO ACTION", Arrays.asList("childId", "childChannelCategory"), Arrays.asList("id", "category")));
            final HashSet<TableInfo.Index> _indicesChannelChannel = new HashSet<TableInfo.Index>(2);
            _indicesChannelChannel.add(new TableInfo.Index("index_ChannelChannel_childId_childChannelCategory", false, Arrays.asList("childId", "childChannelCategory")));
            _indicesChannelChannel.add(new TableInfo.Index("index_ChannelChannel_parentId_parentChannelCategory", false, Arrays.asList("parentId", "parentChannelCategory")));
            final TableInfo _infoChannelChannel = new TableInfo("ChannelChannel", _columnsChannelChannel, _foreignKeysChannelChannel, _indicesChannelChannel);
            final TableInfo _existingChannelChannel = TableInfo.read(db, "ChannelChannel");
            if (! _infoChannelChannel.equals(_existingChannelChannel)) {
              return new RoomOpenHelper.ValidationResult(false, "ChannelChannel(com.renmetix.androidcore.engine.database.entity.join.ChannelChannel).\n"
                      + " Expected:\n" + _infoChannelChannel + "\n"
                      + " Found:\n" + _existingChannelChannel);
            }
            // Source: id is key position 1, and only id and rawType are not-null.
            final HashMap<String, TableInfo.Column> _columnsSource = new HashMap<String, TableInfo.Column>(4);
            _columnsSource.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsSource.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
            _columnsSource.put("kind", new TableInfo.Column("kind", "TEXT", false, 0, null, 1));
            _columnsSource.put("rawType", new TableInfo.Column("rawType", "TEXT", true, 0, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysSource = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesSource = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoSource = new TableInfo("Source", _columnsSource, _foreignKeysSource, _indicesSource);
            final TableInfo _existingSource = TableInfo.read(db, "Source");
            if (! _infoSource.equals(_existingSource)) {
              return new RoomOpenHelper.ValidationResult(false, "Source(com.renmetix.androidcore.engine.database.entity.Source).\n"
                      + " Expected:\n" + _infoSource + "\n"
                      + " Found:\n" + _existingSource);
            }
            // ChannelSource key positions are channelId 1, sourceId 2, channelCategory 3,
            // following PRIMARY KEY(channelId, sourceId, channelCategory) rather than the column
            // order, where sort comes before channelCategory.
            final HashMap<String, TableInfo.Column> _columnsChannelSource = new HashMap<String, TableInfo.Column>(4);
            _columnsChannelSource.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 1, null, 1));
            _columnsChannelSource.put("sourceId", new TableInfo.Column("sourceId", "INTEGER", true, 2, null, 1));
            _columnsChannelSource.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
            _columnsChannelSource.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 3, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysChannelSource = new HashSet<TableInfo.ForeignKey>(2);
            // "CASCADE" is the delete action and "NO ACTION" the update action, matching ON DELETE
            // CASCADE and ON UPDATE NO ACTION in the CREATE statement.
            _foreignKeysChannelSource.add(new TableInfo.ForeignKey("Source", "CASCADE", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("id")));
            _foreignKeysChannelSource.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
            final HashSet<TableInfo.Index> _indicesChannelSource = new HashSet<TableInfo.Index>(2);
            _indicesChannelSource.add(new TableInfo.Index("index_ChannelSource_sourceId", false, Arrays.asList("sourceId")));
            _indicesChannelSource.add(new TableInfo.Index("index_ChannelSource_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
            final TableInfo _infoChannelSource = new TableInfo("ChannelSource", _columnsChannelSource, _foreignKeysChannelSource, _indicesChannelSource);
            final TableInfo _existingChannelSource = TableInfo.read(db, "ChannelSource");
            if (! _infoChannelSource.equals(_existingChannelSource)) {
              return new RoomOpenHelper.ValidationResult(false, "ChannelSource(com.renmetix.androidcore.engine.database.entity.join.ChannelSource).\n"
                      + " Expected:\n" + _infoChannelSource + "\n"
                      + " Found:\n" + _existingChannelSource);
            }
            // Article has 22 columns. Its three-part key is id 1, channelId 2 and channelCategory
            // 3.
            final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(22);
            _columnsArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsArticle.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 2, null, 1));
            _columnsArticle.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 3, null, 1));
            _columnsArticle.put("cdate", new TableInfo.Column("cdate", "TEXT", true, 0, null, 1));
            _columnsArticle.put("mdate", new TableInfo.Column("mdate", "TEXT", true, 0, null, 1));
            _columnsArticle.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
            _columnsArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
            _columnsArticle.put("intro", new TableInfo.Column("intro", "TEXT", false, 0, null, 1));
            _columnsArticle.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
            _columnsArticle.put("descr", new TableInfo.Column("descr", "TEXT", false, 0, null, 1));
            _columnsArticle.put("authorId", new TableInfo.Column("authorId", "TEXT", false, 0, null, 1));
            _columnsArticle.put("authorName", new TableInfo.Column("authorName", "TEXT", false, 0, null, 1));
            _columnsArticle.put("media", new TableInfo.Column("media", "TEXT", false, 0, null, 1));
            _columnsArticle.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, 1));
            _columnsArticle.put("numberOfLikes", new TableInfo.Column("numberOfLikes", "INTEGER", false, 0, null, 1));
            _columnsArticle.put("numberOfComments", new TableInfo.Column("numberOfComments", "INTEGER", false, 0, null, 1));
            _columnsArticle.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, 1));
            _columnsArticle.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, 1));
            _columnsArticle.put("coverMedia", new TableInfo.Column("coverMedia", "INTEGER", true, 0, null, 1));
            _columnsArticle.put("sourceId", new TableInfo.Column("sourceId", "INTEGER", true, 0, null, 1));
            _columnsArticle.put("contentSpecTag", new TableInfo.Column("contentSpecTag", "TEXT", false, 0, null, 1));
            _columnsArticle.put("workUUID", new TableInfo.Column("workUUID", "TEXT", false, 0, null, 1));
            // These keys are expected with CASCADE deletes. The file's keys are not deferrable,
            // but since deferral is not compared it makes no difference here.
            final HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(2);
            _foreignKeysArticle.add(new TableInfo.ForeignKey("Source", "CASCADE", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("id")));
            _foreignKeysArticle.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
            final HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(2);
            _indicesArticle.add(new TableInfo.Index("index_Article_sourceId", false, Arrays.asList("sourceId")));
            _indicesArticle.add(new TableInfo.Index("index_Article_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
            final TableInfo _infoArticle = new TableInfo("Article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
            final TableInfo _existingArticle = TableInfo.read(db, "Article");
            if (! _infoArticle.equals(_existingArticle)) {
              return new RoomOpenHelper.ValidationResult(false, "Article(com.renmetix.androidcore.engine.database.entity.Article).\n"
                      + " Expected:\n" + _infoArticle + "\n"
                      + " Found:\n" + _existingArticle);
            }
            // Tag columns are all in the primary key, numbered 1 to 4 in order. The NOCASE
            // collation is not among the recorded column attributes.
            final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(4);
            _columnsTag.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
            _columnsTag.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 2, null, 1));
            _columnsTag.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 3, null, 1));
            _columnsTag.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 4, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(1);
            // The three local columns map pairwise onto Article's id, channelId and
            // channelCategory, in that order.
            _foreignKeysTag.add(new TableInfo.ForeignKey("Article", "CASCADE", "NO ACTION", Arrays.asList("articleId", "channelId", "channelCategory"), Arrays.asList("id", "channelId", "channelCategory")));
            final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(1);
            _indicesTag.add(new TableInfo.Index("index_Tag_articleId_channelId_channelCategory", false, Arrays.asList("articleId", "channelId", "channelCategory")));
            final TableInfo _infoTag = new TableInfo("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
            final TableInfo _existingTag = TableInfo.read(db, "Tag");
            if (! _infoTag.equals(_existingTag)) {
              return new RoomOpenHelper.ValidationResult(false, "Tag(com.renmetix.androidcore.engine.database.entity.Tag).\n"
                      + " Expected:\n" + _infoTag + "\n"
                      + " Found:\n" + _existingTag);
            }
            // The AUTOINCREMENT id validates as a plain INTEGER primary key at position 1.
            final HashMap<String, TableInfo.Column> _columnsAnalyticsEventData = new HashMap<String, TableInfo.Column>(2);
            _columnsAnalyticsEventData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsAnalyticsEventData.put("jsonValue", new TableInfo.Column("jsonValue", "TEXT", true, 0, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsEventData = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesAnalyticsEventData = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoAnalyticsEventData = new TableInfo("AnalyticsEventData", _columnsAnalyticsEventData, _foreignKeysAnalyticsEventData, _indicesAnalyticsEventData);
            final TableInfo _existingAnalyticsEventData = TableInfo.read(db, "AnalyticsEventData");
            if (! _infoAnalyticsEventData.equals(_existingAnalyticsEventData)) {
              return new RoomOpenHelper.ValidationResult(false, "AnalyticsEventData(com.renmetix.androidcore.engine.analytics.AnalyticsEventData).\n"
                      + " Expected:\n" + _infoAnalyticsEventData + "\n"
                      + " Found:\n" + _existingAnalyticsEventData);
            }
            // In Comment, id is key position 1 even though it is the fourth column, because
            // PRIMARY KEY lists id first. articleId, channelId and channelCategory follow as 2, 3
            // and 4.
            final HashMap<String, TableInfo.Column> _columnsComment = new HashMap<String, TableInfo.Column>(12);
            _columnsComment.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 2, null, 1));
            _columnsComment.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 3, null, 1));
            _columnsComment.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 4, null, 1));
            _columnsComment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsComment.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, 1));
            _columnsComment.put("cdate", new TableInfo.Column("cdate", "TEXT", true, 0, null, 1));
            _columnsComment.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
            _columnsComment.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
            _columnsComment.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
            _columnsComment.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
            _columnsComment.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, 1));
            _columnsComment.put("checksum", new TableInfo.Column("checksum", "TEXT", true, 0, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysComment = new HashSet<TableInfo.ForeignKey>(1);
            _foreignKeysComment.add(new TableInfo.ForeignKey("Article", "CASCADE", "NO ACTION", Arrays.asList("articleId", "channelId", "channelCategory"), Arrays.asList("id", "channelId", "channelCategory")));
            final HashSet<TableInfo.Index> _indicesComment = new HashSet<TableInfo.Index>(1);
            _indicesComment.add(new TableInfo.Index("index_Comment_articleId_channelId_channelCategory", false, Arrays.asList("articleId", "channelId", "channelCategory")));
            final TableInfo _infoComment = new TableInfo("Comment", _columnsComment, _foreignKeysComment, _indicesComment);
            final TableInfo _existingComment = TableInfo.read(db, "Comment");
            if (! _infoComment.equals(_existingComment)) {
              return new RoomOpenHelper.ValidationResult(false, "Comment(com.renmetix.androidcore.engine.database.entity.Comment).\n"
                      + " Expected:\n" + _infoComment + "\n"
                      + " Found:\n" + _existingComment);
            }
            // Profile: uid is the only key column and the only not-null one; all fifteen other
            // columns are nullable.
            final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(16);
            _columnsProfile.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
            _columnsProfile.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, 1));
            _columnsProfile.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
            _columnsProfile.put("middleName", new TableInfo.Column("middleName", "TEXT", false, 0, null, 1));
            _columnsProfile.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
            _columnsProfile.put("prefix", new TableInfo.Column("prefix", "TEXT", false, 0, null, 1));
            _columnsProfile.put("jobTitle", new TableInfo.Column("jobTitle", "TEXT", false, 0, null, 1));
            _columnsProfile.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
            _columnsProfile.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, 1));
            _columnsProfile.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, 1));
            _columnsProfile.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
            _columnsProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
            _columnsProfile.put("sort", new TableInfo.Column("sort", "INTEGER", false, 0, null, 1));
            _columnsProfile.put("sortInitial", new TableInfo.Column("sortInitial", "INTEGER", false, 0, null, 1));
            _columnsProfile.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
            _columnsProfile.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", false, 0, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoProfile = new TableInfo("Profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
            final TableInfo _existingProfile = TableInfo.read(db, "Profile");
            if (! _infoProfile.equals(_existingProfile)) {
              return new RoomOpenHelper.ValidationResult(false, "Profile(com.renmetix.androidcore.engine.database.entity.Profile).\n"
                      + " Expected:\n" + _infoProfile + "\n"
                      + " Found:\n" + _existingProfile);
            }
            // The FTS table is checked by its column names and by the options parsed from its
            // CREATE statement, such as content=`Profile`, instead of by typed columns.
            final HashSet<String> _columnsProfileFts = new HashSet<String>(3);
            _columnsProfileFts.add("uid");
            _columnsProfileFts.add("fullName");
            _columnsProfileFts.add("content");
            final FtsTableInfo _infoProfileFts = new FtsTableInfo("ProfileFts", _columnsProfileFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `ProfileFts` USING FTS4(`uid` TEXT NOT NULL, `fullName` TEXT, `content` TEXT, content=`Profile`)");
            // FtsTableInfo reads the virtual table's columns and creation SQL from the file for
            // the comparison.
            final FtsTableInfo _existingProfileFts = FtsTableInfo.read(db, "ProfileFts");
            if (! _infoProfileFts.equals(_existingProfileFts)) {
              return new RoomOpenHelper.ValidationResult(false, "ProfileFts(com.renmetix.androidcore.engine.database.entity.join.ProfileFts).\n"
                      + " Expected:\n" + _infoProfileFts + "\n"
                      + " Found:\n" + _existingProfileFts);
            }
            // ProfileCollection: id is the AUTOINCREMENT key at position 1, and type must be
            // non-null.
            final HashMap<String, TableInfo.Column> _columnsProfileCollection = new HashMap<String, TableInfo.Column>(4);
            _columnsProfileCollection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsProfileCollection.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
            _columnsProfileCollection.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", false, 0, null, 1));
            _columnsProfileCollection.put("profilesHash", new TableInfo.Column("profilesHash", "TEXT", false, 0, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysProfileCollection = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesProfileCollection = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoProfileCollection = new TableInfo("ProfileCollection", _columnsProfileCollection, _foreignKeysProfileCollection, _indicesProfileCollection);
            final TableInfo _existingProfileCollection = TableInfo.read(db, "ProfileCollection");
            if (! _infoProfileCollection.equals(_existingProfileCollection)) {
              return new RoomOpenHelper.ValidationResult(false, "ProfileCollection(com.renmetix.androidcore.engine.database.entity.ProfileCollection).\n"
                      + " Expected:\n" + _infoProfileCollection + "\n"
                      + " Found:\n" + _existingProfileCollection);
            }
            // CollectionProfiles key: collectionId 1, profileId 2.
            final HashMap<String, TableInfo.Column> _columnsCollectionProfiles = new HashMap<String, TableInfo.Column>(2);
            _columnsCollectionProfiles.put("collectionId", new TableInfo.Column("collectionId", "INTEGER", true, 1, null, 1));
            _columnsCollectionProfiles.put("profileId", new TableInfo.Column("profileId", "TEXT", true, 2, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysCollectionProfiles = new HashSet<TableInfo.ForeignKey>(2);
            // Collection side cascades on delete. The Profile side, two lines down, uses NO ACTION
            // for both actions.
            _foreignKeysCollectionProfiles.add(new TableInfo.ForeignKey("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("collectionId"), Arrays.asList("id")));
            _foreignKeysCollectionProfiles.add(new TableInfo.ForeignKey("Profile", "NO ACTION", "NO ACTION", Arrays.asList("profileId"), Arrays.asList("uid")));
            final HashSet<TableInfo.Index> _indicesCollectionProfiles = new HashSet<TableInfo.Index>(1);
            _indicesCollectionProfiles.add(new TableInfo.Index("index_CollectionProfiles_profileId", false, Arrays.asList("profileId")));
            final TableInfo _infoCollectionProfiles = new TableInfo("CollectionProfiles", _columnsCollectionProfiles, _foreignKeysCollectionProfiles, _indicesCollectionProfiles);
            final TableInfo _existingCollectionProfiles = TableInfo.read(db, "CollectionProfiles");
            if (! _infoCollectionProfiles.equals(_existingCollectionProfiles)) {
              return new RoomOpenHelper.ValidationResult(false, "CollectionProfiles(com.renmetix.androidcore.engine.database.entity.join.CollectionProfiles).\n"
                      + " Expected:\n" + _infoCollectionProfiles + "\n"
                      + " Found:\n" + _existingCollectionProfiles);
            }
            // ChannelProfileCollection key positions follow PRIMARY KEY(channelId,
            // channelCategory, profileCollectionId) as 1, 2, 3.
            final HashMap<String, TableInfo.Column> _columnsChannelProfileCollection = new HashMap<String, TableInfo.Column>(3);
            _columnsChannelProfileCollection.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 1, null, 1));
            _columnsChannelProfileCollection.put("channelCategory", new TableInfo.Column("channelCategory", "TEXT", true, 2, null, 1));
            _columnsChannelProfileCollection.put("profileCollectionId", new TableInfo.Column("profileCollectionId", "INTEGER", true, 3, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysChannelProfileCollection = new HashSet<TableInfo.ForeignKey>(2);
            _foreignKeysChannelProfileCollection.add(new TableInfo.ForeignKey("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
            _foreignKeysChannelProfileCollection.add(new TableInfo.ForeignKey("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("profileCollectionId"), Arrays.asList("id")));
            final HashSet<TableInfo.Index> _indicesChannelProfileCollection = new HashSet<TableInfo.Index>(2);
            _indicesChannelProfileCollection.add(new TableInfo.Index("index_ChannelProfileCollection_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
            _indicesChannelProfileCollection.add(new TableInfo.Index("index_ChannelProfileCollection_profileCollectionId", false, Arrays.asList("profileCollectionId")));
            final TableInfo _infoChannelProfileCollection = new TableInfo("ChannelProfileCollection", _columnsChannelProfileCollection, _foreignKeysChannelProfileCollection, _indicesChannelProfileCollection);
            final TableInfo _existingChannelProfileCollection = TableInfo.read(db, "ChannelProfileCollection");
            if (! _infoChannelProfileCollection.equals(_existingChannelProfileCollection)) {
              return new RoomOpenHelper.ValidationResult(false, "ChannelProfileCollection(com.renmetix.androidcore.engine.database.entity.join.ChannelProfileCollection).\n"
                      + " Expected:\n" + _infoChannelProfileCollection + "\n"
                      + " Found:\n" + _existingChannelProfileCollection);
            }
            // Conversation is keyed by its text id. profileCollectionId is not-null, so every
            // conversation must name a collection.
            final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(11);
            _columnsConversation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsConversation.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
            _columnsConversation.put("cdate", new TableInfo.Column("cdate", "TEXT", false, 0, null, 1));
            _columnsConversation.put("mdate", new TableInfo.Column("mdate", "TEXT", false, 0, null, 1));
            _columnsConversation.put("latestMessageDate", new TableInfo.Column("latestMessageDate", "TEXT", false, 0, null, 1));
            _columnsConversation.put("lastSeenMsgDate", new TableInfo.Column("lastSeenMsgDate", "TEXT", false, 0, null, 1));
            _columnsConversation.put("numberOfNewMessages", new TableInfo.Column("numberOfNewMessages", "INTEGER", true, 0, null, 1));
            _columnsConversation.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, 1));
            _columnsConversation.put("profileCollectionId", new TableInfo.Column("profileCollectionId", "INTEGER", true, 0, null, 1));
            _columnsConversation.put("auto", new TableInfo.Column("auto", "INTEGER", true, 0, null, 1));
            _columnsConversation.put("isRemovedByUser", new TableInfo.Column("isRemovedByUser", "INTEGER", true, 0, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(1);
            _foreignKeysConversation.add(new TableInfo.ForeignKey("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("profileCollectionId"), Arrays.asList("id")));
            final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(1);
            _indicesConversation.add(new TableInfo.Index("index_Conversation_profileCollectionId", false, Arrays.asList("profileCollectionId")));
            final TableInfo _infoConversation = new TableInfo("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
            final TableInfo _existingConversation = TableInfo.read(db, "Conversation");
            if (! _infoConversation.equals(_existingConversation)) {
              return new RoomOpenHelper.ValidationResult(false, "Conversation(com.renmetix.androidcore.engine.database.entity.Conversation).\n"
                      + " Expected:\n" + _infoConversation + "\n"
                      + " Found:\n" + _existingConversation);
            }
            // Message key: id 1, conversationId 2, so the same message id may repeat across
            // conversations.
            final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(10);
            _columnsMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsMessage.put("conversationId", new TableInfo.Column("conversationId", "TEXT", true, 2, null, 1));
            _columnsMessage.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, 1));
            _columnsMessage.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
            _columnsMessage.put("cdate", new TableInfo.Column("cdate", "TEXT", false, 0, null, 1));
            _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
            _columnsMessage.put("meta", new TableInfo.Column("meta", "TEXT", false, 0, null, 1));
            _columnsMessage.put("attachments", new TableInfo.Column("attachments", "TEXT", false, 0, null, 1));
            _columnsMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
            _columnsMessage.put("workUUID", new TableInfo.Column("workUUID", "TEXT", false, 0, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(1);
            // Cascade from Conversation, so removing a conversation removes its messages.
            _foreignKeysMessage.add(new TableInfo.ForeignKey("Conversation", "CASCADE", "NO ACTION", Arrays.asList("conversationId"), Arrays.asList("id")));
            final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(1);
            _indicesMessage.add(new TableInfo.Index("index_Message_conversationId", false, Arrays.asList("conversationId")));
            final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
            final TableInfo _existingMessage = TableInfo.read(db, "Message");
            if (! _infoMessage.equals(_existingMessage)) {
              return new RoomOpenHelper.ValidationResult(false, "Message(com.renmetix.androidcore.engine.database.entity.Message).\n"
                      + " Expected:\n" + _infoMessage + "\n"
                      + " Found:\n" + _existingMessage);
            }
            // ContentNotification is the last table checked; it has no keys to other tables and no
            // indexes.
            final HashMap<String, TableInfo.Column> _columnsContentNotification = new HashMap<String, TableInfo.Column>(9);
            _columnsContentNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsContentNotification.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
            _columnsContentNotification.put("cdate", new TableInfo.Column("cdate", "TEXT", true, 0, null, 1));
            _columnsContentNotification.put("channelId", new TableInfo.Column("channelId", "INTEGER", false, 0, null, 1));
            _columnsContentNotification.put("articleId", new TableInfo.Column("articleId", "INTEGER", false, 0, null, 1));
            _columnsContentNotification.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0, null, 1));
            _columnsContentNotification.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
            _columnsContentNotification.put("aggregation", new TableInfo.Column("aggregation", "TEXT", false, 0, null, 1));
            _columnsContentNotification.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysContentNotification = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesContentNotification = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoContentNotification = new TableInfo("ContentNotification", _columnsContentNotification, _foreignKeysContentNotification, _indicesContentNotification);
            final TableInfo _existingContentNotification = TableInfo.read(db, "ContentNotification");
            if (! _infoContentNotification.equals(_existingContentNotification)) {
              return new RoomOpenHelper.ValidationResult(false, "ContentNotification(com.renmetix.androidcore.engine.database.entity.ContentNotification).\n"
                      + " Expected:\n" + _infoContentNotification + "\n"
                      + " Found:\n" + _existingContentNotification);
            }
            // Reached only if every table and the FTS table matched.
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        }, "00917ed386d85ba5f1f5ea752915144b", "ad3c39edb503195ba0ee895c2e0571dc");
    // The context and file name come from the configuration that Room builds for this database.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The helper cannot be built without a context, so a null one fails here before any file is
    // touched.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Bundles the context, file name and the RoomOpenHelper callback. By the
    // SupportSQLiteOpenHelper contract, a null name gives an in-memory database; the two trailing
    // flags are both false.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, __openCallback, false, false);
    // The factory from the configuration builds the actual helper. The database file itself is
    // opened later, when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that tells observers which tables changed after a write.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    // Maps the FTS table to its content table. Writes to Profile, which the triggers mirror into
    // the index, are then reported to observers of ProfileFts as well.
    _shadowTablesMap.put("ProfileFts", "Profile");
    // No database views are declared, so the view map is empty.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists all sixteen tables that can be observed. A table missing here would never trigger
    // invalidation for queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Channel","ChannelChannel","Source","ChannelSource","Article","Tag","AnalyticsEventData","Comment","Profile","ProfileFts","ProfileCollection","CollectionProfiles","ChannelProfileCollection","Conversation","Message","ContentNotification");
  }

  /**
   * Deletes all rows from every table in one transaction, then checkpoints and vacuums the file.
   * It must not be called on the main thread; assertNotMainThread throws there.
   */
  @Override
  public void clearAllTables() {
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    // Fixed to true, so the foreign_keys off and on branches never run. Key checks are deferred to
    // commit instead.
    final boolean _supportsDeferForeignKeys = true;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // The DELETEs run in one transaction, so either every table is emptied or, if a statement
      // throws, none are.
      beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Emptying Channel also cascades into ChannelSource, Article and ChannelProfileCollection,
      // and from Article into Tag and Comment. Those tables are cleared again below, which is
      // harmless.
      _db.execSQL("DELETE FROM `Channel`");
      _db.execSQL("DELETE FROM `ChannelChannel`");
      _db.execSQL("DELETE FROM `Source`");
      _db.execSQL("DELETE FROM `ChannelSource`");
      _db.execSQL("DELETE FROM `Article`");
      _db.execSQL("DELETE FROM `Tag`");
      _db.execSQL("DELETE FROM `AnalyticsEventData`");
      _db.execSQL("DELETE FROM `Comment`");
      // Deleting Profile rows fires the BEFORE DELETE trigger, which removes their ProfileFts
      // entries one by one. The following line then clears whatever index remains.
      _db.execSQL("DELETE FROM `Profile`");
      _db.execSQL("DELETE FROM `ProfileFts`");
      _db.execSQL("DELETE FROM `ProfileCollection`");
      _db.execSQL("DELETE FROM `CollectionProfiles`");
      _db.execSQL("DELETE FROM `ChannelProfileCollection`");
      _db.execSQL("DELETE FROM `Conversation`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `ContentNotification`");
      // Marks the transaction as successful; the deferred key checks then run when endTransaction
      // commits.
      setTransactionSuccessful();
    } finally {
      // Commits if setTransactionSuccessful was reached and rolls back otherwise. It runs in
      // finally, so a failed DELETE cannot leave the transaction open.
      endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Forces a full WAL checkpoint so the deleted rows are written back to the main file. The
      // result cursor is not needed and is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Tells Room which type converter classes each DAO needs. Every DAO here maps to an empty list,
   * so none of them requires converters from the configuration.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ItemDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelChannelDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RecordDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelSourceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ArticleDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommentDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AnalyticsEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PagedEntryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ProfileDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ProfileCollectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CollectionProfilesDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChannelProfileCollectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ConversationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ItemDao2.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO on later calls. The
   * second check under the lock makes sure that two threads racing on the first call still produce
   * only one ChannelDaoImpl. All getters lock on this instance, so they briefly wait on each other
   * only during first creation.
   */
  @Override
  public ItemDao itemDao() {
    if (itemDao != null) {
      return itemDao;
    } else {
      synchronized(this) {
        if(itemDao == null) {
          itemDao = new ChannelDaoImpl(this);
        }
        return itemDao;
      }
    }
  }

  /**
   * Same lazy pattern, building one ChannelChannelDaoImpl per database instance.
   */
  @Override
  public ChannelChannelDao channelChannelDao() {
    if (channelChannelDao != null) {
      return channelChannelDao;
    } else {
      synchronized(this) {
        if(channelChannelDao == null) {
          channelChannelDao = new ChannelChannelDaoImpl(this);
        }
        return channelChannelDao;
      }
    }
  }

  /**
   * Returns the single SourceDaoImpl as the RecordDao, creating it under the lock on first use.
   */
  @Override
  public RecordDao recordDao() {
    if (recordDao != null) {
      return recordDao;
    } else {
      synchronized(this) {
        if(recordDao == null) {
          recordDao = new SourceDaoImpl(this);
        }
        return recordDao;
      }
    }
  }

  /**
   * Returns the single ChannelSourceDaoImpl, created once under the lock.
   */
  @Override
  public ChannelSourceDao channelSourceDao() {
    if (channelSourceDao != null) {
      return channelSourceDao;
    } else {
      synchronized(this) {
        if(channelSourceDao == null) {
          channelSourceDao = new ChannelSourceDaoImpl(this);
        }
        return channelSourceDao;
      }
    }
  }

  /**
   * Returns the single ArticleDaoImpl, created once under the lock.
   */
  @Override
  public ArticleDao articleDao() {
    if (articleDao != null) {
      return articleDao;
    } else {
      synchronized(this) {
        if(articleDao == null) {
          articleDao = new ArticleDaoImpl(this);
        }
        return articleDao;
      }
    }
  }

  /**
   * Returns the single TagDaoImpl that serves as the CommentDao, created once under the lock.
   */
  @Override
  public CommentDao commentDao() {
    if (commentDao != null) {
      return commentDao;
    } else {
      synchronized(this) {
        if(commentDao == null) {
          commentDao = new TagDaoImpl(this);
        }
        return commentDao;
      }
    }
  }

  /**
   * Returns the single AnalyticsEventDaoImpl, created once under the lock.
   */
  @Override
  public AnalyticsEventDao analyticsEventDao() {
    if (analyticsEventDao != null) {
      return analyticsEventDao;
    } else {
      synchronized(this) {
        if(analyticsEventDao == null) {
          analyticsEventDao = new AnalyticsEventDaoImpl(this);
        }
        return analyticsEventDao;
      }
    }
  }

  /**
   * Returns the single CommentDaoImpl that serves as the PagedEntryDao, created once under the
   * lock.
   */
  @Override
  public PagedEntryDao pagedEntryDao() {
    if (pagedEntryDao != null) {
      return pagedEntryDao;
    } else {
      synchronized(this) {
        if(pagedEntryDao == null) {
          pagedEntryDao = new CommentDaoImpl(this);
        }
        return pagedEntryDao;
      }
    }
  }

  /**
   * Returns the single ProfileDaoImpl, created once under the lock.
   */
  @Override
  public ProfileDao profileDao() {
    if (profileDao != null) {
      return profileDao;
    } else {
      synchronized(this) {
        if(profileDao == null) {
          profileDao = new ProfileDaoImpl(this);
        }
        return profileDao;
      }
    }
  }

  /**
   * Returns the single ProfileCollectionDaoImpl, created once under the lock.
   */
  @Override
  public ProfileCollectionDao profileCollectionDao() {
    if (profileCollectionDao != null) {
      return profileCollectionDao;
    } else {
      synchronized(this) {
        if(profileCollectionDao == null) {
          profileCollectionDao = new ProfileCollectionDaoImpl(this);
        }
        return profileCollectionDao;
      }
    }
  }

  /**
   * Returns the single CollectionProfilesDaoImpl, created once under the lock.
   */
  @Override
  public CollectionProfilesDao collectionProfilesDao() {
    if (collectionProfilesDao != null) {
      return collectionProfilesDao;
    } else {
      synchronized(this) {
        if(collectionProfilesDao == null) {
          collectionProfilesDao = new CollectionProfilesDaoImpl(this);
        }
        return collectionProfilesDao;
      }
    }
  }

  /**
   * Returns the single ChannelProfileCollectionDaoImpl, created once under the lock.
   */
  @Override
  public ChannelProfileCollectionDao channelProfileCollectionDao() {
    if (channelProfileCollectionDao != null) {
      return channelProfileCollectionDao;
    } else {
      synchronized(this) {
        if(channelProfileCollectionDao == null) {
          channelProfileCollectionDao = new ChannelProfileCollectionDaoImpl(this);
        }
        return channelProfileCollectionDao;
      }
    }
  }

  /**
   * Returns the single ConversationDaoImpl, created once under the lock.
   */
  @Override
  public ConversationDao conversationDao() {
    if (conversationDao != null) {
      return conversationDao;
    } else {
      synchronized(this) {
        if(conversationDao == null) {
          conversationDao = new ConversationDaoImpl(this);
        }
        return conversationDao;
      }
    }
  }

  /**
   * Returns the single MessageDaoImpl, created once under the lock.
   */
  @Override
  public MessageDao messageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          messageDao = new MessageDaoImpl(this);
        }
        return messageDao;
      }
    }
  }

  /**
   * Returns the single NotificationDaoImpl that serves as the ItemDao2, created once under the
   * lock.
   */
  @Override
  public ItemDao2 itemDao2() {
    if (itemDao2 != null) {
      return itemDao2;
    } else {
      synchronized(this) {
        if(itemDao2 == null) {
          itemDao2 = new NotificationDaoImpl(this);
        }
        return itemDao2;
      }
    }
  }
}
