/*
 * Holds one conversation's identity, type, dates, unread state and flags, and moves it between
 * Android components as a Parcelable. writeToParcel writes each field in a fixed order, and
 * ConversationCreator reads them back in that same order. The type travels as its enum name, dates
 * travel as Serializable values that may be null, and booleans travel as ints.
 */
package app.article2

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Conversation(
    // Ids
    val id: String,

    // Core Info
    val type: ConversationType,        // 'group' | 'personal'
    val cdate: Date? = null,
    val mdate:Date? = null,
    val latestMessageDate: Date? = null,

    // Reading state information
    val lastSeenMsgDate: Date? = null,
    val numberOfNewMessages: Int = 0,

    val properties: String? = null,

    val profileCollectionId: Long,
    val auto: Boolean,
    val isRemovedByUser: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    /**
     * This write order must match createFromParcel exactly, because changing only one side shifts
     * every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Writes the constant name, such as "GROUP", not the code "group", because the reader
        // rebuilds it with valueOf.
        out.writeString(type.name)
        out.writeSerializable(cdate)
        out.writeSerializable(mdate)
        out.writeSerializable(latestMessageDate)
        out.writeSerializable(lastSeenMsgDate)
        out.writeInt(numberOfNewMessages)
        out.writeString(properties)
        out.writeLong(profileCollectionId)
        // 1 means true, and the reader treats any non-zero value as true.
        out.writeInt(if (auto) 1 else 0)
        out.writeInt(if (isRemovedByUser) 1 else 0)
    }

    companion object {
        class ConversationCreator : Parcelable.Creator<Conversation> {
            /**
             * A null id or type string throws here, and an unknown type name makes valueOf throw.
             */
            override fun createFromParcel(parcel: Parcel)
                    = Conversation(
                id = parcel.readString()!!,
                type = ConversationType.valueOf(parcel.readString()!!),
                cdate = parcel.readSerializable() as Date?,
                mdate = parcel.readSerializable() as Date?,
                latestMessageDate = parcel.readSerializable() as Date?,
                lastSeenMsgDate = parcel.readSerializable() as Date?,
                numberOfNewMessages = parcel.readInt(),
                properties = parcel.readString(),
                profileCollectionId = parcel.readLong(),
                auto = parcel.readInt() != 0,
                isRemovedByUser = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Conversation>(size)
        }

        @JvmField val CREATOR: Parcelable.Creator<Conversation> = ConversationCreator()

        const val DRAFT_CONVERSATION_ID = "draft_conversation"
    }
}
