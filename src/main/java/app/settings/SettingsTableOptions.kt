package app.settings

import app.article.context.PlatformContext
import app.settings.table.TableOptions

/**
 * The settings table's options: the context and the table data the table was created from.
 */
class SettingsTableOptions(
    val context: PlatformContext,
    val tableData: Map<String, Any?>
) : TableOptions
