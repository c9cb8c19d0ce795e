/*
 * Declares the views of a quiz insert cell and keeps the two bindable variables, the insert and
 * its style, behind getters. The setters are abstract, so the subclass decides how setting a value
 * marks the binding dirty and schedules a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.engine.inserts.forms.QuizInsertItem;
import app.ui.style.StyleBase;

/**
 * A quiz insert: an icon, the quiz title, a line of text and the button that opens the quiz. The
 * insert is variable 1 and its style variable 6.
 */
public abstract class CellQuizInsertBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final Button actionButton;
    /**
     * Protected, so it is written only by the subclass's setItem; getItem returns whatever was set
     * last, including null.
     */
    @Bindable
    @Nullable
    protected QuizInsertItem mItem;
    /**
     * Read back through getStyle; null means the subclass binds a transparent background, no text
     * styles and an untinted icon.
     */
    @Bindable
    @Nullable
    protected StyleBase mStyle;

    protected CellQuizInsertBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, ImageView imageView, TextView titleView, TextView subtitleView,
            Button actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
    }

    @Nullable
    public QuizInsertItem getItem() {
        return mItem;
    }

    @Nullable
    public StyleBase getStyle() {
        return mStyle;
    }

    /**
     * The subclass stores the value, sets its dirty bit and requests a rebind; assigning mItem
     * alone would leave the views unchanged.
     */
    public abstract void setItem(@Nullable QuizInsertItem item);

    public abstract void setStyle(@Nullable StyleBase style);
}
