/*
 * Base binding for a card layout. The constructor stores seven views in final fields, while two
 * nullable model slots, a ConversationCellItem and a ConversationStyle, stay null until they are
 * assigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.conversation.cell.ConversationCellItem;
import app.conversation.cell.ConversationStyle;

public abstract class CardBinding extends ViewDataBinding
{
    @NonNull public final ImageView badge;

    @NonNull public final TextView caption;

    @NonNull public final ConstraintLayout container;

    @NonNull public final TextView label;

    @NonNull public final TextView subtitle;

    @NonNull public final TextView title;

    @NonNull public final ImageView thumbnail;

    @Nullable public ConversationCellItem viewModel;

    @Nullable public ConversationStyle listModel;

    public CardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title,
            TextView subtitle, ImageView thumbnail, ConstraintLayout container, ImageView badge,
            View decoration, TextView label, TextView caption)
    {
        super(_bindingComponent, _root, _localFieldCount);

        // Each view parameter goes into the field with the same name. The parameter order, title
        // first and caption last, differs from the field declaration order, so callers must pass
        // views in the order the signature lists them.
        this.title = title;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.container = container;
        this.badge = badge;
        this.label = label;
        this.caption = caption;
    }
}
