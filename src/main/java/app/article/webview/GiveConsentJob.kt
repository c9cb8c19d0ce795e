/*
 * Gives this item's consent through the user profile; nothing happens without a profile.
 */
package app.article.webview

internal suspend fun ConsentAwareItem.giveConsentJob() {
  articleContext.userProfile?.giveConsent(
    articleContext.analytics,
    consentId,
    consentType
  )
}
