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
import app.mobile.core.engine.database.dao.PagedEntryDaoImpl;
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

import w.w.g;
import w.w.n;
import w.w.o;
import w.w.v_2;

/**
 * Builds the schema for sixteen tables plus one full-text index, checks an existing file against
 * it, empties all tables, and hands out one lazily created instance of each DAO. Each table name
 * appears in several places that change together: the CREATE statements, the DROP statements, the
 * expected descriptions in g(db), the list in f() and the DELETE statements in d().
 */
public final class CoreDatabase_Impl extends CoreDatabase {
   /**
    * Each DAO field is volatile so that a thread reading it outside the lock in its getter sees a
    * fully constructed object, not merely a non-null reference.
    */
   public volatile ItemDao itemDao;

   public volatile ChannelChannelDao channelChannelDao;

   public volatile RecordDao recordDao;

   public volatile ChannelSourceDao channelSourceDao;

   public volatile ArticleDao articleDao;

   public volatile CommentDao commentDao;

   public volatile AnalyticsEventDao analyticsEventDao;

   public volatile PagedEntryDao pagedEntryDao;

   public volatile ProfileDao profileDao;

   public volatile ProfileCollectionDao profileCollectionDao;

   public volatile CollectionProfilesDao collectionProfilesDao;

   public volatile ChannelProfileCollectionDao channelProfileCollectionDao;

   public volatile ConversationDao conversationDao;

   public volatile MessageDao messageDao;

   public volatile ItemDao2 itemDao2;

