/*
 * Syncs the local channel and source tables with a remote JSON config, and hands the config's
 * notification-center and reporter sections to other holders. refresh fetches the document from
 * the stored config URL, reads the current rows, and works out which channels, sources, links and
 * relations to add, update or remove. All database writes then run in one Room transaction, so a
 * failure partway through leaves the earlier rows in place. The two map sections are applied after
 * that transaction.
 */
package app.config.api

import androidx.room.withTransaction
import app.ui.parseJsonMap
import app.ui.postOrSetValue
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import com.renmetix.androidcore.engine.conf.json.ChannelChannelJson
import com.renmetix.androidcore.engine.conf.json.ChannelJson
import com.renmetix.androidcore.engine.conf.json.SourceJson
import app.article2.Channel
import app.article2.Source
import app.feed.entity.channel.ChannelChannel
import app.feed.entity.channel.ChannelSource
import com.renmetix.androidcore.engine.database.CoreDatabase
import c.a.a.c.preferences.AppPreferencesStore
import app.remoteconfig.RemoteConfigClient
import app.article.config.ReporterConfiguration
import app.config.AppType
import app.json.JsonValue
import app.json.getJsonAt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfClient(
    private val platformServices: RetrofitServiceFactory,
    private val appPreferencesRepository: AppPreferencesStore,
    private val database: CoreDatabase,
    private val remoteConfigClient: RemoteConfigClient
) {

    /**
     * Services are fetched through this cache rather than directly from the factory.
     */
    private val serviceFactory = ServiceCache(platformServices)

    /**
     * Suspends on the IO dispatcher. The diff is computed before the transaction from snapshots
     * read outside it, so rows changed by other writers in between are not seen.
     */
    suspend fun refresh() {
        withContext(Dispatchers.IO) {

            // The !! throws if no config URL is stored. If parsing yields null, the block returns
            // and nothing is written.
            val json = serviceFactory
                .getService(appPreferencesRepository.getMagazineConfiguration().configUrl!!, ConfigService::class.java)
                .fetchConfig()
                .parseJsonMap()
                ?: return@withContext

            // Entries with a null parent mark root channels (see isRoot below). They are dropped
            // from cloudChannelRelations, so only parent-child pairs are stored.
            val channelRelations = json
                .getJsonAt(KEY_CHANNEL_RELATIONS)
                .asList(ChannelChannelJson::class.java)

            // this is how the parent-children relations are created
            val cloudChannelRelations = channelRelations
                .mapNotNull { r -> r.parent?.let { ChannelChannel(it.toLong(), "platform_channel", r.child, "platform_channel") } }

            val channelDao = database.channelDao()
            val sourceDao = database.sourceDao()
            val channelSourceDao = database.channelSourceDao()
            val channelChannelDao = database.channelChannelDao()
            val profileCollectionDao = database.profileCollectionDao()

            // get current rows
            val currentChannels = channelDao.getAllItems()
            val currentRecords = sourceDao.getAllRecords()

            // Pairs each cloud channel with its parsed sources, so the transaction can link them
            // without parsing again.
            val channelItems = json.getJsonAt(KEY_CHANNELS).asList(ChannelJson::class.java).map { item ->
                val old = currentChannels.firstOrNull { it.id == item.id }

                // keep the locally chosen language
                val merged = if (old?.language != null) item.copy(language = old.language) else item
                // For example, a relation {child = 5, parent = null} makes channel 5 a root, while
                // {child = 5, parent = 2} alone does not.
                val isRoot = channelRelations.any { it.child == item.id && it.parent == null }
                val newItem = Channel.create(merged, isRoot, null)

                // The sources field is parsed again as its own JSON list. Source strings come from
                // the current remote config, which may be null.
                val sources = JsonValue(item.sources).asList(SourceJson::class.java).map { Source.fromJson(it, remoteConfigClient.currentConfig?.strings) }

                newItem to sources
            }

            val cloudChannels = channelItems.map { it.first }

            // now resolve source insert/delete
            val cloudSources = channelItems.flatMap { it.second }.distinctBy { it.id }

            // list of all the deleted channels
            val toDeleteChannels = currentChannels.filter { item -> cloudChannels.none { it.id == item.id } }
            val toDeleteRecords = mutableListOf<ChannelSource>()

            toDeleteChannels.forEach {
                // Stored channel-source links of every channel missing from the cloud are gathered
                // for deletion.
                toDeleteRecords.addAll(sourceDao.getRecordDetails(it.id, it.category))
            }

            // channels that already exist locally and are kept
            val keptChannelItems = channelItems.filter { (c, _) ->
                currentChannels.any { it.id == c.id && it.type == c.type } &&
                    toDeleteChannels.none { it.id == c.id && it.type == c.type }
            }

            // channel sources of kept channels that are no longer in the cloud config
            val staleChannelSources = mutableListOf<ChannelSource>()

            // For kept channels, a stored link is stale when its sourceId no longer appears among
            // that channel's cloud sources. Sort is not compared here.
            keptChannelItems.forEach { (c, sources) ->
                staleChannelSources.addAll(
                    sourceDao.getRecordDetails(c.id, c.category)
                        .filter { cs -> sources.none { it.id == cs.sourceId } }
                )
            }

            // The union removes duplicates when a link is in both lists.
            val toDeleteChannelSources = toDeleteRecords.union(staleChannelSources).toList()
            // Sources are matched by id only. Any stored source absent from every cloud channel is
            // removed.
            val toDeleteSources = currentRecords.filter { r -> cloudSources.none { it.id == r.id } }

            val rel = channelChannelDao.getAll()
            // List subtraction relies on ChannelChannel equality. Stored relations not equal to a
            // cloud relation are deleted.
            val toDeleteRelations = rel - cloudChannelRelations

            // db insert/update
            database.withTransaction {

                // channels
                channelItems.forEach { item ->

                    val c = item.first

                    // Old sources are read inside the transaction, before this channel's links are
                    // written below.
                    val oldChannel = currentChannels.firstOrNull { it.id == c.id }
                    val oldSources = oldChannel?.let { sourceDao.getRecordDetails(it.id, it.category) }

                    if (oldChannel == null) {
                        channelDao.updateItem(c)
                    } else {
                        // skip if same config
                        if (oldChannel.checksum != c.checksum) {
                            // keep the user's sort
                            channelDao.insertItem(
                                Channel.create(
                                    c.toChannelJson().copy(user_sort = oldChannel.user_sort),
                                    c.root,
                                    c.category
                                )
                            )

                            // When a people-finder channel's config changes, clearing profilesHash
                            // on its collection marks it as changed.
                            if (c.contentType == AppType.PEOPLE_FINDER) {
                                val pfCollection = profileCollectionDao.getProfileCollectionByIdAndName(c.id, c.category)

                                if (pfCollection != null) {
                                    profileCollectionDao.updateProfileCollection(pfCollection.copy(profilesHash = null))
                                }
                            }
                        }
                    }

                    // add channel sources that are not stored yet with the same sort
                    item.second.forEach { s ->
                        val channelSource = ChannelSource(c.id, s.id, s.sort, c.category)

                        // A link is skipped only when one with the same sourceId and sort already
                        // exists. For example, source 7 moving from sort 1 to sort 2 is inserted
                        // again.
                        if (oldSources == null || oldSources.none { it.sourceId == channelSource.sourceId && it.sort == channelSource.sort }) {
                            channelSourceDao.insert(channelSource)
                        }
                    }
                }

                // update existing sources
                sourceDao.updateRecords(cloudSources.filter { s -> currentRecords.any { it.id == s.id } })
                // insert sources
                sourceDao.insertRecords(cloudSources.filterNot { s -> currentRecords.any { it.id == s.id } })

                // channel-channel
                channelChannelDao.insert(cloudChannelRelations.filterNot { rel.contains(it) })

                // delete channel sources
                channelSourceDao.deleteAll(toDeleteChannelSources)
                // delete sources
                sourceDao.deleteRecords(toDeleteSources)
                // delete channel-channel relations
                channelChannelDao.delete(toDeleteRelations)

                // people finder collections of deleted channels
                val toDeleteProfileCollections = toDeleteChannels
                    .filter { it.contentType == AppType.PEOPLE_FINDER }
                    .mapNotNull { profileCollectionDao.getProfileCollectionByIdAndName(it.id, it.category) }

                // The delete call is skipped when no people-finder collections were found.
                if (toDeleteProfileCollections.isNotEmpty()) {
                    profileCollectionDao.deleteProfileCollections(toDeleteProfileCollections.map { it.id })
                }

                // Channels are deleted last, after their links, relations and profile collections.
                toDeleteChannels.forEach { channelDao.deleteItem(it) }
            }

            // notification center
            json
                .getJsonAt(KEY_NOTIFICATION_CENTER)
                .cast<Map<String, Any?>>(false)
                ?.let {
                    // Applied only when a current remote config exists and its obvaVex is
                    // non-null. Otherwise the section is dropped.
                    remoteConfigClient.currentConfig?.obvaVex?.apply {
                        articleData = it
                    }
                }

            // reporter config
            json
                .getJsonAt(KEY_REPORTER)
                .cast<Map<String, Any?>>(false)
                ?.let {
                    // Runs only when the reporter section casts to a map.
                    ReporterConfiguration.cachedConfig.postOrSetValue(it)
                }
        }
    }

    private companion object {

        /**
         * Top-level keys read from the fetched config document.
         */
        const val KEY_CHANNEL_RELATIONS = "channelRelations"
        const val KEY_CHANNELS = "channels"
        const val KEY_NOTIFICATION_CENTER = "notificationCenter"
        const val KEY_REPORTER = "reporter"
    }
}
