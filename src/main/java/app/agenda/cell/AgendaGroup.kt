package app.agenda.cell

/**
 * code must equal the channel's GROUP_BY string exactly.
 */
enum class AgendaGroup(val code: String) {
    /** grouping by day */
    DAY("day"),

    /** grouping by month */
    MONTH("month");

    companion object
}
