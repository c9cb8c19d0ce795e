/*
 * Channel is a parcelable channel record, built from a ChannelJson by create(). create() picks the
 * title and sort, fingerprints the main fields into a checksum, and rewrites the event start and
 * end found in the info JSON as UTC timestamps in eventDateFormat. The getters below re-parse the
 * info string on every access to read the content type, links and config entries. writeToParcel
 * and CREATOR must handle the same twelve fields in the same order. isEqual uses the checksum plus
 * category and user_sort.
 */
package app.article2

import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.config.AppType
import app.config.ConfigKey
import app.i18n.StringKey
import app.i18n.Translator
import app.json.DateFigureItOutAdapter
import app.json.JsonSerializer
import app.json.JsonValue
import app.json.getJsonAt
import app.json.mapType
import app.network.JsonNormalizer
import app.ui.badge.TabType
import com.renmetix.androidcore.engine.conf.json.ChannelJson
import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

open class Channel(
    val id: Long,
    val category: String = "platform_channel",
    val type: String?,
    val info: String?,
    val title: String?,
    val root: Boolean,
    val sort: Int,
    val user_sort: Int = 0,
    val checksum: String?,
    val eventStart: String?,
    val eventEnd: String?,
    val language: String? = null
) : Parcelable {

    companion object {
        // Converts "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm" (UTC) into eventDateFormat; null if neither parses.
        @SuppressLint("SimpleDateFormat")
        fun formatDate(start: String?): String? {
            try {
                val figmaFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val androidFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                var d: Date?
                val utc = TimeZone.getTimeZone("UTC")

                // The seconds pattern is tried first, and any failure falls through to the
                // minutes-only pattern. If that also fails, or start is null (parse rejects null),
                // the outer catch returns null.
                try {
                    figmaFormat.timeZone = utc
                    d = figmaFormat.parse(start)
                    return SimpleDateFormat(eventDateFormat)
                        .apply { timeZone = utc }
                        .format(d)
                } catch (ignored: Throwable) {
                    androidFormat.timeZone = utc
                    d = androidFormat.parse(start)
                    return SimpleDateFormat(eventDateFormat)
                        .apply { timeZone = utc }
                        .format(d)
                }
            } catch (ignored: Throwable) {
                return null
            }
        }

        fun create(
            channelJson: ChannelJson,
            root: Boolean,
            category: String?
        ): Channel {
            val channelId = channelJson.id
            val channelType = channelJson.channeltype
            val channelInfo = channelJson.channelinfo
            // An empty label counts as missing, so "" falls back to name.
            val channelTitle = channelJson.label?.takeIf { it.isNotEmpty() } ?: channelJson.name
            val localSort = channelJson.sort ?: 0
            val language = channelJson.language

            // The checksum is taken from the data-class toString of these six values. Renaming or
            // reordering BasicChannel's properties changes every checksum. category and user_sort
            // are not part of it, which is why isEqual compares them separately.
            val checksum = JsonNormalizer.checksum(
                BasicChannel(
                    id = channelId,
                    channeltype = channelType,
                    channelinfo = channelInfo,
                    label = channelTitle,
                    sort = localSort,
                    language = language
                ).toString()
            )

            // Malformed info JSON gives null details, so both event fields become null instead of
            // create throwing.
            val eventDetails = channelInfo?.let { info ->
                try {
                    JsonSerializer.moshi.adapter<Map<String, Any?>>(mapType).fromJson(info)
                } catch (ignored: Throwable) {
                    null
                }
            }

            // Only a string "start" value is used; a number or an unparsable text leaves
            // eventStart null.
            val eventStart = eventDetails?.getJsonAt("start")
                ?.cast<String>()
                ?.let(::formatDate)

            val eventEnd = eventDetails?.getJsonAt("end")
                ?.cast<String>()
                ?.let(::formatDate)

            return Channel(
                channelId,
                category ?: "platform_channel",
                channelType,
                channelInfo,
                channelTitle,
                root,
                localSort,
                channelJson.user_sort ?: 0,
                checksum,
                eventStart,
                eventEnd,
                channelJson.language
            )
        }

        /**
         * The zone suffix of the pattern depends on the SDK level: XXX above 23, ZZZZZ otherwise.
         * The eventStartDate and eventEndDate getters parse with this same pattern.
         */
        @JvmField
        val eventDateFormat = if (Build.VERSION.SDK_INT > 23)
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
        else
            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

        /**
         * The reads mirror writeToParcel exactly; moving one field shifts every later read.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = object : Parcelable.Creator<Channel> {
            override fun createFromParcel(parcel: Parcel): Channel {
                val id = parcel.readLong()
                // writeToParcel always writes the non-null category property, so a non-null string
                // comes back here.
                val category = parcel.readString()!!
                val type = parcel.readString()
                val info = parcel.readString()
                val title = parcel.readString()
                // root is stored as 1 or 0 because it is written with writeInt.
                val root = parcel.readInt() != 0
                val sort = parcel.readInt()
                val userSort = parcel.readInt()
                val checksum = parcel.readString()
                val eventStart = parcel.readString()
                val eventEnd = parcel.readString()
                val language = parcel.readString()
                return Channel(
                    id,
                    category,
                    type,
                    info,
                    title,
                    root,
                    sort,
                    userSort,
                    checksum,
                    eventStart,
                    eventEnd,
                    language
                )
            }

            override fun newArray(size: Int): Array<Channel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Only its toString output is used, as the input to the checksum in create().
         */
        data class BasicChannel(
            val id: Long,
            val channeltype: String?,
            val channelinfo: String?,
            val label: String?,
            val sort: Int,
            val language: String?
        )
    }

    /**
     * A new formatter parses the stored string on each access. The string carries its own zone
     * offset, so the resulting instant does not depend on the device zone.
     */
    val eventStartDate: Date?
        get() = eventStart?.let {
            SimpleDateFormat(eventDateFormat)
                .parse(it)
        }

    val eventEndDate: Date?
        get() = eventEnd?.let {
            SimpleDateFormat(eventDateFormat)
                .parse(it)
        }

    val contentType: AppType
        get() {
            // The CONTENT_TYPE entry in info wins over type. Each is matched against
            // AppType.value, and a value with no match moves on to the next source. For example,
            // an unknown content type with type matching EVENT yields EVENT, and if both miss the
            // result is NORMAL.
            return getInfoProperty(ConfigKey.CONTENT_TYPE)?.cast<String>()?.let { x ->
                AppType.values().firstOrNull { it.value == x }
            } ?: type?.let { x ->
                AppType.values().firstOrNull { it.value == x }
            } ?: AppType.NORMAL
        }

    /**
     * info is fully parsed on every call; null info or malformed JSON returns null.
     */
    fun getInfoProperty(key: ConfigKey): JsonValue? {
        return info?.let {
            val map: Map<String, Any?>? = try {
                JsonSerializer.moshi.adapter<Map<String, Any?>>(mapType).fromJson(it)
            } catch (ignored: Throwable) {
                null
            }
            map?.getJsonAt(key.key)
        }
    }

    /**
     * Blank info short-circuits to null. A separate Moshi with the extra TabType and Date adapters
     * is built on each access, and only a string "url" entry is returned.
     */
    val link: String?
        get() {
            return info?.takeIf { it.isNotBlank() }?.let { x -> runCatching {
                Moshi.Builder()
                    .add(SerializeNulls.JSON_ADAPTER_FACTORY)
                    .add(TabType::class.java, TabType.typeAdapter)
                    .add(Date::class.java, DateFigureItOutAdapter().nullSafe())
                    .build().adapter<Map<String, Any?>>(mapType).fromJson(x)
            }.getOrNull() }?.getJsonAt("url")?.cast<String>()
        }

    /**
     * This works like link but reads the "plugin" entry.
     */
    val pluginLink: String?
        get() {
            return info?.takeIf { it.isNotBlank() }?.let { x -> runCatching {
                Moshi.Builder()
                    .add(SerializeNulls.JSON_ADAPTER_FACTORY)
                    .add(TabType::class.java, TabType.typeAdapter)
                    .add(Date::class.java, DateFigureItOutAdapter().nullSafe())
                    .build().adapter<Map<String, Any?>>(mapType).fromJson(x)
            }.getOrNull() }?.getJsonAt("plugin")?.cast<String>()
        }

    /**
     * The bookmarks category always uses the fixed bookmarks string. Other channels look up
     * "channel.<id>", for example "channel.42", and fall back to the raw title when there is no
     * translation.
     */
    open fun localizedTitle(localize: Translator): String? {
        return if (category == "bookmarks_channel") {
            localize.translateKey(StringKey.BOOKMARKS_TITLE)
        } else {
            localize.lookup("channel.$id") ?: return title
        }
    }

    /**
     * This is the same lookup as the ConfigKey overload, with a raw key string.
     */
    fun getInfoProperty(key: String): JsonValue? {
        return info?.let {
            val map: Map<String, Any?>? = try {
                JsonSerializer.moshi.adapter<Map<String, Any?>>(mapType).fromJson(it)
            } catch (ignored: Throwable) {
                null
            }
            map?.getJsonAt(key)
        }
    }

    val obvaVexConfig: Map<String, Any>?
        get() {
            // Null when info has no PEOPLE_FINDER_CONFIG entry or cannot be parsed.
            return getInfoProperty(ConfigKey.PEOPLE_FINDER_CONFIG)?.parseAs()
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The checksum already covers id, type, info, title, sort and language, so equal checksums
     * plus equal category and user_sort mean all of those match.
     */
    fun isEqual(channel: Channel): Boolean {
        return (checksum == channel.checksum &&
                category == channel.category) && user_sort == channel.user_sort
    }

    val isEventChannel: Boolean
        get() {
            return contentType == AppType.EVENT
        }

    /**
     * category, root, checksum and the event fields are not carried over into the JSON.
     */
    fun toChannelJson(): ChannelJson {
        return ChannelJson(
            id,
            sort,
            title,
            channeltype = type,
            channelinfo = info,
            language = language,
            user_sort = user_sort
        )
    }

    /**
     * Field order here defines the parcel layout that CREATOR reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(category)
        out.writeString(type)
        out.writeString(info)
        out.writeString(title)
        out.writeInt(if (root) 1 else 0)
        out.writeInt(sort)
        out.writeInt(user_sort)
        out.writeString(checksum)
        out.writeString(eventStart)
        out.writeString(eventEnd)
        out.writeString(language)
    }
}
