/*
 * Wraps a user profile held as a nested JSON-style map with "preferences" and "attributes"
 * sections, and offers typed reads and writes over it. Most reads check preferences first and fall
 * back to attributes, while all writes go to preferences through setPreferenceAny, where dotted
 * keys address nested maps. Changes reach the backend in one of two ways: the
 * setPreferenceAndPrepareSync overloads queue an analytics change at once, while the
 * setPreferenceAndAddToUpdate overloads only record the key in keysToSave until
 * prepareUpdateSyncEvents turns the pending keys into events and clears them. Consent, completed
 * wizards, dismissed forms and seen alerts are all stored as preferences through these same paths.
 */
package app.section

import app.alert.Alert
import app.alert.AlertButton
import app.analytics.Analytics
import app.analytics.AnalyticsEventData
import app.analytics.AnalyticsEvents
import app.article2.Article2
import app.cache.taxonomy.TaxonomyIndex
import app.article.context.ScreenContext as SectionViewModel
import app.engine.inserts.forms.FormItem
import app.ui.toJsonMap
import app.ui.postOrSetValue as updateValue
import app.json.JsonSerializer
import app.json.JsonValue
import app.json.deepCopy
import app.json.getJsonAt
import app.json.mapType
import app.json.toJson
import app.media.nullIfEmpty
import app.network.ConditionMatcher
import app.network.JsonNormalizer
import app.profiles.ProfileField
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The screen's condition evaluator: its conditions read the user's profile. */
private val SectionViewModel.predicateStore: ConditionMatcher get() = conditionEvaluator

/** The profile repository the conditions read. */
private val ConditionMatcher.state: UserProfileRepository get() = user

/**
 * Holds one user's profile map; the shared mutable state is data, which each setter changes in
 * place.
 */
class UserProfile(val rawData: Map<String, Any>) {

    /**
     * toMutableMap copies only the top level, so nested maps such as "preferences" and
     * "attributes" are the same objects in rawData and data, and nested writes show in both.
     */
    val data = rawData.toMutableMap()

    /**
     * Preference keys for the profile features handled here; they may contain dots, which
     * setPreferenceAny treats as nested map paths.
     */
    companion object {
        private const val COMPLETED_WIZARDS_KEY = "completedWizards"
        private const val CONSENT_KEY = "app.consent"
        const val DISMISSED_FORMS_KEY = "dismissedForms"
        const val GROUPS_KEY = "groups"
        const val NOTIFICATIONS_CENTER_KEY = "renmetixNotifications"
        const val SEEN_IN_APP_ALERTS_KEY = "seenInAppAlerts"
    }

    /**
     * Records how a pending key's value is read back and encoded when prepareUpdateSyncEvents
     * builds its event.
     */
    enum class PreferenceValueType {
        BOOLEAN, STRING, LIST
    }

    /**
     * Keys set through setPreferenceAndAddToUpdate and not yet synced; a key written twice keeps
     * only its latest type, and prepareUpdateSyncEvents empties the map.
     */
    private val keysToSave: MutableMap<String, PreferenceValueType> by lazy {
        mutableMapOf()
    }

    // Root
    val uid = rawData.getJsonAt("uid").cast<String>(true)

    /*
     * Get a profile value formatted for display, e.g. the full name, the birthday or the language name
     */
    fun getFormattedProfileValue(field: ProfileField): String? {
        // Three fields get display formatting and every other field returns its raw profile
        // string; for example, LANGUAGE stored as "de" becomes its language name in the device's
        // default locale.
        return when (field) {
            ProfileField.FULL_NAME -> fullName
            ProfileField.DATE_OF_BIRTH -> formattedBirthday
            ProfileField.LANGUAGE -> {
                val string = getProfileString(ProfileField.LANGUAGE) ?: return null
                Locale.forLanguageTag(string).displayLanguage
            }
            else -> getProfileString(field)
        }
    }

    /**
     * Builds the key "app.<section key>.<key>", so a section whose key is "s" and the key
     * "autoplay" read preferences.app.s.autoplay, or the attribute at that path if no preference
     * is found.
     */
    fun getAppPreference(key: String, section: FeedSection = FeedSection.GENERAL): Any? {
        return getProfileValue(
            listOf("app", section.key, key).joinToString(separator = ".")
        )
    }

