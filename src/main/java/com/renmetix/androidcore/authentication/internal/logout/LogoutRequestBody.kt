/*
 * Carries a single redirectUrl string that Moshi serializes as a JSON object.
 */
package com.renmetix.androidcore.authentication.internal.logout

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LogoutRequestBody(
  val redirectUrl: String
)
