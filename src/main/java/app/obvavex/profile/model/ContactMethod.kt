/*
 * Lists the contact channels, each with its string value.
 */
package app.obvavex.profile.model

enum class ContactMethod(@JvmField val value: String) {
    PHONE("phone"), MAIL("mail"), WHATSAPP("whatsApp"), MESSENGER("messenger");

    companion object
}
