/*
 * Carries a poll table's title and its insert as a parcelable, with the menu type fixed to POLL by
 * the constructor.
 */
package com.renmetix.androidcore.content.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.cell.insert.ParcelableInsert
import app.settings.SettingsMenuType

@Keep
class PollTableParcelable(val tableTitle: String? = null, val parcelableInsert: ParcelableInsert) : BasicTableParcelable(SettingsMenuType.POLL, tableTitle) {
    /**
     * Only the title and insert are written, in the order the creator reads them back; type needs
     * no slot because every instance is POLL, and data and the refresh flag fall back to their
     * defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tableTitle)
        parcelableInsert.writeToParcel(parcel, flags)
    }

    private class ParcelableCreator : Parcelable.Creator<PollTableParcelable> {
        override fun createFromParcel(parcel: Parcel): PollTableParcelable {
            return PollTableParcelable(
                parcel.readString(),
                ParcelableInsert.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PollTableParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollTableParcelable> = ParcelableCreator()
    }
}
