package app.cards.carousel

/**
 * Each indicator style is identified by its string key.
 */
enum class CarouselIndicatorStyle(val key: String) {
    DOTS("dots"),
    LINES("lines");

    companion object
}
