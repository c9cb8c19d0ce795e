/*
 * Carries a profile's identity and name fields across Android Parcels, writing and reading them in
 * one fixed order.
 */
package app.feed.model

import android.os.Parcel
import android.os.Parcelable

data class BasicProfile(val uid: String, val fullName: String? = null, val lastName: String? = null, val jobTitle: String? = null, val picture: String? = null) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(uid)
    out.writeString(fullName)
    out.writeString(lastName)
    out.writeString(jobTitle)
    out.writeString(picture)
  }

  companion object CREATOR : Parcelable.Creator<BasicProfile> {
    /**
     * Reads fields in the same order writeToParcel writes them; the non-null assertion throws if
     * the first string is null.
     */
    override fun createFromParcel(parcel: Parcel) = BasicProfile(parcel.readString()!!,
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun newArray(size: Int) = arrayOfNulls<BasicProfile>(size)
  }
}
