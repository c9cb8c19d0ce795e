package app.settings.table

/**
 * A section of a table holding its [TableItem]s with an optional title, subtitle and payload.
 */
open class TableSection
    constructor(
        items: List<TableItem>,
        val title: String? = null,
        val subtitle: String? = null,
        val payload: Any? = null,
        val table: TableViewModel,
) {

    // A null or empty title both count as no title; the same applies to the subtitle below.
    val hasTitle = title?.isNotEmpty() ?: false

    val hasSubtitle = subtitle?.isNotEmpty() ?: false

    // Items and table are not compared: sections with equal title, subtitle and payload count as
    // the same even when their items differ.
    open fun isSameAs(other: TableSection) =
            title == other.title
                    && subtitle == other.subtitle
                    && payload == other.payload


    // Each section builds its own header binding from the table's context and theme when it is
    // created.
    val dataBinding: SettingsHeaderTable = SettingsHeaderTable(
            table.ctx,
            table.theme
    )

    var items : List<TableItem> = items


    companion object TableSectionFactory {

        /**
         * Creates a section whose title and subtitle are localized.
         */
        fun create(
                items: List<TableItem>,
                title: String? = null,
                subtitle: String? = null,
                payload: Any? = null,
                table: TableViewModel
        ) = TableSection(items,
                                title = title?.let { table.ctx.localizer().translate(it) },
                                subtitle = subtitle?.let { table.ctx.localizer().translate(it) },
                                payload, table)
    }
}
