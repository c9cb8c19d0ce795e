/*
 * A Mentionable span that holds a URL. It shows the URL as its text and is parcelled as one
 * string.
 */
package app.chat.linkspan

import android.os.Parcel
import android.os.Parcelable
import com.linkedin.android.spyglass.mentions.Mentionable

class UrlLink(val url:String) : Mentionable {
    // A link is removed as a whole.
    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle = Mentionable.MentionDeleteStyle.FULL_DELETE

    /**
     * The value is the same constant for every link, whatever its url.
     */
    override fun getSuggestibleId(): Int {
        return 1
    }

    override fun getSuggestiblePrimaryText(): String {
        return url
    }

    // the first two display modes show the url, the third shows nothing
    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String {
        // The when matches on ordinal, so a change to the order of the display modes changes what
        // is shown. Any ordinal past 2 throws.
        return when (mode.ordinal) {
            0, 1 -> url
            2 -> ""
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null parcel is skipped, and the url is the only field written.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        if (parcel != null) {
            parcel.writeString(url)
        }
    }

    companion object CREATOR : Parcelable.Creator<UrlLink> {
        override fun createFromParcel(parcel: Parcel): UrlLink {
            // The !! throws NullPointerException if the parcel holds a null string at this point.
            return UrlLink(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UrlLink?> {
            return arrayOfNulls(size)
        }
    }
}