   @Override
   public SupportSQLiteOpenHelper g(final g configuration) {
      final v_2 __openCallback = new v_2(configuration, new v_2.a(15) {
         @Override
         public void a(final SupportSQLiteDatabase db) {
            // Channel rows are keyed by the pair (id, category): the same id may exist once per
            // category, and every table that points at a channel carries both columns.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`id` INTEGER NOT NULL, `category` TEXT NOT NULL, `type` TEXT, `info` TEXT, `title` TEXT, `root` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `user_sort` INTEGER NOT NULL, `checksum` TEXT, `eventStart` TEXT, `eventEnd` TEXT, `language` TEXT, PRIMARY KEY(`id`, `category`))");
            // The primary key is (parentId, childId) without the categories, so two links with the
            // same ids but different categories collide: (5,'a' to 7,'b') and (5,'c' to 7,'d')
            // cannot both be stored. ON DELETE NO ACTION means a channel still used here as parent
            // or child cannot be deleted; since the key is deferred, that failure appears at
            // commit, not at the DELETE.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelChannel` (`parentId` INTEGER NOT NULL, `parentChannelCategory` TEXT NOT NULL, `childId` INTEGER NOT NULL, `childChannelCategory` TEXT NOT NULL, PRIMARY KEY(`parentId`, `childId`), FOREIGN KEY(`parentId`, `parentChannelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`childId`, `childChannelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
            // With these indices on both (id, category) pairs, the database finds the referencing
            // rows from either side when a Channel row is deleted and its NO ACTION check runs.
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelChannel_childId_childChannelCategory` ON `ChannelChannel` (`childId`, `childChannelCategory`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelChannel_parentId_parentChannelCategory` ON `ChannelChannel` (`parentId`, `parentChannelCategory`)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `Source` (`id` INTEGER NOT NULL, `title` TEXT, `kind` TEXT, `rawType` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // Both foreign keys cascade, so deleting a Source or a Channel removes its
            // ChannelSource rows. Because both are DEFERRABLE INITIALLY DEFERRED, a link may be
            // inserted before its Source or Channel within one transaction, as long as both exist
            // at commit.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelSource` (`channelId` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, PRIMARY KEY(`channelId`, `sourceId`, `channelCategory`), FOREIGN KEY(`sourceId`) REFERENCES `Source`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelSource_sourceId` ON `ChannelSource` (`sourceId`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelSource_channelId_channelCategory` ON `ChannelSource` (`channelId`, `channelCategory`)");
            // Article's two foreign keys, unlike most here, are not deferrable. With foreign keys
            // on, the Source and Channel rows must already exist when an Article is inserted, not
            // just by commit. Deleting either parent removes the article, which in turn removes
            // its Tag and Comment rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Article` (`id` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `cdate` TEXT NOT NULL, `mdate` TEXT NOT NULL, `link` TEXT, `title` TEXT, `intro` TEXT, `content` TEXT, `descr` TEXT, `authorId` TEXT, `authorName` TEXT, `media` TEXT, `meta` TEXT, `numberOfLikes` INTEGER, `numberOfComments` INTEGER, `liked` INTEGER NOT NULL, `sort` INTEGER, `coverMedia` INTEGER NOT NULL, `sourceId` INTEGER NOT NULL, `contentSpecTag` TEXT, `workUUID` TEXT, PRIMARY KEY(`id`, `channelId`, `channelCategory`), FOREIGN KEY(`sourceId`) REFERENCES `Source`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Article_sourceId` ON `Article` (`sourceId`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Article_channelId_channelCategory` ON `Article` (`channelId`, `channelCategory`)");
            // tag uses COLLATE NOCASE and is part of the primary key, so "News" and "news" on the
            // same article count as the same row and the second insert conflicts.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`tag` TEXT NOT NULL COLLATE NOCASE, `articleId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, PRIMARY KEY(`tag`, `articleId`, `channelId`, `channelCategory`), FOREIGN KEY(`articleId`, `channelId`, `channelCategory`) REFERENCES `Article`(`id`, `channelId`, `channelCategory`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Tag_articleId_channelId_channelCategory` ON `Tag` (`articleId`, `channelId`, `channelCategory`)");
            // AUTOINCREMENT keeps ids rising past any id ever used, even after rows are deleted.
            // Clearing the table in d() does not reset this, so if the highest id was 57, the
            // first row after a clear gets 58.
            db.execSQL("CREATE TABLE IF NOT EXISTS `AnalyticsEventData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jsonValue` TEXT NOT NULL)");
            // parent_id has no foreign key, so its value is not checked against stored comments.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Comment` (`articleId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `id` INTEGER NOT NULL, `parent_id` INTEGER, `cdate` TEXT NOT NULL, `text` TEXT, `uid` TEXT, `author` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `meta` TEXT, `checksum` TEXT NOT NULL, PRIMARY KEY(`id`, `articleId`, `channelId`, `channelCategory`), FOREIGN KEY(`articleId`, `channelId`, `channelCategory`) REFERENCES `Article`(`id`, `channelId`, `channelCategory`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Comment_articleId_channelId_channelCategory` ON `Comment` (`articleId`, `channelId`, `channelCategory`)");
            // uid is a TEXT primary key, so the table still has its own integer rowid. That rowid,
            // not uid, is what the ProfileFts triggers use as docid.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`uid` TEXT NOT NULL, `fullName` TEXT, `firstName` TEXT, `middleName` TEXT, `lastName` TEXT, `prefix` TEXT, `jobTitle` TEXT, `company` TEXT, `department` TEXT, `picture` TEXT, `phone` TEXT, `email` TEXT, `sort` INTEGER, `sortInitial` INTEGER, `content` TEXT, `lastUpdated` INTEGER, PRIMARY KEY(`uid`))");
            // content=`Profile` makes this an external-content FTS4 index. It stores only the
            // search terms and reads column values back from Profile, so it stays current only
            // through the four triggers below.
            db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `ProfileFts` USING FTS4(`uid` TEXT NOT NULL, `fullName` TEXT, `content` TEXT, content=`Profile`)");
            // The old index entry must be removed before the Profile row changes. An
            // external-content FTS4 delete reads the old values from the content table, and after
            // the update those values are gone.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_UPDATE BEFORE UPDATE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_DELETE BEFORE DELETE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
            // Adds the entry again with the new values once the row has changed. Together with the
            // BEFORE UPDATE trigger, every Profile update becomes a delete followed by an insert
            // in the index.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_UPDATE AFTER UPDATE ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_INSERT AFTER INSERT ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
            // The same AUTOINCREMENT rule as AnalyticsEventData applies: collection ids are never
            // reused, also after a clear.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileCollection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `lastUpdated` INTEGER, `profilesHash` TEXT)");
            // Deleting a ProfileCollection removes its membership rows. A Profile still listed in
            // any collection cannot be deleted (NO ACTION, checked at commit).
            db.execSQL("CREATE TABLE IF NOT EXISTS `CollectionProfiles` (`collectionId` INTEGER NOT NULL, `profileId` TEXT NOT NULL, PRIMARY KEY(`collectionId`, `profileId`), FOREIGN KEY(`collectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`profileId`) REFERENCES `Profile`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_CollectionProfiles_profileId` ON `CollectionProfiles` (`profileId`)");
            // Deleting either the channel or the collection removes the link row.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelProfileCollection` (`channelId` INTEGER NOT NULL, `channelCategory` TEXT NOT NULL, `profileCollectionId` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `channelCategory`, `profileCollectionId`), FOREIGN KEY(`channelId`, `channelCategory`) REFERENCES `Channel`(`id`, `category`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`profileCollectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelProfileCollection_channelId_channelCategory` ON `ChannelProfileCollection` (`channelId`, `channelCategory`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_ChannelProfileCollection_profileCollectionId` ON `ChannelProfileCollection` (`profileCollectionId`)");
            // profileCollectionId is NOT NULL and not deferred, so the collection must exist
            // before the conversation is inserted. Deleting the collection deletes the
            // conversation, and through Message's key, all of its messages.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `cdate` TEXT, `mdate` TEXT, `latestMessageDate` TEXT, `lastSeenMsgDate` TEXT, `numberOfNewMessages` INTEGER NOT NULL, `properties` TEXT, `profileCollectionId` INTEGER NOT NULL, `auto` INTEGER NOT NULL, `isRemovedByUser` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`profileCollectionId`) REFERENCES `ProfileCollection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Conversation_profileCollectionId` ON `Conversation` (`profileCollectionId`)");
            // The key is (id, conversationId), so the same message id may appear once in each
            // conversation.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `fromId` TEXT, `type` TEXT NOT NULL, `cdate` TEXT, `message` TEXT, `meta` TEXT, `attachments` TEXT, `status` INTEGER NOT NULL, `workUUID` TEXT, PRIMARY KEY(`id`, `conversationId`), FOREIGN KEY(`conversationId`) REFERENCES `Conversation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_conversationId` ON `Message` (`conversationId`)");
            // There are no foreign keys here: channelId and articleId are not checked, and
            // notification rows stay when their channel or article is deleted.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ContentNotification` (`id` INTEGER NOT NULL, `type` TEXT NOT NULL, `cdate` TEXT NOT NULL, `channelId` INTEGER, `articleId` INTEGER, `read_status` INTEGER NOT NULL, `data` TEXT, `aggregation` TEXT, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This table holds a single row with id 42, and INSERT OR REPLACE overwrites it on a
            // rerun instead of adding a row. This hash literal is the same string passed as the
            // first argument after the callback; keep the two identical.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '00917ed386d85ba5f1f5ea752915144b')");
          }

          @Override
          public void b(final SupportSQLiteDatabase db) {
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
            final List<o.b> _callbacks = CoreDatabase_Impl.this.h;
            if (_callbacks != null) {
              for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                Objects.requireNonNull(CoreDatabase_Impl.this.h.get(_i));
              }
            }
          }

          @Override
          public void c(final SupportSQLiteDatabase db) {
            final List<o.b> _callbacks = CoreDatabase_Impl.this.h;
            if (_callbacks != null) {
              for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                Objects.requireNonNull(CoreDatabase_Impl.this.h.get(_i));
              }
            }
          }

          @Override
          public void d(final SupportSQLiteDatabase db) {
            CoreDatabase_Impl.this.a_4 = db;
            db.execSQL("PRAGMA foreign_keys = ON");
            CoreDatabase_Impl.this.m(db);
            final List<o.b> _callbacks = CoreDatabase_Impl.this.h;
            if (_callbacks != null) {
              for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                CoreDatabase_Impl.this.h.get(_i).a(db);
              }
            }
          }

          @Override
          public void e(final SupportSQLiteDatabase db) {
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_UPDATE BEFORE UPDATE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_BEFORE_DELETE BEFORE DELETE ON `Profile` BEGIN DELETE FROM `ProfileFts` WHERE `docid`=OLD.`rowid`; END");
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_UPDATE AFTER UPDATE ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
            db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_ProfileFts_AFTER_INSERT AFTER INSERT ON `Profile` BEGIN INSERT INTO `ProfileFts`(`docid`, `uid`, `fullName`, `content`) VALUES (NEW.`rowid`, NEW.`uid`, NEW.`fullName`, NEW.`content`); END");
          }

          @Override
          public void f(final SupportSQLiteDatabase db) {
            w.w.f0.b.a(db);
          }

          @Override
          public v_2.b g(final SupportSQLiteDatabase db) {
            // In each column entry, the third value is true exactly for NOT NULL columns. The
            // fourth is the column's position in the PRIMARY KEY clause, or 0 if it is not part of
            // the key: Channel gets id 1 and category 2 for PRIMARY KEY(id, category). Changing a
            // CREATE statement without updating these entries makes validation fail.
            final HashMap<String, w.w.f0.e.a> _columnsChannel = new HashMap<String, w.w.f0.e.a>(12);
            _columnsChannel.put("id", new w.w.f0.e.a("id", "INTEGER", true, 1, null, 1));
            _columnsChannel.put("category", new w.w.f0.e.a("category", "TEXT", true, 2, null, 1));
            _columnsChannel.put("type", new w.w.f0.e.a("type", "TEXT", false, 0, null, 1));
            _columnsChannel.put("info", new w.w.f0.e.a("info", "TEXT", false, 0, null, 1));
            _columnsChannel.put("title", new w.w.f0.e.a("title", "TEXT", false, 0, null, 1));
            _columnsChannel.put("root", new w.w.f0.e.a("root", "INTEGER", true, 0, null, 1));
            _columnsChannel.put("sort", new w.w.f0.e.a("sort", "INTEGER", true, 0, null, 1));
            _columnsChannel.put("user_sort", new w.w.f0.e.a("user_sort", "INTEGER", true, 0, null, 1));
            _columnsChannel.put("checksum", new w.w.f0.e.a("checksum", "TEXT", false, 0, null, 1));
            _columnsChannel.put("eventStart", new w.w.f0.e.a("eventStart", "TEXT", false, 0, null, 1));
            _columnsChannel.put("eventEnd", new w.w.f0.e.a("eventEnd", "TEXT", false, 0, null, 1));
            _columnsChannel.put("language", new w.w.f0.e.a("language", "TEXT", false, 0, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysChannel = new HashSet<w.w.f0.e.b>(0);
            final HashSet<w.w.f0.e.d> _indicesChannel = new HashSet<w.w.f0.e.d>(0);
            final w.w.f0.e _infoChannel = new w.w.f0.e("Channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
            final w.w.f0.e _existingChannel = w.w.f0.e.a(db, "Channel");
            if (! _infoChannel.equals(_existingChannel)) {
              return new v_2.b(false, "Channel(com.renmetix.androidcore.engine.database.entity.Channel).\n"
                      + " Expected:\n" + _infoChannel + "\n"
                      + " Found:\n" + _existingChannel);
            }
            final HashMap<String, w.w.f0.e.a> _columnsChannelChannel = new HashMap<String, w.w.f0.e.a>(4);
            _columnsChannelChannel.put("parentId", new w.w.f0.e.a("parentId", "INTEGER", true, 1, null, 1));
            _columnsChannelChannel.put("parentChannelCategory", new w.w.f0.e.a("parentChannelCategory", "TEXT", true, 0, null, 1));
            _columnsChannelChannel.put("childId", new w.w.f0.e.a("childId", "INTEGER", true, 2, null, 1));
            _columnsChannelChannel.put("childChannelCategory", new w.w.f0.e.a("childChannelCategory", "TEXT", true, 0, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysChannelChannel = new HashSet<w.w.f0.e.b>(2);
            _foreignKeysChannelChannel.add(new w.w.f0.e.b("Channel", "NO ACTION", "NO ACTION", Arrays.asList("parentId", "parentChannelCategory"), Arrays.asList("id", "category")));
            _foreignKeysChannelChannel.add(new w.w.f0.e.b("Channel", "NO ACTION", "NO ACTION", Arrays.asList("childId", "childChannelCategory"), Arrays.asList("id", "category")));
            final HashSet<w.w.f0.e.d> _indicesChannelChannel = new HashSet<w.w.f0.e.d>(2);
            _indicesChannelChannel.add(new w.w.f0.e.d("index_ChannelChannel_childId_childChannelCategory", false, Arrays.asList("childId", "childChannelCategory")));
            _indicesChannelChannel.add(new w.w.f0.e.d("index_ChannelChannel_parentId_parentChannelCategory", false, Arrays.asList("parentId", "parentChannelCategory")));
            final w.w.f0.e _infoChannelChannel = new w.w.f0.e("ChannelChannel", _columnsChannelChannel, _foreignKeysChannelChannel, _indicesChannelChannel);
            final w.w.f0.e _existingChannelChannel = w.w.f0.e.a(db, "ChannelChannel");
            if (! _infoChannelChannel.equals(_existingChannelChannel)) {
              return new v_2.b(false, "ChannelChannel(com.renmetix.androidcore.engine.database.entity.join.ChannelChannel).\n"
                      + " Expected:\n" + _infoChannelChannel + "\n"
                      + " Found:\n" + _existingChannelChannel);
            }
            final HashMap<String, w.w.f0.e.a> _columnsSource = new HashMap<String, w.w.f0.e.a>(4);
            _columnsSource.put("id", new w.w.f0.e.a("id", "INTEGER", true, 1, null, 1));
            _columnsSource.put("title", new w.w.f0.e.a("title", "TEXT", false, 0, null, 1));
            _columnsSource.put("kind", new w.w.f0.e.a("kind", "TEXT", false, 0, null, 1));
            _columnsSource.put("rawType", new w.w.f0.e.a("rawType", "TEXT", true, 0, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysSource = new HashSet<w.w.f0.e.b>(0);
            final HashSet<w.w.f0.e.d> _indicesSource = new HashSet<w.w.f0.e.d>(0);
            final w.w.f0.e _infoSource = new w.w.f0.e("Source", _columnsSource, _foreignKeysSource, _indicesSource);
            final w.w.f0.e _existingSource = w.w.f0.e.a(db, "Source");
            if (! _infoSource.equals(_existingSource)) {
              return new v_2.b(false, "Source(com.renmetix.androidcore.engine.database.entity.Source).\n"
                      + " Expected:\n" + _infoSource + "\n"
                      + " Found:\n" + _existingSource);
            }
            final HashMap<String, w.w.f0.e.a> _columnsChannelSource = new HashMap<String, w.w.f0.e.a>(4);
            _columnsChannelSource.put("channelId", new w.w.f0.e.a("channelId", "INTEGER", true, 1, null, 1));
            _columnsChannelSource.put("sourceId", new w.w.f0.e.a("sourceId", "INTEGER", true, 2, null, 1));
            _columnsChannelSource.put("sort", new w.w.f0.e.a("sort", "INTEGER", true, 0, null, 1));
            _columnsChannelSource.put("channelCategory", new w.w.f0.e.a("channelCategory", "TEXT", true, 3, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysChannelSource = new HashSet<w.w.f0.e.b>(2);
            // In the expected foreign keys, the delete action comes first and the update action
            // second, so "CASCADE", "NO ACTION" matches ON UPDATE NO ACTION ON DELETE CASCADE
            // above. The DEFERRABLE clause is not part of these entries.
            _foreignKeysChannelSource.add(new w.w.f0.e.b("Source", "CASCADE", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("id")));
            _foreignKeysChannelSource.add(new w.w.f0.e.b("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
            final HashSet<w.w.f0.e.d> _indicesChannelSource = new HashSet<w.w.f0.e.d>(2);
            _indicesChannelSource.add(new w.w.f0.e.d("index_ChannelSource_sourceId", false, Arrays.asList("sourceId")));
            _indicesChannelSource.add(new w.w.f0.e.d("index_ChannelSource_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
            final w.w.f0.e _infoChannelSource = new w.w.f0.e("ChannelSource", _columnsChannelSource, _foreignKeysChannelSource, _indicesChannelSource);
            final w.w.f0.e _existingChannelSource = w.w.f0.e.a(db, "ChannelSource");
            if (! _infoChannelSource.equals(_existingChannelSource)) {
              return new v_2.b(false, "ChannelSource(com.renmetix.androidcore.engine.database.entity.join.ChannelSource).\n"
                      + " Expected:\n" + _infoChannelSource + "\n"
                      + " Found:\n" + _existingChannelSource);
            }
            final HashMap<String, w.w.f0.e.a> _columnsArticle = new HashMap<String, w.w.f0.e.a>(22);
            _columnsArticle.put("id", new w.w.f0.e.a("id", "INTEGER", true, 1, null, 1));
            _columnsArticle.put("channelId", new w.w.f0.e.a("channelId", "INTEGER", true, 2, null, 1));
            _columnsArticle.put("channelCategory", new w.w.f0.e.a("channelCategory", "TEXT", true, 3, null, 1));
            _columnsArticle.put("cdate", new w.w.f0.e.a("cdate", "TEXT", true, 0, null, 1));
            _columnsArticle.put("mdate", new w.w.f0.e.a("mdate", "TEXT", true, 0, null, 1));
            _columnsArticle.put("link", new w.w.f0.e.a("link", "TEXT", false, 0, null, 1));
            _columnsArticle.put("title", new w.w.f0.e.a("title", "TEXT", false, 0, null, 1));
            _columnsArticle.put("intro", new w.w.f0.e.a("intro", "TEXT", false, 0, null, 1));
            _columnsArticle.put("content", new w.w.f0.e.a("content", "TEXT", false, 0, null, 1));
            _columnsArticle.put("descr", new w.w.f0.e.a("descr", "TEXT", false, 0, null, 1));
            _columnsArticle.put("authorId", new w.w.f0.e.a("authorId", "TEXT", false, 0, null, 1));
            _columnsArticle.put("authorName", new w.w.f0.e.a("authorName", "TEXT", false, 0, null, 1));
            _columnsArticle.put("media", new w.w.f0.e.a("media", "TEXT", false, 0, null, 1));
            _columnsArticle.put("meta", new w.w.f0.e.a("meta", "TEXT", false, 0, null, 1));
            _columnsArticle.put("numberOfLikes", new w.w.f0.e.a("numberOfLikes", "INTEGER", false, 0, null, 1));
            _columnsArticle.put("numberOfComments", new w.w.f0.e.a("numberOfComments", "INTEGER", false, 0, null, 1));
            _columnsArticle.put("liked", new w.w.f0.e.a("liked", "INTEGER", true, 0, null, 1));
            _columnsArticle.put("sort", new w.w.f0.e.a("sort", "INTEGER", false, 0, null, 1));
            _columnsArticle.put("coverMedia", new w.w.f0.e.a("coverMedia", "INTEGER", true, 0, null, 1));
            _columnsArticle.put("sourceId", new w.w.f0.e.a("sourceId", "INTEGER", true, 0, null, 1));
            _columnsArticle.put("contentSpecTag", new w.w.f0.e.a("contentSpecTag", "TEXT", false, 0, null, 1));
            _columnsArticle.put("workUUID", new w.w.f0.e.a("workUUID", "TEXT", false, 0, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysArticle = new HashSet<w.w.f0.e.b>(2);
            _foreignKeysArticle.add(new w.w.f0.e.b("Source", "CASCADE", "NO ACTION", Arrays.asList("sourceId"), Arrays.asList("id")));
            _foreignKeysArticle.add(new w.w.f0.e.b("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
            final HashSet<w.w.f0.e.d> _indicesArticle = new HashSet<w.w.f0.e.d>(2);
            _indicesArticle.add(new w.w.f0.e.d("index_Article_sourceId", false, Arrays.asList("sourceId")));
            _indicesArticle.add(new w.w.f0.e.d("index_Article_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
            final w.w.f0.e _infoArticle = new w.w.f0.e("Article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
            final w.w.f0.e _existingArticle = w.w.f0.e.a(db, "Article");
            if (! _infoArticle.equals(_existingArticle)) {
              return new v_2.b(false, "Article(com.renmetix.androidcore.engine.database.entity.Article).\n"
                      + " Expected:\n" + _infoArticle + "\n"
                      + " Found:\n" + _existingArticle);
            }
            final HashMap<String, w.w.f0.e.a> _columnsTag = new HashMap<String, w.w.f0.e.a>(4);
            _columnsTag.put("tag", new w.w.f0.e.a("tag", "TEXT", true, 1, null, 1));
            _columnsTag.put("articleId", new w.w.f0.e.a("articleId", "INTEGER", true, 2, null, 1));
            _columnsTag.put("channelId", new w.w.f0.e.a("channelId", "INTEGER", true, 3, null, 1));
            _columnsTag.put("channelCategory", new w.w.f0.e.a("channelCategory", "TEXT", true, 4, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysTag = new HashSet<w.w.f0.e.b>(1);
            _foreignKeysTag.add(new w.w.f0.e.b("Article", "CASCADE", "NO ACTION", Arrays.asList("articleId", "channelId", "channelCategory"), Arrays.asList("id", "channelId", "channelCategory")));
            final HashSet<w.w.f0.e.d> _indicesTag = new HashSet<w.w.f0.e.d>(1);
            _indicesTag.add(new w.w.f0.e.d("index_Tag_articleId_channelId_channelCategory", false, Arrays.asList("articleId", "channelId", "channelCategory")));
            final w.w.f0.e _infoTag = new w.w.f0.e("Tag", _columnsTag, _foreignKeysTag, _indicesTag);
            final w.w.f0.e _existingTag = w.w.f0.e.a(db, "Tag");
            if (! _infoTag.equals(_existingTag)) {
              return new v_2.b(false, "Tag(com.renmetix.androidcore.engine.database.entity.Tag).\n"
                      + " Expected:\n" + _infoTag + "\n"
                      + " Found:\n" + _existingTag);
            }
            final HashMap<String, w.w.f0.e.a> _columnsAnalyticsEventData = new HashMap<String, w.w.f0.e.a>(2);
            _columnsAnalyticsEventData.put("id", new w.w.f0.e.a("id", "INTEGER", true, 1, null, 1));
            _columnsAnalyticsEventData.put("jsonValue", new w.w.f0.e.a("jsonValue", "TEXT", true, 0, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysAnalyticsEventData = new HashSet<w.w.f0.e.b>(0);
            final HashSet<w.w.f0.e.d> _indicesAnalyticsEventData = new HashSet<w.w.f0.e.d>(0);
            final w.w.f0.e _infoAnalyticsEventData = new w.w.f0.e("AnalyticsEventData", _columnsAnalyticsEventData, _foreignKeysAnalyticsEventData, _indicesAnalyticsEventData);
            final w.w.f0.e _existingAnalyticsEventData = w.w.f0.e.a(db, "AnalyticsEventData");
            if (! _infoAnalyticsEventData.equals(_existingAnalyticsEventData)) {
              return new v_2.b(false, "AnalyticsEventData(com.renmetix.androidcore.engine.analytics.AnalyticsEventData).\n"
                      + " Expected:\n" + _infoAnalyticsEventData + "\n"
                      + " Found:\n" + _existingAnalyticsEventData);
            }
            final HashMap<String, w.w.f0.e.a> _columnsComment = new HashMap<String, w.w.f0.e.a>(12);
            _columnsComment.put("articleId", new w.w.f0.e.a("articleId", "INTEGER", true, 2, null, 1));
            _columnsComment.put("channelId", new w.w.f0.e.a("channelId", "INTEGER", true, 3, null, 1));
            _columnsComment.put("channelCategory", new w.w.f0.e.a("channelCategory", "TEXT", true, 4, null, 1));
            // Comment's key order is (id, articleId, channelId, channelCategory), so id gets
            // position 1 even though it is listed fourth.
            _columnsComment.put("id", new w.w.f0.e.a("id", "INTEGER", true, 1, null, 1));
            _columnsComment.put("parent_id", new w.w.f0.e.a("parent_id", "INTEGER", false, 0, null, 1));
            _columnsComment.put("cdate", new w.w.f0.e.a("cdate", "TEXT", true, 0, null, 1));
            _columnsComment.put("text", new w.w.f0.e.a("text", "TEXT", false, 0, null, 1));
            _columnsComment.put("uid", new w.w.f0.e.a("uid", "TEXT", false, 0, null, 1));
            _columnsComment.put("author", new w.w.f0.e.a("author", "TEXT", true, 0, null, 1));
            _columnsComment.put("deleted", new w.w.f0.e.a("deleted", "INTEGER", true, 0, null, 1));
            _columnsComment.put("meta", new w.w.f0.e.a("meta", "TEXT", false, 0, null, 1));
            _columnsComment.put("checksum", new w.w.f0.e.a("checksum", "TEXT", true, 0, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysComment = new HashSet<w.w.f0.e.b>(1);
            _foreignKeysComment.add(new w.w.f0.e.b("Article", "CASCADE", "NO ACTION", Arrays.asList("articleId", "channelId", "channelCategory"), Arrays.asList("id", "channelId", "channelCategory")));
            final HashSet<w.w.f0.e.d> _indicesComment = new HashSet<w.w.f0.e.d>(1);
            _indicesComment.add(new w.w.f0.e.d("index_Comment_articleId_channelId_channelCategory", false, Arrays.asList("articleId", "channelId", "channelCategory")));
            final w.w.f0.e _infoComment = new w.w.f0.e("Comment", _columnsComment, _foreignKeysComment, _indicesComment);
            final w.w.f0.e _existingComment = w.w.f0.e.a(db, "Comment");
            if (! _infoComment.equals(_existingComment)) {
              return new v_2.b(false, "Comment(com.renmetix.androidcore.engine.database.entity.Comment).\n"
                      + " Expected:\n" + _infoComment + "\n"
                      + " Found:\n" + _existingComment);
            }
            final HashMap<String, w.w.f0.e.a> _columnsProfile = new HashMap<String, w.w.f0.e.a>(16);
            _columnsProfile.put("uid", new w.w.f0.e.a("uid", "TEXT", true, 1, null, 1));
            _columnsProfile.put("fullName", new w.w.f0.e.a("fullName", "TEXT", false, 0, null, 1));
            _columnsProfile.put("firstName", new w.w.f0.e.a("firstName", "TEXT", false, 0, null, 1));
            _columnsProfile.put("middleName", new w.w.f0.e.a("middleName", "TEXT", false, 0, null, 1));
            _columnsProfile.put("lastName", new w.w.f0.e.a("lastName", "TEXT", false, 0, null, 1));
            _columnsProfile.put("prefix", new w.w.f0.e.a("prefix", "TEXT", false, 0, null, 1));
            _columnsProfile.put("jobTitle", new w.w.f0.e.a("jobTitle", "TEXT", false, 0, null, 1));
            _columnsProfile.put("company", new w.w.f0.e.a("company", "TEXT", false, 0, null, 1));
            _columnsProfile.put("department", new w.w.f0.e.a("department", "TEXT", false, 0, null, 1));
            _columnsProfile.put("picture", new w.w.f0.e.a("picture", "TEXT", false, 0, null, 1));
            _columnsProfile.put("phone", new w.w.f0.e.a("phone", "TEXT", false, 0, null, 1));
            _columnsProfile.put("email", new w.w.f0.e.a("email", "TEXT", false, 0, null, 1));
            _columnsProfile.put("sort", new w.w.f0.e.a("sort", "INTEGER", false, 0, null, 1));
            _columnsProfile.put("sortInitial", new w.w.f0.e.a("sortInitial", "INTEGER", false, 0, null, 1));
            _columnsProfile.put("content", new w.w.f0.e.a("content", "TEXT", false, 0, null, 1));
            _columnsProfile.put("lastUpdated", new w.w.f0.e.a("lastUpdated", "INTEGER", false, 0, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysProfile = new HashSet<w.w.f0.e.b>(0);
            final HashSet<w.w.f0.e.d> _indicesProfile = new HashSet<w.w.f0.e.d>(0);
            final w.w.f0.e _infoProfile = new w.w.f0.e("Profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
            final w.w.f0.e _existingProfile = w.w.f0.e.a(db, "Profile");
            if (! _infoProfile.equals(_existingProfile)) {
              return new v_2.b(false, "Profile(com.renmetix.androidcore.engine.database.entity.Profile).\n"
                      + " Expected:\n" + _infoProfile + "\n"
                      + " Found:\n" + _existingProfile);
            }
            // The full-text table is described by its column names and by the CREATE text passed
            // below. That text is the same string as in the create method and must change with it.
            final HashSet<String> _columnsProfileFts = new HashSet<String>(3);
            _columnsProfileFts.add("uid");
            _columnsProfileFts.add("fullName");
            _columnsProfileFts.add("content");
            final w.w.f0.c_2 _infoProfileFts = new w.w.f0.c_2("ProfileFts", _columnsProfileFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `ProfileFts` USING FTS4(`uid` TEXT NOT NULL, `fullName` TEXT, `content` TEXT, content=`Profile`)");
            final w.w.f0.c_2 _existingProfileFts = w.w.f0.c_2.b(db, "ProfileFts");
            if (! _infoProfileFts.equals(_existingProfileFts)) {
              return new v_2.b(false, "ProfileFts(com.renmetix.androidcore.engine.database.entity.join.ProfileFts).\n"
                      + " Expected:\n" + _infoProfileFts + "\n"
                      + " Found:\n" + _existingProfileFts);
            }
            final HashMap<String, w.w.f0.e.a> _columnsProfileCollection = new HashMap<String, w.w.f0.e.a>(4);
            _columnsProfileCollection.put("id", new w.w.f0.e.a("id", "INTEGER", true, 1, null, 1));
            _columnsProfileCollection.put("type", new w.w.f0.e.a("type", "TEXT", true, 0, null, 1));
            _columnsProfileCollection.put("lastUpdated", new w.w.f0.e.a("lastUpdated", "INTEGER", false, 0, null, 1));
            _columnsProfileCollection.put("profilesHash", new w.w.f0.e.a("profilesHash", "TEXT", false, 0, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysProfileCollection = new HashSet<w.w.f0.e.b>(0);
            final HashSet<w.w.f0.e.d> _indicesProfileCollection = new HashSet<w.w.f0.e.d>(0);
            final w.w.f0.e _infoProfileCollection = new w.w.f0.e("ProfileCollection", _columnsProfileCollection, _foreignKeysProfileCollection, _indicesProfileCollection);
            final w.w.f0.e _existingProfileCollection = w.w.f0.e.a(db, "ProfileCollection");
            if (! _infoProfileCollection.equals(_existingProfileCollection)) {
              return new v_2.b(false, "ProfileCollection(com.renmetix.androidcore.engine.database.entity.ProfileCollection).\n"
                      + " Expected:\n" + _infoProfileCollection + "\n"
                      + " Found:\n" + _existingProfileCollection);
            }
            final HashMap<String, w.w.f0.e.a> _columnsCollectionProfiles = new HashMap<String, w.w.f0.e.a>(2);
            _columnsCollectionProfiles.put("collectionId", new w.w.f0.e.a("collectionId", "INTEGER", true, 1, null, 1));
            _columnsCollectionProfiles.put("profileId", new w.w.f0.e.a("profileId", "TEXT", true, 2, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysCollectionProfiles = new HashSet<w.w.f0.e.b>(2);
            _foreignKeysCollectionProfiles.add(new w.w.f0.e.b("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("collectionId"), Arrays.asList("id")));
            _foreignKeysCollectionProfiles.add(new w.w.f0.e.b("Profile", "NO ACTION", "NO ACTION", Arrays.asList("profileId"), Arrays.asList("uid")));
            final HashSet<w.w.f0.e.d> _indicesCollectionProfiles = new HashSet<w.w.f0.e.d>(1);
            _indicesCollectionProfiles.add(new w.w.f0.e.d("index_CollectionProfiles_profileId", false, Arrays.asList("profileId")));
            final w.w.f0.e _infoCollectionProfiles = new w.w.f0.e("CollectionProfiles", _columnsCollectionProfiles, _foreignKeysCollectionProfiles, _indicesCollectionProfiles);
            final w.w.f0.e _existingCollectionProfiles = w.w.f0.e.a(db, "CollectionProfiles");
            if (! _infoCollectionProfiles.equals(_existingCollectionProfiles)) {
              return new v_2.b(false, "CollectionProfiles(com.renmetix.androidcore.engine.database.entity.join.CollectionProfiles).\n"
                      + " Expected:\n" + _infoCollectionProfiles + "\n"
                      + " Found:\n" + _existingCollectionProfiles);
            }
            final HashMap<String, w.w.f0.e.a> _columnsChannelProfileCollection = new HashMap<String, w.w.f0.e.a>(3);
            _columnsChannelProfileCollection.put("channelId", new w.w.f0.e.a("channelId", "INTEGER", true, 1, null, 1));
            _columnsChannelProfileCollection.put("channelCategory", new w.w.f0.e.a("channelCategory", "TEXT", true, 2, null, 1));
            _columnsChannelProfileCollection.put("profileCollectionId", new w.w.f0.e.a("profileCollectionId", "INTEGER", true, 3, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysChannelProfileCollection = new HashSet<w.w.f0.e.b>(2);
            _foreignKeysChannelProfileCollection.add(new w.w.f0.e.b("Channel", "CASCADE", "NO ACTION", Arrays.asList("channelId", "channelCategory"), Arrays.asList("id", "category")));
            _foreignKeysChannelProfileCollection.add(new w.w.f0.e.b("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("profileCollectionId"), Arrays.asList("id")));
            final HashSet<w.w.f0.e.d> _indicesChannelProfileCollection = new HashSet<w.w.f0.e.d>(2);
            _indicesChannelProfileCollection.add(new w.w.f0.e.d("index_ChannelProfileCollection_channelId_channelCategory", false, Arrays.asList("channelId", "channelCategory")));
            _indicesChannelProfileCollection.add(new w.w.f0.e.d("index_ChannelProfileCollection_profileCollectionId", false, Arrays.asList("profileCollectionId")));
            final w.w.f0.e _infoChannelProfileCollection = new w.w.f0.e("ChannelProfileCollection", _columnsChannelProfileCollection, _foreignKeysChannelProfileCollection, _indicesChannelProfileCollection);
            final w.w.f0.e _existingChannelProfileCollection = w.w.f0.e.a(db, "ChannelProfileCollection");
            if (! _infoChannelProfileCollection.equals(_existingChannelProfileCollection)) {
              return new v_2.b(false, "ChannelProfileCollection(com.renmetix.androidcore.engine.database.entity.join.ChannelProfileCollection).\n"
                      + " Expected:\n" + _infoChannelProfileCollection + "\n"
                      + " Found:\n" + _existingChannelProfileCollection);
            }
            final HashMap<String, w.w.f0.e.a> _columnsConversation = new HashMap<String, w.w.f0.e.a>(11);
            _columnsConversation.put("id", new w.w.f0.e.a("id", "TEXT", true, 1, null, 1));
            _columnsConversation.put("type", new w.w.f0.e.a("type", "TEXT", true, 0, null, 1));
            _columnsConversation.put("cdate", new w.w.f0.e.a("cdate", "TEXT", false, 0, null, 1));
            _columnsConversation.put("mdate", new w.w.f0.e.a("mdate", "TEXT", false, 0, null, 1));
            _columnsConversation.put("latestMessageDate", new w.w.f0.e.a("latestMessageDate", "TEXT", false, 0, null, 1));
            _columnsConversation.put("lastSeenMsgDate", new w.w.f0.e.a("lastSeenMsgDate", "TEXT", false, 0, null, 1));
            _columnsConversation.put("numberOfNewMessages", new w.w.f0.e.a("numberOfNewMessages", "INTEGER", true, 0, null, 1));
            _columnsConversation.put("properties", new w.w.f0.e.a("properties", "TEXT", false, 0, null, 1));
            _columnsConversation.put("profileCollectionId", new w.w.f0.e.a("profileCollectionId", "INTEGER", true, 0, null, 1));
            _columnsConversation.put("auto", new w.w.f0.e.a("auto", "INTEGER", true, 0, null, 1));
            _columnsConversation.put("isRemovedByUser", new w.w.f0.e.a("isRemovedByUser", "INTEGER", true, 0, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysConversation = new HashSet<w.w.f0.e.b>(1);
            _foreignKeysConversation.add(new w.w.f0.e.b("ProfileCollection", "CASCADE", "NO ACTION", Arrays.asList("profileCollectionId"), Arrays.asList("id")));
            final HashSet<w.w.f0.e.d> _indicesConversation = new HashSet<w.w.f0.e.d>(1);
            _indicesConversation.add(new w.w.f0.e.d("index_Conversation_profileCollectionId", false, Arrays.asList("profileCollectionId")));
            final w.w.f0.e _infoConversation = new w.w.f0.e("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
            final w.w.f0.e _existingConversation = w.w.f0.e.a(db, "Conversation");
            if (! _infoConversation.equals(_existingConversation)) {
              return new v_2.b(false, "Conversation(com.renmetix.androidcore.engine.database.entity.Conversation).\n"
                      + " Expected:\n" + _infoConversation + "\n"
                      + " Found:\n" + _existingConversation);
            }
            final HashMap<String, w.w.f0.e.a> _columnsMessage = new HashMap<String, w.w.f0.e.a>(10);
            _columnsMessage.put("id", new w.w.f0.e.a("id", "TEXT", true, 1, null, 1));
            _columnsMessage.put("conversationId", new w.w.f0.e.a("conversationId", "TEXT", true, 2, null, 1));
            _columnsMessage.put("fromId", new w.w.f0.e.a("fromId", "TEXT", false, 0, null, 1));
            _columnsMessage.put("type", new w.w.f0.e.a("type", "TEXT", true, 0, null, 1));
            _columnsMessage.put("cdate", new w.w.f0.e.a("cdate", "TEXT", false, 0, null, 1));
            _columnsMessage.put("message", new w.w.f0.e.a("message", "TEXT", false, 0, null, 1));
            _columnsMessage.put("meta", new w.w.f0.e.a("meta", "TEXT", false, 0, null, 1));
            _columnsMessage.put("attachments", new w.w.f0.e.a("attachments", "TEXT", false, 0, null, 1));
            _columnsMessage.put("status", new w.w.f0.e.a("status", "INTEGER", true, 0, null, 1));
            _columnsMessage.put("workUUID", new w.w.f0.e.a("workUUID", "TEXT", false, 0, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysMessage = new HashSet<w.w.f0.e.b>(1);
            _foreignKeysMessage.add(new w.w.f0.e.b("Conversation", "CASCADE", "NO ACTION", Arrays.asList("conversationId"), Arrays.asList("id")));
            final HashSet<w.w.f0.e.d> _indicesMessage = new HashSet<w.w.f0.e.d>(1);
            _indicesMessage.add(new w.w.f0.e.d("index_Message_conversationId", false, Arrays.asList("conversationId")));
            final w.w.f0.e _infoMessage = new w.w.f0.e("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
            final w.w.f0.e _existingMessage = w.w.f0.e.a(db, "Message");
            if (! _infoMessage.equals(_existingMessage)) {
              return new v_2.b(false, "Message(com.renmetix.androidcore.engine.database.entity.Message).\n"
                      + " Expected:\n" + _infoMessage + "\n"
                      + " Found:\n" + _existingMessage);
            }
            final HashMap<String, w.w.f0.e.a> _columnsContentNotification = new HashMap<String, w.w.f0.e.a>(9);
            _columnsContentNotification.put("id", new w.w.f0.e.a("id", "INTEGER", true, 1, null, 1));
            _columnsContentNotification.put("type", new w.w.f0.e.a("type", "TEXT", true, 0, null, 1));
            _columnsContentNotification.put("cdate", new w.w.f0.e.a("cdate", "TEXT", true, 0, null, 1));
            _columnsContentNotification.put("channelId", new w.w.f0.e.a("channelId", "INTEGER", false, 0, null, 1));
            _columnsContentNotification.put("articleId", new w.w.f0.e.a("articleId", "INTEGER", false, 0, null, 1));
            _columnsContentNotification.put("read_status", new w.w.f0.e.a("read_status", "INTEGER", true, 0, null, 1));
            _columnsContentNotification.put("data", new w.w.f0.e.a("data", "TEXT", false, 0, null, 1));
            _columnsContentNotification.put("aggregation", new w.w.f0.e.a("aggregation", "TEXT", false, 0, null, 1));
            _columnsContentNotification.put("count", new w.w.f0.e.a("count", "INTEGER", true, 0, null, 1));
            final HashSet<w.w.f0.e.b> _foreignKeysContentNotification = new HashSet<w.w.f0.e.b>(0);
            final HashSet<w.w.f0.e.d> _indicesContentNotification = new HashSet<w.w.f0.e.d>(0);
            final w.w.f0.e _infoContentNotification = new w.w.f0.e("ContentNotification", _columnsContentNotification, _foreignKeysContentNotification, _indicesContentNotification);
            final w.w.f0.e _existingContentNotification = w.w.f0.e.a(db, "ContentNotification");
            if (! _infoContentNotification.equals(_existingContentNotification)) {
              return new v_2.b(false, "ContentNotification(com.renmetix.androidcore.engine.database.entity.ContentNotification).\n"
                      + " Expected:\n" + _infoContentNotification + "\n"
                      + " Found:\n" + _existingContentNotification);
            }
            return new v_2.b(true, null);
          }
        }, "00917ed386d85ba5f1f5ea752915144b", "ad3c39edb503195ba0ee895c2e0571dc");
    // The context must be non-null. A null name is passed on unchanged, which for
    // SupportSQLiteOpenHelper means an in-memory database.
    final Context _context = configuration.b;
    final String _name = configuration.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, __openCallback, false);
    final SupportSQLiteOpenHelper _helper = configuration.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public n f() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("ProfileFts", "Profile");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new n(this, _shadowTablesMap, _viewTables, "Channel","ChannelChannel","Source","ChannelSource","Article","Tag","AnalyticsEventData","Comment","Profile","ProfileFts","ProfileCollection","CollectionProfiles","ChannelProfileCollection","Conversation","Message","ContentNotification");
  }

  @Override
  public void d() {
    a();
    final SupportSQLiteDatabase _db = d.getWritableDatabase();
    final boolean _supportsDeferForeignKeys = true;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      c();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `Channel`");
      _db.execSQL("DELETE FROM `ChannelChannel`");
      _db.execSQL("DELETE FROM `Source`");
      _db.execSQL("DELETE FROM `ChannelSource`");
      _db.execSQL("DELETE FROM `Article`");
      _db.execSQL("DELETE FROM `Tag`");
      _db.execSQL("DELETE FROM `AnalyticsEventData`");
      _db.execSQL("DELETE FROM `Comment`");
      _db.execSQL("DELETE FROM `Profile`");
      // ProfileFts is also cleared directly, although the Profile delete trigger has already
      // removed its entries row by row.
      _db.execSQL("DELETE FROM `ProfileFts`");
      _db.execSQL("DELETE FROM `ProfileCollection`");
      _db.execSQL("DELETE FROM `CollectionProfiles`");
      _db.execSQL("DELETE FROM `ChannelProfileCollection`");
      _db.execSQL("DELETE FROM `Conversation`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `ContentNotification`");
      p();
    } finally {
      // h() sits in the finally block, so it runs even when one of the DELETEs throws.
      h();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint copies the write-ahead log into the main database file. The cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer one. It is the step that gives back the space freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> i() {
    // Every DAO interface is mapped to an empty list.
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

  @Override
  public ItemDao getItemDao() {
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

  @Override
  public ChannelChannelDao getChannelChannelDao() {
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

  @Override
  public RecordDao getRecordDao() {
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

  @Override
  public ChannelSourceDao getChannelSourceDao() {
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

  @Override
  public ArticleDao getArticleDao() {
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

  @Override
  public CommentDao getCommentDao() {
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

  @Override
  public AnalyticsEventDao getAnalyticsEventDao() {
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

  @Override
  public PagedEntryDao getPagedEntryDao() {
    if (pagedEntryDao != null) {
      return pagedEntryDao;
    } else {
      synchronized(this) {
        if(pagedEntryDao == null) {
          pagedEntryDao = new PagedEntryDaoImpl(this);
        }
        return pagedEntryDao;
      }
    }
  }

  @Override
  public ProfileDao getProfileDao() {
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

  @Override
  public ProfileCollectionDao getProfileCollectionDao() {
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

  @Override
  public CollectionProfilesDao getCollectionProfilesDao() {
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

  @Override
  public ChannelProfileCollectionDao getChannelProfileCollectionDao() {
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

  @Override
  public ConversationDao getConversationDao() {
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

  @Override
  public MessageDao getMessageDao() {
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

  @Override
  public ItemDao2 getItemDao2() {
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
