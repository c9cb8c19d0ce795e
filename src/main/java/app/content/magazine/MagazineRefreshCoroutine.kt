/*
 * Refreshes a magazine channel's content, then syncs the profiles it has seen. A channel with
 * sources is refreshed source by source on the IO dispatcher, and any other channel starts a full
 * refresh on the network client. The latest profile collection is loaded once and kept on the view
 * model for later syncs.
 */
package app.content.magazine

import app.feed.model.ChannelWithSources
import app.media.dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Any failure during refresh or profile sync is swallowed
suspend fun magazineRefreshCoroutine(context: MagazineViewModel) {
    runCatching {
         // Refresh content
         val channelContext = context.magazineContext
         
         if (channelContext.channel is ChannelWithSources) {
             // Source-based refresh
             val appModel = channelContext.networkClient
             val channel = channelContext.channel
             withContext(dispatcher(Dispatchers.IO)) {
                 app.feed.service.refreshChannelCoroutine(appModel, channel)
             }
         } else {
             // Full refresh
             channelContext.networkClient.initiateFullRefresh()
         }
         
         // Sync profiles afterwards
         if (context.syncedProfileIds.isEmpty()) return@runCatching
         
         // Because it loads only when null, later refreshes reuse the first collection fetched
         // rather than the newest one.
         if (context.profilesMainCollection == null) {
              context.profilesMainCollection = context.magazineContext.database.profileCollectionDao.getLatestProfileCollection()
         }
         
         context.magazineContext.rootContext.platform.app.profilesClient.syncProfiles(
            uids = context.syncedProfileIds,
            collection = context.profilesMainCollection!!
         )
    }
}