    fun getAttribute(field: ProfileField): JsonValue {
        return getAttribute(field.attributeName)
    }

    fun getAttribute(path: String): JsonValue {
        return data.getJsonAt("attributes.$path")
    }

    fun getPreference(field: ProfileField): String? {
        return getPreference(field.apiName).cast<String>(true).nullIfEmpty
    }

    fun getPreference(path: String): JsonValue {
        return data.getJsonAt("preferences.$path")
    }

    val dismissedForms: List<Int>
        get() {
            // Numeric entries are converted through Double so that JSON numbers such as 12.0
            // become 12; an entry that is not a Number throws ClassCastException.
            return getPreference(DISMISSED_FORMS_KEY)
                .cast<List<*>>(true)
                ?.map { (it as Number).toDouble().toInt() }
                ?: emptyList()
        }

    /**
     * A preference shadows the attribute of the same name, so a value the user set wins over the
     * one the profile carries.
     */
    fun getProfileString(field: ProfileField): String? {
        return getPreference(field.apiName).cast<String>(true).nullIfEmpty
            ?: getAttribute(field.apiName).cast<String>(true).nullIfEmpty
    }

    fun getProfileString(key: String): String? {
        return getPreference(key).cast<String>(true).nullIfEmpty
            ?: getAttribute(key).cast<String>(true).nullIfEmpty
    }

    fun getProfileValue(key: String): Any? {
        // Unlike getProfileString, this returns the raw value of any type, falling back to the
        // attribute only when the preference cast gives null.
        return getPreference(key).cast<Any>(false) ?: getAttribute(key).cast<Any>(false)
    }

    val phoneNumbers: Map<String, String>
        get() {
            // Merges the phone map from attributes with the one from preferences, dropping entries
            // that are not non-empty strings.
            val attr = getAttribute("phone").cast<Map<String, Any?>>(true).orEmpty()
            val attributes = attr.mapNotNull {
                val o = (it.value as? String).nullIfEmpty
                if (o != null) {
                    Pair(it.key, o)
                } else null
            }.toMap()

            val pref = getPreference("phone").cast<Map<String, Any?>>(true).orEmpty()
            val preferences = pref.mapNotNull {
                val o = (it.value as? String).nullIfEmpty
                if (o != null) {
                    Pair(it.key, o)
                } else null
            }.toMap()

            // Map addition lets the right side win, so attribute work="1" and preference work="2"
            // yield work="2".
            return attributes + preferences
        }

    val variationLanguage: String?
        get() = getProfileString(ProfileField.VARIATION_LANGUAGE.apiName)

    val emailAddresses: Map<String, String>
        get() {
            // Built the same way as phoneNumbers, with preferences overriding attributes on shared
            // keys.
            val attr = getAttribute("email").cast<Map<String, Any?>>(true).orEmpty()
            val attributes = attr.mapNotNull {
                val o = (it.value as? String).nullIfEmpty
                if (o != null) { Pair(it.key, o) } else null
            }.toMap()

            val pref = getPreference("email").cast<Map<String, Any?>>(true).orEmpty()
            val preferences = pref.mapNotNull {
                val o = (it.value as? String).nullIfEmpty
                if (o != null) { Pair(it.key, o) }  else null
            }.toMap()

            return attributes + preferences
        }

    val profileChecksum: String?
        get() = data.getJsonAt("checksum").cast(true)

    /*
     * @return A boolean indicating whether or not the user has a preference value or an attribute value under the
     *         given field that equals the given value.
     */
    fun has(value: String, field: String): Boolean {
        // True when either section matches, checking preferences first.
        return hasPreferenceValue(value, field) || hasAttributeValue(value, field)
    }

    fun hasAttributeValue(value: String, field: String): Boolean {
        val jsonValue = getAttribute(field)

        // A list value matches when it contains the string; otherwise the value must equal it as a
        // single string.
        val list = jsonValue.cast<List<*>>(false)
        if (list != null) {
            return list.contains(value)
        }
        return jsonValue.cast<String>(true) == value
    }

