package app.comments

/**
 * Syncs profile data for the profiles seen in the comments.
 */
suspend fun syncCommentProfilesCoroutine(viewModel: CommentsViewModel) {
    // The latest profile collection is read from the database on every call.
    viewModel.context.rootContext.platform.app.profilesClient.syncProfiles(
        uids = viewModel.seenUids,
        collection = viewModel.context.database.profileCollectionDao().getLatestProfileCollection()
    )
}
