/*
 * Turns an image insert into a grid cell. It spans `columnSpan` columns from the insert
 * description, defaulting to 2, and uses the `cell_image_insert` layout as its view type. Its
 * style is an `ImageCellItem` built from the style params. A click reads `link` from the extras,
 * parses it as an HTTP URL, and passes it to a newly created presenter inside a coroutine.
 */
package app.cells.image

import android.view.View
import app.article.context.ScreenContext
import app.cell.insert.Insert
import app.cell.insert.InsertBase
import app.json.getJsonAt
import app.ui.style.StyleBase
import com.ortec.sciencrew.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ui.AppUtils

class ImageInsertCellItem(
    private val insert: ImageInsert,
    context: ScreenContext,
    extras: Map<String, Any?>?
): InsertBase(insert, context, extras) {
    /** The image insert, as CardItemBinding3 reads it (image name and screen context). */
    @JvmField val plugin: ImagePlugin = insert

    /**
     * Defaults to false when there is no description or the key is absent. Only this flag decides
     * `isClickable`.
     */
    private val spanFullWidth = insert.description?.getJsonAt("spanFullWidth")?.cast<Boolean>(true) ?: false
    private val columnSpan = insert.description?.getJsonAt("columnSpan")?.asInteger() ?: 2
    override fun getInsert(): Insert {
        return insert
    }

    override fun onClick2(v: View) {
        val link = extras?.getJsonAt("link")?.cast<String>()
        // A missing link, or one that `toHttpUrlOrNull` rejects, makes the click do nothing.
        link?.let { url ->
            AppUtils.toHttpUrlOrNull(url)?.let { url ->
                GlobalScope.launch {
                    context.createPresenter().handleSelectOnExternalUrl(url, v, false)
                }
            }
        }
    }

    private val layoutRes = R.layout.cell_image_insert

    override val spanSize: Int get() {
        return columnSpan
    }

    override val viewType: Int get() {
        return layoutRes
    }

    override fun createStyle(): StyleBase {
        return ImageCellItem(
            context,
            getStyleParams()
        )
    }

    override val isClickable: Boolean
        get() = spanFullWidth
}
