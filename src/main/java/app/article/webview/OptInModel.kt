/*
 * Binds an opt-in consent to article style values. The consent id comes from the opt-in field
 * style key, and the title comes from the label key, resolved through the layout options.
 * hasConsent and setConsent read and write the style's optInValue in one of two ways. If the
 * consent id is set, the value is an entry in the profile field named by that id. If the id is
 * empty, the value is a Boolean profile preference.
 */
package app.article.webview

import app.article.context.ArticleContext
import app.media.dispatcher
import app.ui.style.StyleKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OptInModel(context: ArticleContext, private val style: ArticleDetailModel) :
  ConsentAwareItem(context, context.article) {

  /**
   * Empty when the style has no opt-in field, which sends both methods down the Boolean preference
   * branch.
   */
  override fun getConsentId(): String =
    style.resolveString(StyleKey.OPT_IN_FIELD) ?: ""

  /** The profile field the consent is stored in: the consent id. */
  private val fieldType: String
    get() = consentId

  override fun getConsentTitle(): String? =
    style.resolveString(StyleKey.OPT_IN_LABEL)?.let { articleContext.layoutOptions.resolveText(it) }

  override fun hasConsent(): Boolean {
    val s = style.optInValue ?: return false
    return if (fieldType.isNotEmpty()) {
      articleContext.userProfile?.has(s, field = fieldType) ?: false
    } else {
      articleContext.userProfile?.getProfileValue(s) as? Boolean ?: false
    }
  }

  override fun setConsent(consent: Boolean) {
    // Returns early when the stored state already matches, so no sync is launched. Without a style
    // optInValue, nothing is written.
    if (consent == hasConsent()) return
    val k = style.optInValue ?: return
    if (fieldType.isNotEmpty()) {
      GlobalScope.launch(Dispatchers.dispatcher) {
        articleContext.userProfile?.updateValuesAndPrepareSync(
          articleContext.analytics,
          fieldType,
          toAdd = if (consent) listOf(k) else emptyList(),
          toRemove = if (consent) emptyList() else listOf(k)
        )
      }
    } else {
      GlobalScope.launch(Dispatchers.dispatcher) {
        articleContext.userProfile?.setPreferenceAndPrepareSync(
          articleContext.analytics,
          k,
          consent
        )
      }
    }
  }
}
