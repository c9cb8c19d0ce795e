/*
 * Models one article from a search reply as a Moshi-generated JSON class and converts it into the
 * timeline Article type. Only id is required; every other field is nullable, so absent values stay
 * null through the conversion. toArticle copies each field under Article's shorter names (cdate,
 * mdate, sources, descr) and turns the tags string into a list.
 */
package com.renmetix.androidcore.engine.search.json

import com.renmetix.androidcore.engine.timeline.json.Article
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Tags arrive as one comma-separated string; toArticle splits it on commas without trimming, so
 * "a, b" becomes "a" and " b", and null tags stay null.
 */
@JsonClass(generateAdapter = true)
data class SearchResultArticle(

        val id: String,

        val createDate: Date?,

        val modifyDate: Date?,

        val sourceIds: List<Long>?,

        val author: String?,

        val authorUid: String?,

        val title: String?,

        val link: String?,

        val description: String?,

        val media: String?,

        val content: String?,

        val meta: String?,

        val tags: String?,

        val numLikes: Int?,

        val numComments: Int?,

        val liked: Boolean?,

        val intro: String?,

        val contentSpecTag: String? )
{
    /** returns Article marshalled from this object */

    fun toArticle(): Article =
        Article(
                id = id,
                cdate = createDate,
                mdate = modifyDate,
                sources = sourceIds,
                author = author,
                authorUid = authorUid,
                title = title,
                link = link,
                descr = description,
                media = media,
                content = content,
                meta = meta,
                tags = tags?.split(","),
                numLikes = numLikes,
                numComments = numComments,
                liked = liked,
                intro = intro,
                contentSpecTag = contentSpecTag)

    /**
     * Labels fields with Article's short names (cdate, mdate, sources, descr) rather than the
     * property names, and prints tags as the raw unsplit string.
     */
    override fun toString(): String =
            "SearchResultArticle(" +
                    "id=$id, " +
                    "cdate=$createDate, " +
                    "mdate=$modifyDate, " +
                    "sources=$sourceIds, " +
                    "author=$author, " +
                    "authorUid=$authorUid, " +
                    "title=$title, " +
                    "link=$link, " +
                    "descr=$description, " +
                    "media=$media, " +
                    "content=$content, " +
                    "meta=$meta, " +
                    "tags=$tags, " +
                    "numLikes=$numLikes, " +
                    "numComments=$numComments, " +
                    "liked=$liked, " +
                    "intro=$intro, " +
                    "contentSpecTag=$contentSpecTag)"
}
