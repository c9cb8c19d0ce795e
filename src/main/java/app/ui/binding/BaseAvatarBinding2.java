/*
 * Holds the avatar image and name text views of a navigation bar avatar button, plus two @Bindable
 * model slots for a ConversationBar and a PersonalNavBar. The constructor only stores the views it
 * is given, and the two abstract setters leave it to a subclass how a model change reaches those
 * views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;

import app.navbar.button.BarButton.ConversationBar;
import app.navbar.button.PersonalNavBar;

/**
 * Navigation bar avatar button: avatar and name, bound to the bar's ConversationBar (variable 1) and
 * PersonalNavBar (variable 6).
 */
public abstract class BaseAvatarBinding2 extends ViewDataBinding {

    // views
    public final CircularImageView avatarImage;
    public final TextView nameText;

    // variables
    @Bindable
    protected ConversationBar userModel;
    @Bindable
    protected PersonalNavBar profileModel;

    protected BaseAvatarBinding2(Object bindingComponent, View root, int localFieldCount,
            CircularImageView avatarImage, TextView nameText) {
        // Both view fields are final, so the views passed here stay fixed for the binding's
        // lifetime; localFieldCount is passed straight to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    /**
     * Accepts null, as the annotation states.
     */
    public abstract void setUserModel(@Nullable ConversationBar userModel);

    public abstract void setProfileModel(@Nullable PersonalNavBar profileModel);
}
