/*
 * Binds a quiz question page from three variables (question item, quiz view model, style) plus one
 * observed LiveData, the list of answer sections taken from the item's own view model. setVariable
 * and changes of that LiveData set bits in a dirty mask; executeBindings takes and clears the mask
 * under the object lock, re-registers the sections LiveData in slot 0 and refreshes only the views
 * behind set bits. Whenever the answers table is refreshed it receives a list, empty when there is
 * no item, answer view model or section value.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.table.TableView;

import app.engine.inserts.forms.ResultStyle;
import app.forms.quiz.QuizViewModel;
import app.i18n.StringKey;
import app.quiz.pages.items.QuestionItem;
import app.quiz.pages.items.QuestionViewModel;
import app.settings.table.TableSection;
import app.ui.AppUtils;

import java.util.Collections;
import java.util.List;

/**
 * Binds a question page of a quiz (quiz_question_page): the question, the table of its answers
 * (one row per answer, of which one can be picked) and a button that records the picked answer
 * and moves the quiz on. Dirty bits: 0x1 answer sections, 0x4 item, 0x8 quiz, 0x10 style, 0x20
 * invalidate all.
 */
public class QuizQuestionPageBinding extends ViewDataBinding {
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView questionView;
    public final TableView answersTable;
    public final Button nextButton;
    @Bindable
    @Nullable
    protected QuestionItem item;
    @Bindable
    @Nullable
    protected QuizViewModel viewModel;
    @Bindable
    @Nullable
    protected ResultStyle style;
    public NextClickHandler nextHandler;

    public QuizQuestionPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private QuizQuestionPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the answer sections.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.questionView = (TextView) bindings[1];
        this.questionView.setTag(null);
        this.answersTable = (TableView) bindings[2];
        this.answersTable.setTag(null);
        this.nextButton = (Button) bindings[3];
        this.nextButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 1, 2 and 6 map to 0x4, 0x8 and 0x10; bit 0x1 belongs to the sections LiveData and is
        // set only by onFieldChange.
        if (1 == variableId) {
            this.item = (QuestionItem) variable;
            markDirty(0x4L, 1);
        } else if (2 == variableId) {
            this.viewModel = (QuizViewModel) variable;
            markDirty(0x8L, 2);
        } else if (6 == variableId) {
            this.style = (ResultStyle) variable;
            markDirty(0x10L, 6);
        } else {
            return false;
        }
        return true;
    }

    private void markDirty(long flag, int variableId) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        notifyPropertyChanged(variableId);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reached when the LiveData registered in slot 0 changes; returning true makes the
        // superclass request a rebind, which reapplies the sections through mask 0x25.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        QuestionItem item = this.item;
        QuizViewModel viewModel = this.viewModel;
        ResultStyle style = this.style;
        // The answers are a table of their own, built by the question's view model.
        QuestionViewModel answers = item != null ? (QuestionViewModel) item.viewModel.getValue() : null;
        List<TableSection> sections = null;

        // Mask 0x25 is sections, item or invalidate all: re-registering slot 0 moves the observer
        // to the current item's sections LiveData, and null drops it. Example: a new item sets
        // 0x4, so the question, button label and table all refresh, while a sections change sets
        // 0x1 and refreshes only the table.
        if ((dirtyFlags & 0x25L) != 0L) {
            LiveData<List<TableSection>> sectionsData = answers != null ? answers.sections : null;
            updateLiveDataRegistration(0, sectionsData);
            sections = sectionsData != null ? sectionsData.getValue() : null;
        }

        if ((dirtyFlags & 0x24L) != 0L) {
            TextViewBindingAdapter.setText(questionView, item != null ? item.getTitle() : null);
            TextViewBindingAdapter.setText(nextButton,
                    item != null ? item.getContext().getLayoutOptions().getString(StringKey.OK) : null);
        }
        if ((dirtyFlags & 0x25L) != 0L) {
            // Falls back to an empty list so the table is not handed null.
            answersTable.setSections(sections != null ? sections : Collections.<TableSection>emptyList());
        }
        if ((dirtyFlags & 0x28L) != 0L) {
            // One handler is kept and its quiz view model swapped on each change; with no quiz
            // view model the button gets a null listener.
            NextClickHandler handler = null;
            if (viewModel != null) {
                handler = nextHandler;
                if (handler == null) {
                    handler = new NextClickHandler();
                    nextHandler = handler;
                }
                handler.viewModel = viewModel;
            }
            AppUtils.setOnClickListenerSafe(nextButton, handler);
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            AppUtils.applyTextStyle(questionView, style != null ? style.buildTitleStyle() : null);
            // Only the question text is styled; without a style the background and button colours
            // stay as they were.
            if (style != null) {
                rootLayout.setBackgroundColor(style.getBackgroundColor());
                nextButton.setBackgroundTintList(ColorStateList.valueOf(style.footerButtonBackgroundColor));
                nextButton.setTextColor(style.footerButtonTextColor);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x20 is inside every mask of executeBindings, so the next pass
            // refreshes all blocks.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /** Records the picked answer of the quiz bound last and moves it on. */
    public static class NextClickHandler implements View.OnClickListener {
        public QuizViewModel viewModel;

        @Override
        public void onClick(View view) {
            viewModel.onAnswerTapped(view);
        }
    }
}
