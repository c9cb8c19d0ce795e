package app.article.context

/**
 * Base of the selectors that resolve remote-config selector [data] into contexts.
 */
abstract class ContextSelector(val data: Map<String, Any?>) {

    /**
     * The first context the selector yields, or null when nothing matches.
     */
    abstract suspend fun first(): ScreenContext?
}
