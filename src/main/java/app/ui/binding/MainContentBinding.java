/*
 * Base binding for a conversation message cell, split into header, content and footer layouts. It
 * holds title, detail, reply and footer text, an icon, and an included date-header binding.
 * viewState and viewModel are public fields left for subclasses; this class only stores the views
 * it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.conversation.boundary.ConversationBaseStyle;
import app.conversation.boundary.ConversationMessageCell;

public abstract class MainContentBinding extends ViewDataBinding {

    public final TextView replyLayout;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout footerLayout;

    public final TextView footerText;

    public final ConstraintLayout headerLayout;

    public final ImageView iconView;

    /**
     * The date header is a nested binding, so its views are reached through it rather than as
     * fields here.
     */
    public final MessageDateHeaderBinding includedItem;

    public final TextView replyToView;

    public final TextView titleView;

    public final TextView detailView;

    /**
     * Style and message cell fields for subclasses; both are null until assigned.
     */
    public ConversationBaseStyle viewState;

    public ConversationMessageCell viewModel;

    /**
     * Arguments are positional and do not follow field order: textView is the footer text,
     * textView4 the reply label, subtitleView the replied-to text, and constraintLayout,
     * constraintLayout2 and constraintLayout3 are the content, footer and header layouts.
     */
    public MainContentBinding(Object obj, View view,
                              int i,
                              TextView detailView,
                              ConstraintLayout constraintLayout,
                              MessageDateHeaderBinding dateHeaderBinding,
                              ConstraintLayout constraintLayout2,
                              TextView textView,
                              ConstraintLayout constraintLayout3,
                              ImageView imageView,
                              TextView textView4,
                              TextView titleView,
                              TextView subtitleView
                              ) {
        // i is the number of observed local fields, passed on to ViewDataBinding.
        super(obj, view, i);
        this.detailView = detailView;
        this.contentLayout = constraintLayout;
        this.includedItem = dateHeaderBinding;

        this.footerLayout = constraintLayout2;
        this.footerText = textView;
        this.headerLayout = constraintLayout3;
        this.iconView = imageView;
        this.titleView = titleView;
        this.replyToView = subtitleView;
        this.replyLayout = textView4;
    }
}
