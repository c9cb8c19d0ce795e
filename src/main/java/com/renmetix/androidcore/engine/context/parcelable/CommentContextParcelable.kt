/*
 * Carries a comment, its optional author profile and a parent context between Android components
 * as a Parcelable. The constructor passes ContextType.COMMENT and the comment to the base class as
 * type and data. writeToParcel here replaces the base layout, and CommentContextCreator must read
 * the same fields in the same order: comment, profile flag and profile, parent, then two boolean
 * ints.
 */
package com.renmetix.androidcore.engine.context.parcelable

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.article.context.ContextType
import app.article2.Comment2
import app.article2.ContactProfile

@Keep
class CommentContextParcelable(
    val comment: Comment2,
    val profile: ContactProfile?,
    val parent: ContextParcelable?,
    val shouldHideTabBar: Boolean = false,
    val scrollToLastComment: Boolean = false,
) : ContextParcelable(
    ContextType.COMMENT, comment, parent,
    shouldHideTabBar
) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        comment.writeToParcel(dest, flags)
        // The 1 or 0 written before the profile tells the reader whether a profile follows;
        // reading 0 gives null and reads nothing more for it.
        profile?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        // writeParcelable records the parent's class, so reading it back needs a class loader that
        // can resolve that class.
        dest.writeParcelable(parent, flags)
        dest.writeInt(if (shouldHideTabBar) 1 else 0)
        dest.writeInt(if (scrollToLastComment) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentContextParcelable> = CommentContextCreator()
    }

    private class CommentContextCreator : Parcelable.Creator<CommentContextParcelable> {
        /**
         * Kotlin evaluates arguments from left to right, which keeps the reads in step with the
         * write order above.
         */
        override fun createFromParcel(source: Parcel): CommentContextParcelable =
                CommentContextParcelable(
                        Comment2.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else ContactProfile.CREATOR.createFromParcel(source),
                        source.readParcelable<ContextParcelable?>(CommentContextParcelable::class.java.classLoader),
                        source.readInt() != 0,
                        source.readInt() != 0
                )

        override fun newArray(size: Int): Array<CommentContextParcelable?> = kotlin.arrayOfNulls(size)
    }
}
