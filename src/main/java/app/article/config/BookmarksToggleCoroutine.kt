/*
 * Toggles a bookmark, removing it when bookmarked is true and adding it when false or null.
 */
package app.article.config

class BookmarksToggleCoroutine(
    private val configuration: BookmarksConfiguration
) {
    suspend operator fun invoke() {
        if (configuration.bookmarked.value == true) {
            configuration.remove()
        } else {
            configuration.add()
        }
    }
}
