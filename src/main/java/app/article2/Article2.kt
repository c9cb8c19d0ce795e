/*
 * Holds one timeline article as an immutable value, built from the network Article model by
 * fromArticle and carried between Android components through a Parcel. writeToParcel and
 * ArticleCreator.createFromParcel must handle the fields in the same order and with the same null
 * flags, because a Parcel carries no field names. The media and meta strings are kept raw, and
 * getMediaItems and valueFromMeta parse them again on each call instead of caching a result. The
 * comparison helpers and contentChecksum each look at a different set of fields, so callers choose
 * the one that matches the change they care about.
 */
package app.article2

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.article.block.DimensionedBlock
import app.article.block.MediaItem
import app.article.block.MediaType
import app.json.JsonSerializer
import app.json.getByPath
import app.json.mapType
import app.network.JsonNormalizer
import com.renmetix.androidcore.engine.timeline.json.Article
import java.util.Date

data class Article2(
    val id: Long,
    val channelId: Long,
    val channelCategory: String,
    val cdate: Date,
    val mdate: Date,
    val link: String?,
    val title: String?,
    val intro: String?,
    val content: String?,
    val descr: String?,
    val authorId: String?,
    val authorName: String?,
    val media: String?,
    val meta: String?,
    val numberOfLikes: Int?,
    val numberOfComments: Int?,
    val liked: Boolean = false,
    val sort: Int?,
    val coverMedia: Boolean = false,
    val sourceId: Long,
    val contentSpecTag: String? = null,
    val workUUID: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Article2> = ArticleCreator()

        /**
         * Both dates are unwrapped with !!, so an Article with no created or modified date throws
         * NullPointerException here. A null authorUid falls back to authorDefaultId, and a null
         * liked becomes false.
         */
        fun fromArticle(article: Article, sourceId: Long, channelId: Long, channelCategory: String, sort: Int?, coverMedia: Boolean, authorDefaultId: String? = null, workUUID: String? = null): Article2 {
            val json = article
            return Article2(
                id = json.id.toLong(),
                channelId = channelId,
                channelCategory = channelCategory,
                cdate = json.createdDate!!,
                mdate = json.modifiedDate!!,
                link = json.link,
                title = json.title,
                intro = json.intro,
                content = json.content,
                descr = json.description,
                authorId = json.authorUid ?: authorDefaultId,
                authorName = json.author,
                media = json.media,
                meta = json.meta,
                numberOfLikes = json.numLikes,
                numberOfComments = json.numComments,
                liked = json.liked == true,
                sort = sort,
                coverMedia = coverMedia,
                sourceId = sourceId,
                contentSpecTag = json.contentSpecTag,
                workUUID = workUUID,
            )
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * The order of writes here is the wire format. Any field that is added, removed or moved must
     * change in createFromParcel at the same position. Booleans are written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(channelId)
        dest.writeString(channelCategory)
        dest.writeSerializable(cdate)
        dest.writeSerializable(mdate)
        dest.writeString(link)
        dest.writeString(title)
        dest.writeString(intro)
        dest.writeString(content)
        dest.writeString(descr)
        dest.writeString(authorId)
        dest.writeString(authorName)
        dest.writeString(media)
        dest.writeString(meta)
        // Nullable ints are written as a presence flag followed by the value
        if (numberOfLikes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(numberOfLikes)
        }
        if (numberOfComments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(numberOfComments)
        }
        dest.writeInt(if (liked) 1 else 0)
        if (sort == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sort)
        }
        dest.writeInt(if (coverMedia) 1 else 0)
        dest.writeLong(sourceId)
        dest.writeString(contentSpecTag)
        dest.writeString(workUUID)
    }

    private class ArticleCreator : Parcelable.Creator<Article2> {
        override fun createFromParcel(parcel: Parcel): Article2 {
            // Reads the fields in exactly the order writeToParcel wrote them. For a nullable int
            // the flag is read first, and the value is read only when the flag is nonzero: flag 1
            // then 42 gives 42, and flag 0 gives null with no second read. channelCategory is
            // non-null, so its readString result is unwrapped.
            return Article2(
                id = parcel.readLong(),
                channelId = parcel.readLong(),
                channelCategory = parcel.readString()!!,
                cdate = parcel.readSerializable() as Date,
                mdate = parcel.readSerializable() as Date,
                link = parcel.readString(),
                title = parcel.readString(),
                intro = parcel.readString(),
                content = parcel.readString(),
                descr = parcel.readString(),
                authorId = parcel.readString(),
                authorName = parcel.readString(),
                media = parcel.readString(),
                meta = parcel.readString(),
                numberOfLikes = if (parcel.readInt() == 0) null else parcel.readInt(),
                numberOfComments = if (parcel.readInt() == 0) null else parcel.readInt(),
                liked = parcel.readInt() != 0,
                sort = if (parcel.readInt() == 0) null else parcel.readInt(),
                coverMedia = parcel.readInt() != 0,
                sourceId = parcel.readLong(),
                contentSpecTag = parcel.readString(),
                workUUID = parcel.readString(),
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects for typed
         * arrays.
         */
        override fun newArray(size: Int): Array<Article2?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Prefers the featured item when it is a DimensionedBlock. Otherwise it returns the first
     * DimensionedBlock in the list, or null when there is none. Each branch parses media again
     * through getMediaItems.
     */
    fun getMediaItemForCell(): DimensionedBlock? {
        return getFeaturedMediaItem() as? DimensionedBlock ?: getMediaItems().find { it is DimensionedBlock } as DimensionedBlock?
    }

    fun getFeaturedMediaItem(): MediaItem? {
        return getMediaItems().find { it.isFeatured }
    }

    /**
     * A null media string and a null result from MediaItem.parse both give an empty list, so
     * callers never get null.
     */
    fun getMediaItems(): List<MediaItem> {
        return if (media == null)
            emptyList()
        else
            MediaItem.Companion.parse(media, id) ?: emptyList()
    }

    fun hasMediaOfType(type: MediaType): Boolean {
        return getMediaItems().any { it.type == type }
    }

    val contentType: String?
        get() {
            return valueFromMeta("contentType") as? String
        }

    /**
     * Parses meta as a JSON object on every call and looks up path with getByPath. When
     * returnFirstItemFromList is true and the value is a list, its first element is returned. An
     * empty list makes first() throw, and the catch turns that into null. A null meta, a missing
     * path or malformed JSON also give null.
     */
    fun valueFromMeta(path: String, returnFirstItemFromList: Boolean = false): Any? {
        try {
            return (meta?.let { JsonSerializer.moshi.adapter<Map<String, Any>>(mapType).fromJson(it) as Map<String, Any>? })
                ?.let { map -> getByPath<Any>(map, path) }
                ?.let {
                    if (returnFirstItemFromList) {
                        when (it) {
                            is List<*> -> it.first()
                            else -> it
                        }
                    } else
                        it
                }
        } catch (t: Throwable) {
            // Any Throwable, including a cast or parse failure, is logged without detail and
            // turned into null.
            Log.w("Article", "valueFromMeta parsing error")
            return null
        }
    }

    /**
     * Counts the pieces left after splitting descr on single spaces. Null gives 0 and an empty
     * string gives 1. "a  b" with two spaces gives 3, because the empty piece between the spaces
     * is counted.
     */
    val numberOfWords: Int
        get() = descr?.split(" ")?.count() ?: 0

    /**
     * Compares only the displayed text, media and engagement fields. id, dates, title, meta and
     * sort are ignored.
     */
    fun articleMagazineContentIsEqual(article: Article2) =
        content == article.content
            && intro == article.intro
            && descr == article.descr
            && media == article.media
            && authorName == article.authorName
            && numberOfComments == article.numberOfComments
            && liked == article.liked
            && numberOfLikes == article.numberOfLikes

    /**
     * Treats two articles as the same version when id, channel, category and modification date all
     * match, whatever their content.
     */
    fun isEqual(article: Article2): Boolean {
        return (id == article.id
                && channelId == article.channelId
                && channelCategory == article.channelCategory
                && mdate == article.mdate)
    }

    /**
     * Puts the eight text fields into a set, whose toString gives a bracketed list in insertion
     * order with nulls written as null, and passes that string to JsonNormalizer.normalize.
     * Because it is a set, equal values appear only once, and several null fields collapse into a
     * single null entry.
     */
    val contentChecksum: String
        get() {
            return JsonNormalizer.normalize(setOf(
                title,
                content,
                intro,
                descr,
                media,
                meta,
                authorName,
                contentSpecTag,
            ).toString())
        }

    /**
     * Lists every constructor property in declaration order, including the full content and meta
     * text.
     */
    override fun toString(): String =
        "Article(id=$id, channelId=$channelId, channelCategory=$channelCategory, cdate=$cdate, mdate=$mdate, " +
            "link=$link, title=$title, intro=$intro, content=$content, descr=$descr, authorId=$authorId, " +
            "authorName=$authorName, media=$media, meta=$meta, numberOfLikes=$numberOfLikes, " +
            "numberOfComments=$numberOfComments, liked=$liked, sort=$sort, coverMedia=$coverMedia, " +
            "sourceId=$sourceId, contentSpecTag=$contentSpecTag, workUUID=$workUUID)"
}