    /**
     * Depends on fullName, so a profile with no full name and no name parts cannot post.
     */
    val canPostComments: Boolean
        get() = displayName != null

    /*
     * Checks if any wizards have been completed
     *
     * @return true if one or more wizards have been completed, false otherwise
     */
    fun hasCompletedAnyWizards(): Boolean {
        // A missing or non-list preference counts as no completed wizards.
        return getPreference(COMPLETED_WIZARDS_KEY).cast<List<*>>(true)
            ?.isNotEmpty() ?: false
    }

    /*
     * Checks if a specific wizard has been completed
     *
     * @param name The name of the wizard to check
     *
     * @return true if the wizard has been completed, false otherwise
     */
    fun hasCompletedWizard(name: String): Boolean {
        return getPreference(COMPLETED_WIZARDS_KEY).cast<List<*>>(true)
            ?.contains(name) ?: false
    }

    /*
     * Checks the preferences for channels in the notification center and returns a boolean
     * if there's an item for the given channel Id or null if the channel Id is not in the
     * notifications center
     *
     * @param channelId         long with the Id of the channel
     *
     * @return                  boolean indicating if the channel is enabled or disabled, or null if the channel isn't in the notifications center
     */
    fun hasNotificationEnabledForChannelId(channelId: Long): Boolean? {
        // Example: channel 5 reads "renmetixNotifications.channels.5".
        return getPreference(
            listOf(NOTIFICATIONS_CENTER_KEY, "channels", channelId.toString()).joinToString(separator = ".")
        ).asBoolean()
    }

    /**
     * Overload used by the Boolean setters; a Boolean value matches either a stored equal value or
     * a list containing it.
     */
    private fun hasPreferenceValue(value: Any?, key: String): Boolean {
        val preference = getPreference(key)
        val list = preference.cast<List<*>>(false)
        if (list != null) {
            return list.contains(value)
        }
        return preference.cast<Any>(true) == value
    }

    /**
     * Overload chosen for String arguments such as in has(), comparing against a stored list or a
     * single string.
     */
    private fun hasPreferenceValue(value: String, key: String): Boolean {
        val preference = getPreference(key)
        val list = preference.cast<List<*>>(false)
        if (list != null) {
            return list.contains(value)
        }
        return preference.cast<String>(true) == value
    }

    suspend fun markWizardAsCompleted(analytics: Analytics, wizardTag: String) {
        // Appends the tag only if it is absent, so the list stays free of duplicates; the List
        // overload it calls always queues a change.
        val completedWizards = getPreference(COMPLETED_WIZARDS_KEY).cast<List<String>>(true) ?: emptyList()

        if (!completedWizards.contains(wizardTag)) {
            setPreferenceAndPrepareSync(analytics, COMPLETED_WIZARDS_KEY, completedWizards + wizardTag)
        }
    }

    /**
     * Returns false without side effects when nothing is pending. Each value is read when this
     * runs, so only the latest write to a key is sent.
     */
    suspend fun prepareUpdateSyncEvents(analytics: Analytics): Boolean {
        if (keysToSave.isEmpty()) return false

        keysToSave.forEach { (key, type) ->
            val value = getPreference(key)

            when (type) {
                PreferenceValueType.BOOLEAN -> {
                    // A key whose value no longer reads as a Boolean is skipped; return@forEach
                    // moves on to the next key.
                    val booleanValue = value.asBoolean() ?: return@forEach
                    analytics.addChange(AnalyticsEvents.setBooleanPreferenceEvent(key, booleanValue))
                }
                PreferenceValueType.STRING -> {
                    val stringValue = value.cast<String>(false)
                    val event = stringValue?.let {
                        AnalyticsEvents.setPreferenceEvent(key, it.toJson())
                    } ?: AnalyticsEvents.unsetPreferenceEvent(key)
                    analytics.addChange(event)
                }
                PreferenceValueType.LIST -> {
                    val listValue = value.cast<List<*>>(true)
                    val event = listValue?.let {
                        AnalyticsEvents.setPreferenceEvent(
                            key,
                            it.joinToString(separator = ",", prefix = "[", postfix = "]") { s -> (s as String).toJson() }
                        )
                    } ?: AnalyticsEvents.unsetPreferenceEvent(key)
                    analytics.addChange(event)
                }
            }
        }

        // Runs only after every event is added, so if an element cast throws, the keys stay
        // pending for the next call.
        keysToSave.clear()
        return true
    }

