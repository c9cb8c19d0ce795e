/*
 * Builds a single-choice question from the "answers" list in its JSON, giving each option a
 * "radio" PreferenceOption and the same group string derived from the question index. The answer
 * is the integer id of the first selected option. A required question reports an error when no
 * option is selected.
 */
package app.survey.question;

import app.i18n.StringKey;
import app.settings.PreferenceOption;
import app.settings.table.TableItem;
import app.settings.table.TableSection;
import app.table.items.CheckBoxItem;
import app.util.CoroutineUtils;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static app.json.JsonMapKt.getJsonAt;

public final class RadioQuestion extends Question {
    /**
     * Read on first use from the "answers" entry of data, where each element is a map with "id"
     * and "text".
     */
    public final Lazy<List<Map<String, Object>>> answers;

    @Override
    @Nullable
    public TableSection buildQuestion() {
        List<CheckBoxItem> items;
        List<Map<String, Object>> answers = this.answers.getValue();
        if (answers == null) {
            items = null;
        } else {
            items = new ArrayList<>();
            for (Map<String, Object> it : answers) {
                CheckBoxItem answer;
                // The id is truncated to an int, so 2.0 becomes "2".
                Double id = getJsonAt(it, "id", false, 2).get(Double.class, true);
                String idString = (id == null) ? null : Integer.valueOf((int) id.doubleValue()).toString();
                String text = getJsonAt(it, "text", false, 2).get(String.class, true);
                if (idString == null || text == null) {
                    answer = null;
                } else {
                    // Every option of this question gets the same string built from its index; for
                    // example, index 4 gives "checkbox_4".
                    answer = new CheckBoxItem(
                        null,
                        "checkbox_" + super.index,
                        new PreferenceOption(idString, text, "radio"),
                        false,
                        super.table,
                        null, 33
                    );
                }
                if (answer != null) {
                    items.add(answer);
                }
            }
        }
        // A missing answer list means no section, so getAnswerValue returns null and a required
        // question reports its error.
        if (items == null) {
            return null;
        }
        return TableSection.DEFAULT_SECTION.create(TableSection.DEFAULT_SECTION, items, null, getText(), null, super.table, 10);
    }

    @Override
    @Nullable
    public Object getAnswerValue() {
        TableSection question = getQuestion();
        PreferenceOption option = null;
        if (question != null && question.items != null) {
            for (TableItem it : question.items) {
                // Only the first item whose loading field reads true is used, and any later ones
                // are ignored.
                if (it.loading.get()) {
                    // An item that is not a CheckBoxItem leaves option null, which is reported as
                    // no answer.
                    option = (it instanceof CheckBoxItem) ? ((CheckBoxItem) it).option : null;
                    break;
                }
            }
        }
        // The tag holds the id string set in buildQuestion, so "2" is returned as the integer 2.
        Integer intValue = (option == null || option.tag == null) ? null : Integer.valueOf(Integer.parseInt(option.tag));
        return intValue;
    }

    @Override
    @Nullable
    public String getError() {
        // Optional questions never report an error.
        return (isRequired() && getAnswerValue() == null) ? super.table.context.getStrings().get(StringKey.SURVEY_ERROR_QUESTION_RADIO) : null;
    }

    public RadioQuestion(int index, @NotNull Map<String, ?> data, @NotNull SurveyQuestionKind type, @NotNull SurveyTable table) {
        super(index, data, type, table);
        this.answers = CoroutineUtils.lazy(new Function0<List<Map<String, Object>>>() {
            @Override
            public List<Map<String, Object>> invoke() {
                return (List) getJsonAt(data, "answers", false, 2).get(List.class, false);
            }
        });
    }
}
