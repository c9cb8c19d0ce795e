/*
 * Binds a quiz text page from three nullable variables: the text item, the quiz view model and the
 * style. Each setVariable call sets one bit, notifies listeners and asks for a rebind;
 * executeBindings takes and clears the bits under the object lock and updates only the view groups
 * those bits touch, while the invalidate-all bit updates every group. Nothing is observed, so only
 * these calls and invalidateAll lead to a rebind.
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

import com.ortec.sciencrew.R;

import app.engine.inserts.forms.ResultStyle;
import app.forms.quiz.QuizViewModel;
import app.i18n.StringKey;
import app.quiz.pages.items.TextItem;
import app.ui.AppUtils;
import app.ui.style.TextStyle;

/**
 * Binds a text page of a quiz (quiz_text_page): the page's title and text in the quiz style, and
 * a button that moves the quiz on. Dirty bits: 0x1 item, 0x2 quiz, 0x4 style, 0x8 invalidate all.
 */
public class QuizTextPageBinding extends ViewDataBinding {
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final TextView textView;
    public final Button nextButton;
    @Bindable
    @Nullable
    protected TextItem item;
    @Bindable
    @Nullable
    protected QuizViewModel viewModel;
    @Bindable
    @Nullable
    protected ResultStyle style;
    /**
     * Created lazily and kept, so binding a new quiz view model reuses one listener object.
     */
    public NextClickHandler nextHandler;

    public QuizTextPageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds the layout's four tagged views and returns them by index for the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private QuizTextPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        this.nextButton = (Button) bindings[3];
        this.nextButton.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later, after the
        // lookup tags on the child views were cleared.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 1, 2 and 6 select the item, quiz and style bits 0x1, 0x2 and 0x4; other ids return
        // false and change nothing.
        if (1 == variableId) {
            this.item = (TextItem) variable;
            markDirty(0x1L, 1);
        } else if (2 == variableId) {
            this.viewModel = (QuizViewModel) variable;
            markDirty(0x2L, 2);
        } else if (6 == variableId) {
            this.style = (ResultStyle) variable;
            markDirty(0x4L, 6);
        } else {
            return false;
        }
        return true;
    }

    private void markDirty(long flag, int variableId) {
        synchronized (this) {
            // The same lock guards every read and write of dirtyFlags, including the
            // take-and-clear in executeBindings.
            dirtyFlags |= flag;
        }
        notifyPropertyChanged(variableId);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TextItem item = this.item;
        QuizViewModel viewModel = this.viewModel;
        ResultStyle style = this.style;

        // 0x9 is the item bit or invalidate all. Example: setting only the quiz view model gives
        // 0x2, which runs just the listener block (0x2 & 0xa) and leaves texts and style alone.
        if ((dirtyFlags & 0x9L) != 0L) {
            TextViewBindingAdapter.setText(titleView, item != null ? item.getTitle() : null);
            TextViewBindingAdapter.setText(textView, item != null ? item.getText() : null);
            // The button label is the OK string of the item's context layout options, and is
            // emptied when there is no item.
            TextViewBindingAdapter.setText(nextButton,
                    item != null ? item.getContext().getLayoutOptions().getString(StringKey.OK) : null);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            NextClickHandler handler = null;
            // Without a quiz view model the button gets null as its listener rather than the kept
            // handler.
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
        if ((dirtyFlags & 0xcL) != 0L) {
            TextStyle titleStyle = style != null ? style.buildTitleStyle() : null;
            TextStyle textStyle = style != null ? style.buildBodyStyle() : null;
            AppUtils.applyTextStyle(titleView, titleStyle);
            AppUtils.applyTextStyle(textView, textStyle);
            // With a null style the title and text styles are applied as null, but the background
            // and button colours are left unchanged.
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
            // Replaces any pending bits, since 0x8 alone is matched by all three masks.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /** Moves the quiz bound last on to its next page. */
    public static class NextClickHandler implements View.OnClickListener {
        public QuizViewModel viewModel;

        @Override
        public void onClick(View view) {
            viewModel.onAnswerTapped(view);
        }
    }
}
