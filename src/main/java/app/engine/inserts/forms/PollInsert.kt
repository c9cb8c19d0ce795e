/*
 * A poll form insert whose poll is the first entry of `getQuestions()`. Title, text and answers
 * are all read from that one map. Vote shares come from the answers' numeric `votes` fields.
 * `submit` queues the chosen answer as a statistics event in the settings store. The cell is drawn
 * through an `ExpandableInsert` style.
 */
package app.engine.inserts.forms

import com.renmetix.androidcore.engine.statistics.StatisticsEvent
import app.article.context.ScreenContext
import app.grid.CellItem
import app.json.getJsonAt
import java.util.TimeZone

class PollInsert(data: Map<String, Any?>, context: ScreenContext) :
    FormItem("inserts", data, context) {

        val type = FormType.POLL

        override fun createStyle(): CellItem {
                return ExpandableInsert(
                        this,
                        context,
                )
        }

        /**
         * Always returns POLL for this class.
         */
        override fun getSettings(): FormType {
                return type
        }

        fun getText(): String? {
                return getPollData()?.getJsonAt("text")?.cast<String>()
        }

        /** The share of the votes that answer [chosenId] got, 0 to 1 ([getVoteRatio]). */
        fun getPercentage(chosenId: Int): Double = getVoteRatio(chosenId)

        /** Whether the user may (still) vote ([isAvailable]). */
        fun canVote(): Boolean = isAvailable()

        /** Whether the user has voted, so the poll shows its results ([isAlreadyCompleted]). */
        fun isClosed(): Boolean = isAlreadyCompleted()

        fun getTitle(): String? {
                return getPollData()?.getJsonAt("title")?.cast<String>()
        }

        fun getAnswers(): List<Map<String, Any?>>? {
                return getPollData()?.getJsonAt("answers")?.cast<List<Map<String, Any?>>>()
        }

        /**
         * JSON numbers arrive as Double and are truncated to Int. For example, answers with votes
         * 3 and 1 and `chosenId` matching the first give 3 / 4 = 0.75.
         */
        fun getVoteRatio(chosenId: Int): Double {
                val chosenVotes = getAnswers()?.firstOrNull()
                        { it.getJsonAt("id").cast<Double>()?.toInt() == chosenId }
                        ?.getJsonAt("votes")?.cast<Double>()
                        ?.toInt() ?: 0

                val totalVotes = getAnswers()?.map {
                        it.getJsonAt("votes").cast<Double>()?.toInt() ?: 0
                } ?.sum() ?: 0
                // Returns 0.0 when the chosen answer is missing or has no votes, or when the total
                // is zero, which also avoids dividing by zero.
                return if (chosenVotes <= 0 || totalVotes <= 0) 0.0 else chosenVotes / totalVotes.toDouble()
        }

        fun getPollData(): Map<String, Any?>? {
                // Returns null only when `getQuestions()` is null. An empty list makes `first()`
                // throw `NoSuchElementException`.
                return getQuestions()?.first()
        }

        // Stores the chosen answer as a "form" event
        suspend fun submit(chosenId: Int) {
                // Does nothing unless the poll data has a numeric `id`. In the event, `tz` is the
                // negated default-zone offset in minutes, so UTC+2 (7,200,000 ms) gives -120, and
                // `formId` is this insert's own id.
                getPollData()?.getJsonAt("id")?.cast<Double>()?.toInt()?.let { pollId ->
                        context.getSettingsStore().addChange(StatisticsEvent(
                                data = """
  {
    "cdate": ${System.currentTimeMillis()},
    "tz": ${-TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 1000},
    "deployType": "production",
    "msgtype": "form",
    "online": "{online}",
    ${
        """
      "formId": $id,
       "responses": [{
        "id": $pollId,
        "response": $chosenId,
        "type": 3
       }]
    """.trimIndent().prependIndent("    ").trim()
    }
  }
""".trimIndent()
                        ), true)
                }
        }
}
