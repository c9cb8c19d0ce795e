/*
 * Quiz item kinds keyed by numeric code; a code of 2 matches none.
 */
package app.quiz.pages.items

enum class QuestionType(val value: Int) {

    TEXT(1),
    QUESTION(3),
    OPTIN(7),
    RESULTS(8);

    companion object
}
