package app.channel.cell

/** the individual style of a channel cell */
enum class CellStyle(val code: String) {
    /**
     * Codes are case-sensitive strings; two are camelCase.
     */
    NORMAL("normal"),
    LIST("list"),
    ICON("icon"),
    CAROUSEL("carousel"),
    TITLE("title"),
    BUTTON("button"),
    EVENT("event"),
    ICON_BANNER("iconBanner"),
    SECTION_HEADER("sectionHeader");

    companion object
}
