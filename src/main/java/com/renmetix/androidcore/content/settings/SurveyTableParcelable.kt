/*
 * Carries a survey table's optional title and its ParcelableInsert through a Parcel, tagged as
 * SettingsMenuType.SURVEY for the base class, and the companion CREATOR rebuilds it by reading
 * back in write order.
 */
package com.renmetix.androidcore.content.settings

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.settings.SettingsMenuType
import app.cell.insert.ParcelableInsert

@Keep
class SurveyTableParcelable constructor(
    val tableTitle: String? = null,
    val parcelableInsert: ParcelableInsert,
) : BasicTableParcelable(SettingsMenuType.SURVEY, tableTitle) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tableTitle)
        // Must stay after the title, because createFromParcel reads the string first and then
        // hands the rest of the parcel to ParcelableInsert.CREATOR.
        parcelableInsert.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyTableParcelable> = ParcelableCreator()

        private class ParcelableCreator : Parcelable.Creator<SurveyTableParcelable> {
            override fun createFromParcel(parcel: Parcel): SurveyTableParcelable {
                return SurveyTableParcelable(
                    tableTitle = parcel.readString(),
                    parcelableInsert = ParcelableInsert.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<SurveyTableParcelable?> = arrayOfNulls(size)
        }
    }

}
