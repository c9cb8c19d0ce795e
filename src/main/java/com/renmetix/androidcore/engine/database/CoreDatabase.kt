/*
 * Defines the app's Room database, encrypted with SQLCipher, and hands out one shared instance per
 * process. getInstance builds it under a lock the first time. buildDatabase takes the hex key from
 * SecurePreferences, or creates and stores one, and checks whether an existing app.db still opens
 * with that key. If the key is missing, blank or does not open the file, the file is deleted and a
 * new database is created. fallbackToDestructiveMigration also drops data when the schema version
 * changes.
 */
package com.renmetix.androidcore.engine.database

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import app.analytics.AnalyticsEventDao
import app.article.dao.ArticleDao
import app.article.dao.CommentDao
import app.article.dao.ConversationDao
import app.article.dao.ItemDao
import app.article.dao.ItemDao2
import app.article.dao.MessageDao
import app.article.dao.PagedEntryDao
import app.article.dao.ProfileCollectionDao
import app.article.dao.ProfileDao
import app.article.dao.RecordDao
import app.channel.dao.ChannelChannelDao
import app.channel.dao.ChannelProfileCollectionDao
import app.channel.dao.ChannelSourceDao
import app.channel.dao.CollectionProfilesDao
import app.common.core.engine.hexDigits
import c.a.a.c.preferences.SecurePreferences
import java.security.SecureRandom
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

/**
 * Some plain functions below return the same DAO as an abstract one under a second name.
 */
abstract class CoreDatabase : RoomDatabase() {

    abstract fun analyticsEventDao(): AnalyticsEventDao

    abstract fun conversationDao(): ConversationDao

    abstract fun messageDao(): MessageDao
    abstract fun profileCollectionDao(): ProfileCollectionDao
    abstract fun profileDao(): ProfileDao

    abstract fun articleDao(): ArticleDao
    abstract fun recordDao(): RecordDao

    /** The source rows: the same DAO as recordDao (RecordDao is the Source DAO). */
    fun sourceDao(): RecordDao = recordDao()

    abstract fun channelChannelDao(): ChannelChannelDao
    abstract fun itemDao(): ItemDao

    /** The channel rows: the same DAO as itemDao (ItemDao is the Channel DAO). */
    fun channelDao(): ItemDao = itemDao()
    abstract fun channelProfileCollectionDao(): ChannelProfileCollectionDao
    abstract fun channelSourceDao(): ChannelSourceDao
    abstract fun collectionProfilesDao(): CollectionProfilesDao
    abstract fun pagedEntryDao(): PagedEntryDao

    abstract fun itemDao2(): ItemDao2

    /** The notification-center rows: the same DAO as itemDao2. */
    fun notificationDao(): ItemDao2 = itemDao2()
    abstract fun commentDao(): CommentDao

    /** The article tags: the same DAO as commentDao (its insertComments takes Tag rows). */
    fun tagDao(): CommentDao = commentDao()

    companion object {

        // Volatile, so the unlocked read in getInstance sees a fully built instance.
        @Volatile
        private var instance: CoreDatabase? = null
        private val lock = Any()

        // Produces 32 random bytes as 64 hex characters and stores them under db_key before
        // returning them.
        fun generateAndStoreKey(preferencesStore: SecurePreferences): String {
            val dbKeyBytes = ByteArray(32)
            (if (Build.VERSION.SDK_INT >= 26) SecureRandom.getInstanceStrong() else SecureRandom()).nextBytes(dbKeyBytes)
            // Hex-encode the random key bytes
            val result = StringBuilder()
            for (byte in dbKeyBytes) {
                // toInt sign-extends the byte, so the masks keep only its 8 bits. For example,
                // 0xA7 gives index 0xA0 ushr 4 = 10 for the high digit and 7 for the low digit.
                result.append(hexDigits[(byte.toInt() and 0xf0) ushr 4])
                result.append(hexDigits[byte.toInt() and 0xf])
            }
            val dbKey = result.toString()
            // commit() persists synchronously, so the key is on disk before it is used.
            preferencesStore.edit().putString("db_key", dbKey).commit()
            return dbKey
        }

        fun getInstance(context: Context, preferencesStore: SecurePreferences): CoreDatabase {
            // Fast path with no lock once the instance exists.
            instance?.let { return it }

            return synchronized(lock) {
                // A second check inside the lock means two threads that both missed the fast path
                // do not build two databases.
                instance ?: buildDatabase(context, preferencesStore).also {
                    instance = it
                }
            }
        }

        // Each call builds a new database; getInstance is the path that shares one.
        fun buildDatabase(
            context: Context,
            preferencesStore: SecurePreferences
        ): CoreDatabase {

            val dbKey = preferencesStore.sharedPreferences.getString("db_key", null)
            // With no stored key, a new one is created and stored, and the existing file is
            // deleted below.
            val dbKeyChars = if (dbKey != null) {
                dbKey.toCharArray()
            } else {
                generateAndStoreKey(preferencesStore).toCharArray()
            }

            val dbKeyBytes = SQLiteDatabase.getBytes(dbKeyChars)
            val supportFactory = SupportFactory(dbKeyBytes)

            val dbFile = context.applicationContext.getDatabasePath("app.db")
            if (dbFile.exists()) {
                // The native libraries are loaded before the direct openDatabase call below.
                SQLiteDatabase.loadLibs(context)
                // A null or blank stored key cannot open the existing file, so the file is deleted
                // and Room creates a new one with supportFactory.
                if (dbKey.isNullOrBlank()) {
                    Log.i("CoreDatabase", "deleting previous db...")
                    dbFile.delete()
                } else {
                    // Check that the stored key still opens the existing database
                    val db = runCatching {
                        // This read-only open only tests the key; the handle is closed right away.
                        SQLiteDatabase.openDatabase(
                            dbFile.path,
                            dbKeyBytes,
                            null,
                            SQLiteDatabase.OPEN_READONLY,
                            null,
                            null
                        )
                    }.onFailure {
                        Log.e("CoreDatabase", "Error opening db", it)
                    }.getOrNull()

                    db?.close()

                    // If the stored key failed to open the file, a new key replaces it and the
                    // file is deleted, which loses all stored data.
                    if (db == null) {
                        val newDbKey = generateAndStoreKey(preferencesStore)
                        val newDbKeyBytes = SQLiteDatabase.getBytes(newDbKey.toCharArray())
                        val newSupportFactory = SupportFactory(newDbKeyBytes)
                        Log.i("CoreDatabase", "deleting previous db...")
                        dbFile.delete()
                        return Room.databaseBuilder(
                            context,
                            CoreDatabase::class.java,
                            "app.db"
                        ).openHelperFactory(newSupportFactory).fallbackToDestructiveMigration()
                            .build()
                    }

                }
            }
            // Reached when there was no file, when a file was deleted because the key was null or
            // blank, or when the stored key opened the existing file.
            return Room.databaseBuilder(context, CoreDatabase::class.java, "app.db")
                .openHelperFactory(
                    supportFactory
                )
                .fallbackToDestructiveMigration().build()
        }

    }

}
