/*
 * Turns a quiz insert and its style into the cell's views. setVariable routes variable ids 1 and 6
 * to setItem and setStyle. Each setter stores its value, ORs in its dirty bit, notifies and
 * requests a rebind, and executeBindings later takes and clears all the bits at once. The
 * item-driven views (texts, button label, click listener) are refreshed when bit 0x1 or 0x4 is
 * set, and the style-driven ones (background, text styles, icon tint) when 0x2 or 0x4 is. Changing
 * only the style therefore leaves the texts alone. One QuizClickListener is kept per binding and
 * pointed at the current insert on each item bind.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.engine.inserts.forms.QuizInsertItem;
import app.i18n.StringKey;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;

/**
 * Binds a QuizInsertItem and its style to a quiz insert: the quiz icon, the title, the insert's
 * text and the "show quiz" button, which (like a click on the insert) opens the quiz while it is
 * available and otherwise says it was already filled in. Dirty bits: 0x1 insert, 0x2 style, 0x4
 * full rebind.
 */
public class CellQuizInsertBinding extends CellQuizInsertBaseBinding {
    public long mDirtyFlags = -1L;
    /**
     * Null until the first bind with a non-null insert; after that the same object is reused and
     * only its item changes, so rebinding to another insert allocates no new listener.
     */
    public QuizClickListener clickListener;

    public CellQuizInsertBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped, matching the five the base constructor takes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private CellQuizInsertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ImageView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3], (Button) bindings[4]);
        this.container.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.actionButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs after the field initialiser, so the -1 start value becomes 0x4 alone and the first
        // pass runs both branches through the full-rebind bit.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable.
        if (1 == variableId) {
            setItem((QuizInsertItem) value);
        } else if (6 == variableId) {
            setStyle((StyleBase) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable QuizInsertItem item) {
        this.mItem = item;
        synchronized (this) {
            // ORing keeps bits already pending, so setting the item and then the style before one
            // pass gives 0x3 and both branches run in a single rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable StyleBase style) {
        this.mStyle = style;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        QuizInsertItem item = mItem;
        StyleBase style = mStyle;
        // 0x5 is the item bit 0x1 or the full-rebind bit 0x4; for example, flags of 0x2 after
        // setStyle alone give 0x2 & 0x5 = 0, so this branch is skipped.
        if ((dirtyFlags & 0x5L) != 0L) {
            String title = null;
            String text = null;
            String buttonText = null;
            QuizClickListener listener = null;
            // With a null insert the title, text, button label and listener all stay null, so the
            // views are cleared and no listener is handed on.
            if (item != null) {
                title = item.getSubtitle();
                text = item.getDescription();
                // The button label is looked up through the insert's own context, so it follows
                // that context's translations.
                buttonText = item.getContext().getLayoutOptions().translateKey(StringKey.QUIZ_SHOW_BUTTON);
                listener = clickListener;
                if (listener == null) {
                    listener = new QuizClickListener();
                    clickListener = listener;
                }
                listener.item = item;
            }
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, text);
            // Only the text line hides when the description is null or empty; the title stays
            // visible either way.
            AppUtils.setVisible(this.subtitleView, text != null && !text.isEmpty());
            TextViewBindingAdapter.setText(this.actionButton, buttonText);
            // The same listener goes to the whole cell and to the button, so both react the same
            // way.
            AppUtils.setOnClickListenerSafe(this.container, listener);
            AppUtils.setOnClickListenerSafe(this.actionButton, listener);
        }
        // 0x6 is the style bit 0x2 or the full-rebind bit 0x4.
        if ((dirtyFlags & 0x6L) != 0L) {
            // With no style the background becomes ColorDrawable(0), which is fully transparent.
            this.container.setBackground(new ColorDrawable(style != null ? style.getBackgroundColor() : 0));
            AppUtils.applyTextStyle(this.titleView, style != null ? style.buildTitleStyle() : null);
            AppUtils.applyTextStyle(this.subtitleView, style != null ? style.buildBodyStyle() : null);
            // The icon is always the question icon; only its tint comes from the style, and
            // without a style no tint is passed.
            AppUtils.loadIcon(this.imageView, IconType.QUESTION, null,
                    style != null ? style.resolveColor(StyleKey.ICON_COLOR) : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 already passes both masks 0x5 and 0x6, so older
            // bits would add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Opens the quiz, or says it was already filled in.
     */
    public static class QuizClickListener implements View.OnClickListener {
        public QuizInsertItem item;

        @Override
        public void onClick(View view) {
            // Forwards to whichever insert executeBindings set last.
            item.onClick(view);
        }
    }
}
