package app.cache.schedule

import app.article.context.ScreenContext
import app.cell.insert.FieldInsert
import app.cell.insert.Insert
import app.engine.inserts.forms.FormItem as FormSuiteInsert
import app.engine.inserts.forms.FormType
import app.json.getJsonAt

/**
 * A registry of the available [Insert] items.
 */
class ScheduleInserts(private val repository: ScheduleRepository) {

    val liveData = repository.liveSchedule

    /**
     * Returns the scheduled inserts and ads that should be displayed, leaving out dismissed forms.
     */
    fun getPendingForms(context: ScreenContext): List<Insert> {
        // Without a current record no form counts as dismissed.
        val dismissedForms = context.currentRecord?.dismissedForms ?: listOf()
        val inserts = getScheduleInserts() ?: listOf()
        // A missing schedule is read as an empty map, so both lists are empty and the result is
        // empty.
        val schedule = repository.getSchedule()

            // ads in the schedule are turned into inserts as well
            val virtualInserts: List<Map<String, Any>> = (schedule ?: emptyMap())
                .getJsonAt("schedule.ads")
                .getAs(List::class.java)
                ?: emptyList()

        // inserts first, then the ads
        return (inserts + virtualInserts)
            .mapNotNull { Insert.create(it, context) }
            .filter { insert -> insert.hasSubtitle() && (insert !is FormSuiteInsert || insert.id !in dismissedForms) }
    }

    /**
     * Returns the form suite with the given id.
     */
    fun findFormSuite(id: Int, context: ScreenContext): FormSuiteInsert? {
        val dismissedForms = context.currentRecord?.dismissedForms ?: listOf()
        val inserts = getScheduleInserts() ?: listOf()
        // Only entries whose type equals the label of one of the first three FormType values are
        // built; returns null when no suite has the id.
        return inserts
            .filter { data -> data.getJsonAt("type").getAs<String>(String::class.java)
                .let { type -> FormType.values().take(3).map { it.label }.any { it == type } }
            }.map { Insert.create(it, context) as FormSuiteInsert }
            .find { it.id == id }

    }

    fun getScheduleInserts(): List<Map<String, Any>>? {
        // Null when the schedule has no inserts list; callers treat that as empty.
        return (repository.getSchedule() ?: emptyMap()).getJsonAt("schedule.inserts").getAs(List::class.java)
    }

    /**
     * Returns the first field that matches the given key.
     */
    fun findMatchingField(insert: FieldInsert): FieldInsert? {
        // Entries that do not build a FieldInsert are skipped.
        val inserts = getScheduleInserts() ?: return null
        return inserts
            .mapNotNull { Insert.create(it, insert.context) as? FieldInsert }
            .find { it.key == insert.key }
    }
}
