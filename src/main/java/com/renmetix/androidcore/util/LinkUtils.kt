package com.renmetix.androidcore.util

import android.net.Uri

/** Helpers for reading the app's universal links. */
object LinkUtils {

    /** The path segment with its percent escapes decoded; null when there is none or it is blank. */
    fun decodeSegment(segment: String?): String? = segment?.let { Uri.decode(it) }?.takeIf { it.isNotBlank() }
}
