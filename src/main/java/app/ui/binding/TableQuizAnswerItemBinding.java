/*
 * Shows a QuizAnswerItem as a tappable answer row whose icon and colours follow the item's
 * selection flag. setItem and changes of that flag set dirty bits and ask for a rebind.
 * executeBindings takes and clears the bits, then recomputes the selection-dependent icon and
 * colours on any bit. It recomputes text, text style and tap listener only when the item changed
 * or everything was invalidated. One reused click listener carries the last bound item to the
 * table's click handler.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.engine.inserts.forms.ResultStyle;
import app.settings.table.TableViewModel;
import app.table.items.QuizAnswerItem;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.TextStyle;

/**
 * Binds a QuizAnswerItem to an answer row. The item keeps its selection in loading: a selected
 * answer shows the checked icon and the selected colours of the quiz style. A tap goes to the
 * question's table, which moves the selection. Dirty bits: 0x1 selection, 0x2 item, 0x4
 * invalidate all.
 */
public class TableQuizAnswerItemBinding extends ViewDataBinding {
    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x4, which both
     * masks in executeBindings contain.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final ImageView checkIcon;
    public final TextView answerView;
    @Nullable
    public QuizAnswerItem item;
    /**
     * Created on the first bind with an item and reused afterwards; each bind only swaps its
     * value.
     */
    public ItemClickListener clickListener;

    public TableQuizAnswerItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private TableQuizAnswerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the selection.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkIcon = (ImageView) bindings[1];
        this.checkIcon.setTag(null);
        this.answerView = (TextView) bindings[2];
        this.answerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setItem((QuizAnswerItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable QuizAnswerItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (the selection) with field id 0 marks anything; every other notice
        // returns false and causes no rebind.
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
        QuizAnswerItem item = this.item;
        boolean selected = false;
        String text = null;
        TextStyle textStyle = null;
        IconType icon = null;
        int backgroundColor = 0;
        int textColor = 0;
        ItemClickListener listener = null;

        if ((dirtyFlags & 0x7L) != 0L) {
            ObservableBoolean selection = item != null ? item.loading : null;
            updateRegistration(0, selection);
            // A missing item or flag counts as not selected, so the unchecked icon and the plain
            // colours are chosen.
            selected = selection != null && selection.get();
            if (item != null) {
                icon = selected ? item.checkedIcon : item.uncheckedIcon;
                ResultStyle style = item.answer;
                // Without an answer style both colours stay 0, which gives a fully transparent
                // background and text colour.
                if (style != null) {
                    backgroundColor = selected ? style.selectedAnswerBackgroundColor : style.answerBackgroundColor;
                    textColor = selected ? style.selectedAlternativeTextColor : style.alternativeTextColor;
                }
            }
        }
        // Text, style and listener depend only on the item, so a selection change alone (0x1)
        // skips this block and leaves the row's text and listener as they were.
        if ((dirtyFlags & 0x6L) != 0L && item != null) {
            text = item.text;
            ResultStyle style = item.answer;
            textStyle = style != null ? style.buildBodyStyle() : null;
            listener = clickListener;
            if (listener == null) {
                listener = new ItemClickListener();
                clickListener = listener;
            }
            // Pointing the shared listener at the new item makes a tap reach the answer bound
            // last.
            listener.value = item;
        }

        if ((dirtyFlags & 0x6L) != 0L) {
            AppUtils.setOnClickListenerSafe(rootLayout, listener);
            TextViewBindingAdapter.setText(answerView, text);
            AppUtils.applyTextStyle(answerView, textStyle);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            // The text colour goes on after the text style, which carries a colour of its own.
            answerView.setTextColor(textColor);
            // The icon load is given the same textColor, which changes with the selection.
            AppUtils.loadIcon(checkIcon, icon, null, textColor);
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /** Hands a tap on the answer to the question's table. */
    public static class ItemClickListener implements View.OnClickListener {
        public QuizAnswerItem value;

        @Override
        public void onClick(View view) {
            // Passes the tapped view and the bound answer on to TableViewModel's click handler for
            // the answer's table.
            TableViewModel.onItemClicked$default(value.table, value, view, false, 4, null);
        }
    }
}
