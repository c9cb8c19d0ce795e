/*
 * Turns the "answers" list in the question's JSON into a section of checkbox items, one per
 * answer. It reports the selected answer ids as a list of integers and checks how many are
 * selected against the optional "minSelected" and "maxSelected" limits. The answer list and both
 * limits are read from data only when first needed. The section is built through the base class's
 * lazy question, so getAnswerValue and getError both read the same cached items.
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
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import static app.json.JsonMapKt.getJsonAt;

public final class CheckboxQuestion extends Question {
    /**
     * Read on first use from the "answers" entry of data, where each element is a map that should
     * hold an "id" number and a "text" string.
     */
    public final Lazy<List<Map<String, Object>>> answers;
    /**
     * Null when "maxSelected" is absent; getError then skips the upper-bound check.
     */
    public final Lazy<Integer> maxSelected;
    /**
     * Defaults to 0 when "minSelected" is absent.
     */
    public final Lazy<Integer> minSelected;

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
                // JSON numbers arrive as Double, and the int cast drops any fraction, so an id of
                // 3.0 becomes the tag "3".
                Double id = getJsonAt(it, "id", false, 2).get(Double.class, true);
                String idString = (id == null) ? null : Integer.valueOf((int) id.doubleValue()).toString();
                String text = getJsonAt(it, "text", false, 2).get(String.class, true);
                // An answer without an id or text is skipped instead of failing the whole section.
                if (idString == null || text == null) {
                    answer = null;
                } else {
                    // The option's tag is the id string, which getAnswerValue parses back into the
                    // reported integer.
                    answer = new CheckBoxItem(
                        null,
                        null,
                        new PreferenceOption(idString, text, "checkbox"),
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
        // A missing answer list gives no section, while an empty list still gives a section with
        // no items.
        if (items == null) {
            return null;
        }
        return TableSection.DEFAULT_SECTION.create(TableSection.DEFAULT_SECTION, items, null, getText(), null, super.table, 10);
    }

    @Override
    @Nullable
    public Object getAnswerValue() {
        TableSection question = getQuestion();
        Iterable items = (question == null) ? null : question.items;
        if (items == null) {
            return null;
        }
        Collection destination = new ArrayList();
        for (Object element : items) {
            // Only items whose loading field reads true are kept as the selection.
            if (((TableItem) element).loading.get()) {
                destination.add(element);
            }
        }
        Iterable loading = (Iterable) destination;
        Collection ans = (Collection)(new ArrayList(CoroutineUtils.collectionSizeOrDefault(loading, 10)));
        for (Object item : loading) {
            // The tag was built from an integer id in buildQuestion, so parseInt yields that id
            // back; for example, "3" gives 3.
            ans.add(Integer.parseInt(((CheckBoxItem) item).option.tag));
        }
        return ans;
    }

    @Override
    @Nullable
    public String getError() {
        List<Integer> answerValue = (List<Integer>) getAnswerValue();
        // A missing section or item list counts as zero selections.
        int selected = (answerValue == null) ? 0 : answerValue.size();
        String error;
        if (selected > 0) {
            if (getMaxSelected() != null) {
                Integer max = getMaxSelected();
                Intrinsics.checkNotNull(max);
                // For example, with min 1 and max 3, selecting 4 returns the min/max message
                // filled with 1 and 3.
                if (selected > max.intValue() || selected < getMinSelected()) {
                    return String.format(super.table.context.getStrings().get(StringKey.SURVEY_ERROR_QUESTION_CHECKBOX_SELECT_MIN_MAX), Arrays.copyOf(new Object[]{getMinSelected(), getMaxSelected()}, 2));
                }
            }
            // This point is reached when there is no max or the count is within bounds, and the
            // answer passes once the count reaches min.
            if (selected >= getMinSelected()) {
                return null;
            }
            error = String.format(super.table.context.getStrings().get(StringKey.SURVEY_ERROR_QUESTION_CHECKBOX_SELECT_MIN), Arrays.copyOf(new Object[]{getMinSelected()}, 1));
        } else if (getMaxSelected() != null) {
            error = String.format(super.table.context.getStrings().get(StringKey.SURVEY_ERROR_QUESTION_CHECKBOX_SELECT_MIN_MAX), Arrays.copyOf(new Object[]{getMinSelected(), getMaxSelected()}, 2));
        } else {
            error = String.format(super.table.context.getStrings().get(StringKey.SURVEY_ERROR_QUESTION_CHECKBOX_SELECT_MIN), Arrays.copyOf(new Object[]{getMinSelected()}, 1));
        }
        return error;
    }

    public final Integer getMaxSelected() {
        return this.maxSelected.getValue();
    }

    public final int getMinSelected() {
        return this.minSelected.getValue();
    }

    /**
     * The three lazy values capture data, and none of them reads it until its getValue is first
     * called.
     */
    public CheckboxQuestion(int index, @NotNull Map<String, ?> data, @NotNull SurveyQuestionKind type, @NotNull SurveyTable table) {
        super(index, data, type, table);
        this.answers = CoroutineUtils.lazy(new Function0<List<Map<String, Object>>>() {
            @Override
            public List<Map<String, Object>> invoke() {
                return (List) getJsonAt(data, "answers", false, 2).get(List.class, false);
            }
        });
        this.maxSelected = CoroutineUtils.lazy(new Function0<Integer>() {
            @Override
            public Integer invoke() {
                Double number = getJsonAt(data, "maxSelected", false, 2).get(Double.class, true);
                return number == null ? null : Integer.valueOf((int) number.doubleValue());
            }
        });
        this.minSelected = CoroutineUtils.lazy(new Function0<Integer>() {
            @Override
            public Integer invoke() {
                Double number = getJsonAt(data, "minSelected", false, 2).get(Double.class, true);
                return number != null ? (int) number.doubleValue() : 0;
            }
        });
    }
}
