package app.cards.carousel

/**
 * Each indicator style is identified by its string key.
 */
enum class CarouselIndicatorStyle(val key: String) {
    DOTS("dots"),
    LINES("lines");

    /** The style's code in the style JSON (the same as [key]). */
    @JvmField
    val code: String = key

    companion object
}
