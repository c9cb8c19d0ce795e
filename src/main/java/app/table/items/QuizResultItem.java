/*
 * A quiz result card for one question. It holds the question, an index passed as correctIndex, the
 * result style read from the results view model at construction, an expanded flag that starts
 * false, and the localized open and close explanation labels. Each value is also exposed under a
 * second field name that the card binding reads, so both names always hold the same object.
 */
package app.table.items;

import com.ortec.sciencrew.R;

import app.engine.inserts.forms.ResultStyle;
import app.quiz.pages.items.QuestionItem;
import app.quiz.pages.items.ResultsViewModel;
import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;
import app.i18n.StringKey;
import app.ui.style.IconType;

import java.util.Map;
import androidx.lifecycle.MutableLiveData;

public final class QuizResultItem extends TableItem {
    public final IconType checkIcon;
    public final Integer correctIndex;
    public final IconType closeIcon;
    public final IconType dropIcon;
    public final ResultStyle answer;
    public final QuestionItem question;
    public final MutableLiveData<Boolean> expanded;
    public final String closeExplanation;
    public final String openExplanation;
    // The same values under the names the result card binding reads.
    public final ResultStyle style;
    public final IconType arrowIcon;
    public final IconType correctIcon;
    public final IconType incorrectIcon;
    public final Integer selectedAnswerId;
    public final String hideExplanationLabel;
    public final String showExplanationLabel;

    public final int layoutId = R.layout.table_quiz_result_item;

    @Override
    public int getItemType() {
        return this.layoutId;
    }

    public QuizResultItem(CodeKeyed codeKeyed, QuestionItem question, Integer num, TableViewModel table, Map map, int mask) {
        // The key and map are not forwarded. table must be a ResultsViewModel, as the cast
        // requires.
        super(null, table, null);
        int keyMask = mask & 1;
        this.question = question;
        this.correctIndex = num;
        this.answer = (ResultStyle) ((ResultsViewModel) table).state.getValue();
        this.expanded = new MutableLiveData<Boolean>(Boolean.FALSE);
        this.checkIcon = IconType.CHECKMARK_SELECTED;
        this.closeIcon = IconType.CLOSE_CIRCLED;
        // The labels are read once from the table context's layout options, so a later change
        // there does not update these final fields.
        this.openExplanation = this.table.context.getLayoutOptions().getString(StringKey.QUIZ_OPEN_EXPLANATION);
        this.closeExplanation = this.table.context.getLayoutOptions().getString(StringKey.QUIZ_CLOSE_EXPLANATION);
        this.dropIcon = IconType.DROP_RIGHT_ARROW;
        this.style = this.answer;
        this.arrowIcon = this.dropIcon;
        this.correctIcon = this.checkIcon;
        this.incorrectIcon = this.closeIcon;
        // The index passed as num appears as both correctIndex and selectedAnswerId.
        this.selectedAnswerId = this.correctIndex;
        this.hideExplanationLabel = this.closeExplanation;
        this.showExplanationLabel = this.openExplanation;
    }
}
