/*
 * Rebuilds an ArticleDetail from a Parcel by reading its parts in exactly the order
 * ArticleDetail.writeToParcel writes them.
 */
package com.renmetix.androidcore.engine.timeline

import android.os.Parcel
import android.os.Parcelable
import app.article2.Article2
import app.article2.ContactProfile
import app.article2.Source

class ArticleDetailCreator : Parcelable.Creator<ArticleDetail> {
    override fun createFromParcel(src: Parcel): ArticleDetail {
        val article = Article2.CREATOR.createFromParcel(src)
        val source = Source.CREATOR.createFromParcel(src)
        val tags = src.createStringArrayList()
        // The int read after the tags is the presence flag from writeToParcel: 0 gives a null
        // authorsProfile, and any other value means a ContactProfile follows.
        return ArticleDetail(
                article, source,
                tags,
                if (src.readInt() == 0)
                    null
                else
                    ContactProfile.CREATOR.createFromParcel(src)
            )
    }

    override fun newArray(size: Int): Array<ArticleDetail?> {
        return arrayOfNulls(size)
    }
}
