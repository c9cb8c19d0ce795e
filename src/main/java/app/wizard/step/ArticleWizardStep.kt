/*
 * Shows one article, chosen by the step's article param, as a wizard step, with an optional
 * consent prompt. Observing isCompleted, which getVisible returns, does the work: it loads the
 * article context on the IO dispatcher (database first, then backend), publishes the rendered HTML
 * to summary, puts the article title into the nav bar config and may emit a ConsentItem through
 * consentEventData. Completion then follows the consent item's state, or visible when there is
 * none.
 */
package app.wizard.step

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.article.context.ArticleContext
import app.article.context.ScreenContext
import app.article.webview.ArticleDetailModel
import app.article.webview.ConsentAwareItem
import app.article2.Article2
import app.config.item.ConfigItem
import app.navbar.button.WizardNavBarConfig
import app.content.navigation.ContentNavigation
import app.json.getJsonAt
import app.ui.postOrSetValue
import com.ortec.sciencrew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleWizardStep(data: Map<String, Any?>, context: ScreenContext) :
    ConfigItem(data, context) {
    /**
     * Both stay null until isCompleted is first observed, so getBarTitle returns null before then.
     * The null check there stops the context from loading twice if the block runs again.
     */
    private var article: Article2? = null
    private var articleContext: ArticleContext? = null
    override fun getBarTitle(): String?
        = article?.title
    /**
     * Translated once at construction; null when params has no consentLabel.
     */
    private val consentLabel: String? = params?.getJsonAt("consentLabel")?.cast<String>()?.let { label ->
        context.layoutOptions.translateProject(label)
    }

    val summary = MutableLiveData<String>()
    private val consentEvents = MutableLiveData<ConsentAwareItem>()
    val consentEventData: LiveData<ConsentAwareItem> = consentEvents

    override fun getViewType(): Int
        = layoutId

    val isCompleted: LiveData<Boolean> = liveData {
        // The step stays hidden while loading and is unhidden at the end, even when no article was
        // found.
        hidden.postOrSetValue(true)
        if (articleContext == null) {
            articleContext = loadArticleContext()
        }
        article = articleContext?.article
        articleContext?.let { articleContext ->
            summary.postOrSetValue(ArticleDetailModel(articleContext, null).renderHtml())
            configKey?.stateFlow?.let { stateFlow ->
                // Mask 383 keeps every field but the configured title, which becomes the article's.
                stateFlow.set(stateFlow.get()?.let { WizardNavBarConfig.copyWith(it, false, null, null, null, null, null, false, article?.title, null, 383) })
            }

            article?.let { article ->
                if ((params?.getJsonAt("showConsent")?.boolify() ?: false) || isConsentRequired()) {
                    consentEvents.postOrSetValue(ConsentItem(article))
                }
            }
        }

        hidden.postOrSetValue(false)

        // Forward consent state if available
        val state = consentEvents.value?.consentState ?: visible
        emitSource(state)
    }

    private val layoutId = R.layout.wizard_article_step

    /** The step counts as complete (the wizard may go on) as [isCompleted] says. */
    override fun getVisible(): LiveData<Boolean> = isCompleted

    private suspend fun loadArticleContext(): ArticleContext? = withContext(Dispatchers.IO) {
        // With no article param the result is null and the step shows no article; the id is parsed
        // with toLong, which throws on a non-numeric string.
        val articleIdStr = params?.getJsonAt("article")?.cast<String>() ?: return@withContext null
        val navigation = ContentNavigation(context.rootContext)

        val dbResult = navigation.loadArticleFromDatabase(articleIdStr.toLong(), null)
        if (dbResult != null) {
            return@withContext dbResult
        }

        // Fall back to the second lookup when the first one finds nothing
        navigation.loadArticleFromBackend(articleIdStr.toLong())
    }

    private fun isConsentRequired(): Boolean =
        params?.getJsonAt("consentRequired")?.cast<Boolean>() ?: false

    /**
     * Inner, so it reads the outer step's params and consentLabel; the consent id is "consent"
     * when consentKey is absent.
     */
    inner class ConsentItem(article: Article2) : ConsentAwareItem(context, article) {
        override fun getConsentTitle(): String?
            = consentLabel
        override fun getConsentId(): String
            = params?.getJsonAt("consentKey")?.cast<String>() ?: "consent"
        override fun requiresConsent(): Boolean {
            return isConsentRequired()
        }
    }
}
