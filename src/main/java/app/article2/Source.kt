/*
 * Models a content source that is built from a SourceJson and passed between Android components as
 * a Parcel. fromJson picks a kind string and resolves it to a PostType, whose value is stored as
 * rawType and later matched back by isSocial.
 */
package app.article2

import android.os.Parcel
import android.os.Parcelable
import app.i18n.Translator
import app.model.post.PostType
import com.renmetix.androidcore.engine.conf.json.SourceJson

data class Source(
    val id: Long,
    val title: String?,
    val kind: String?,
    val rawType: String
) : Parcelable {

    /**
     * Sits outside the primary constructor, so equals, hashCode, copy and the parcel all ignore
     * it, and a parceled copy comes back with 0.
     */
    var sort: Int = 0

    /** Social sources map to a known [PostType] whose ordinal is from 1 to 9. */
    val isSocial: Boolean
        get() = PostType.values().find { it.value == rawType }.let { postType ->
            postType != null && postType.ordinal in (1..9)
        }

    /**
     * Reads the fields in the order writeToParcel writes them, and rawType is asserted non-null
     * because it is always written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(kind)
        parcel.writeString(rawType)
    }

    override fun describeContents(): Int = 0

    /**
     * Tries the key source.<id> first, then title, then a generated name, so id 42 with neither
     * gives Source 42.
     */
    fun localizedTitle(localize: Translator): String =
        localize.lookup("source.$id") ?: title ?: "Source $id"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Source> = object : Parcelable.Creator<Source> {
            override fun createFromParcel(parcel: Parcel): Source = Source(parcel)
            override fun newArray(size: Int): Array<Source?> = arrayOfNulls(size)
        }

        fun fromJson(json: SourceJson, areaSourcesTypes: Map<String, String>?): Source {
            // Takes kind, then srckind, skipping any that is null or empty, then srctype as it is,
            // which may itself be empty or null.
            val sourceType = json.kind?.takeIf { it.isNotEmpty() }
                ?: json.srckind?.takeIf { it.isNotEmpty() }
                ?: json.srctype
            val type = sourceType?.let { kind ->
                var type = PostType.values().find { it.value == kind }

                // Known source kinds that don't match a post type code directly
                if (type == null) {
                    // Reached only when no PostType value equals the kind exactly.
                    type = when (kind) {
                        "twitter" -> PostType.TWEET
                        "twitter-list" -> PostType.TWEET
                        "youtube-channel" -> PostType.YOUTUBE
                        "linkedin", "linkedin-group" -> PostType.LINKED_IN
                        "facebook", "facebook-page-feed" -> PostType.FACEBOOK_POST
                        "facebook-ad" -> PostType.FACEBOOK_AD
                        "instagram" -> PostType.INSTAGRAM
                        "reporter", "reporter-full" -> PostType.REPORTER
                        "yammer", "yammer-group" -> PostType.YAMMER_POST
                        "socialwall" -> PostType.REPORTER
                        else -> null
                    }
                }

                // Fall back to the given kind-to-type mapping
                if (type == null && areaSourcesTypes?.containsKey(kind) == true) {
                    // The map holds a PostType value string, not a constant name, so a value that
                    // matches nothing leaves type null.
                    val value = areaSourcesTypes[kind]
                    if (value != null) {
                        type = PostType.values().find { it.value == value }
                    }
                }

                // A null type, or a null sourceType, ends as PostType.NORMAL, so every Source gets
                // a rawType.
                type
            } ?: PostType.NORMAL

            val label = json.label
            // An empty label falls back to name, which may still be null.
            val title = label?.takeIf { it.isNotEmpty() } ?: json.name
            // kind keeps the chosen raw string, while rawType holds the resolved type's value, so
            // twitter-list keeps its own kind but gets TWEET's value.
            return Source(json.id, title, sourceType, type.value).apply {
                sort = json.sort
            }
        }
    }
}
