package app.grid.style

import app.article.context.ScreenContext
import app.grid.spacing.MagazineLayout

/**
 * Style of the magazine screen: the magazine layout built from the "style" parameter. The
 * article selector it shows ("filter") and its inserts are read through [MagazineLayout], so
 * that pages with another layout (the article list's rows) can stand in for it.
 */
@Suppress("UNCHECKED_CAST")
class MagazineStyle(context: ScreenContext, map: Map<*, *>?) : MagazineLayout(context, map as Map<String, Any>?)
