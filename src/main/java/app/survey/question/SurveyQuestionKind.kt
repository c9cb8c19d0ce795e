/*
 * Survey question kinds keyed by numeric JSON type code, one through nine.
 */
package app.survey.question

enum class SurveyQuestionKind(val value: Int) {

    RHETORICAL(1),
    CHECKBOX(2),
    RADIO(3),
    TEXT(4),
    RATING(5),
    SLIDER(6),
    OPT_IN(7),
    RESULTS(8),
    IMAGE(9);

    companion object
}
