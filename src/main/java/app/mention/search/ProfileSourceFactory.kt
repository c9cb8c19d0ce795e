package app.mention.search

/**
 * The source of the profile suggestions of one mentions model: the profiles its current query
 * finds, paged by [MentionsModel.getProfileSuggestionsDataSource].
 */
class ProfileSourceFactory(val mentionsModel: MentionsModel)
