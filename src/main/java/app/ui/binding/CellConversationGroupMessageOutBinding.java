package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The current user's own message in a group conversation. Its layout has the same views as an
 * outgoing direct message (an own message shows no sender), so it binds the same way.
 */
public class CellConversationGroupMessageOutBinding extends MessageItemBindingImpl {

    public CellConversationGroupMessageOutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
