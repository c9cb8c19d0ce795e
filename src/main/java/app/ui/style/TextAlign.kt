package app.ui.style

/**
 * Horizontal alignment of a text, by its code in the style JSON. The welcome step, carousel
 * items and header cards fall back to LEFT for a missing or unknown code.
 */
enum class TextAlign(@JvmField val code: String) {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right");
}
