package app.settings.table

/**
 * Options a table is configured with, beside its sections. Each kind of table brings its own.
 */
interface TableOptions
