/*
 * Fills a section header with a channel's title and intro, colours it from a style, and opens the
 * channel on a click. The setters for variables 1 and 6 only store the value, set a dirty bit and
 * request a rebind. executeBindings takes and clears the bits under the lock and runs two passes:
 * content and click from the channel, then background and text styles from the style. One click
 * listener is created lazily and pointed at the current channel on each content pass.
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

import app.channel.cell.SectionChannelThumb;
import app.ui.AppUtils;
import app.ui.style.StyleBase;

/**
 * Binds a SectionChannelThumb and its style to a full-width section header: the channel's title
 * and intro. A click opens the channel. Dirty bits: 0x1 channel cell, 0x2 style, 0x4 full rebind.
 */
public class CellChannelsSectionHeaderBinding extends CellChannelsSectionHeaderBaseBinding {
    /**
     * Starts with all bits set; the constructor's invalidateAll leaves only 0x4, the full-rebind
     * bit.
     */
    public long mDirtyFlags = -1L;
    /**
     * Kept between passes so the container holds one listener, retargeted to whichever channel is
     * bound.
     */
    public ChannelClickListener clickListener;

    public CellChannelsSectionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns the three views in the order the private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private CellChannelsSectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2]);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Variable 1 carries the channel cell and variable 6 its style; a value of another type
        // fails the cast.
        if (1 == variableId) {
            setItem((SectionChannelThumb) value);
        } else if (6 == variableId) {
            setStyle((StyleBase) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable SectionChannelThumb item) {
        this.mItem = item;
        synchronized (this) {
            // Here the channel cell uses bit 0x1 and the style 0x2, so the masks below differ from
            // the insert bindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable StyleBase style) {
        this.mStyle = style;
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
            // Reading and resetting in one locked step keeps bits set during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SectionChannelThumb item = mItem;
        StyleBase style = mStyle;
        // 0x5 is channel (0x1) or full (0x4). With no channel, both texts are cleared, the intro
        // is hidden and a null listener is passed for the container.
        if ((dirtyFlags & 0x5L) != 0L) {
            String title = null;
            String intro = null;
            ChannelClickListener listener = null;
            if (item != null) {
                title = item.getSubtitle();
                intro = item.getDescription();
                listener = clickListener;
                if (listener == null) {
                    listener = new ChannelClickListener();
                    clickListener = listener;
                }
                // The target is set before the listener is attached, so a click opens the channel
                // bound last.
                listener.item = item;
            }
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, intro);
            // Only the intro is hidden when empty; the title view stays visible even with no text.
            AppUtils.setVisible(this.subtitleView, intro != null && !intro.isEmpty());
            AppUtils.setOnClickListenerSafe(this.container, listener);
        }
        // 0x6 is style (0x2) or full (0x4). A missing style gives background colour 0, which is
        // transparent, and null text styles.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.container.setBackground(new ColorDrawable(style != null ? style.getBackgroundColor() : 0));
            AppUtils.applyTextStyle(this.titleView, style != null ? style.buildHeaderStyle() : null);
            AppUtils.applyTextStyle(this.subtitleView, style != null ? style.buildBodyStyle() : null);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Opens the channel of the section.
     */
    public static class ChannelClickListener implements View.OnClickListener {
        /**
         * Assigned only in executeBindings, just before the listener is put on the container.
         */
        public SectionChannelThumb item;

        @Override
        public void onClick(View view) {
            item.onClick2(view);
        }
    }
}
