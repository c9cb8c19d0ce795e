/*
 * Lists the kinds of form field, each paired with its string value.
 */
package app.obvavex.profile.model

enum class FieldType(@JvmField val value: String) {
    TEXT_FIELD("textField"),
    TEXT_AREA("textArea"),
    DATE("date"),
    PROFILE_PICTURE("profilePicture"),
    SINGLE_SELECT("singleSelect");

    companion object
}
