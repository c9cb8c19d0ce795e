/*
 * Lists the media kinds the article code can build and maps raw "type" strings from media JSON
 * onto them. fromValue matches against its own literal table, not the constructor strings, and
 * several aliases can lead to one constant. Strings not in that table are logged and produce null,
 * which makes the media parser skip the item.
 */
package app.article.block

import android.util.Log

enum class MediaType(value: String) {
    IMAGE("image"),
    GALLERY("gallery"),
    VIDEO("video"),
    YOUTUBE_VIDEO("youTubeVideo"),
    FACEBOOK_VIDEO("facebookVideo"),
    VIMEO_VIDEO("vimeoVideo"),
    QUADIA_VIDEO("quadiaVideo"),
    WISTA_VIDEO("wistaVideo"),
    QUMU_VIDEO("qumuVideo"),
    VIXY_VIDEO("vixyVideo"),
    BRIGHT_COVE_VIDEO("brightCoveVideo"),
    OFFICE_365_VIDEO("office365Video"),
    MP4A("mp4a"),
    SOUNDCLOUD("soundcloud"),
    EMBEDDED_TWEET("embeddedTweet"),
    PDF("pdf"),
    FILE_ATTACHMENT("file"),
    WIDGET("o4c-widget"),
    MS_STREAM_VIDEO("msStreamVideo"),
    ADDIN_VIMEO("addin-vimeo"),
    AUDIO("audio"),
    AUDIO_LIST("audioList"),
    FORM("form"),
    HTML("html"),
    LINK("link");

    companion object {
        fun fromValue(value: String): MediaType? {
            // Matching is exact and case-sensitive. For example, "slideshow" and "galery" both
            // give GALLERY, "image/png" gives IMAGE, and "Video" gives null.
            return when (value) {
                "video",
                "mp4-video" -> VIDEO
                "gallery",
                "slideshow",
                "galery" -> GALLERY
                "addin-vimeo" -> ADDIN_VIMEO
                "embedded-tweet" -> EMBEDDED_TWEET
                "msstream-video" -> MS_STREAM_VIDEO
                "vixy-video" -> VIXY_VIDEO
                "o4c-form" -> FORM
                "facebook-video" -> FACEBOOK_VIDEO
                "o4c-widget" -> WIDGET
                "audio" -> AUDIO
                "audio-list" -> AUDIO_LIST
                "link" -> LINK
                "quadia-video" -> QUADIA_VIDEO
                "wistia" -> WISTA_VIDEO
                "qumu-video" -> QUMU_VIDEO
                "mp4a" -> MP4A
                "vimeo-video" -> VIMEO_VIDEO
                "yt-video" -> YOUTUBE_VIDEO
                "brightcove-video",
                "brightcove-protected-video" -> BRIGHT_COVE_VIDEO
                "soundcloud" -> SOUNDCLOUD
                "office365video" -> OFFICE_365_VIDEO
                "image/jpeg",
                "img",
                "image/png",
                "image/jpg",
                "image/gif" -> IMAGE
                "file" -> FILE_ATTACHMENT
                "pdf" -> PDF
                "html",
                "script",
                "iframe" -> HTML
                else -> {
                    // This warning is emitted for every unmatched string, and the caller logs its
                    // own warning as well.
                    Log.w("Media", "⚠️ Found not yet implemented mediaItem type: $value")
                    null
                }
            }
        }
    }
}
