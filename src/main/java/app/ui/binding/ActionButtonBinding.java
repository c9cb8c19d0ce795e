/*
 * Binds a ButtonTableItem to a framed Button. The item's table style supplies the tint, elevation
 * and text colour, and its visible observable drives the enabled state. Its selected observable
 * supplies the label, and a reusable ClickHandler routes taps. setVariable, invalidateAll and the
 * observable callbacks record changes as bits in mDirtyFlags. executeBindings consumes those bits,
 * so each group of view updates runs only when one of its source bits is set.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.ortec.sciencrew.R;

import app.settings.table.TableViewModel;
import app.table.items.ButtonTableItem;
import app.ui.AppUtils;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActionButtonBinding extends ActionButtonBindingBase {
    /**
     * Created the first time the binding runs with a non-null item, then reused; later binds only
     * replace its item field.
     */
    public ActionButtonBinding.ClickHandler clickHandler;
    /**
     * Bit 1 is the visible observable, bit 2 the selected observable, bit 4 the item variable and
     * bit 8 a full invalidation; zero means nothing is pending.
     */
    public long mDirtyFlags;
    public final FrameLayout frameLayout;
    public final Button button;

    public ActionButtonBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a two-slot array: index 0 is the frame and index 1 is the button.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, null));
    }

    private ActionButtonBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 2);
        this.mDirtyFlags = -1L;
        this.frameLayout = (FrameLayout) objects[0];
        this.frameLayout.setTag((Object) null);
        this.button = (Button) objects[1];
        this.button.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Replaces the starting -1 with the full-invalidation bit 8 and schedules the first bind.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared together under the lock. A change reported during the
        // bind therefore sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ButtonTableItem vm = this.item;
        boolean isEnabled = false;
        int backgroundColor;
        int elevation;
        int textColor;
        String text;
        ActionButtonBinding.ClickHandler clickHandler;
        // Mask 15 matches any pending bit. Mask 12 means the item or everything changed, 13 adds
        // the visible bit and 14 adds the selected bit. For example, a visible toggle alone sets
        // bit 1, so only the enabled state is recomputed and applied.
        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 12L) != 0L) {
                TableViewModel model;
                if (vm != null) {
                    backgroundColor = vm.getTable().getFormTable().resolveColor(StyleKey.TEXT_BACKGROUND_COLOR);
                    elevation = vm.getTable().getFormTable().getElevation();
                    model = vm.getTable();
                    clickHandler = this.clickHandler;
                    if (clickHandler == null) {
                        clickHandler = new ActionButtonBinding.ClickHandler();
                        this.clickHandler = clickHandler;
                    }

                    clickHandler.item = vm;
                } else {
                    // With a null item the colours and elevation fall back to 0 and the listener
                    // to null, so the previous item's values are overwritten.
                    backgroundColor = 0;
                    elevation = 0;
                    clickHandler = null;
                    model = null;
                }

                StyleBase style;
                if (model != null) {
                    style = model.getFormTable();
                } else {
                    style = null;
                }

                textColor = style != null ? style.getThemeColor() : 0;
            } else {
                backgroundColor = 0;
                textColor = 0;
                elevation = 0;
                clickHandler = null;
            }

            if ((dirtyFlags & 13L) != 0L) {
                ObservableBoolean visible;
                if (vm != null) {
                    visible = vm.getVisible();
                } else {
                    visible = null;
                }

                // Registering on every pass moves the observer from the old item's observable to
                // the current one. Slot 0 returns through onFieldChange as bit 1.
                this.updateRegistration(0, visible);
                if (visible != null) {
                    // The enabled state follows the visible observable; without one it stays
                    // false.
                    isEnabled = visible.get();
                }
            }

            if ((dirtyFlags & 14L) != 0L) {
                ObservableField<String> selected;
                if (vm != null) {
                    selected = vm.getSelected();
                } else {
                    selected = null;
                }

                this.updateRegistration(1, selected);
                if (selected != null) {
                    text = (String) selected.get();
                } else {
                    text = null;
                }
            } else {
                text = null;
            }
        } else {
            backgroundColor = 0;
            textColor = 0;
            elevation = 0;
            text = null;
            clickHandler = null;
        }

        if ((dirtyFlags & 12L) != 0L) {
            // Tint lists and elevation need API 21, so older devices get only the listener and the
            // text colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.button.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
                this.button.setElevation(elevation);
            }

            AppUtils.setOnClickListenerSafe(this.button, clickHandler);
            this.button.setTextColor(textColor);
        }

        if ((dirtyFlags & 13L) != 0L) {
            this.button.setEnabled(isEnabled);
        }

        if ((dirtyFlags & 14L) != 0L) {
            TextViewBindingAdapter.setText(this.button, text);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean dirty;
        // Local ids match the slots passed to updateRegistration: 0 for visible and 1 for
        // selected. A true result asks for a rebind.
        switch (localFieldId) {
            case 0:
                dirty = this.onChangeItemVisible((ObservableBoolean) object, fieldId);
                break;
            case 1:
                dirty = this.onChangeItemSelected((ObservableField<?>) object, fieldId);
                break;
            default:
                dirty = false;
        }

        return dirty;
    }

    private boolean onChangeItemVisible(ObservableBoolean observable, int fieldId) {
        // Only field id 0 marks the observable dirty; any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeItemSelected(ObservableField<?> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false, telling the caller it was
        // not handled.
        if (1 == variableId) {
            this.item = (ButtonTableItem) variable;
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Reads its item at click time, so a rebind that swaps the item redirects later clicks without
     * installing a new listener.
     */
    public static class ClickHandler implements View.OnClickListener {
        public ButtonTableItem item;

        public ClickHandler() {
        }

        @Override
        public void onClick(View view) {
            ButtonTableItem vm = this.item;
            Function1<View, Unit> clickListener = vm.getClickListener();
            Unit event;
            if (clickListener == null) {
                event = null;
            } else {
                clickListener.invoke(view);
                event = Unit.INSTANCE;
            }

            // Without a dedicated listener the table handles the click.
            if (event == null) {
                TableViewModel.onItemClicked$default(vm.getTable(), vm, view, false, 4, (Object) null);
            }

        }
    }
}
