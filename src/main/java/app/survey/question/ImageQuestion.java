/*
 * A question that only shows the image named by "imageUrl" in its data. It keeps the base class's
 * null answer and null error, so it never blocks or contributes to the survey result.
 */
package app.survey.question;

import app.settings.table.TableSection;
import app.table.items.ImageTableItem;
import app.util.CoroutineUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

import static app.json.JsonMapKt.getJsonAt;

public final class ImageQuestion extends Question {

    @Override
    @Nullable
    public TableSection buildQuestion() {
        String imageUrl = (String) getJsonAt(super.data, "imageUrl", false, 2).get(String.class, false);
        // Without an image URL the question has no section at all.
        if (imageUrl == null) {
            return null;
        }

        // Uses the plain TableSection constructor rather than DEFAULT_SECTION.create, so no
        // question text is passed as a title.
        return new TableSection(
            CoroutineUtils.listOf(
                new ImageTableItem(null, imageUrl, null, super.table, 5)
            ),
            null, null, null, super.table, 14
        );
    }

    public ImageQuestion(int index, @NotNull Map<String, ?> data, @NotNull SurveyQuestionKind type, @NotNull SurveyTable table) {
        super(index, data, type, table);
    }
}
