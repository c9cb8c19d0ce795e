/*
 * Models a quiz form insert read from a JSON map. The inherited question maps are turned into
 * Question objects by their numeric "type". A lazy check, itemsValid, confirms that every question
 * map and every result map produced an object. createStyle gives a QuizInsertItem cell only when
 * that check passes. Otherwise it returns null, so an insert with any entry that could not be
 * parsed yields no cell.
 */
package app.engine.inserts.forms;

import app.article.context.ScreenContext;
import app.grid.CellItem;
import app.json.JsonMapKt;
import app.quiz.pages.items.Question;
import app.quiz.pages.items.QuestionType;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.LazyKt;

public final class QuizInsert extends FormItem {

    public final FormType insertType;
    /**
     * Evaluated once, on first access from createStyle or elsewhere, and cached by the Lazy after
     * that; later changes to the data are not reflected.
     */
    public final Lazy<Boolean> itemsValid;

    @Override
    public CellItem createStyle() {
        // A null return means no cell is built for this insert at all.
        return this.itemsValid.getValue().booleanValue() ? new QuizInsertItem(this, this.context) : null;
    }

    @Override
    public FormType getSettings() {
        return this.insertType;
    }

    /**
     * Parses the inherited question maps again on every call, so callers that need the list
     * repeatedly should keep the result; a null question list yields an empty list.
     */
    public final List<Question> getItems() {
        List<Question> parsed;
        List<Map<String, Object>> items = getQuestions();
        if (items == null) {
            parsed = null;
        } else {
            ArrayList<Question> list = new ArrayList<>();
            for (Map<String, Object> dict : items) {
                // A missing or non-numeric "type" gives null, and that map is skipped; a value
                // such as 2.7 is truncated to 2 by the int cast below.
                Double typeNumber = JsonMapKt.getJsonAt(dict, "type", false, 2).getDouble();
                QuestionType type = null;
                if (typeNumber != null) {
                    int typeId = (int) typeNumber.doubleValue();
                    // Linear search by getValue, taking the first constant whose value equals
                    // typeId; no match leaves type null and drops the map.
                    for (QuestionType candidate : QuestionType.values()) {
                        if (candidate.getValue() == typeId) {
                            type = candidate;
                            break;
                        }
                    }
                }
                Question item = null;
                if (type != null) {
                    int ordinal = type.ordinal();
                    // Only the first three QuestionType constants by declaration order are
                    // accepted as questions, so reordering the enum changes which maps parse; a
                    // null from create also drops the map.
                    if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                        item = Question.Companion.create(dict, type, this.context, null, null);
                    }
                }
                if (item != null) {
                    list.add(item);
                }
            }
            parsed = list;
        }
        return parsed == null ? Collections.emptyList() : parsed;
    }

    /**
     * The caller in itemsValid treats a null result here as invalid, so a quiz without a "results"
     * list is never shown.
     */
    public final List<Map<String, Object>> getResults() {
        return JsonMapKt.getJsonAt(this.data, "results", false, 2).getAs(List.class, true);
    }

    /**
     * Nothing is parsed here; the lazy block below runs on first use of itemsValid.
     */
    public QuizInsert(Map<String, ? extends Object> data, ScreenContext context) {
        super("inserts", data, context);
        this.insertType = FormType.QUIZ;
        // Valid only when every question and every result could be parsed
        this.itemsValid = LazyKt.lazy(new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                List<Question> parsed;
                // Compares parsed count with raw count: three question maps with one unknown type
                // give size 2 against 3, so the quiz is invalid.
                int size = QuizInsert.this.getItems().size();
                List<Map<String, Object>> questions = QuizInsert.this.getQuestions();
                Integer resultCount = null;
                Integer questionCount = questions == null ? null : Integer.valueOf(questions.size());
                boolean valid = false;
                // A null question list gives a null count and fails here, even though getItems
                // itself returns an empty list in that case.
                if (questionCount != null && size == questionCount.intValue()) {
                    QuizInsert quizInsert = QuizInsert.this;
                    List<Map<String, Object>> results = quizInsert.getResults();
                    if (results == null) {
                        parsed = null;
                    } else {
                        ArrayList<Question> list = new ArrayList<>();
                        for (Map<String, Object> dict : results) {
                            Double typeNumber = JsonMapKt.getJsonAt(dict, "type", false, 2).getDouble();
                            QuestionType type = null;
                            if (typeNumber != null) {
                                int typeId = (int) typeNumber.doubleValue();
                                for (QuestionType candidate : QuestionType.values()) {
                                    if (candidate.getValue() == typeId) {
                                        type = candidate;
                                        break;
                                    }
                                }
                            }
                            Question item = null;
                            if (type != null) {
                                int ordinal = type.ordinal();
                                // Result maps accept a different set of types than questions:
                                // ordinals 0 and 3 only.
                                if (ordinal == 0 || ordinal == 3) {
                                    item = Question.Companion.create(dict, type, quizInsert.context, null, null);
                                }
                            }
                            if (item != null) {
                                list.add(item);
                            }
                        }
                        parsed = list;
                    }
                    if (parsed == null) {
                        parsed = Collections.emptyList();
                    }
                    int resultItemCount = parsed.size();
                    List<Map<String, Object>> resultMaps = QuizInsert.this.getResults();
                    if (resultMaps != null) {
                        resultCount = Integer.valueOf(resultMaps.size());
                    }
                    // An empty results list gives 0 against 0 and passes, as does an empty
                    // question list above, so an insert with no entries still counts as valid.
                    if (resultCount != null && resultItemCount == resultCount.intValue()) {
                        valid = true;
                    }
                }
                return Boolean.valueOf(valid);
            }
        });
    }

    /** The quiz title as configured ({@link #hasTitle()}); the screens translate it. */
    public final String getTranslatedTitle() {
        return hasTitle();
    }
}