    suspend fun resetCompletedWizards(analytics: Analytics) {
        // The cast selects the String? overload, which removes the preference and queues an unset
        // event.
        setPreferenceAndPrepareSync(analytics, COMPLETED_WIZARDS_KEY, null as String?)
    }

    suspend fun resetDismissedForms(section: SectionViewModel) {
        // Runs on the IO dispatcher; the change goes to the screen's settingsStore rather than to
        // a passed Analytics.
        withContext(Dispatchers.IO) {
            setPreference(DISMISSED_FORMS_KEY, null)
            val event = AnalyticsEvents.unsetPreferenceEvent(DISMISSED_FORMS_KEY)
            section.settingsStore.addChange(event)
            val predicateData = section.predicateStore.state.predicateData
            // Writes predicateData's unchanged value back through updateValue, so the conditions
            // reading the profile see a new emission after the removal.
            predicateData.updateValue(predicateData.value)
        }
    }

    suspend fun setAppPreference(
        analytics: Analytics,
        value: Boolean,
        key: String,
        section: FeedSection = FeedSection.GENERAL
    ) {
        // The dotted key nests the flag at preferences.app.<section key>.<key> in
        // setPreferenceAny.
        setPreferenceAndPrepareSync(analytics, listOf("app", section.key, key).joinToString(separator = "."), value)
    }

    suspend fun setPreferenceAndPrepareSync(analytics: Analytics, key: String, value: Boolean) {
        // Skips both the write and the event when the stored value already equals the flag.
        if ( hasPreferenceValue(value, key)) return

        setPreferenceAny(key, value)
        analytics.addChange(AnalyticsEvents.setBooleanPreferenceEvent(key, value), false)
    }

    suspend fun setPreferenceAndPrepareSync(analytics: Analytics, key: String, value: String?) {
        // A null value always removes the key and queues an unset event, even if the key is
        // already absent.
        if (value != null && hasPreferenceValue(value, key)) return

        setPreference(key, value)

        val event = when {
            value == null -> AnalyticsEvents.unsetPreferenceEvent(key)
            else -> AnalyticsEvents.setPreferenceEvent(key, value.toJson())
        }
        analytics.addChange(event, false)
    }

    /**
     * No equality check here, so every call rewrites the list and queues a change.
     */
    suspend fun setPreferenceAndPrepareSync(analytics: Analytics, key: String, value: List<String>?) {
        setPreferenceAny(key, value)

        val event = when {
            value == null -> AnalyticsEvents.unsetPreferenceEvent(key)
            else -> AnalyticsEvents.setPreferenceEvent(
                key,
                value.joinToString(separator = ",", prefix = "[", postfix = "]") { it.toJson() }
            )
        }
        analytics.addChange(event, false)
    }

    /**
     * Stores the map first; if toJsonMap returns null, the early return leaves the preference set
     * with no change queued.
     */
    suspend fun setPreferenceAndPrepareSync(analytics: Analytics, key: String, map: Map<String, Any>?) {
        setPreferenceAny(key, map)

        when {
            map == null -> analytics.addChange(
                AnalyticsEvents.unsetPreferenceEvent(key),
                false
            )
            else -> analytics.addChange(
                AnalyticsEvents.setPreferenceEvent(
                    key,
                    map.toJsonMap() ?: return
                ),
                false
            )
        }
    }

    /**
     * Unlike the PrepareSync variant, this only marks the key; the event is built later in
     * prepareUpdateSyncEvents.
     */
    fun setPreferenceAndAddToUpdate(key: String, value: Boolean) {
        if (hasPreferenceValue(value, key)) return

        setPreferenceAny(key, value)
        addToKeysToSave(key, PreferenceValueType.BOOLEAN)
    }

