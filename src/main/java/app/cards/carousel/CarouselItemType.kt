package app.cards.carousel

import com.ortec.sciencrew.R

/**
 * Each type pairs a string key with the layout its items use.
 */
enum class CarouselItemType(val key: String, val layoutId: Int) {
    NORMAL("normal", R.layout.cell_carousel_item_normal),
    TITLE_BOX("titleBox", R.layout.cell_carousel_item_title_box);

    /** The type's code in the style JSON (the same as [key]). */
    @JvmField
    val code: String = key

    companion object
}
