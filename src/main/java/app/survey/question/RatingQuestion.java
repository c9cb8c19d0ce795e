/*
 * Shows a single RatingItem whose scale comes from "scale" in the question's data. The answer is
 * that item's rating as an Integer. A required question reports an error while the answer is
 * missing or 0.
 */
package app.survey.question;

import app.i18n.StringKey;
import app.settings.table.TableItem;
import app.settings.table.TableSection;
import app.table.items.RatingItem;
import app.util.CoroutineUtils;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

import static app.json.JsonMapKt.getJsonAt;

public final class RatingQuestion extends Question {

    @Override
    @Nullable
    public TableSection buildQuestion() {
        Double number = getJsonAt(super.data, "scale", false, 2).get(Double.class, true);
        // Stays null when "scale" is absent and is passed to the item as it is.
        Integer scale = (number == null) ? null : Integer.valueOf((int) number.doubleValue());

        return TableSection.DEFAULT_SECTION.create(
            TableSection.DEFAULT_SECTION,
            CoroutineUtils.listOf(
                new RatingItem(null, 0, scale, null, null, super.table, 25)
            ),
            null, getText(), null, super.table, 10
        );
    }

    @Override
    @Nullable
    public Object getAnswerValue() {
        TableSection question = getQuestion();
        // The section built above always holds exactly one item, so first does not meet an empty
        // list.
        TableItem it = (question == null || question.items == null) ? null : CollectionsKt.first(question.items);
        RatingItem ratingItem = (it instanceof RatingItem) ? (RatingItem) it : null;
        // A missing section or an item of another type gives a null answer.
        return ratingItem != null ? Integer.valueOf((int) ratingItem.rating) : null;
    }

    @Override
    @Nullable
    public String getError() {
        // A null or non-Integer answer is treated as 0, so a required question with no rating, or
        // a rating of 0, gets the rating error.
        return isRequired()
            && (getAnswerValue() instanceof Integer ? (int) getAnswerValue() : 0) == 0
            ? super.table.context.getStrings().get(StringKey.SURVEY_ERROR_QUESTION_RATING)
            : null;
    }

    public RatingQuestion(int index, @NotNull Map<String, ?> data, @NotNull SurveyQuestionKind type, @NotNull SurveyTable table) {
        super(index, data, type, table);
    }
}