    private fun addToKeysToSave(key: String, type: PreferenceValueType) {
        keysToSave[key] = type
    }

    /**
     * Writes or removes the preference locally with no sync of any kind.
     */
    fun setPreference(profileKey: String, value: String?) {
        setPreferenceAny(profileKey, value)
    }

    private fun setPreference(field: ProfileField, value: String?) {
        setPreference(field.apiName, value)
    }

    /**
     * Null always clears the key and marks it, and prepareUpdateSyncEvents turns that into an
     * unset event.
     */
    fun setPreferenceAndAddToUpdate(key: String, value: String?) {
        if (value != null && hasPreferenceValue(value, key)) return

        setPreference(key, value)
        addToKeysToSave(key, PreferenceValueType.STRING)
    }

    /*
     * Set a list preference and mark its key for the next sync.
     *
     * @param key       A String value representing the key used in the profile
     * @param value     The list of values to store in the profile
     */
    fun setPreferenceAndAddToUpdate(key: String, value: List<String>) {
        setPreferenceAny(key, value)
        addToKeysToSave(key, PreferenceValueType.LIST)
    }

    /*
     * Set the preference for the given key, or remove it if the value is null. Dotted keys address nested maps.
     *
     * @param key       The preference key
     * @param value     The new preference value
     */
    private fun setPreferenceAny(key: String, value: Any?) {
        // Requires data to hold a mutable map under "preferences"; otherwise the cast throws.
        val preferences = data["preferences"] as MutableMap<String, Any>
        if (value != null) {
            val keys = key.split(".")
            if (keys.size <= 1) {
                preferences[key] = value
            } else {
                // For "a.b.c" the parent path is [a, b], and getNestedMapPath creates any missing
                // maps on the way.
                val mostSpecificKey: List<String> = keys.subList(0, keys.size - 1)
                val innerPrefs: MutableMap<String, Any> = getNestedMapPath(preferences, mostSpecificKey)
                innerPrefs[keys.last()] = value
            }
        } else {
            val keys = key.split(".")
            if (keys.size <= 1) {
                preferences.remove(key)
            } else {
                // Removal walks the same path, so removing "x.y" when x is absent leaves an empty
                // map at x.
                val mostSpecificKey: List<String> = keys.subList(0, keys.size - 1)
                val innerPrefs: MutableMap<String, Any> = getNestedMapPath(preferences, mostSpecificKey)
                innerPrefs.remove(keys.last())
            }
        }
    }

    /**
     * Recurses one key at a time and adds an empty map for each missing segment. A segment holding
     * a non-map value throws ClassCastException.
     */
    private fun getNestedMapPath(map: MutableMap<String, Any>, keys: List<String>): MutableMap<String, Any> {
        if (keys.isNotEmpty()) {
            if (!map.containsKey(keys.first())) {
                map[keys.first()] = mutableMapOf<String, Any>()
            }
            val nestedMap = (map[keys.first()] as MutableMap<String, Any>)
            return getNestedMapPath(nestedMap, keys.subList(1, keys.size))
        }
        return map
    }


    /*
     * Set the profile attribute for the field if a value is given
     */
    private fun setAttribute(field: ProfileField, value: String?) {
        // A null value leaves the attribute unchanged rather than removing it.
        value?.let {
            (data["attributes"] as MutableMap<String, Any>)[field.apiName] = it
        }
    }

    /**
     * The getter reads preference then attribute, while the setter writes only the preference, so
     * setting null removes the override and the attribute shows again.
     */
    var company: String?
        get() = getProfileString(ProfileField.COMPANY)
        set(newValue) = setPreference(ProfileField.COMPANY, newValue)


    fun calculateChecksum(): String {
        // Hashes the string form of a deep copy of data, so the result follows the current state,
        // including unsynced local writes.
        return JsonNormalizer.checksum(data.deepCopy().toString())
    }

    /*
     * The display name as an optional string
     */
    val displayName: String?
        get() = fullName

    var department: String?
        get() = getProfileString(ProfileField.DEPARTMENT)
        set(newValue) = setPreference(ProfileField.DEPARTMENT, newValue)


