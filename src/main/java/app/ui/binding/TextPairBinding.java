/*
 * Base binding for a row of two text views backed by two model slots, an AgendaCellItem and an
 * AgendaHeaderItem. Subclasses implement a setter for each, and the constructor stores both views
 * once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.agenda.cell.AgendaCellItem;
import app.agenda.cell.AgendaHeaderItem;

public abstract class TextPairBinding extends ViewDataBinding
{
    @NonNull public final TextView title1;

    @NonNull public final TextView title2;

    /**
     * Both models start null and can be set independently of each other.
     */
    @Nullable public AgendaCellItem primaryModel;

    @Nullable public AgendaHeaderItem secondaryModel;

    public TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title1, TextView title2)
    {
        super(_bindingComponent, _root, _localFieldCount);

        this.title1 = title1;
        this.title2 = title2;
    }

    public abstract void setPrimaryModel(@Nullable AgendaCellItem primaryModel);

    public abstract void setSecondaryModel(@Nullable AgendaHeaderItem secondaryModel);
}
