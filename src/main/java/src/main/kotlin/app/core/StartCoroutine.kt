package app.core

internal class StartCoroutine(
    private val model: CoreApplicationModel
) {

    /**
     * Empties the article, item, profile collection and profile tables, one after another in the
     * calling coroutine.
     */
    public final suspend operator fun invoke() {
        this.model.database.articleDao().deleteAllArticles()
        this.model.database.itemDao().deleteAllItems()
        this.model.database.itemDao().clearItems()
        this.model.database.profileCollectionDao().clearProfileCollections()
        this.model.database.profileDao().deleteAllProfiles()
    }
}
