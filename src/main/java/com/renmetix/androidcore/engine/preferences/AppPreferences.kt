/*
 * Holds the app's stored preferences for Moshi; numberOfAppStarts, hasCompletedLogin and
 * hasLocalAuthenticationEnabled have no defaults, so JSON without them cannot be read.
 */
package com.renmetix.androidcore.engine.preferences

import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class AppPreferences(
    val resourcesChecksum: String? = null,
    val numberOfAppStarts: Int,
    val hasCompletedLogin: Boolean,
    val hasLocalAuthenticationEnabled: Boolean,
    val language: String = Locale.getDefault().language,
    val airplaneModeIsEnabled: Boolean = false,
    val airplaneModeOnMobileIsEnabled: Boolean = false,
    val magazineConfiguration: MagazineConfiguration = MagazineConfiguration()
)
