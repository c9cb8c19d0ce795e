/*
 * Handles a click in a dialog for a survey question by putting an error carrying choiceId on the
 * first item of the question's section. It then emits, through the survey table's errorEvents, the
 * position of the item just before that one. When the question has no section or no items, the
 * click does nothing.
 */
package app.survey.question;

import android.content.DialogInterface;

import app.settings.table.TableItem;
import app.settings.table.TableItemError;
import app.settings.table.TableSection;
import kotlin.collections.CollectionsKt;

import java.util.List;
import androidx.databinding.ObservableField;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final Question question;
    public final String choiceId;
    public final SurveyTable pager;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List<TableItem> list;
        Question question = this.question;
        TableItem item = null;
        TableSection section = question.getQuestion();
        // A null section or item list leaves item null, so nothing further runs.
        if (section != null && (list = section.items) != null) {
            item = (TableItem) CollectionsKt.firstOrNull(list);
        }
        if (item != null) {
            String str = choiceId;
            SurveyTable surveyTable = pager;
            ObservableField stateHolder = item.error;
            if (stateHolder != null) {
                TableItemError tableItemError = new TableItemError(str);
                // A freshly created error is never the same reference as the stored one, so set
                // runs whenever the error field exists.
                if (tableItemError != stateHolder.get()) {
                    stateHolder.set(tableItemError);
                }
            }
            List<TableItem> items = surveyTable.getItems();
            // indexOf gives -1 when the item is not in the table, which the clamp below turns into
            // 0, as it also does for a null item list; an item at index 5 emits 4.
            int index = (items == null) ? 0 : items.indexOf(item);
            // Position just before the item, never below 0
            surveyTable.errorEvents.emit(index - 1 >= 0 ? index - 1 : 0);
        }
    }

    public ChoiceClickListener(Question question, String choiceId, SurveyTable pager) {
        this.question = question;
        this.choiceId = choiceId;
        this.pager = pager;
    }
}
