/*
 * Holds a contact's flattened name, job, picture, phone and email fields together with the raw
 * JSON `content` they were taken from. Richer lookups parse `content` once into a map and read
 * values under "preferences.<key>" or "attributes.<key>". The companion builds instances from a
 * `Profile` or an already parsed map, deriving `fullName` and `phone` on the way. Parcel writing
 * and `CREATOR` must keep one field order, with each nullable number preceded by a 0/1 presence
 * flag.
 */
package app.article2

import android.os.Parcel
import android.os.Parcelable
import app.json.JsonValue
import app.json.getJsonAt
import app.media.nullIfEmpty
import app.network.JsonNormalizer
import app.profiles.ProfileField
import app.ui.AppUtils
import com.renmetix.androidcore.engine.profiles.json.Profile
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Equality, hashing and text form are written out by hand below and cover the sixteen constructor
 * fields; the cached `parsedData` takes no part in them because it is derived from `content`.
 */
data class ContactProfile(
        val uid: String,
        val fullName: String?,
        val firstName: String?,
        val middleName: String?,
        val lastName: String?,
        val prefix: String?,
        val jobTitle: String?,
        val company: String?,
        val department: String?,
        val picture: String?,
        val phone: String?,
        val email: String?,

        val sort: Int?,
        val sortInitial: Int?,

        val content: String?,
        val lastUpdated: Long?
) : Parcelable {

    // Parsed form of [content], filled on first access
    private var parsedData: Map<String, Any?>? = null

    /**
     * Null fields are dropped rather than marked before hashing, so uid "u1", fullName "Ann",
     * picture null and jobTitle "CEO" hash the string "u1, Ann, CEO".
     */
    val basicInfoChecksum: String
        get() {
            val value = listOfNotNull(uid, fullName, picture, jobTitle).joinToString()
            return JsonNormalizer.checksum(value)
        }

    /**
     * Parses at most once per instance and caches the result in `parsedData`; a null `content` or
     * a null parse result both become an empty map, so later lookups yield empty values instead of
     * failing.
     */
    private val data: Map<String, Any?>
        get() {
            if (this.parsedData == null) {
                this.parsedData = content?.let { AppUtils.parseJsonMap(it) }.orEmpty()
            }
            return this.parsedData!!
        }

    /**
     * Both sources keep only entries whose value is a non-empty string, and `+` lets the
     * right-hand map win on a shared key. For example, attributes {work: "a@x", home: ""} and
     * preferences {work: "b@x"} give {work: "b@x"}.
     */
    val emailAddresses: Map<String, String>
        get() {
            val attributes = getAttribute("email").cast(Map::class.java, false).orEmpty()
                    .mapNotNull { (key, value) -> (value as? String)?.nullIfEmpty()?.let { (key as String) to it } }
                    .toMap()
            val preferences = getPreference("email").cast(Map::class.java, false).orEmpty()
                    .mapNotNull { (key, value) -> (value as? String)?.nullIfEmpty()?.let { (key as String) to it } }
                    .toMap()
            return attributes + preferences
        }

    /**
     * Merges the same way as `emailAddresses`, so a preference number replaces an attribute number
     * under the same key.
     */
    val phoneNumbers: Map<String, String>
        get() {
            val attributes = getAttribute("phone").cast(Map::class.java, false).orEmpty()
                    .mapNotNull { (key, value) -> (value as? String)?.nullIfEmpty()?.let { (key as String) to it } }
                    .toMap()
            val preferences = getPreference("phone").cast(Map::class.java, false).orEmpty()
                    .mapNotNull { (key, value) -> (value as? String)?.nullIfEmpty()?.let { (key as String) to it } }
                    .toMap()
            return attributes + preferences
        }

    /**
     * Both flags rebuild the whole map on each call rather than caching it.
     */
    val hasPhoneNumbers get() = phoneNumbers.isNotEmpty()
    val hasEmailAddresses get() = emailAddresses.isNotEmpty()

    /**
     * The `ProfileField` overloads look up `field.key`, while `getProfileString(ProfileField)`
     * goes through `getFieldValue` and uses `field.apiName`.
     */
    fun getPreference(field: ProfileField): JsonValue {
        return findPreference(field.key, this.data)
    }

    fun getPreference(key: String): JsonValue {
        return findPreference(key, this.data)
    }

    fun getAttribute(field: ProfileField): JsonValue {
        return findAttribute(field.key, this.data)
    }

    fun getAttribute(key: String): JsonValue {
        return findAttribute(key, this.data)
    }

    /**
     * Returns a preference string if it is non-empty, otherwise the attribute string, and null
     * when neither exists.
     */
    fun getProfileString(field: ProfileField): String? {
        val value = this.data
        return ContactProfile.getFieldValue(field, value)
    }

    /**
     * Takes the raw key as given, with no `ProfileField` mapping.
     */
    fun getProfileString(field: String): String? {
        val value = this.data
        return ContactProfile.getFieldString(field, value)
    }

    /**
     * Does plain substring replacement, checked in the order firstName, lastName, middleName,
     * prefix, and writes an empty string where a value is missing. For example, "lastName,
     * firstName" with first "Ann" and last "Lee" becomes "Lee, Ann". Text that names no field is
     * left unchanged.
     */
    fun getDiplayName(format: String): String {
        var f = format

        for (field in listOf("firstName", "lastName", "middleName", "prefix")) {
            if (f.contains(field)) {
                val value = getProfileString(field).orEmpty()
                f = f.replace(field, value)
            }
        }

        return f
    }

    /**
     * Formats in UTC because `birthDate` is parsed as UTC midnight. In a zone west of UTC, local
     * formatting would show the previous day. "1990-03-05" gives "March 5" in an English locale,
     * and the year is left out.
     */
    fun getFormattedBirthday(): String? {
        val date = birthDate ?: return null
        val formatter = SimpleDateFormat("MMMM d", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("UTC")

        return formatter.format(date)
    }


    /**
     * Compares fewer fields than `basicInfoChecksum`: `jobTitle` is not part of this check.
     */
    fun areBasicDetailsEqual(other: ContactProfile): Boolean {
        return this.uid == other.uid && this.fullName == other.fullName && this.picture == other.picture
    }

    /**
     * Today's month and day come from the device's default zone, and the birth month and day from
     * UTC, matching how `birthDate` was parsed; the year is ignored. A 29 February date therefore
     * matches only in leap years.
     */
    fun hasBirthdayToday(): Boolean {
        val date = birthDate ?: return false
        val today = Date()

        val calToday = Calendar.getInstance().apply {
            time = today
        }

        val calday = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            time = date
        }

        return calToday.get(Calendar.MONTH) == calday.get(Calendar.MONTH) &&
                calToday.get(Calendar.DAY_OF_MONTH) == calday.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Expects "yyyy-MM-dd", read with `Locale.US` digits as UTC midnight. A missing value returns
     * null, and so does any parse exception, which `runCatching` catches.
     */
    val birthDate: Date? get() {
        val date = getProfileString(ProfileField.DATE_OF_BIRTH) ?: return null
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")

        return runCatching { formatter.parse(date) }.getOrNull()
    }

    /**
     * Every constructor field takes part in the comparison, in the same set that `hashCode` uses,
     * so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactProfile) return false

        if (uid != other.uid) return false
        if (fullName != other.fullName) return false
        if (firstName != other.firstName) return false
        if (middleName != other.middleName) return false
        if (lastName != other.lastName) return false
        if (prefix != other.prefix) return false
        if (jobTitle != other.jobTitle) return false
        if (company != other.company) return false
        if (department != other.department) return false
        if (picture != other.picture) return false
        if (phone != other.phone) return false
        if (email != other.email) return false
        if (sort != other.sort) return false
        if (sortInitial != other.sortInitial) return false
        if (content != other.content) return false
        if (lastUpdated != other.lastUpdated) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold, and a null field contributes 0.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (middleName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (prefix?.hashCode() ?: 0)
        result = 31 * result + (jobTitle?.hashCode() ?: 0)
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (department?.hashCode() ?: 0)
        result = 31 * result + (picture?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (sort?.hashCode() ?: 0)
        result = 31 * result + (sortInitial?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (lastUpdated?.hashCode() ?: 0)
        return result
    }

    /**
     * The label reads "Profile", and the full `content` string is included.
     */
    override fun toString(): String {
        return "Profile(uid=$uid, fullName=$fullName, firstName=$firstName, middleName=$middleName, " +
                "lastName=$lastName, prefix=$prefix, jobTitle=$jobTitle, company=$company, " +
                "department=$department, picture=$picture, phone=$phone, email=$email, sort=$sort, " +
                "sortInitial=$sortInitial, content=$content, lastUpdated=$lastUpdated)"
    }

    /**
     * The write order must match the argument order in `CREATOR.createFromParcel` exactly, or
     * every later field shifts. `uid` is written first and must be read back as non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(uid)
            writeString(fullName)
            writeString(firstName)
            writeString(middleName)
            writeString(lastName)
            writeString(prefix)
            writeString(jobTitle)
            writeString(company)
            writeString(department)
            writeString(picture)
            writeString(phone)
            writeString(email)

            // A presence flag precedes each nullable number: `sort` = 7 writes 1 then 7, while
            // null writes only 0.
            if (sort == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(sort)
            }

            if (sortInitial == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(sortInitial)
            }

            writeString(content)
            if (lastUpdated == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(lastUpdated)
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Reads the fields back in write order and treats any non-zero flag as "value follows". A
         * parcel whose first string is null fails on the `!!`.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ContactProfile> = object : Parcelable.Creator<ContactProfile> {
            override fun createFromParcel(parcel: Parcel): ContactProfile {
                return ContactProfile(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                        parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                        parcel.readString(),
                        parcel.readInt().let { if (it != 0) parcel.readLong() else null })
            }

            // Fills the array with nulls, to be populated by the caller.
            override fun newArray(size: Int): Array<ContactProfile?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * If `content` does not parse to a map, the derived fields all come out null, but the
         * original `content` string is still stored unchanged.
         */
        fun fromProfile(profileJson: Profile, lastUpdated: Long?): ContactProfile {
            val data = AppUtils.parseJsonMap(profileJson.content).orEmpty()

            val profile = this.createProfile(
                    uid = profileJson.uid,
                    data = data,

                    content = profileJson.content,
                    lastUpdated = lastUpdated
            )

            return profile
        }

        /**
         * `sort` and `sortInitial` are always null here. `content` falls back to serializing
         * `data` when no string is given, so `data` survives parceling either way.
         */
        fun createProfile(uid: String, data: Map<String, Any?>, content: String?, lastUpdated: Long?): ContactProfile {
            // Empty and whitespace-only parts are skipped and the rest joined with single spaces.
            // With prefix "Dr", first "Ann", middle " " and last "Lee" the result is "Dr Ann Lee";
            // with no parts it is null.
            val fullName = listOf(
                    ProfileField.PREFIX,
                    ProfileField.FIRST_NAME,
                    ProfileField.MIDDLE_NAME,
                    ProfileField.LAST_NAME
            )
                    .mapNotNull { getFieldValue(it, data)?.takeIf { v -> v.isNotBlank() } }
                    .joinToString(" ")
                    .nullIfEmpty()

            val firstName = getFieldValue(ProfileField.FIRST_NAME, data)
            val middleName = getFieldValue(ProfileField.MIDDLE_NAME, data)
            val lastName = getFieldValue(ProfileField.LAST_NAME, data)
            val prefix = getFieldValue(ProfileField.PREFIX, data)
            val jobTitle = getFieldValue(ProfileField.JOB_TITLE, data)
            val company = getFieldValue(ProfileField.COMPANY, data)
            val department = getFieldValue(ProfileField.DEPARTMENT, data)
            val picture = getFieldValue(ProfileField.PICTURE, data)
            // A mobile number is used first, and the work number only when there is no mobile
            // number.
            val phone = getFieldValue(ProfileField.PHONE_MOBILE, data)
                    ?: getFieldValue(ProfileField.PHONE_WORK, data)
            val email = getFieldValue(ProfileField.EMAIL, data)

            val profile = ContactProfile(
                    uid = uid,
                    fullName = fullName,

                    firstName = firstName,
                    middleName = middleName,
                    lastName = lastName,
                    prefix = prefix,
                    jobTitle = jobTitle,
                    company = company,
                    department = department,
                    picture = picture,
                    phone = phone,
                    email = email,

                    sort = null,
                    sortInitial = null,

                    content = content ?: AppUtils.toJsonMap(data),
                    lastUpdated = lastUpdated
            )

            return profile
        }

        /**
         * Maps the field through `apiName`, not `key`.
         */
        fun getFieldValue(field: ProfileField, data: Map<String, Any?>): String? {
            return getFieldString(field.apiName, data)
        }

        // Preferences take precedence over attributes
        fun getFieldString(field: String, data: Map<String, Any?>): String? {
            // An empty preference counts as missing, so preference "" with attribute "Ann" gives
            // "Ann". Only the preference lookup passes `true` to `cast`.
            val value = findPreference(field, data).cast(String::class.java, true)?.nullIfEmpty()
            if (value != null)
                return value

            return findAttribute(field, data).cast(String::class.java, false)?.nullIfEmpty()
        }

        /**
         * This helper and `findAttribute` fix where the two value sources sit in the parsed map;
         * both the instance getters and the companion builders go through them.
         */
        fun findPreference(key: String, data: Map<String, Any?>): JsonValue {
            return data.getJsonAt("preferences.${key}")
        }

        fun findAttribute(key: String, data: Map<String, Any?>): JsonValue {
            return data.getJsonAt("attributes.${key}")
        }
    }
}
