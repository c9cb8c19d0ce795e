package com.renmetix.androidcore.engine.timeline

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.article2.Article2
import app.article2.ContactProfile
import app.article2.Source

/**
 * This class contains article data: the [Article2] form of the article,
 * the article's [Source], tags related to the article, and
 * optional information about the article's authors (may be null).
 */
@Keep
data class ArticleDetail(
    val article: Article2,
    /**
     * The article's source.
     */
    val source: Source,
    /**
     * The tags associated with the article.
     */
    val tags: List<String>,
    /**
     * The authors' profile, may be null.
     */
    val authorsProfile: ContactProfile? = null
): android.os.Parcelable {
    /**
     * No file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order ArticleDetailCreator reads them. The int before
     * authorsProfile is 1 when present and 0 when absent, so both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        article.writeToParcel(dest, flags);
        source.writeToParcel(dest, flags);
        dest.writeStringList(tags);
        if (authorsProfile == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            authorsProfile.writeToParcel(dest, flags);
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<ArticleDetail> = ArticleDetailCreator()
    }
}
