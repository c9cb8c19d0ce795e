/*
 * Holds a profile collection's id, kind, optional update time and hash, and copies them to and
 * from an Android Parcel in one fixed field order.
 */
package app.article2

import android.os.Parcel
import android.os.Parcelable

data class ProfileCollection(
    val id: Long = 0L,
    val type: CollectionType,
    val lastUpdated: Long? = null,
    val profilesHash: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        CollectionType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(type.name)
        // Writes 1 and then the value when lastUpdated is set, otherwise only 0.
        parcel.writeInt(lastUpdated?.let { 1 } ?: 0)
        lastUpdated?.let { parcel.writeLong(it) }
        parcel.writeString(profilesHash)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProfileCollection> {
        override fun createFromParcel(parcel: Parcel): ProfileCollection = ProfileCollection(parcel)
        override fun newArray(size: Int): Array<ProfileCollection?> = arrayOfNulls(size)
    }
}
