/*
 * Copies one menu item onto a button and its root layout: title, icon, text and background
 * colours, click and long-click callbacks, and the root's visibility from the item's visible
 * LiveData. Changes are kept as bits in dirtyFlags: 1 when the visible LiveData emits, 2 when
 * setItem runs, and 8 from invalidateAll. Each setter or change callback sets its bit and requests
 * a rebind. executeBindings then takes and clears the bits under the lock and applies only the
 * groups they cover. Clicks pass through two reusable handler objects whose value is pointed at
 * the current item on each pass.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;

import java.util.Objects;

import app.navbar.button.DefaultNavigationBar;
import app.navbar.button.BarButton.MenuItem2;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import kotlin.jvm.functions.Function1;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;

public class ActionButtonBinding2 extends ButtonBinding {
    /**
     * Created on the first pass with a non-null item and reused after that; each pass only
     * repoints its value. The long-click handler below follows the same pattern.
     */
    public ClickHandler clickListener;
    /**
     * Starts at -1 so every bit reads dirty, then the constructor's invalidateAll replaces it with
     * 8.
     */
    public long dirtyFlags = -1L;
    public LongClickHandler longClickListener;
    public final ConstraintLayout rootLayout;

    public ActionButtonBinding2(DataBindingComponent bindingComponent, View view) {
        // Two views are mapped from the layout's binding tags: index 0 is the root layout and
        // index 1 the button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private ActionButtonBinding2(DataBindingComponent bindingComponent, View view, Object[] objs) {
        // The 1 reserves one observation slot, used for the visible LiveData registered as id 0.
        super(bindingComponent, view, 1, (Button) objs[1]);
        // Clears the binding tags that mapBindings used to find these views; the root view instead
        // carries this binding under R.id.dataBinding.
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Marks everything dirty so the first executeBindings applies the whole item.
        invalidateAll();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the visible LiveData registered in executeBindings; returning true
        // makes the library schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeVisible((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVisible(LiveData<Boolean> liveData, int fieldId) {
        // Only field id 0, meaning the LiveData's own value changed, counts.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 on its own refreshes only the root's visibility; the button setup also needs
            // bit 2 or 8.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during binding sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MenuItem2 itemValue = this.viewModel;
        // 11 = 1|2|8, so any change reaches the visibility step, while mask 10 = 2|8 limits the
        // button setup to a new item or a full invalidate. Example: only the LiveData emits, so
        // dirtyFlags is 1, itemFlags is 1 and 1&10 is 0; the only result is that the root's
        // visibility is set.
        long itemFlags = dirtyFlags2 & 11;
        boolean visibleLiveDataValue = false;
        String textcaseValue;
        LongClickHandler longClickHandlerValue;
        IconType iconTypeValue;
        ClickHandler clickHandlerValue;
        boolean hasOnLongClickListener;
        int colorValue;
        int backgroundColorValue;
        if (itemFlags != 0) {
            if ((dirtyFlags2 & 10) != 0) {
                Function1<View, Boolean> longClickHandler;
                StyleBase menuBarValue;
                if (itemValue != null) {
                    longClickHandler = itemValue.getLongClickHandler();
                    textcaseValue = itemValue.getTitle();
                    longClickHandlerValue = this.longClickListener;
                    if (longClickHandlerValue == null) {
                        longClickHandlerValue = new LongClickHandler();
                        this.longClickListener = longClickHandlerValue;
                    }
                    longClickHandlerValue.value = itemValue;
                    menuBarValue = itemValue.getMenuBar();
                    iconTypeValue = itemValue.getIcon();
                    clickHandlerValue = this.clickListener;
                    if (clickHandlerValue == null) {
                        clickHandlerValue = new ClickHandler();
                        this.clickListener = clickHandlerValue;
                    }
                    clickHandlerValue.value = itemValue;
                } else {
                    clickHandlerValue = null;
                    longClickHandler = null;
                    textcaseValue = null;
                    longClickHandlerValue = null;
                    menuBarValue = null;
                    iconTypeValue = null;
                }
                // The listener object is attached either way, but the button is long-clickable
                // only when the item supplies a long-click function.
                hasOnLongClickListener = longClickHandler != null;
                if (menuBarValue != null) {
                    colorValue = menuBarValue.resolveColor(StyleKey.TEXT_COLOR);
                    backgroundColorValue = menuBarValue.getBackgroundColor();
                } else {
                    // Without a menu bar style, both colours fall back to 0, which is fully
                    // transparent as an ARGB int.
                    colorValue = 0;
                    backgroundColorValue = 0;
                }
            } else {
                colorValue = 0;
                backgroundColorValue = 0;
                hasOnLongClickListener = false;
                clickHandlerValue = null;
                textcaseValue = null;
                longClickHandlerValue = null;
                iconTypeValue = null;
            }
            LiveData<Boolean> visibleLiveData;
            if (itemValue != null) {
                visibleLiveData = itemValue.getVisible();
            } else {
                visibleLiveData = null;
            }
            // Registering under id 0 moves observation to the current item's LiveData; null drops
            // the old observer, so a replaced item stops triggering rebinds.
            updateLiveDataRegistration(0, visibleLiveData);
            // safeUnbox turns a missing LiveData or a null value into false, which hides the root
            // layout.
            visibleLiveDataValue = ViewDataBinding.safeUnbox(visibleLiveData != null ? visibleLiveData.getValue() : null);
        } else {
            colorValue = 0;
            backgroundColorValue = 0;
            hasOnLongClickListener = false;
            clickHandlerValue = null;
            textcaseValue = null;
            longClickHandlerValue = null;
            iconTypeValue = null;
        }
        if ((dirtyFlags2 & 10) != 0) {
            // setBackgroundTintList exists only from API 21.
            if (getBuildSdkInt() >= 21) {
                this.actionButton.setBackgroundTintList(ColorStateList.valueOf(backgroundColorValue));
            }
            AppUtils.setOnClickListenerSafe(this.actionButton, clickHandlerValue);
            TextViewBindingAdapter.setText(this.actionButton, textcaseValue);
            this.actionButton.setTextColor(colorValue);
            AppUtils.setIconButton(this.actionButton, iconTypeValue, null, colorValue);
            View view = this.actionButton;
            view.setOnLongClickListener(longClickHandlerValue);
            view.setLongClickable(hasOnLongClickListener);
        }
        if (itemFlags != 0) {
            AppUtils.setVisible(this.rootLayout, visibleLiveDataValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the item; id 6 is accepted, but setState does nothing with it.
        if (1 == variableId) {
            setItem((MenuItem2) variable);
        } else if (6 == variableId) {
            setState((DefaultNavigationBar) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(MenuItem2 Item) {
        this.viewModel = Item;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setState(DefaultNavigationBar State) {
    }

    /**
     * With no long-click function on the item, this returns false so the event is not consumed;
     * otherwise it returns the function's result.
     */
    public static class LongClickHandler implements View.OnLongClickListener {
        public MenuItem2 value;

        @Override
        public boolean onLongClick(View arg0) {
            MenuItem2 MenuItem2 = this.value;
            // A long click before any item is bound finds a null value and throws here.
            Objects.requireNonNull(MenuItem2);
            Intrinsics.checkNotNullParameter(arg0, "view");
            Function1<View, Boolean> longClickHandler = MenuItem2.getLongClickHandler();
            if (longClickHandler == null) {
                return false;
            }
            return longClickHandler.invoke(arg0).booleanValue();
        }
    }

    public static class ClickHandler implements View.OnClickListener {
        public MenuItem2 value;

        @Override
        public void onClick(View arg0) {
            MenuItem2 MenuItem2 = this.value;
            Objects.requireNonNull(MenuItem2);
            Intrinsics.checkNotNullParameter(arg0, "view");
            // The item's click function is invoked with no null check.
            MenuItem2.getClickHandler().invoke(arg0);
        }
    }
}
