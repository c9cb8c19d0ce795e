/*
 * Binds a card layout to two variables, a card item and a channel card, and keeps its views in
 * step with them. setVariable and the change callbacks only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits, and by masking them it recomputes and
 * applies only the view properties whose inputs changed. The channel card supplies the look
 * (margins, corners, colours, text styles, elevation and letter case), and the card item supplies
 * the content (title, subtitle, thumbnail, badge and click target). An included badge binding sits
 * inside this one and receives the same invalidation, lifecycle owner, pending check and
 * execution.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.channel.cell.CardItemViewModel;
import app.feed.cards.LargeChannelCard;
import app.ui.AppUtils;
import app.ui.badge.ContextBadgeHolder;
import app.ui.style.DimensionKey;
import app.ui.style.SpacingScale;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;

/**
 * Dirty bits: 1 means the badge binding changed, 2 means the title LiveData emitted, 4 means the
 * card item was set, 8 means the channel card was set, and 16 means a full invalidation. Each mask
 * in executeBindings is a union of these bits, for example 0x1c = 4|8|16 and 0x18 = 8|16.
 */
public class ContextCardBinding extends ContextCardBindingBase {
    /**
     * Sized 7 to match the seven binding slots that mapBindings fills for this layout.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray viewsWithIds;
    /**
     * Created on the first bind that has a card item, then reused; each such bind overwrites its
     * value with the current card item.
     */
    public ContextCardClickHandler clickHandler;
    // Bit flags of the bindings that still have to be executed.
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        // Slot 1 (the root layout) holds the included badge layout, and that layout's binding is
        // stored in slot 5.
        includes.setIncludes(1, new String[]{"context_badge"}, new int[]{5}, new int[]{R.layout.context_badge});
        viewsWithIds = new SparseIntArray();
        // The labels container has an id but no bound expressions, so it gets slot 6 only to be
        // exposed as a field.
        viewsWithIds.put(R.id.labelsContainer, 6);
    }

    public ContextCardBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree and returns the views and the included binding
        // in a seven-slot array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private ContextCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable sources this binding watches: slot 0 is the badge
        // binding and slot 1 is the title LiveData, the same ids that onFieldChange switches on.
        super(bindingComponent, root, 2, (CardView) bindings[0], (ImageView) bindings[2], (ListItemBinding) bindings[5],
                (LinearLayout) bindings[6], (TextView) bindings[4], (TextView) bindings[3]);
        this.cardView.setTag((Object) null);
        this.imageView.setTag((Object) null);
        ViewDataBinding contextBadge = this.contextBadge;
        if (contextBadge != null) {
            // Links the child to this binding, so the child's rebind requests go through its
            // parent.
            contextBadge.mContainingBinding = (ViewDataBinding) this;
        }
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        // Lets the root view be mapped back to this binding object.
        root.setTag(R.id.dataBinding, (Object) this);
        // Schedules the first pass, in which every mask matches.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable id 1 is the card item (bit 4) and id 6 is the channel card (bit 8). Any other
        // id returns false, so the caller learns this layout has no such variable.
        if (1 == variableId) {
            this.mCardItem = (CardItemViewModel) value;
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            this.mChannelCard = (LargeChannelCard) value;
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives while the bindings run sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CardItemViewModel cardItem = this.mCardItem;
        LargeChannelCard channelCard = this.mChannelCard;
        float paddingLeft = 0.0F;
        TextStyle titleStyle = null;
        String title = null;
        int defaultElevation = 0;
        ContextCardClickHandler contextCardClickHandler;
        boolean thumbVisible;
        int cornerRadius;
        TextStyle subtitleStyle;
        float paddingRight;
        String thumbIcon;
        ContextBadgeHolder badge;
        boolean isShowTitle;
        int backgroundColor;
        String subtitleText;
        int cardViewSdk21Elevation;
        boolean isAllCaps;
        boolean isLowerCase;
        // Example: after only setVariable(1, item) the flags are 4, so this block and the 0x1c and
        // 0x14 parts run, while the 0x18 style part is skipped and its zero defaults are never
        // applied.
        if ((mDirtyFlags & 0x1eL) != 0L) {
            // The subtitle is a plain getter, so it is re-read only when the card item, the
            // channel card or everything changed. A title emission (bit 2) leaves it untouched.
            if ((mDirtyFlags & 0x1cL) != 0L && cardItem != null) {
                subtitleText = cardItem.getSubtitle();
            } else {
                subtitleText = null;
            }
            int hasShadow = 1;
            if ((mDirtyFlags & 0x14L) != 0L) {
                if (cardItem != null) {
                    // The same listener object is reused; only its target item is replaced.
                    contextCardClickHandler = this.clickHandler;
                    if (contextCardClickHandler == null) {
                        contextCardClickHandler = new ContextCardClickHandler();
                        this.clickHandler = contextCardClickHandler;
                    }
                    contextCardClickHandler.value = cardItem;
                    badge = cardItem.getContextBadge();
                    // The thumbnail icon is read once through getValue and is not registered, so a
                    // later value shows up only when the card item is rebound for some other
                    // reason.
                    thumbIcon = (String) cardItem.thumbIcon.getValue();
                } else {
                    thumbIcon = null;
                    contextCardClickHandler = null;
                    badge = null;
                }
                if (thumbIcon != null) {
                    thumbVisible = true;
                } else {
                    thumbVisible = false;
                }
            } else {
                thumbIcon = null;
                contextCardClickHandler = null;
                badge = null;
                thumbVisible = false;
            }
            LiveData<String> titleData;
            if (cardItem != null) {
                titleData = cardItem.title;
            } else {
                titleData = null;
            }
            // Re-registers slot 1 on every pass of this block. Passing null when there is no card
            // item removes the previous observer.
            updateLiveDataRegistration(1, titleData);
            // The letter-case flags are computed for any bit in 0x1e because both the title and
            // the subtitle text use them.
            if (channelCard != null) {
                isLowerCase = channelCard.isLowerCase();
                isAllCaps = channelCard.isAllCaps();
            } else {
                isLowerCase = false;
                isAllCaps = false;
            }
            if (titleData != null) {
                title = titleData.getValue();
            } else {
                title = null;
            }
            long styleFlags = mDirtyFlags & 0x18L;
            if (styleFlags != 0L) {
                boolean shadowEnabled;
                SpacingScale spacingScale;
                if (channelCard != null) {
                    spacingScale = channelCard.getSpacingScale();
                    cornerRadius = channelCard.getCornerRadius();
                    titleStyle = channelCard.getTitleStyle();
                    isShowTitle = channelCard.isShowTitle();
                    backgroundColor = channelCard.getBackgroundColor();
                    shadowEnabled = channelCard.isShadowEnabled();
                    subtitleStyle = channelCard.getSubtitleStyle();
                } else {
                    spacingScale = null;
                    subtitleStyle = null;
                    shadowEnabled = false;
                    cornerRadius = 0;
                    isShowTitle = false;
                    backgroundColor = 0;
                }
                // With no spacing scale, paddingLeft keeps its initial 0.
                if (spacingScale != null) {
                    paddingLeft = spacingScale.getSpacing(DimensionKey.CELL_PADDING_LEFT);
                    paddingRight = spacingScale.getSpacing(DimensionKey.CELL_PADDING_RIGHT);
                } else {
                    paddingRight = 0.0F;
                }
                if (!shadowEnabled) {
                    hasShadow = 0;
                }
                if (styleFlags != 0L) {
                    mDirtyFlags |= hasShadow != 0 ? 64L : 32L;
                }
                // Cards with a shadow are raised to elevation 6.
                cardViewSdk21Elevation = hasShadow != 0 ? 6 : defaultElevation;
            } else {
                paddingRight = 0.0F;
                titleStyle = null;
                subtitleStyle = null;
                cornerRadius = 0;
                backgroundColor = 0;
                isShowTitle = false;
                paddingLeft = 0.0F;
                cardViewSdk21Elevation = 0;
            }
        } else {
            paddingLeft = 0.0F;
            paddingRight = 0.0F;
            titleStyle = null;
            subtitleStyle = null;
            badge = null;
            contextCardClickHandler = null;
            subtitleText = null;
            thumbIcon = null;
            thumbVisible = false;
            cardViewSdk21Elevation = 0;
            cornerRadius = 0;
            backgroundColor = 0;
            isShowTitle = false;
            isAllCaps = false;
            isLowerCase = false;
        }
        // Style values are applied only when the channel card changed or on a full invalidation.
        if ((0x18L & mDirtyFlags) != 0L) {
            AppUtils.setMarginLeft(this.cardView, paddingLeft);
            AppUtils.setMarginRight(this.cardView, paddingRight);
            AppUtils.setCornerRadius(this.cardView, cornerRadius);
            this.cardView.setBackground(new ColorDrawable(backgroundColor));
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
            // Title and subtitle visibility both follow the same isShowTitle flag.
            AppUtils.setVisible(this.titleView, isShowTitle);
            AppUtils.applyTextStyle(this.titleView, titleStyle);
            AppUtils.setVisible(this.subtitleView, isShowTitle);
            AppUtils.applyTextStyle(this.subtitleView, subtitleStyle);
            // View.setElevation exists only from API 21 on.
            if (ViewDataBinding.SDK_INT >= 21) {
                this.cardView.setElevation(cardViewSdk21Elevation);
            }
        }
        if ((0x14L & mDirtyFlags) != 0L) {
            AppUtils.setVisible(this.imageView, thumbVisible);
            AppUtils.loadImage(this.imageView, thumbIcon, null, null, null, null, false);
            this.contextBadge.setViewModel(badge);
            // With no card item, the handler is null and is passed on as such.
            AppUtils.setOnClick(this.rootLayout, contextCardClickHandler);
        }
        // Example: a title emission alone (flags 2) reaches only this text update, styled with the
        // current channel card's case flags.
        if ((0x1eL & mDirtyFlags) != 0L) {
            AppUtils.setStyledText(this.titleView, title, isAllCaps, isLowerCase);
        }
        if ((mDirtyFlags & 0x1cL) != 0L) {
            AppUtils.setStyledText(this.subtitleView, subtitleText, isAllCaps, isLowerCase);
        }
        // Runs on every pass. A badge change (bit 1) matches none of the masks above, so its only
        // effect is this child execution.
        this.contextBadge.executePendingBindings();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContextBadge((ListItemBinding) object, fieldId);
            case 1:
                return onChangeCardItemTitle((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCardItemTitle(LiveData<String> stringLiveData, int fieldId) {
        // Only field id 0, the whole-object change, marks the binding dirty. Other ids return
        // false and do not trigger a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeContextBadge(ListItemBinding contextBadge, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included badge binding gets the same lifecycle owner, so its LiveData observers
        // follow the same lifecycle.
        this.contextBadge.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding also counts as pending when only the included badge has work left.
        if (this.contextBadge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Click listener for the root layout that forwards clicks to the bound card item.
     */
    public static class ContextCardClickHandler implements View.OnClickListener {
        public CardItemViewModel value;

        @Override
        public void onClick(View v) {
            // value is set in executeBindings before the listener is attached to the view.
            this.value.onItemClicked(v);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any other bits rather than adding to them, which is sufficient because 16
            // is in every mask.
            this.mDirtyFlags = 16L;
        }
        // The badge is invalidated too, because its own dirty bits are separate from this
        // binding's.
        this.contextBadge.invalidateAll();
        requestRebind();
    }
}
