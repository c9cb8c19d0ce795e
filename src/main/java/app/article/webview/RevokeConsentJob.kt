/*
 * Revokes this item's consent id through the user profile, if one exists.
 */
package app.article.webview

internal suspend fun ConsentAwareItem.revokeConsentJob() {
  articleContext.userProfile?.revokeConsent(articleContext.analytics, consentId)
}
