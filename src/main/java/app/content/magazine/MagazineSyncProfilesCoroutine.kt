/*
 * Syncs the seen profile ids against the profile collection cached on the view model, loading the
 * latest one on first use; empty ids are still sent.
 */
package app.content.magazine

suspend fun magazineSyncProfilesCoroutine(context: MagazineViewModel) {
    // Sync profiles for the seen profile ids
    if (context.profilesMainCollection == null) {
            context.profilesMainCollection = context.magazineContext.database.profileCollectionDao.getLatestProfileCollection()
        }
        
        context.magazineContext.rootContext.platform.app.profilesClient.syncProfiles(
            uids = context.syncedProfileIds,
            collection = context.profilesMainCollection!!
        )
}
