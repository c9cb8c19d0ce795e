/*
 * Builds the HTML for a related-articles section. It asks a RelatedArticlesClient for a styled
 * number of articles, then writes a heading div followed by a carousel div that holds one linked
 * card per article. Each card is a tree of app.html.HtmlElement values made through the private
 * HtmlElement helper and rendered with toHtml, so inner elements become text bodies of outer ones.
 * A null result means no related articles were loaded.
 */
package app.article.webview

import android.net.Uri
import app.article.block.GalleryBlock
import app.article.block.ImageBlock
import app.article.block.VideoBlock
import app.article.context.ArticleContext
import app.article.related.RelatedArticlesClient
import app.html.HtmlTag
import app.i18n.StringKey
import app.ui.style.StyleKey

internal suspend fun getRelatedArticlesHtml(context: ArticleContext): String? {
    val model = ArticleDetailModel(context, null)
    // Falls back to 4 articles when the style gives no value.
    val numberOfArticles = model.resolveInteger(StyleKey.NUMBER_OF_RELATED_ARTICLES) ?: 4

    val preferencesStore = context.rootContext.platform.app.appPreferencesRepository
    val retrofitServiceFactory = context.rootContext.platform.app.platformServices
    val service = RelatedArticlesClient(preferencesStore, retrofitServiceFactory)
    val articles = service.loadRelatedArticles(context, numberOfArticles)
    // Returns null rather than a section with only a heading.
    if (articles.isEmpty()) return null

    val html = StringBuilder()
    val strings = context.rootContext.localization()
    html.append(HtmlElement(
        element = HtmlTag.DIV,
        attributes = mapOf("id" to "related-title"),
        body = HtmlElement(HtmlTag.HEADING4, body = strings.getString(StringKey.RELATED_ARTICLES_TITLE)).toHtml()
    ).toHtml())

    val relatedArticlesDiv = HtmlElement(element = HtmlTag.DIV, attributes = mapOf("class" to "related-carousel"))

    for (related in articles) {
        // Articles without a universal link are skipped, so the carousel can hold fewer cards than
        // requested, or none while the heading is still written.
        val universalLink = related.buildUniversalLink() ?: continue

        // Related article background image
        val mediaItem = related.article.getMediaItemForCell()
        // Width and height fall back separately: an ImageBlock of 800 by 600 gives
        // originalWidth=800&originalHeight=600, while another media type or a null size gives 1500
        // and 1125.
        val url = mediaItem?.getThumbnailUrl()?.let {
            // Encoding keeps the thumbnail URL's own ? and & characters inside the single url
            // query value.
            val thumbnailUrl = Uri.encode(it)
            // The dimensions are taken from the media item's width and height
            "o4c-cached-image://?url=$thumbnailUrl&originalWidth=${(mediaItem as? ImageBlock)?.width ?: (mediaItem as? GalleryBlock)?.width ?: (mediaItem as? VideoBlock)?.width ?: 1500}&originalHeight=${(mediaItem as? ImageBlock)?.height ?: (mediaItem as? GalleryBlock)?.height ?: (mediaItem as? VideoBlock)?.height ?: 1125}"
        }

        // Related article byline date and description
        val date = ArticleDetailModel(related, null).formatDate(related.article.cdate)
        // Intro and description are each trimmed and have their inner newlines turned into spaces,
        // then they are joined by a newline. An intro of " A\nB " with no description gives "A B",
        // and neither field gives an empty string.
        val description = listOfNotNull(
            related.article.intro?.trim()?.replace('\n', ' '),
            related.article.descr?.trim()?.replace('\n', ' ')
        ).joinToString("\n")

        val articleElement = HtmlElement(element = HtmlTag.DIV, attributes = mapOf(
            "class" to "related-article-container"
        ))
        // The image part stacks the lazy-loaded background, a gradient and the summary title, and
        // a missing summary leaves the title empty.
        articleElement.addChild(
            HtmlElement(element = HtmlTag.DIV, attributes = mapOf(
                "class" to "related-article-image-container mediaItem image",
            ), body = listOf(
                HtmlElement(element = HtmlTag.DIV, attributes = mapOf(
                    "class" to "related-article-background-image lazy placeholder",
                    "data-background" to url
                )),
                HtmlElement(element = HtmlTag.DIV, attributes = mapOf(
                    "class" to "related-article-image-gradient",
                )),
                HtmlElement(element = HtmlTag.DIV, attributes = mapOf(
                    "class" to "related-article-title-container",
                ), body = listOf(
                    HtmlElement(element = HtmlTag.DIV, attributes = mapOf(
                        "class" to "related-article-title",
                    ), body = related.getSummary() ?: "")
                ))
            ))
        )
        articleElement.addChild(HtmlElement(element = HtmlTag.DIV, attributes = mapOf(
            "class" to "related-article-byline-container",
        ), body = listOf(
            HtmlElement(element = HtmlTag.DIV, attributes = mapOf(
                "class" to "related-article-byline-source",
            ), body = related.source.localizedTitle(related.layoutOptions)),
            HtmlElement(element = HtmlTag.DIV, attributes = mapOf(
                "class" to "related-article-byline-date",
            ), body = date)
        )))
        articleElement.addChild(HtmlElement(element = HtmlTag.DIV, attributes = mapOf(
            "class" to "related-article-description-container",
        ), body = listOf(
            HtmlElement(element = HtmlTag.DIV, attributes = mapOf(
                "class" to "related-article-description",
            ), body = description)
        )))
        // Each card is wrapped in an anchor to the universal link, with the rendered container
        // passed in as text.
        relatedArticlesDiv.addChild(HtmlElement(element = HtmlTag.ANCHOR, attributes = mapOf(
            "href" to universalLink
        ), body = listOf(
            HtmlElement(element = HtmlTag.DIV, attributes = mapOf(
                "class" to "related-article"
            ), body = articleElement.toHtml())
        )))
    }

    // The carousel follows the heading in the returned string.
    html.append(relatedArticlesDiv.toHtml())
    return html.toString()
}

/**
 * An element built from named parts: [body] is its text (written as is, so it may hold markup) or
 * the list of its child elements.
 */
private fun HtmlElement(
    element: HtmlTag,
    attributes: Map<String, Any?> = emptyMap(),
    body: Any? = null
): app.html.HtmlElement = app.html.HtmlElement(
    element,
    LinkedHashMap<String, Any?>(attributes),
    when (body) {
        // No body gives an empty child list, a list is copied, and any other value becomes the
        // single child. Attributes are copied into a LinkedHashMap, so they keep their given
        // order.
        null -> mutableListOf<Any?>()
        is List<*> -> body.toMutableList()
        else -> mutableListOf(body)
    }
)
