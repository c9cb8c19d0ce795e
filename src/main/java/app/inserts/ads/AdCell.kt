/*
 * Style for ad cells, built on StyleBase with no parent style; its preferred position is always
 * the AD component type.
 */
package app.inserts.ads;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleBase;

private val cellType = ComponentType.AD

open class AdCell(context: ScreenContext, map: Map<String, Any?>?) : StyleBase(context, map, null) {

    override fun getPreferredPosition(): ComponentType? {
        return cellType
    }
}
