/*
 * Keeps a login insert's views in step with two bound values: the insert gives the title and
 * footer texts and the click target, and the LoginCellItem gives the background colour and text
 * styles. Each setter ORs a dirty bit and asks for a rebind. The data binding framework then runs
 * executeBindings, which takes and clears the bits under the lock and touches only the views whose
 * inputs changed. One click listener is made lazily and reused, with its item repointed on each
 * rebind.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.cell.login.LoginCellItem;
import app.cell.login.LoginInsertCellItem;
import app.ui.AppUtils;
import app.ui.style.TextStyle;

/**
 * Binds a login insert (variable 1) and its LoginCellItem style (variable 6) to a title and a
 * footer text on the theme-coloured text background. A click starts the inbox sync. Dirty bits:
 * 0x1 insert, 0x2 style, 0x4 full rebind.
 */
public class CellLoginInsertBinding extends ListFooterBinding {
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with
     * 0x4. It is read and written only inside synchronized blocks on this binding.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout container;
    /**
     * Created on the first bind with a non-null insert and then kept, so later rebinds only swap
     * its item.
     */
    public LoginClickListener clickListener;

    public CellLoginInsertBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds the three tagged views of the layout; the casts below read index 0 as
        // the container, 1 as the title and 2 as the footer.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private CellLoginInsertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (LinearLayout) bindings[0], (TextView) bindings[2]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.footerView.setTag(null);
        // Stores this binding on the root view so the framework can find it again from the view.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first pass. The 0x4 bit matches both masks in executeBindings, so every
        // view is bound once.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setFirstModel((LoginInsertCellItem) value);
        } else if (6 == variableId) {
            setSecondModel((LoginCellItem) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFirstModel(@Nullable LoginInsertCellItem firstModel) {
        this.firstModel = firstModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of bindable property 1 and then schedules executeBindings.
        notifyPropertyChanged(1);
        requestRebind();
    }

    public void setSecondModel(@Nullable LoginCellItem secondModel) {
        this.secondModel = secondModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear in one locked step. A setter that runs during the pass sets fresh
            // bits and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LoginInsertCellItem item = firstModel;
        LoginCellItem style = secondModel;
        String title = null;
        String body = null;
        LoginClickListener listener = null;
        int backgroundColor = 0;
        TextStyle titleStyle = null;
        TextStyle bodyStyle = null;
        // Mask 0x5 means the insert changed or a full rebind is pending. Example: after only
        // setSecondModel the bits are 0x2, 0x2 & 0x5 is 0, so texts and listener are left alone,
        // while 0x2 & 0x6 is 2, so the style block runs.
        if ((dirtyFlags & 0x5L) != 0L && item != null) {
            title = item.getSubtitle();
            body = item.getDescription();
            listener = clickListener;
            if (listener == null) {
                listener = new LoginClickListener();
                clickListener = listener;
            }
            // Repoints the shared listener at the current insert, so a click always reaches the
            // insert bound last.
            listener.item = item;
        }
        if ((dirtyFlags & 0x6L) != 0L && style != null) {
            // The style maps the text background to the theme colour and both texts to the light
            // text colour.
            backgroundColor = style.getTextBackgroundColor();
            titleStyle = style.buildTitleStyle();
            bodyStyle = style.buildBodyStyle();
        }
        // Also runs with a null insert. Title and body then stay null, both views are hidden, and
        // the container loses its click listener.
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
            // An empty string hides the view just as null does.
            AppUtils.setVisible(this.titleView, title != null && !title.isEmpty());
            TextViewBindingAdapter.setText(this.footerView, body);
            AppUtils.setVisible(this.footerView, body != null && !body.isEmpty());
            AppUtils.setOnClickListenerSafe(this.container, listener);
        }
        // Without a style the colour stays 0, a fully transparent ColorDrawable, and null text
        // styles are passed on.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.container.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(this.titleView, titleStyle);
            AppUtils.applyTextStyle(this.footerView, bodyStyle);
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
            // Overwrites rather than ORs the pending bits. That loses nothing, because 0x4 alone
            // matches every mask in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Hands a click on the insert to LoginInsertCellItem.onClick, which syncs the inbox.
     */
    public static class LoginClickListener implements View.OnClickListener {
        /**
         * Set on each rebind with a non-null insert. The listener is attached only in that case,
         * so onClick runs with item already set.
         */
        public LoginInsertCellItem item;

        @Override
        public void onClick(View view) {
            item.onClick(view);
        }
    }
}
