/*
 * Lists profile fields, each with a short key that serves as its table code. getApiName maps a few
 * fields to dotted or renamed server names and otherwise returns the key; apiName and
 * attributeName both return that result. getLocalizedName turns a field into a display label
 * through the Translator and falls back to a normalized key for fields without a string entry.
 */
package app.profiles

import app.i18n.StringKey
import app.i18n.Translator
import app.settings.table.CodeKeyed
import app.ui.AppUtils

/**
 * key is the raw code returned by getCode; it differs from the API name only for PHONE_WORK,
 * PHONE_MOBILE, EMAIL and PICTURE.
 */
enum class ProfileField(val key: kotlin.String): CodeKeyed {
    PREFIX("prefix"),
    FIRST_NAME("firstName"),
    MIDDLE_NAME("middleName"),
    LAST_NAME("lastName"),
    FULL_NAME("fullName"),
    JOB_TITLE("jobTitle"),
    OFFICE("office"),
    COMPANY("company"),
    DEPARTMENT("department"),
    PHONE_WORK("phoneWork"),
    PHONE_MOBILE("phoneMobile"),
    EMAIL("email"),
    PICTURE("picture"),
    VARIATION_LANGUAGE("variationLanguage"),
    DATE_OF_BIRTH("dateOfBirth"),
    BIOGRAPHY("biography"),
    LANGUAGE("language"),
    ;

    /** The API name (getApiName) as the profile and config code read it. */
    val apiName: kotlin.String @JvmName("apiNameOf") get() = getApiName()

    /** The path of the field under the profile's "attributes": its API name. */
    val attributeName: kotlin.String @JvmName("attributeNameOf") get() = getApiName()

    /**
     * PICTURE and LANGUAGE have no branch here, so they fall to the else branch and get
     * AppUtils.normalizeKey applied to their key.
     */
    fun getLocalizedName(localize: Translator): kotlin.String {
        return when(this) {
            PREFIX -> localize.translateKey(StringKey.USER_PROFILE_FIELD_PREFIX)
            FIRST_NAME -> localize.translateKey(StringKey.USER_PROFILE_FIELD_FIRST_NAME)
            MIDDLE_NAME -> localize.translateKey(StringKey.USER_PROFILE_FIELD_MIDDLE_NAME)
            LAST_NAME -> localize.translateKey(StringKey.USER_PROFILE_FIELD_LAST_NAME)
            FULL_NAME -> localize.translateKey(StringKey.USER_PROFILE_FIELD_FULL_NAME)
            JOB_TITLE -> localize.translateKey(StringKey.USER_PROFILE_FIELD_JOB_TITLE)
            OFFICE -> localize.translateKey(StringKey.USER_PROFILE_FIELD_OFFICE)
            COMPANY -> localize.translateKey(StringKey.USER_PROFILE_FIELD_COMPANY)
            DEPARTMENT -> localize.translateKey(StringKey.USER_PROFILE_FIELD_DEPARTMENT)
            PHONE_WORK -> localize.translateKey(StringKey.USER_PROFILE_FIELD_PHONE_WORK)
            PHONE_MOBILE -> localize.translateKey(StringKey.USER_PROFILE_FIELD_PHONE_MOBILE)
            EMAIL -> localize.translateKey(StringKey.USER_PROFILE_FIELD_EMAIL)
            // This field reuses the general LANGUAGE string rather than a profile-field string.
            VARIATION_LANGUAGE -> localize.translateKey(StringKey.LANGUAGE)
            DATE_OF_BIRTH -> localize.translateKey(StringKey.USER_PROFILE_FIELD_DATE_OF_BIRTH)
            BIOGRAPHY -> localize.translateKey(StringKey.USER_PROFILE_FIELD_BIOGRAPHY)

            else -> AppUtils.normalizeKey(key)
        }
    }

    /**
     * Example: PHONE_WORK gives "phone.work" while its key is "phoneWork"; FIRST_NAME has no
     * branch and gives its key "firstName".
     */
    fun getApiName(): kotlin.String {
        return when(this) {
            PHONE_WORK -> "phone.work"
            PHONE_MOBILE -> "phone.mobile"
            EMAIL -> "email.work"
            PICTURE -> "profileImageUrl"

            else -> key
        }
    }

    /**
     * Returns the raw key, so EMAIL's code is "email" even though its API name is "email.work".
     */
    override fun getCode(): kotlin.String {
        return key
    }

    /**
     * Has no members, but still gives a target for extension functions on ProfileField.Companion.
     */
    companion object
}
