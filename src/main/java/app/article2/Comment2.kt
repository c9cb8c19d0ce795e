/*
 * Holds one comment as an immutable value that can travel in an Android Parcel; writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order with the same encodings,
 * or every later field is read from the wrong bytes.
 */
package app.article2

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Comment2(
        val articleId: Long,
        val channelId: Long,
        val channelCategory: String,
        val id: Long,
        val parent_id: Long? = null,
        val cdate: Date,
        val text: String?,
        val uid: String?,
        val author: String,
        val deleted: Boolean,
        val meta: String? = null,

        val checksum: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Comment2> {

            override fun createFromParcel(parcel: Parcel): Comment2 {
                return Comment2(
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readSerializable() as Date,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString(),

                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Comment2?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun toString(): String =
            "Comment(articleId=$articleId, channelId=$channelId, channelCategory=$channelCategory, id=$id, " +
                    "parent_id=$parent_id, cdate=$cdate, text=$text, uid=$uid, author=$author, deleted=$deleted, " +
                    "meta=$meta, checksum=$checksum)"

    /**
     * Returning 0 flags no special contents such as file descriptors in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeLong(articleId)
            writeLong(channelId)
            writeString(channelCategory)
            writeLong(id)

            // A null parent_id writes only the 0 flag and no long, so the reader must check the
            // flag before reading a long.
            parent_id?.let {
                writeInt(1)
                writeLong(it)
            } ?: run { writeInt(0) }
            // The Date is written with Java serialization and read back with readSerializable plus
            // a cast to Date.
            writeSerializable(cdate)
            writeString(text)
            writeString(uid)
            writeString(author)
            writeInt(if (deleted) 1 else 0)

            writeString(meta)
            writeString(checksum)
        }
    }
}
