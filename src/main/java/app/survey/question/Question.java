/*
 * Base for survey questions, holding the question's raw JSON data, its kind, its owning
 * SurveyTable and its index. Subclasses override buildQuestion to make their table section,
 * getAnswerValue to read the user's answer back from that section, and getError to validate it.
 * The section is built once through the lazy question field, and later reads of getQuestion reuse
 * it. The defaults here return null, meaning no section, no answer and no error.
 */
package app.survey.question;

import app.settings.table.TableSection;
import app.util.CoroutineUtils;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

import static app.json.JsonMapKt.getJsonAt;

public class Question {
    public final Map<String, Object> data;
    public final SurveyQuestionKind type;
    public final SurveyTable table;
    public final Lazy<TableSection> question;
    public final int index;

    public final String getText() {
        return getJsonAt(data, "text", false, 2).get(String.class, false);
    }

    public final boolean isRequired() {
        // Comparing with Boolean.TRUE makes a missing or null "required" entry count as not
        // required.
        return Boolean.TRUE.equals(getJsonAt(data, "required", false, 2).get(Boolean.class, false));
    }

    @Nullable
    public TableSection buildQuestion() {
        return null;
    }

    @Nullable
    public String getError() {
        return null;
    }

    /** The message that tells why the answer is not valid; null when it is ({@link #getError()}). */
    @Nullable
    public final String getValidationError() {
        return getError();
    }

    /** The title of the alert that shows the validation error: the question's text. */
    @Nullable
    public final String getErrorTitle() {
        return getText();
    }

    @Nullable
    public Object getAnswerValue() {
        return null;
    }

    /**
     * The first call runs the subclass's buildQuestion and later calls return the same cached
     * section, so the user's input stays in the items that the answer getters read.
     */
    public final TableSection getQuestion() {
        return this.question.getValue();
    }

    public Question(int index, @NotNull Map<String, ?> data, @NotNull SurveyQuestionKind type, @NotNull SurveyTable table) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(table, "table");
        this.index = index;
        // An unchecked cast that lets the map be read as String to Object.
        this.data = (Map<String, Object>) data;
        this.type = type;
        this.table = table;
        // The section is built on first access
        this.question = CoroutineUtils.lazy(new Function0<TableSection>() {
            @Override
            public TableSection invoke() {
                return buildQuestion();
            }
        });
    }
}
