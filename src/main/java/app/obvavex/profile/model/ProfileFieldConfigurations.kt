package app.obvavex.profile.model

import app.profiles.ProfileField

// The configurations' own constructors, under names that only they answer to.
private typealias FieldConfiguration = ProfileFieldItemConfiguration
private typealias SectionConfiguration = ProfileDetailSectionConfiguration

/*
 * The profile field and section configurations are Java classes; the Kotlin tables build their
 * default layouts with named arguments. These take those arguments and leave the rest to the
 * constructors' defaults.
 */

/** A known field: its type and profile path follow from the field itself. */
fun ProfileFieldItemConfiguration(profileField: ProfileField): ProfileFieldItemConfiguration =
    FieldConfiguration(profileField, null, null, null, null, 30)

/** A section of fields, with an optional title and intro. */
fun ProfileDetailSectionConfiguration(
    title: String? = null,
    intro: String? = null,
    fields: List<ProfileFieldItemConfiguration>
): ProfileDetailSectionConfiguration = SectionConfiguration(title, intro, fields)
