/*
 * A Parcelable holding an optional ContextParcelable and an optional params string, so both can
 * travel inside a Bundle or Intent. writeToParcel and CREATOR must agree on field order.
 */
package com.renmetix.androidcore.android

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable

@Keep
class NavDestinationVariables(val context: ContextParcelable?, val params: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order (context, then params) must match the read order in createFromParcel.
        out.writeParcelable(context, flags)
        out.writeString(params)
    }

    private class ParcelCreator : Parcelable.Creator<NavDestinationVariables> {
        override fun createFromParcel(parcel: Parcel): NavDestinationVariables {
            // This class's loader is used to resolve the concrete ContextParcelable type when it
            // is unparcelled.
            return NavDestinationVariables(
                parcel.readParcelable(NavDestinationVariables::class.java.classLoader),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NavDestinationVariables?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavDestinationVariables> =
            ParcelCreator()
    }
}
