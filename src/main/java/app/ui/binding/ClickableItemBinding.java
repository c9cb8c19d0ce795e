/*
 * Binds a titled button to a clickable icon. The image view shows the button's icon and badge,
 * tinted with the bar style's icon color. The root layout gets click and long-click listeners that
 * forward to the button's handlers. The enabled state is an observable in slot 0, so toggling it
 * marks bit 1 and the next pass updates only clickability and alpha. setItem and setState mark
 * bits 2 and 4, invalidateAll sets bit 8, and executeBindings reads and clears them under the
 * lock.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.navbar.button.DefaultNavigationBar;
import app.navbar.button.BarButton.TitledButton;
import app.ui.AppUtils;
import app.ui.style.BarStyle;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;

import com.ortec.sciencrew.R;

import kotlin.jvm.functions.Function1;

public class ClickableItemBinding extends BaseImageBinding {

    /**
     * Bits: 1 enabled changed, 2 item, 4 state, 8 full rebind. All ones until the constructor's
     * invalidateAll.
     */
    public long dirtyFlags = -1;

    /**
     * One listener per binding, created on first need and re-pointed at the current item on each
     * pass.
     */
    public ClickableItemBinding.ClickListener clickListener;

    public ClickableItemBinding.LongClickListener longClickListener;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ClickableItemBinding(DataBindingComponent bindingComponent, View view) {
        // Two slots with no includes or id map: slot 0 is the root layout, slot 1 the image view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private ClickableItemBinding(DataBindingComponent bindingComponent, View view, Object[] mapChangedListeners) {
        super(bindingComponent, view, 1, (ImageView) mapChangedListeners[1]);

        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) mapChangedListeners[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TitledButton titledButton = this.item;
        BarStyle barStyle = this.state;
        ClickableItemBinding.ClickListener clickListenerVar;
        boolean clickable;
        LocalImageResource localImageResource;
        IconType iconType;
        ClickableItemBinding.LongClickListener longClickListenerVar;
        float alpha;
        boolean longClickable;
        // Mask 15 is any bit; when none is set, every value falls to its empty default and no
        // setter below runs.
        if ((j & 15) != 0) {
            // Mask 11 (bits 1, 2, 8) covers clickability, alpha and the click listener.
            long j2 = j & 11;
            if (j2 != 0) {
                ObservableBoolean enabled;
                if (titledButton != null) {
                    enabled = titledButton.getEnabledState();
                    clickListenerVar = this.clickListener;
                    if (clickListenerVar == null) {
                        clickListenerVar = new ClickableItemBinding.ClickListener();
                        this.clickListener = clickListenerVar;
                    }
                    clickListenerVar.viewModel = titledButton;
                } else {
                    enabled = null;
                    clickListenerVar = null;
                }
                // Registering slot 0, or clearing it when null, is what routes later enabled
                // changes to onFieldChange.
                updateRegistration(0, enabled);
                if (enabled != null) {
                    clickable = enabled.get();
                } else {
                    clickable = false;
                }
                if (j2 != 0) {
                    j |= clickable ? 32 : 16;
                }
                // A disabled button gets alpha 0.5 and a non-clickable root; a null item or a null
                // enabled observable counts as disabled.
                alpha = clickable ? 1.0f : 0.5f;
            } else {
                clickable = false;
                clickListenerVar = null;
                alpha = 0.0f;
            }
            // Mask 10 (bits 2, 8): only a new item or a full rebind touches long-click, and
            // long-clickable is true only when the item has a long-click handler.
            if ((j & 10) != 0) {
                Function1<View, Boolean> longClickHandler;
                if (titledButton != null) {
                    longClickHandler = titledButton.getLongClickHandler();
                    longClickListenerVar = this.longClickListener;
                    if (longClickListenerVar == null) {
                        longClickListenerVar = new ClickableItemBinding.LongClickListener();
                        this.longClickListener = longClickListenerVar;
                    }
                    longClickListenerVar.viewModel = titledButton;
                } else {
                    longClickHandler = null;
                    longClickListenerVar = null;
                }
                longClickable = longClickHandler != null;
            } else {
                longClickListenerVar = null;
                longClickable = false;
            }
            // Mask 14 (bits 2, 4, 8): the icon reloads on a new item or a new style, because the
            // tint color comes from the style.
            if ((j & 14) != 0 && titledButton != null) {
                localImageResource = titledButton.getBadge();
                iconType = titledButton.getIcon();
            } else {
                iconType = null;
                localImageResource = null;
            }
        } else {
            clickable = false;
            longClickable = false;
            iconType = null;
            localImageResource = null;
            clickListenerVar = null;
            longClickListenerVar = null;
            alpha = 0.0f;
        }
        long j3 = j & 14;
        int color = j3 != 0 && barStyle != null ? barStyle.getIconColor() : 0;
        // A null listener replaces the previous one, so with no item the root loses its click
        // handling.
        if ((j & 11) != 0) {
            // View.setAlpha exists from API level 11.
            if (getBuildSdkInt() >= 11) {
                this.imageView.setAlpha(alpha);
            }
            this.rootLayout.setOnClickListener(clickListenerVar);
            this.rootLayout.setClickable(clickable);
        }
        if (j3 != 0) {
            AppUtils.loadIcon(this.imageView, iconType, localImageResource, color);
        }
        if ((j & 10) != 0) {
            this.rootLayout.setOnLongClickListener(longClickListenerVar);
            this.rootLayout.setLongClickable(longClickable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Only slot 0, the enabled observable, with property id 0 marks bit 1. For example,
        // enabled.set(false) gives j = 1, so j & 11 rebinds clickability and alpha, while masks 10
        // and 14 are zero and leave long-click and the icon alone.
        if (i != 0) {
            return false;
        }
        if (!(i2 == 0)) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
            return true;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        boolean z = true;
        // Variable id 1 sets the item and id 6 the state; any other id returns false.
        if (1 == i) {
            setItem((TitledButton) obj);
        } else if (6 == i) {
            setState((DefaultNavigationBar) obj);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void setItem(@Nullable TitledButton titledButton) {
        this.item = titledButton;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setState(@Nullable DefaultNavigationBar defaultNavigationBar) {
        this.state = defaultNavigationBar;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    public static class ClickListener implements View.OnClickListener {
        public TitledButton viewModel;

        @Override
        public void onClick(View view) {
            TitledButton titledButton = this.viewModel;
            // Attached only while an item is bound, so viewModel is set when a click arrives.
            titledButton.getClickHandler().invoke(view);
        }
    }

    public static class LongClickListener implements View.OnLongClickListener {
        public TitledButton viewModel;

        @Override
        public boolean onLongClick(View view) {
            TitledButton titledButton = this.viewModel;
            Function1<View, Boolean> longClickHandler = titledButton.getLongClickHandler();
            // Returns false when there is no long-click handler, leaving the long click
            // unconsumed.
            return longClickHandler == null ? false : longClickHandler.invoke(view).booleanValue();
        }
    }
}
