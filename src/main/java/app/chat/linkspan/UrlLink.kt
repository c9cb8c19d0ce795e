package app.chat.linkspan

import android.os.Parcel
import android.os.Parcelable
import c.i.a.a.b.c_2

class UrlLink(val url:String) : c_2 {
    override fun T(): Int {
        return 1
    }

    override fun b0(): String {
        return url
    }

    // the first two display modes show the url, the third shows nothing
    override fun w(mode: c_2.a): String {
        return when (mode.ordinal) {
            0, 1 -> url
            2 -> ""
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        if (parcel != null) {
            // Only the url is written, and createFromParcel reads it back as the single string.
            parcel.writeString(url)
        }
    }

    companion object CREATOR : Parcelable.Creator<UrlLink> {
        override fun createFromParcel(parcel: Parcel): UrlLink {
            // The !! throws NullPointerException if the parcel holds a null string at this
            // position.
            return UrlLink(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UrlLink?> {
            return arrayOfNulls(size)
        }
    }
}