    /*
     * First name getter and setter, get the first name set by the user or else the one from the attributes, or null
     */
    var firstName: String?
        get() = getProfileString(ProfileField.FIRST_NAME)
        set(newValue) = setPreference(ProfileField.FIRST_NAME, newValue)

    /*
     * @return The string with the full name preference or the first name, middle name, and last name. If it's not set
     * and the concatenated string is empty, return null
     */
    val fullName: String?
        get() {
            // Without a full-name value, the available parts are joined with spaces, for example
            // "Ana" and "Lee" giving "Ana Lee".
            return getProfileString(ProfileField.FULL_NAME) ?:
                listOfNotNull(firstName, middleName, lastName).joinToString(separator = " ").nullIfEmpty
        }

    var jobTitle: String?
        get() = getProfileString(ProfileField.JOB_TITLE)
        set(newValue) = setPreference(ProfileField.JOB_TITLE, newValue)

    var lastName: String?
        get() = getProfileString(ProfileField.LAST_NAME)
        set(newValue) = setPreference(ProfileField.LAST_NAME, newValue)

    var middleName: String?
        get() = getProfileString(ProfileField.MIDDLE_NAME)
        set(newValue) = setPreference(ProfileField.MIDDLE_NAME, newValue)

    var mobilePhone: String?
        get() = getProfileString(ProfileField.PHONE_MOBILE)
        set(newValue) = setPreference(ProfileField.PHONE_MOBILE, newValue)

    var profileImageUrl: String?
        get() = getProfileString(ProfileField.PICTURE)
        set(newValue) = setPreference(ProfileField.PICTURE, newValue)

    var workEmail: String?
        get() = getProfileString(ProfileField.EMAIL)
        set(newValue) = setPreference(ProfileField.EMAIL, newValue)

    var workPhone: String?
        get() = getProfileString(ProfileField.PHONE_WORK)
        set(newValue) = setPreference(ProfileField.PHONE_WORK, newValue)

