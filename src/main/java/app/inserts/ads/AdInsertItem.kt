/*
 * Grid item for an ad insert that wraps the AdData, uses the cell_ad_insert layout and picks its
 * style class from the insert's type.
 */
package app.inserts.ads;

import app.article.context.AdContext;
import app.cell.insert.CellType;
import app.cell.insert.Insert;
import app.cell.insert.InsertBase;
import app.ui.style.StyleBase;

import com.ortec.sciencrew.R;

class AdInsertItem(@JvmField val insert2: AdData, context: AdContext) :
    InsertBase(insert2, context, insert2.style) {
    override fun getInsert(): Insert
        = insert2

    override fun createStyle(): StyleBase {
        // AD_PLUGIN inserts get AdPluginCell; any other type gets AdCell.
        val p = if (insert2.type == CellType.AD_PLUGIN) ::AdPluginCell else ::AdCell
        return p(context, styleData)
    }

    override val viewType: Int
        get() = R.layout.cell_ad_insert
}
