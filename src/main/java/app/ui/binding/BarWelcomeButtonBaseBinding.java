/*
 * Abstract base of the welcome button binding. It keeps the five views and the two bindable inputs
 * and exposes getters for them. The setters are left abstract, and BarWelcomeButtonBinding
 * implements them by marking dirty bits and requesting a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;

import app.navbar.button.BarButton;
import app.navbar.button.DefaultNavigationBar;

/**
 * The welcome button of a navigation bar: the signed-in user's avatar, name and a subtitle. The
 * button is variable 1 and the bar's style variable 6.
 */
public abstract class BarWelcomeButtonBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final CircularImageView avatarView;
    @NonNull
    public final LinearLayout textLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Read through getItem and changed through setItem.
     */
    @Bindable
    @Nullable
    protected BarButton.WelcomeBar mItem;
    @Bindable
    @Nullable
    protected DefaultNavigationBar mStyle;

    /**
     * The references are assigned by position; swapping the two LinearLayout or the two TextView
     * parameters still compiles but binds the wrong views.
     */
    protected BarWelcomeButtonBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, CircularImageView avatarView, LinearLayout textLayout,
            TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.avatarView = avatarView;
        this.textLayout = textLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Nullable
    public BarButton.WelcomeBar getItem() {
        return mItem;
    }

    @Nullable
    public DefaultNavigationBar getStyle() {
        return mStyle;
    }

    /**
     * BarWelcomeButtonBinding stores the button, sets dirty bit 0x4 and notifies variable 1.
     */
    public abstract void setItem(@Nullable BarButton.WelcomeBar item);

    /**
     * BarWelcomeButtonBinding stores the style, sets dirty bit 0x8 and notifies variable 6.
     */
    public abstract void setStyle(@Nullable DefaultNavigationBar style);
}
