package com.renmetix.androidcore.content.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.settings.SettingsMenuType

@Keep
open class BasicTableParcelable(val type: SettingsMenuType,
                                val title: String? = null,
                                val data: String? = null,
                                val initiateFullRefreshIfNeeded: Boolean = false) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order must match createFromParcel: type name, title, data, then the flag as an
     * int. Subclasses that override this write their own layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(title)
        parcel.writeString(data)
        // Stored as 1 or 0. On reading, any non-zero value counts as true.
        parcel.writeInt(if (initiateFullRefreshIfNeeded) 1 else 0)
    }

    private class ParcelableCreator : Parcelable.Creator<BasicTableParcelable> {
        override fun createFromParcel(parcel: Parcel): BasicTableParcelable {
            return BasicTableParcelable(
                SettingsMenuType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BasicTableParcelable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicTableParcelable> = ParcelableCreator()

        // The table each menu type opens in the basic table screen, under the names the screen
        // switches on.
        /** The wizard's settings: restart and reset. */
        @JvmField val TYPE_SETTINGS = SettingsMenuType.WIZARD
        /** The user's preferences, as check box sections. */
        @JvmField val TYPE_MENU = SettingsMenuType.PREFERENCES
        /** The account and its logout button. */
        @JvmField val TYPE_LOGOUT = SettingsMenuType.USER_ACCOUNT
        @JvmField val TYPE_POLL = SettingsMenuType.POLL
        @JvmField val TYPE_QUESTIONS = SettingsMenuType.SURVEY
        /** A list of fields shown as text (the debug screen's raw views). */
        @JvmField val TYPE_FIELDS = SettingsMenuType.VIEW_RAW_TEXT
        /** The app's own preferences: the offline mode switches. */
        @JvmField val TYPE_OFFLINE_MODE = SettingsMenuType.APP_PREFERENCES
        @JvmField val TYPE_NOTIFICATIONS = SettingsMenuType.NOTIFICATIONS
        @JvmField val TYPE_LANGUAGE = SettingsMenuType.LANGUAGE

        /**
         * The form the settings table calls: the table type, its title, the params as JSON map
         * text (kept as data) and the full-refresh flag.
         */
        operator fun invoke(
            tableType: SettingsMenuType,
            title: String? = null,
            params: String? = null,
            isFullRefresh: Boolean = false
        ) = BasicTableParcelable(tableType, title, params, isFullRefresh)

        /** The form the debug table calls: the type, its title and the params as JSON text. */
        operator fun invoke(
            type: SettingsMenuType,
            title: String?,
            params: String?
        ) = BasicTableParcelable(type, title, params, false)
    }
}
