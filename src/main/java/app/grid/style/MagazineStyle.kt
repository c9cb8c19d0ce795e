package app.grid.style

import app.article.context.ScreenContext
import app.cell.insert.Insert
import app.grid.spacing.MagazineLayout

/**
 * Style of the magazine screen: the magazine layout, with the article selector it shows
 * ("filter") and the inserts its style places between the articles.
 */
@Suppress("UNCHECKED_CAST")
class MagazineStyle(context: ScreenContext, map: Map<*, *>?) : MagazineLayout(context, map as Map<String, Any>?) {

    /** The id of the secondary (article) selector whose articles the magazine shows, if any. */
    val articleSelectorId: String?
        get() = filter

    /** The inserts of the style whose condition holds. */
    val inserts: List<Insert>
        get() = filteredInserts
}
