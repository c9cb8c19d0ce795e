/*
 * Describes a navigation context as a type, an optional Parcelable payload, an optional parent
 * context and a flag for hiding the tab bar. Parents nest, so writeParcelable writes the whole
 * chain of parent contexts. Subclasses can replace writeToParcel with their own layout and
 * CREATOR.
 */
package com.renmetix.androidcore.engine.context.parcelable

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.article.context.ContextType

@Keep
open class ContextParcelable(
    val type: ContextType, val data: Parcelable?, val parentContext: ContextParcelable?,
    var rendererShouldHideTabBar: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type is stored by enum name, and valueOf on read throws if the name is not a
        // ContextType constant.
        dest.writeString(type.name)
        dest.writeParcelable(data, flags)
        dest.writeParcelable(parentContext, flags)
        // Booleans are written as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (rendererShouldHideTabBar) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContextParcelable> = ContextParcelableCreator()
    }

    private class ContextParcelableCreator : Parcelable.Creator<ContextParcelable> {
        /**
         * The !! throws if the parcel holds a null string where the type name should be.
         */
        override fun createFromParcel(source: Parcel): ContextParcelable =
                ContextParcelable(
                        ContextType.valueOf(source.readString()!!),
                        source.readParcelable<Parcelable>(ContextParcelable::class.java.classLoader),
                        source.readParcelable<ContextParcelable?>(ContextParcelable::class.java.classLoader),
                        source.readInt() != 0
                )

        override fun newArray(size: Int): Array<ContextParcelable?> = kotlin.arrayOfNulls(size)
    }
}
