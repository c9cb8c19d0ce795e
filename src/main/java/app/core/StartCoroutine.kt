/*
 * Clears the locally stored articles, items, profile collections and profiles from the app
 * database through their DAOs, one after another.
 */
package app.core

import app.ui.components
import com.renmetix.androidcore.engine.database.CoreDatabase

/** The app's database, the one CoreApplicationModel holds (its own reference is private). */
private val CoreApplicationModel.database: CoreDatabase
    get() = appContext.components.database

internal class StartCoroutine(
    private val model: CoreApplicationModel
) {

    public final suspend operator fun invoke() {
        // The calls run in order, so if one throws, the tables after it are not cleared.
        this.model.database.articleDao().deleteAllArticles()
        this.model.database.itemDao().deleteAllItems()
        this.model.database.itemDao().clearItems()
        this.model.database.profileCollectionDao().clearProfileCollections()
        this.model.database.profileDao().deleteAllProfiles()
    }
}