    val formattedBirthday: String?
        get() = birthday?.let {
            // Parsing and formatting both use UTC, so "1990-03-07" shows as "March 7" in an
            // English locale without shifting a day.
            SimpleDateFormat("MMMM d", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(it)
        }

    /*
     * Parses the birthdate field as a UTC date.
     *
     * @return a Date instance or null
     */
    val birthday: Date?
        get() {
            // Expects yyyy-MM-dd text; runCatching turns any parse failure into null.
            val birthdayString = getProfileString(ProfileField.DATE_OF_BIRTH)

            return birthdayString?.let {
                runCatching {
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.parse(it)
                }.getOrNull()
            }
        }

    suspend fun dismissForm(item: FormItem, section: SectionViewModel): Unit? = withContext(Dispatchers.IO) {
        // Returns null when the item has no id, and Unit otherwise, whether or not the form was
        // already dismissed.
        val formId = item.id?.toInt() ?: return@withContext null
        val dismissedForms = dismissedForms

        if (formId !in dismissedForms) {
            val updatedDismissedForms = dismissedForms.toMutableList().apply { add(formId) }
            setPreferenceAny(DISMISSED_FORMS_KEY, updatedDismissedForms)
            val analytics = section.settingsStore
            // The list is rendered by List.toString, for example [3, 7], inside a #set object that
            // is encoded with toJson.
            val body = "\"data\": " +
                "{\"#set\": { \"$DISMISSED_FORMS_KEY\": $updatedDismissedForms } }".toJson()
            analytics.addChange(analyticsEvent("userPreferences", body))
            val predicateData = section.predicateStore.state.predicateData
            // Republishes predicateData's current value, as resetDismissedForms does, so
            // conditions re-read the updated list.
            predicateData.updateValue(predicateData.value)
        }
        Unit
    }

    fun updateValuesAndAddToUpdate(key: String, toAdd: List<String>, toRemove: List<String>) {
        // A single stored string is treated as a one-element list, so it can be extended or
        // removed like a list.
        val preference =
            getPreference(key).cast<List<String>>(true)?.toMutableList() ?: mutableListOf()

        if (preference.isEmpty()) {
            (getPreference(key).cast<String>(true))?.let { preference.add(it) }
        }

        val intersection = toRemove.intersect(preference)
        val additions = toAdd.subtract(preference)
        // Stored [a, b] with add [c, a] and remove [b, x] gives intersection {b}, additions {c}
        // and result [a, c]; existing order is kept and new items go at the end.
        val newValue = preference - intersection + additions
        // The sets are compared so that no write and no pending key happen when nothing changed.
        if (newValue.toSet() != preference.toSet()) {
            setPreferenceAndAddToUpdate(key, newValue)
        }
    }

    /**
     * Same merge as updateValuesAndAddToUpdate, but the change is queued immediately through the
     * List overload.
     */
    suspend fun updateValuesAndPrepareSync(analytics: Analytics, key: String, toAdd: List<String>, toRemove: List<String>) {
        val currentValues = getPreference(key).cast<List<String>>(true)?.toMutableList() ?: mutableListOf()

        if (currentValues.isEmpty()) {
            getPreference(key).cast<String>(true)?.let { currentValues.add(it) }
        }

        val elementsToRemove = toRemove.intersect(currentValues)
        val elementsToAdd = toAdd.subtract(currentValues)
        val newValues = currentValues - elementsToRemove + elementsToAdd
        if (newValues.toSet() != currentValues.toSet()) {
            setPreferenceAndPrepareSync(analytics, key, newValues)
        }
    }

    fun didSeeInAppAlertId(alertId: String): Boolean {
        return getPreference(SEEN_IN_APP_ALERTS_KEY).cast<List<*>>(true)
            ?.contains(alertId) ?: false
    }

    suspend fun markInAppAlertAsSeen(alert: Alert, button: AlertButton, analytics: Analytics) {
        val seenInAppAlerts = getPreference(SEEN_IN_APP_ALERTS_KEY).cast<List<String>>(true) ?: emptyList()
        // Returns early for a seen alert, so the click event is sent at most once per alert.
        if (alert.id in seenInAppAlerts) return
        val updatedSeenInAppAlerts = seenInAppAlerts.toMutableList()
        updatedSeenInAppAlerts.add(alert.id)
        setPreferenceAndPrepareSync(analytics, SEEN_IN_APP_ALERTS_KEY, updatedSeenInAppAlerts)
        val id = alert.id
        val action = button.action
        // Builds a message_click event; a missing button url is sent as an empty string.
        val body = ("\n      \"type\": \"message_click\",\n      \"item\": \"$id\",\n      \"extra\": {\n" +
            "        \"label\": ${"${button.label}".toJson()},\n        \"action\": \"$action\",\n" +
            "        \"url\": ${"${button.url ?: ""}".toJson()}   \n      }\n    ").trimIndent()
        analytics.addChange(analyticsEvent("event", body))
    }

    /*
     * Builds an analytics event of the given message type around the given JSON body lines
     */
    private fun analyticsEvent(msgType: String, body: String): AnalyticsEventData {
        // tz is the offset in minutes with the sign flipped, so UTC+2 gives 7200000 / 60000 * -1 =
        // -120; "{online}" stays in the text as literal placeholder text.
        val json = ("\n  {\n    \"cdate\": ${System.currentTimeMillis()}" +
            ",\n    \"tz\": ${TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 * -1}" +
            ",\n    \"deployType\": \"production\"" +
            ",\n    \"msgtype\": \"$msgType\",\n    \"online\": \"{online}\",\n" +
            body.prependIndent("    ") + "\n  }\n").trimIndent()
        return AnalyticsEventData(0L, json, 1)
    }

    fun gaveConsent(consentKey: String, article: Article2?): Boolean {
        // With an article, consent needs a stored map with a timestamp whose article id and mdate
        // match this article; without one, a plain stored timestamp is enough.
        return article?.let { article ->
            val consent = getPreference(consentKeyForKey(consentKey)).cast<Map<String, Any?>>(
                true
            )
            val timestamp =
                consent?.getJsonAt("timestamp")?.cast<String>(true)?.let {
                    // The timestamp is epoch milliseconds stored as text; non-numeric text throws
                    // NumberFormatException.
                    Date(it.toLong())
                }
            // The id may come back as a Long or a Double from JSON, so both are tried.
            val articleId = (
                consent?.getJsonAt("article.id")?.cast<Long>(true)
                    ?: consent?.getJsonAt("article.id")?.cast<Double>(true)?.toLong()
                )
            val mdate =
                consent?.getJsonAt("article.mdate")
                    ?.cast<String>(true)
                    ?.let { dateString ->
                        val dateFormat =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                                timeZone = TimeZone.getTimeZone("UTC")
                            }
                        dateFormat.parse(dateString)
                    }
            // The return inside the inline lambdas exits gaveConsent itself; with no timestamp it
            // falls through to false.
            timestamp?.let {
                return articleId == article.id && mdate == article.mdate
            }
            return false
        } ?: (consentDate(consentKey) != null)
    }

