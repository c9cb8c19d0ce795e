/*
 * Turns the current query into empty-screen text. Kind 1 gives a title and kind 0 a message: the
 * unfiltered text for a null query, the filtered text otherwise, and any other kind throws.
 */
package app.article.search

class SearchLabelMapper(private val kind: Int, private val viewModel: SearchViewModel) : (String?) -> String? {
    override fun invoke(query: String?): String? {
        return when (kind) {
            0 -> (if (query == null) viewModel.style.getEmptyMessage() else viewModel.style.filteredEmptyMessage.value as String?)
            1 -> (if (query == null) viewModel.style.getEmptyTitle() else viewModel.style.filteredEmptyTitle.value as String?)
            else -> throw NullPointerException()
        }
    }
}
