/*
 * A Mentionable span for a user, holding a uid and an optional name. Its suggestion and display
 * text is the name, or an empty string when the name is null. It is parcelled as uid then name.
 */
package app.chat.linkspan

import android.os.Parcel
import android.os.Parcelable
import com.linkedin.android.spyglass.mentions.Mentionable

class UserMentionLink(val uid:String, val name:String?) : Mentionable {
    // A mention loses one name at a time, then goes as a whole.
    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle = Mentionable.MentionDeleteStyle.PARTIAL_NAME_DELETE

    override fun getSuggestibleId(): Int {
        return 1
    }

    override fun getSuggestiblePrimaryText(): String {
        // A null name yields an empty string rather than null.
        return name ?: ""
    }

    // the first two display modes show the name, the third shows nothing
    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String {
        // The when matches on ordinal, so the order of the display modes decides what is shown.
        // Any ordinal past 2 throws.
        return when (mode.ordinal) {
            0, 1 -> name ?: ""
            2 -> ""
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order, uid then name, must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        if (parcel != null) {
            parcel.writeString(uid)
            parcel.writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserMentionLink> {
        override fun createFromParcel(parcel: Parcel): UserMentionLink {
            // The uid must be non-null (the !! throws otherwise), while name is read back as it
            // was written, null included.
            return UserMentionLink(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<UserMentionLink?> {
            return arrayOfNulls(size)
        }
    }
}