    fun consentForKeyIsNull(consentKey: String, article: Article2?): Boolean {
        // With an article, only the missing timestamp is checked, not whether the id and mdate
        // match; without one, this negates the plain-timestamp check.
        return article?.let {
            val consent = getPreference(consentKeyForKey(consentKey)).cast<Map<String, Any?>>(
                true
            )
            val timestamp =
                consent?.getJsonAt("timestamp")?.cast<String>(true)?.let {
                    Date(it.toLong())
                }

            return timestamp == null
        } ?: !gaveConsent(consentKey, article)
    }

    /*
     * Get a consent date for the given key if the key is stored to the user's consent, or null otherwise
     *
     * @param key   A consent key
     *
     * @return  A date when this user has consented with this context, or null
     */
    private fun consentDate(key: String): Date? {
        // Reads the form giveConsent stores when no article is given: epoch milliseconds as a
        // string.
        return getPreference(consentKeyForKey(key)).cast<String>(true)?.let{
            Date(it.toLong())
        }
    }

    /*
     * @param key   A consent key
     * @return      A consent key for a preferences object
     */
    private fun consentKeyForKey(key: String): String {
        // "news" becomes "app.consent.news", which setPreferenceAny nests as
        // preferences.app.consent.news; a key that nullIfEmpty turns to null falls back to
        // "consent".
        return listOf(CONSENT_KEY, key.nullIfEmpty ?: "consent").joinToString(".")
    }


    /*
     * @param article   An article object. If null is passed, only the timestamp will be stored.
     */
    suspend fun giveConsent(analytics: Analytics, key: String, article: Article2?) {
        article?.let { the ->
            val id = the.id
            // Uses the same UTC pattern that gaveConsent parses, so a stored mdate round-trips for
            // comparison.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val mdate = dateFormat.format(the.mdate)
            val value = mapOf(
                "timestamp" to System.currentTimeMillis().toString(),
                "article" to mapOf(
                    "id" to id,
                    "mdate" to mdate
                )
            )
            setPreferenceAndPrepareSync(analytics, consentKeyForKey(key), value)
        } ?: run {
            // Without an article, only the current epoch milliseconds are stored, the form
            // consentDate reads.
            setPreferenceAndPrepareSync(analytics, consentKeyForKey(key), System.currentTimeMillis().toString())
        }
    }

    suspend fun revokeConsent(analytics: Analytics, key: String) {
        // The cast selects the String? overload, so the consent entry is removed and an unset
        // event queued.
        setPreferenceAndPrepareSync(analytics, consentKeyForKey(key), null as String?)
    }

    fun getVariationLanguageLabel(taxonomy: TaxonomyIndex): String? {
        val tag = variationLanguage ?: return null
        // Returns the label of the first variationLanguage taxonomy entry whose tag equals the
        // profile's value.
        return taxonomy.filterByType("variationLanguage").find { it.tag==tag }?.label
    }

    fun toJson(): String {
        // Serializes rawData rather than data, so top-level keys added to data are left out, while
        // nested changes show through the shared maps.
        return JsonSerializer.moshi.adapter<Map<String, Any?>?>(mapType).toJson(rawData)
    }
}
