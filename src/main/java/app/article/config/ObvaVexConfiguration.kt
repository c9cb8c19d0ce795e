/*
 * Reads profile settings from raw data and finds or creates the profile collection a screen or
 * channel should use. A channel's own collection, matched by channel id and category, is
 * preferred. Otherwise the mode decides which global collection to fall back on. When a channel
 * has no collection, getOrCreateChannelProfileCollection creates one inside a transaction, except
 * in modern mode.
 */
package app.article.config

import kotlinx.coroutines.Dispatchers
import androidx.room.withTransaction
import app.article.context.ChannelContext
import app.article.context.CollectionContext
import app.article.context.ScreenContext
import app.article2.Channel
import app.article2.CollectionType
import app.article2.ProfileCollection
import app.feed.entity.channel.ChannelProfileCollection
import app.json.getJsonAt
import app.media.dispatcher
import app.obvavex.LayoutMode
import com.renmetix.androidcore.engine.database.CoreDatabase
import kotlinx.coroutines.withContext

class ObvaVexConfiguration(
    rawData: Map<String, Any>
) : RawSettings(rawData) {

    override fun isEnabledByDefault(): Boolean {
        return false
    }

    /**
     * Runs on the media dispatcher. Unlike getOrCreateChannelProfileCollection, this never creates
     * a collection, and it consults the channel collection even in modern mode.
     */
    suspend fun getProfilesCollectionContext(
        screenContext: ScreenContext
    ): CollectionContext = withContext(dispatcher(Dispatchers)) {
        //Use channel collection if present
        val channelContext = screenContext as? ChannelContext
        if (channelContext != null) {
            val profileCollection = channelContext.database.profileCollectionDao().getProfileCollectionByIdAndName(
                channelContext.channel.id, channelContext.channel.category
            )
            if (profileCollection != null) {
                return@withContext CollectionContext(profileCollection, channelContext)
            }
        }

        //No channel collection, use the global one
        when (getMode()) {
            // This when is the lambda's result, so it must cover every LayoutMode; a new mode
            // needs a branch here.
            LayoutMode.CLASSIC -> {
                val profileCollection = screenContext.database.profileCollectionDao().getLatestProfileCollection()
                CollectionContext(profileCollection, screenContext)
            }
            LayoutMode.MODERN -> {
                val profileCollection = screenContext.database.profileCollectionDao().getLastProfileCollection()
                CollectionContext(profileCollection, screenContext)
            }
        }
    }

    /**
     * A null from asBoolean falls back to false; enableBirthdays below works the same way.
     */
    fun isSortOnFirstName() = rawData.getJsonAt("sortOnFirstName").asBoolean() ?: false

    fun isBirthdaysEnabled() = rawData.getJsonAt("enableBirthdays").asBoolean() ?: false

    /**
     * Compares the mode string with each LayoutMode label; a missing value or an unknown label
     * such as "grid" yields CLASSIC.
     */
    fun getMode() : LayoutMode {
        val modeName = rawData.getJsonAt("mode").asType(String::class.java, false)
        return if (modeName == null) {
            LayoutMode.CLASSIC
        } else {
            LayoutMode.values().find { it.label == modeName }?: LayoutMode.CLASSIC
        }
    }

    suspend fun getOrCreateChannelProfileCollection(database : CoreDatabase, channel: Channel) : ProfileCollection? {
        // The mode comes from the channel's own obvaVexConfig, not from this instance's rawData; a
        // null config counts as classic.
        return if (channel.obvaVexConfig?.let { ObvaVexConfiguration(it).getMode() == LayoutMode.MODERN } == true) {
            //For modern mode, we always use the global collection (directly from db)
            database.profileCollectionDao().getLastProfileCollection()
        } else {
            database.profileCollectionDao().getProfileCollectionByIdAndName(channel.id, channel.category)
                ?: database.withTransaction {
                    val collectionId = database.profileCollectionDao().insertProfileCollection(
                        ProfileCollection(type = CollectionType.CHANNEL_BASED)
                    )
                    database.channelProfileCollectionDao().insert(
                        ChannelProfileCollection(
                            channel.id,
                            channel.category,
                            collectionId
                        )
                    )
                    database.profileCollectionDao().getProfileCollectionById(collectionId)
                }
        }
    }
}
