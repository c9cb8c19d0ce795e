/*
 * Binds a conversation list row (avatar, latest message, typing indicator, unread count, date,
 * arrow icon and click target) to a conversation cell item and a conversation style. Setting
 * either variable or a change in one of four observed LiveData values sets a dirty bit and
 * requests a rebind. executeBindings takes and clears those bits, reads the cell and style parts
 * needed by the current bits, and applies only the matching view updates. The cell supplies the
 * text, avatar and date, and each of those views is visible only when its value is non-null. The
 * style supplies colours, text styles, letter case, elevation and the avatar fallback image.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.conversation.cell.ConversationCellItem;
import app.conversation.cell.ConversationStyle;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.sciencrew.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Dirty bits: 1 is the avatar URL, 2 the unread count, 4 the typing indicator, 8 the latest
 * message, 0x10 the cell set, 0x20 the style set, and 0x40 a full invalidation. For example, 0x74
 * = 4|0x10|0x20|0x40 re-reads the typing text, while 0x54 drops the style bit for its visibility.
 */
public class SwipeItemBinding extends SwipeItemBindingBase {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The separator has an id but no bound expressions, so it gets slot 7 only to be exposed
        // as a field.
        viewsWithIds.put(R.id.separator, 7);
    }

    public SwipeItemClickHandler clickHandler;
    // Bit flags of the bindings that still have to be executed.
    public long mDirtyFlags = -1L;

    public SwipeItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: seven bound views plus the separator.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewsWithIds));
    }

    private SwipeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed sources, LiveData slots 0 to 3, matching the local field
        // ids in onFieldChange.
        super(bindingComponent, root, 4, (TextView) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[4],
                (ImageView) bindings[6], (CircularImageView) bindings[1], (View) bindings[7], (TextView) bindings[3],
                (TextView) bindings[5]);
        this.titleView.setTag((Object) null);
        // Unlike the other views, the root layout is given a string tag instead of having its tag
        // cleared.
        this.rootLayout.setTag("swipeDisabled");
        this.dateView.setTag((Object) null);
        this.iconView.setTag((Object) null);
        this.avatarView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        this.tagView.setTag((Object) null);
        // Lets the root view be mapped back to this binding object.
        root.setTag(R.id.dataBinding, (Object) this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable id 1 is the cell (bit 0x10) and id 6 is the style (bit 0x20). Other ids return
        // false.
        if (1 == variableId) {
            this.mCell = (ConversationCellItem) value;
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            this.mStyle = (ConversationStyle) value;
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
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
        // Snapshot and clear under the lock, so emissions during this pass set bits for the next
        // one.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ConversationCellItem cell = this.mCell;
        ConversationStyle style = this.mStyle;
        TextStyle dateStyle = null;
        SwipeItemClickHandler swipeItemClickHandler;
        String latestMessageTextValue;
        boolean latestMessageVisibility;
        String avatarUrlValue;
        boolean dateVisibility;
        boolean unreadCountVisibility;
        boolean typingIndicatorVisibility;
        String unreadCountTextValue;
        String typingIndicatorValue;
        String formattedDate;
        // Example: the unread count emits "3", so the flags are 2. Only the 0x52 part of this
        // block runs, the style block (mask 0x7d) is skipped, and at the end the tag view shows
        // "3" and is made visible.
        if ((0x7fL & mDirtyFlags) != 0L) {
            // The avatar is re-read on a style change too, because the fallback image it loads
            // with comes from the style.
            if ((mDirtyFlags & 0x71L) != 0L) {
                LiveData<String> avatarUrl;
                if (cell != null) {
                    avatarUrl = cell.avatarUrl;
                } else {
                    avatarUrl = null;
                }
                // Re-registers slot 0 against the current cell's LiveData. Null removes the
                // previous observer.
                updateLiveDataRegistration(0, avatarUrl);
                if (avatarUrl != null) {
                    avatarUrlValue = avatarUrl.getValue();
                } else {
                    avatarUrlValue = null;
                }
            } else {
                avatarUrlValue = null;
            }
            if ((mDirtyFlags & 0x52L) != 0L) {
                LiveData<String> unreadCountText;
                if (cell != null) {
                    unreadCountText = cell.getUnreadCountText();
                } else {
                    unreadCountText = null;
                }
                updateLiveDataRegistration(1, unreadCountText);
                if (unreadCountText != null) {
                    unreadCountTextValue = unreadCountText.getValue();
                } else {
                    unreadCountTextValue = null;
                }
                // The unread tag is visible only when there is count text.
                if (unreadCountTextValue != null) {
                    unreadCountVisibility = true;
                } else {
                    unreadCountVisibility = false;
                }
            } else {
                unreadCountTextValue = null;
                unreadCountVisibility = false;
            }
            // The click handler is created once, reused, and repointed at the current cell. With
            // no cell it stays null.
            if ((mDirtyFlags & 0x50L) != 0L) {
                if (cell != null) {
                    swipeItemClickHandler = this.clickHandler;
                    if (swipeItemClickHandler == null) {
                        swipeItemClickHandler = new SwipeItemClickHandler();
                        this.clickHandler = swipeItemClickHandler;
                    }
                    swipeItemClickHandler.value = cell;
                    formattedDate = cell.getFormattedDate();
                } else {
                    swipeItemClickHandler = null;
                    formattedDate = null;
                }
                if (formattedDate != null) {
                    dateVisibility = true;
                } else {
                    dateVisibility = false;
                }
            } else {
                swipeItemClickHandler = null;
                formattedDate = null;
                dateVisibility = false;
            }
            // The typing text is re-read on a style change because its letter case comes from the
            // style. Visibility is derived only under 0x54, which leaves out the style bit.
            if ((mDirtyFlags & 0x74L) != 0L) {
                LiveData<String> typingIndicator;
                if (cell != null) {
                    typingIndicator = cell.getTypingIndicator();
                } else {
                    typingIndicator = null;
                }
                updateLiveDataRegistration(2, typingIndicator);
                if (typingIndicator != null) {
                    typingIndicatorValue = typingIndicator.getValue();
                } else {
                    typingIndicatorValue = null;
                }
                // Outside 0x54 the value computed here is false but is never applied, because the
                // visibility update below uses the same mask.
                if ((mDirtyFlags & 0x54L) != 0L && typingIndicatorValue != null) {
                    typingIndicatorVisibility = true;
                } else {
                    typingIndicatorVisibility = false;
                }
            } else {
                typingIndicatorValue = null;
                typingIndicatorVisibility = false;
            }
            if ((mDirtyFlags & 0x78L) != 0L) {
                LiveData<String> latestMessageText;
                if (cell != null) {
                    latestMessageText = cell.getLatestMessageText();
                } else {
                    latestMessageText = null;
                }
                updateLiveDataRegistration(3, latestMessageText);
                if (latestMessageText != null) {
                    latestMessageTextValue = latestMessageText.getValue();
                } else {
                    latestMessageTextValue = null;
                }
                // The latest message follows the same split: the text under 0x78 and its
                // visibility only under 0x58.
                if ((mDirtyFlags & 0x58L) != 0L) {
                    latestMessageVisibility = latestMessageTextValue != null;
                } else {
                    latestMessageVisibility = false;
                }
            } else {
                latestMessageTextValue = null;
                latestMessageVisibility = false;
            }
        } else {
            latestMessageTextValue = null;
            unreadCountTextValue = null;
            typingIndicatorValue = null;
            swipeItemClickHandler = null;
            formattedDate = null;
            avatarUrlValue = null;
            unreadCountVisibility = false;
            typingIndicatorVisibility = false;
            latestMessageVisibility = false;
            dateVisibility = false;
        }
        int accentColor;
        int elevation;
        boolean isLowerCase;
        boolean isAllCaps;
        boolean isTitleLowerCase;
        boolean isTitleAllCaps;
        TextStyle titleStyle;
        TextStyle subtitleStyle;
        LocalImageResource avatarFallback;
        int backgroundColor;
        TextStyle tagStyle;
        IconType arrowIcon;
        // Example: setting only the style (0x20) re-reads the avatar, typing and latest-message
        // values above. Here it computes case flags, styles and the fallback, then reapplies text,
        // styles and avatar but leaves every visibility alone.
        if ((mDirtyFlags & 0x7dL) != 0L) {
            // These case flags apply to the typing indicator in the subtitle view.
            if ((mDirtyFlags & 0x74L) != 0L && style != null) {
                isLowerCase = style.isLowerCase();
                isAllCaps = style.isAllCaps();
            } else {
                isLowerCase = false;
                isAllCaps = false;
            }
            // These title case flags apply to the latest message in the title view.
            if ((mDirtyFlags & 0x78L) != 0L && style != null) {
                isTitleLowerCase = style.isTitleLowerCase();
                isTitleAllCaps = style.isTitleAllCaps();
            } else {
                isTitleLowerCase = false;
                isTitleAllCaps = false;
            }
            long styleFlags = mDirtyFlags & 0x60L;
            if (styleFlags != 0L) {
                boolean shadowEnabled;
                if (style != null) {
                    backgroundColor = style.getCellBackgroundColor();
                    dateStyle = style.getDateStyle();
                    titleStyle = style.getTitleStyle();
                    tagStyle = style.getTagStyle();
                    // The arrow icon is fixed, and it is set only when a style exists. Without a
                    // style, null is passed.
                    arrowIcon = IconType.DROP_RIGHT_ARROW;
                    shadowEnabled = style.isShadowEnabled();
                    accentColor = style.getAccentColor();
                    subtitleStyle = style.getSubtitleStyle();
                } else {
                    dateStyle = null;
                    titleStyle = null;
                    tagStyle = null;
                    arrowIcon = null;
                    subtitleStyle = null;
                    backgroundColor = 0;
                    shadowEnabled = false;
                    accentColor = 0;
                }
                if (styleFlags != 0L) {
                    mDirtyFlags |= shadowEnabled ? 256L : 128L;
                }
                // Cells with a shadow are raised to elevation 6.
                if (shadowEnabled) {
                    elevation = 6;
                } else {
                    elevation = 0;
                }
            } else {
                dateStyle = null;
                titleStyle = null;
                tagStyle = null;
                arrowIcon = null;
                subtitleStyle = null;
                elevation = 0;
                backgroundColor = 0;
                accentColor = 0;
            }
            // Fallback: if the style names an image under AVATAR_FALL_BACK and the remote config
            // resolves it, that image is combined with the default through copyWith. Otherwise the
            // default is used.
            if ((mDirtyFlags & 0x71L) != 0L && style != null) {
                LocalImageResource defaultFallback = new LocalImageResource("avatar_fallback", null, 2);
                String fallbackName = style.resolveString(StyleKey.AVATAR_FALL_BACK);
                LocalImageResource styledFallback;
                if (fallbackName == null) {
                    styledFallback = null;
                } else {
                    styledFallback = style.getRemoteConfig().resolveImage(fallbackName);
                }
                avatarFallback = styledFallback != null
                        ? LocalImageResource.copyWith(styledFallback, null, defaultFallback, 1)
                        : defaultFallback;
            } else {
                // With no style, loadImage gets a null fallback.
                avatarFallback = null;
            }
        } else {
            titleStyle = null;
            tagStyle = null;
            avatarFallback = null;
            backgroundColor = 0;
            elevation = 0;
            isTitleAllCaps = false;
            isTitleLowerCase = false;
            accentColor = 0;
            isAllCaps = false;
            isLowerCase = false;
            arrowIcon = null;
            subtitleStyle = null;
        }
        // The title view is visible only when there is latest-message text.
        if ((mDirtyFlags & 0x58L) != 0L) {
            AppUtils.setVisible(this.titleView, latestMessageVisibility);
        }
        if ((mDirtyFlags & 0x60L) != 0L) {
            AppUtils.applyTextStyle(this.titleView, titleStyle);
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(this.dateView, dateStyle);
            AppUtils.setIcon(this.iconView, arrowIcon, null, null);
            AppUtils.applyTextStyle(this.subtitleView, subtitleStyle);
            AppUtils.applyTextStyle(this.tagView, tagStyle);
            // View.setElevation and background tint lists exist only from API 21 on, so both the
            // elevation and the accent tint on the tag are skipped below it.
            if (ViewDataBinding.SDK_INT >= 21) {
                this.rootLayout.setElevation(elevation);
                this.tagView.setBackgroundTintList(ColorStateList.valueOf(accentColor));
            }
        }
        if ((mDirtyFlags & 0x78L) != 0L) {
            AppUtils.setStyledText(this.titleView, latestMessageTextValue, isTitleAllCaps, isTitleLowerCase);
        }
        // The date is visible only when the cell gives a formatted date. Both are refreshed only
        // when the cell changes or on a full invalidation.
        if ((0x50L & mDirtyFlags) != 0L) {
            AppUtils.setOnClick(this.rootLayout, swipeItemClickHandler);
            TextViewBindingAdapter.setText(this.dateView, formattedDate);
            AppUtils.setVisible(this.dateView, dateVisibility);
        }
        if ((mDirtyFlags & 0x71L) != 0L) {
            AppUtils.loadImage(this.avatarView, avatarUrlValue, avatarFallback, null, null, null, false);
        }
        // The subtitle view is visible only when there is typing-indicator text.
        if ((0x54L & mDirtyFlags) != 0L) {
            AppUtils.setVisible(this.subtitleView, typingIndicatorVisibility);
        }
        if ((mDirtyFlags & 0x74L) != 0L) {
            AppUtils.setStyledText(this.subtitleView, typingIndicatorValue, isAllCaps, isLowerCase);
        }
        if ((mDirtyFlags & 0x52L) != 0L) {
            TextViewBindingAdapter.setText(this.tagView, unreadCountTextValue);
            AppUtils.setVisible(this.tagView, unreadCountVisibility);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 match the registration slots used in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeCellAvatarUrl((LiveData) object, fieldId);
            case 1:
                return onChangeCellUnreadCountText((LiveData) object, fieldId);
            case 2:
                return onChangeCellTypingIndicator((LiveData) object, fieldId);
            case 3:
                return onChangeCellLatestMessageText((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCellAvatarUrl(LiveData<String> stringLiveData, int fieldId) {
        // Only field id 0, the whole-object change, counts. Each of these handlers sets its own
        // bit from 1 to 8.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeCellUnreadCountText(LiveData<String> stringLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeCellTypingIndicator(LiveData<String> stringLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeCellLatestMessageText(LiveData<String> stringLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There is no included binding, so only this binding's own bits are checked.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Click listener for the root layout that forwards clicks to the bound cell.
     */
    public static class SwipeItemClickHandler implements View.OnClickListener {
        public ConversationCellItem value;

        @Override
        public void onClick(View v) {
            // value is assigned in executeBindings before the listener is attached.
            this.value.onItemClicked(v);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every mask, so replacing the other bits still rebinds every view.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }
}
