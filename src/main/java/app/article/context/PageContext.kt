package app.article.context

/**
 * The context of a page screen; selecting it opens the page fragment with this chain.
 */
class PageContext(parent: ScreenContext) : ScreenContext(parent)
