/*
 * A free-text question whose "multiline" flag picks between a multiline item and a single-line
 * edit item, each placed alone in a section titled with the question text. The answer is the
 * string held in that item's title field. A required question reports an error when that string is
 * null or blank.
 */
package app.survey.question;

import app.i18n.StringKey;
import app.settings.table.TableItem;
import app.settings.table.TableSection;
import app.table.items.MultilineKeyValueTableItem;
import app.table.items.SimpleEditKeyValueItem;
import app.util.CoroutineUtils;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

import static app.json.JsonMapKt.getJsonAt;

public final class TextQuestion extends Question {
    /**
     * Read on first use from "multiline", and false when the entry is absent.
     */
    public final Lazy<Boolean> multiline;

    @Override
    @Nullable
    public TableSection buildQuestion() {
        // Unboxing is fine here because the lazy value falls back to false instead of null.
        TableItem item = ((boolean) this.multiline.getValue())
            ? new MultilineKeyValueTableItem(null, null, null, super.table, null, 23)
            : new SimpleEditKeyValueItem(null, null, null, super.table, null, 23);

        return TableSection.DEFAULT_SECTION.create(
            TableSection.DEFAULT_SECTION,
            CoroutineUtils.listOf(item),
            null, getText(), null, super.table, 8
        );
    }

    @Override
    @Nullable
    public Object getAnswerValue() {
        TableSection question = getQuestion();
        TableItem it = (question == null || question.items == null) ? null : CollectionsKt.first(question.items);
        // The entered text is read from the item's title observable, so an unset title gives a
        // null answer.
        return (it == null || it.title == null) ? null : (String) it.title.get();
    }

    @Override
    @Nullable
    public String getError() {
        // Optional questions never report an error, even when left empty.
        if (!isRequired()) return null;

        Object answerValue = getAnswerValue();
        String text = (answerValue instanceof String) ? (String) answerValue : null;
        // The answer passes only when isBlank returns FALSE: null text gives null and "  " gives
        // TRUE, and both produce the error, while "ok" gives FALSE and passes.
        String error = Intrinsics.areEqual(text == null ? null : StringsKt.isBlank(text), Boolean.FALSE) ? null : super.table.context.getStrings().get(StringKey.SURVEY_ERROR_QUESTION_TEXT);
        return error;
    }

    public TextQuestion(int index, @NotNull Map<String, ?> data, @NotNull SurveyQuestionKind type, @NotNull SurveyTable table) {
        super(index, data, type, table);
        this.multiline = CoroutineUtils.lazy(new Function0<Boolean>() {
            @NotNull
            public final Boolean invoke() {
                Boolean result = (Boolean) getJsonAt(data, "multiline", false, 2).get(Boolean.class, false);
                return result != null ? result : false;
            }
        });
    }
}
