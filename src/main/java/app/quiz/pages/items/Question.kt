/*
 * Builds a quiz page item from a parsed JSON map. create reads the numeric id and, unless a type
 * is passed in, the numeric type code, and returns null if either is missing or the code matches
 * no QuestionType. It then picks one of four subclasses, and every subclass gets the optional
 * title and text, the raw map and the context.
 */
package app.quiz.pages.items

import app.article.context.ScreenContext
import app.engine.inserts.forms.QuizInsert
import app.json.getJsonAt

abstract class Question(
    @JvmField
    val questionId: Int,
    @JvmField
    val type: QuestionType,
    val title: String?,
    val text: String?,
    @JvmField
    val data: Map<String, Any>,
    @JvmField
    val context: ScreenContext
) {

    abstract fun getTypeCode(): Int

    /** The context, as the quiz page bindings read it. */
    fun getContext(): ScreenContext = context

    companion object {

        fun create(
            data: Map<String, Any>,
            type: QuestionType?,
            context: ScreenContext,
            quizInsert: QuizInsert? = null,
            fromDeeplink: Map<Int, Int>? = null
        ): Question? {
            // questionId
            val questionId = getJsonAt(data, "id").asDouble()?.toInt() ?: return null

            // type
            val tp = if (type != null) {
                // A type passed in by the caller wins, and the map's own type field is then not
                // read.
                type
            } else {
                // The JSON number is truncated before matching, so 3.0 gives QUESTION; 2.0 matches
                // nothing, and the return inside let makes create return null.
                getJsonAt(data, "type").asDouble()?.let { typeId ->
                    QuestionType.values().take(4).firstOrNull { it.value == typeId.toInt() }
                        ?: return null
                } ?: return null
            }

            // title
            val title = getJsonAt(data, "title").asValue(String::class.java, true)

            // text
            val text = getJsonAt(data, "text").asValue(String::class.java, true)

            // No else is needed because tp is one of the four constants, and only RESULTS receives
            // quizInsert and fromDeeplink.
            return when (tp) {
                QuestionType.TEXT -> TextItem(questionId, tp, title, text, data, context)
                QuestionType.QUESTION -> QuestionItem(questionId, tp, title, text, data, context)
                QuestionType.OPTIN -> OptInItem(questionId, tp, title, text, data, context)
                QuestionType.RESULTS -> ResultsItem(
                    questionId,
                    tp,
                    title,
                    text,
                    data,
                    context,
                    quizInsert,
                    fromDeeplink
                )
            }
        }
    }
}
