/*
 * Keeps the welcome button in step with its button item, the bar style, and two LiveData values
 * the item exposes: its title in local slot 0 and the current user in slot 1. Setters and LiveData
 * callbacks only set dirty bits and request a rebind. executeBindings then reads the bits,
 * re-registers the LiveData and touches only the views whose inputs changed. The bar style only
 * sets the two labels' text colour, applied last so it overrides the item's text styles. A single
 * click listener, created when first needed, is reused and handed the current button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.android.CircularImageView;

import app.navbar.button.BarButton;
import app.navbar.button.DefaultNavigationBar;
import app.navbar.button.WelcomeNavBar;
import app.section.UserProfile;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

/**
 * Binds a WelcomeBar button: the current user's picture (or the styled avatar fallback), the
 * greeting title that follows the current user, and the subtitle. A click opens the user profile
 * or the settings. Dirty bits: 0x1 title, 0x2 current user, 0x4 button, 0x8 bar style, 0x10 full
 * rebind.
 */
public class BarWelcomeButtonBinding extends BarWelcomeButtonBaseBinding {
    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to 0x10.
     */
    public long mDirtyFlags = -1L;
    /**
     * Null until the first pass with a non-null button creates it.
     */
    public WelcomeClickListener clickListener;

    public BarWelcomeButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots, no included layouts and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private BarWelcomeButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, one for the title LiveData and one for the current-user LiveData.
        super(bindingComponent, root, 2, (LinearLayout) bindings[0], (CircularImageView) bindings[1],
                (LinearLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        this.container.setTag(null);
        this.avatarView.setTag(null);
        this.textLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Variable 1 is the button and 6 is the bar style; any other id is refused with false.
        if (1 == variableId) {
            setItem((BarButton.WelcomeBar) value);
        } else if (6 == variableId) {
            setStyle((DefaultNavigationBar) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable BarButton.WelcomeBar item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable DefaultNavigationBar style) {
        this.mStyle = style;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value notifications are handled; slot 0 is the title and slot 1 the current
        // user.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags together means a change during this pass sets a fresh
            // bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BarButton.WelcomeBar item = mItem;
        DefaultNavigationBar style = mStyle;
        String title = null;
        String pictureUrl = null;
        String subtitle = null;
        LocalImageResource avatarFallback = null;
        TextStyle titleStyle = null;
        TextStyle subtitleStyle = null;
        WelcomeClickListener listener = null;
        int textColor = 0;
        // 0x15 is title, button or full rebind. For example, when the title LiveData posts a new
        // greeting, bit 0x1 is set, and only this read and the title setText run.
        if ((dirtyFlags & 0x15L) != 0L) {
            LiveData<String> titleData = item != null ? item.getTitle() : null;
            // Moves slot 0 to the current button's title LiveData, or unsubscribes when the button
            // is null.
            updateLiveDataRegistration(0, titleData);
            title = titleData != null ? titleData.getValue() : null;
        }
        // 0x16 is current user, button or full rebind, so a new user reloads the avatar without
        // touching the texts.
        if ((dirtyFlags & 0x16L) != 0L) {
            LiveData<UserProfile> userData = item != null ? item.getCurrentUser() : null;
            updateLiveDataRegistration(1, userData);
            UserProfile user = userData != null ? userData.getValue() : null;
            // With no user, or a user without a picture URL, a null URL is passed on together with
            // the fallback.
            pictureUrl = user != null ? user.getProfileImageUrl() : null;
            // Also read here, so an update to the user alone still has the fallback ready for
            // loadImage.
            avatarFallback = item != null ? item.getConversation().getAvatarFallbackItem() : null;
        }
        // 0x14 is button or full rebind; with a null button everything in this block stays null,
        // including the listener.
        if ((dirtyFlags & 0x14L) != 0L && item != null) {
            WelcomeNavBar welcomeStyle = item.getConversation();
            subtitle = item.getSubtitle();
            avatarFallback = welcomeStyle.getAvatarFallbackItem();
            titleStyle = welcomeStyle.buildTitleStyle();
            subtitleStyle = welcomeStyle.buildBodyStyle();
            // Reused instead of recreated, so the container keeps one listener object and only its
            // item is swapped.
            listener = clickListener;
            if (listener == null) {
                listener = new WelcomeClickListener();
                clickListener = listener;
            }
            listener.item = item;
        }
        // 0x1c adds the style bit, so a style change alone (0x8) re-applies only the colour, and a
        // button change re-applies it after the new text styles.
        if ((dirtyFlags & 0x1cL) != 0L && style != null) {
            // Re-applied after the text styles, so both labels keep the bar's text colour, like the bar's title.
            textColor = style.resolveColor(StyleKey.TEXT_COLOR);
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x16L) != 0L) {
            AppUtils.loadImage(this.avatarView, pictureUrl, avatarFallback, null, true, null, false);
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            // A null or empty subtitle hides the label; a non-empty one such as "Today" shows it.
            AppUtils.setVisible(this.subtitleView, subtitle != null && !subtitle.isEmpty());
            AppUtils.applyTextStyle(this.titleView, titleStyle);
            AppUtils.applyTextStyle(this.subtitleView, subtitleStyle);
            // With a null button the listener passed here is null.
            AppUtils.setOnClickListenerSafe(this.container, listener);
        }
        // With a null style no colour is set, which leaves whatever the text styles applied.
        if ((dirtyFlags & 0x1cL) != 0L && style != null) {
            this.titleView.setTextColor(textColor);
            this.subtitleView.setTextColor(textColor);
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
            // 0x10 alone is enough because every mask in executeBindings includes it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Opens the user profile, or the settings when the style asks for them.
     */
    public static class WelcomeClickListener implements View.OnClickListener {
        public BarButton.WelcomeBar item;

        @Override
        public void onClick(View view) {
            // Delegates to the bound button; executeBindings sets item before this listener is
            // handed to the container.
            item.onClick(view);
        }
    }
}
