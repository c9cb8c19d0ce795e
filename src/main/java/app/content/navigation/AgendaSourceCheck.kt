/*
 * Checks on the IO dispatcher whether the database holds any record matching the channel's id, its
 * category and the fixed key "agenda"; one match is enough to return true.
 */
package app.content.navigation

import app.article2.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AgendaSourceCheck(
    private val viewModel: ContentViewModel,
    private val category: Channel,
) {

    suspend operator fun invoke(): Boolean {
        return withContext(Dispatchers.IO) {
            val records = viewModel.appComponents.database.recordDao()
                .getRecordsByKeys(
                    id = category.id,
                    type = category.category,
                    key = "agenda"
                )
            records.isNotEmpty()
        }
    }
}
