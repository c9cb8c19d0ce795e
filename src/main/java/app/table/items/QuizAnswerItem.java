/*
 * A quiz answer row. It carries its index, its text, the checked and unchecked checkmark icons,
 * and the result style read from the question view model when the row is built.
 */
package app.table.items;

import com.ortec.sciencrew.R;

import app.engine.inserts.forms.ResultStyle;
import app.quiz.pages.items.QuestionViewModel;
import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;
import app.ui.style.IconType;

import java.util.Map;

public final class QuizAnswerItem extends TableItem {
    public final IconType checkedIcon;
    public final ResultStyle answer;
    public final IconType uncheckedIcon;
    public final String text;
    public final int index;

    public final int layoutId = R.layout.table_quiz_answer_item;

    @Override
    public int getItemType() {
        return this.layoutId;
    }

    public QuizAnswerItem(CodeKeyed codeKeyed, int index, String text, TableViewModel table, Map map, int mask) {
        // The key is always null here. table must be a QuestionViewModel, as the cast requires,
        // and a later change to its style does not reach this item.
        super(null, table, map);
        int keyMask = mask & 1;
        this.index = index;
        this.text = text;
        this.checkedIcon = IconType.CHECKMARK_SELECTED;
        this.uncheckedIcon = IconType.CHECKMARK_DESELECTED;
        this.answer = (ResultStyle) ((QuestionViewModel) table).style.getValue();
    }
}
