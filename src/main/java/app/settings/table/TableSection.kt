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

    /**
     * The constructor in the form the Java tables call it: each set bit of mask leaves its
     * argument at the default (2 title, 4 subtitle, 8 payload).
     */
    constructor(
        items: List<TableItem>,
        title: String?,
        subtitle: String?,
        payload: Any?,
        table: TableViewModel,
        mask: Int
    ) : this(items,
        if (mask and 2 != 0) null else title,
        if (mask and 4 != 0) null else subtitle,
        if (mask and 8 != 0) null else payload,
        table)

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

    @JvmField
    @JvmSuppressWildcards
    var items : List<TableItem> = items


    companion object {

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

        /**
         * [create] in the form the Java tables call it: each set bit of mask leaves its argument
         * at the default (2 title, 4 subtitle, 8 payload).
         */
        fun `create$default`(
                factory: Companion,
                items: List<TableItem>,
                title: String?,
                subtitle: String?,
                payload: Any?,
                table: TableViewModel,
                mask: Int
        ) = factory.create(items,
                if (mask and 2 != 0) null else title,
                if (mask and 4 != 0) null else subtitle,
                if (mask and 8 != 0) null else payload,
                table)

        /** The section factory under the name the survey questions call it by. */
        @JvmField
        val DEFAULT_SECTION = SectionFactory
    }

    /** Builds sections the way [Companion.create] does, in the Java form with a mask. */
    object SectionFactory {
        fun create(
                factory: SectionFactory,
                items: List<TableItem>,
                title: String?,
                subtitle: String?,
                payload: Any?,
                table: TableViewModel,
                mask: Int
        ) = `create$default`(Companion, items, title, subtitle, payload, table, mask)
    }
}
