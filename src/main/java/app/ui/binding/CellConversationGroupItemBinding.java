/*
 * Fills a group-conversation row from a ConversationCellItem and a ConversationStyle through the
 * data binding cycle. Setters and LiveData changes set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, then refreshes only the blocks whose masks
 * they hit. Four LiveData values of the item are observed in slots 0 to 3, so a change to one of
 * them redoes only its own block. The style drives colours, text styles, the avatar fallback and
 * the badge icon, while the item drives the texts, the picture and the click target.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;

import app.conversation.cell.ConversationCellItem;
import app.conversation.cell.ConversationStyle;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.StyleKey;

/**
 * Binds a group conversation (variable 1) and its ConversationStyle (variable 6) to a row: the
 * group picture, its title, the latest message, the date of that message, the unread count, a
 * group icon and a separator. A click opens the conversation. Dirty bits: 0x1 picture, 0x2 title,
 * 0x4 latest message, 0x8 unread count, 0x10 conversation, 0x20 style, 0x40 full rebind.
 */
public class CellConversationGroupItemBinding extends CardBinding {
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with only the
     * full-rebind bit 0x40, which every mask in executeBindings includes.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final View decoration;
    /**
     * Reused across binds: executeBindings creates it for the first bound conversation and
     * afterwards only swaps its item.
     */
    public ConversationClickListener clickListener;

    public CellConversationGroupItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nine binding slots are collected from the tagged views of root, and the private
        // constructor hands them out by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, null));
    }

    private CellConversationGroupItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed LiveData slots, matching slots 0 to 3 registered in executeBindings.
        super(bindingComponent, root, 4, (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[1],
                (ConstraintLayout) bindings[2], (ImageView) bindings[7], (View) bindings[8], (TextView) bindings[5],
                (TextView) bindings[6]);
        // Slot 0 is the row root; it later receives the click listener and the background colour.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Binding tags are cleared once the views are mapped. The root then stores this binding
        // under R.id.dataBinding, which is how the binding is found again from the view.
        this.rootLayout.setTag(null);
        // Slot 8 goes to the superclass as well and is kept here as decoration, which takes the
        // separator colour.
        this.decoration = (View) bindings[8];
        this.decoration.setTag(null);
        this.thumbnail.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.label.setTag(null);
        this.caption.setTag(null);
        this.badge.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks every block dirty, so the first executeBindings fills all views even before either
        // variable is set, using null and 0 fallbacks.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ConversationCellItem) value);
        } else if (6 == variableId) {
            setListModel((ConversationStyle) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ConversationCellItem viewModel) {
        // Stored before bit 0x10 is raised under the lock, so whichever pass consumes the bit
        // reads this item.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners of this binding that variable 1 changed; requestRebind then schedules
        // executeBindings instead of running it here.
        notifyPropertyChanged(1);
        requestRebind();
    }

    public void setListModel(@Nullable ConversationStyle listModel) {
        // Same order as setViewModel, with bit 0x20 and variable 6. A style change also reaches
        // the picture block, because mask 0x71 includes 0x20.
        this.listModel = listModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 are the observed LiveData; each marks its own bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 4) {
            synchronized (this) {
                // For example, slot 2 sets 1 << 2 = 0x4, which only mask 0x54 tests, so only the
                // latest-message line is redone.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Bits are read and cleared in one locked step. A change arriving while the views are
        // being updated sets fresh bits and triggers another pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Variables are read once into locals, so every block in this pass uses the same item and
        // style.
        ConversationCellItem item = viewModel;
        ConversationStyle style = listModel;
        // 0x71 covers full rebind, style, conversation and picture slot. For example, a new style
        // alone (0x20) reloads the picture so its fallback follows the style.
        if ((dirtyFlags & 0x71L) != 0L) {
            // The picture needs the URL of the item and the fallback of the style.
            LiveData<String> pictureData = item != null ? item.getStatusText() : null;
            // Re-registers slot 0 on the current item's LiveData, or clears it when there is no
            // item, so a later value change comes back through onFieldChange as bit 0x1.
            updateLiveDataRegistration(0, pictureData);
            String picture = pictureData != null ? pictureData.getValue() : null;
            // The getStatusText value is the picture source; with no style there is no fallback
            // drawable.
            AppUtils.loadImage(this.thumbnail, picture, style != null ? style.createAvatarFallback() : null,
                    null, true, null, false);
            // The picture stays visible when there is no style, and otherwise follows showAvatar.
            AppUtils.setVisible(this.thumbnail, style == null || style.showAvatar);
        }
        // 0x52 covers title slot, conversation and full rebind. The title is the
        // getTypingIndicator value and its view is never hidden.
        if ((dirtyFlags & 0x52L) != 0L) {
            LiveData<String> titleData = item != null ? item.getTypingIndicator() : null;
            updateLiveDataRegistration(1, titleData);
            TextViewBindingAdapter.setText(this.title, titleData != null ? titleData.getValue() : null);
        }
        if ((dirtyFlags & 0x54L) != 0L) {
            LiveData<String> latestData = item != null ? item.getLatestMessageText() : null;
            updateLiveDataRegistration(2, latestData);
            String latest = latestData != null ? latestData.getValue() : null;
            TextViewBindingAdapter.setText(this.subtitle, latest);
            // Only null hides the latest-message line; an empty string stays visible.
            AppUtils.setVisible(this.subtitle, latest != null);
        }
        if ((dirtyFlags & 0x58L) != 0L) {
            LiveData<String> unreadData = item != null ? item.getUnreadCountText() : null;
            updateLiveDataRegistration(3, unreadData);
            String unread = unreadData != null ? unreadData.getValue() : null;
            // Only a conversation with new messages has a count.
            TextViewBindingAdapter.setText(this.caption, unread);
            // As with the latest message, only null hides the count view.
            AppUtils.setVisible(this.caption, unread != null);
        }
        // 0x50 has no LiveData bit, so the date and click target change only when a conversation
        // is bound or everything is invalidated.
        if ((dirtyFlags & 0x50L) != 0L) {
            String date = item != null ? item.getFormattedDate() : null;
            ConversationClickListener listener = null;
            // With no item the listener stays null, so setOnClickListenerSafe receives null for
            // the row.
            if (item != null) {
                listener = clickListener;
                if (listener == null) {
                    listener = new ConversationClickListener();
                    clickListener = listener;
                }
                listener.item = item;
            }
            TextViewBindingAdapter.setText(this.label, date);
            AppUtils.setVisible(this.label, date != null);
            AppUtils.setOnClickListenerSafe(this.rootLayout, listener);
        }
        // 0x60 covers style and full rebind. With no style every colour falls back to 0 and every
        // text style to null.
        if ((dirtyFlags & 0x60L) != 0L) {
            // Resolved once and used only for the group badge.
            int iconColor = style != null ? style.resolveColor(StyleKey.ICON_COLOR) : 0;
            this.rootLayout.setBackground(new ColorDrawable(style != null ? style.getTextBackgroundColor() : 0));
            AppUtils.applyTextStyle(this.title, style != null ? style.buildTitleStyle() : null);
            AppUtils.applyTextStyle(this.subtitle, style != null ? style.buildBodyStyle() : null);
            AppUtils.applyTextStyle(this.label, style != null ? style.createMetaTextStyle() : null);
            AppUtils.applyTextStyle(this.caption, style != null ? style.createMetaTextStyle() : null);
            if (style != null) {
                // maxLines changes only when a style exists, so a null style leaves the previous
                // limit on the subtitle.
                this.subtitle.setMaxLines(style.maxLines);
            }
            AppUtils.loadIcon(this.badge, IconType.GROUP_CHAT, null, iconColor);
            this.decoration.setBackground(new ColorDrawable(style != null ? style.getSeparatorColor() : 0));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including a LiveData slot bit.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x40 alone already matches every block.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Opens the group conversation, or hands it to the list's own click handler.
     */
    public static class ConversationClickListener implements View.OnClickListener {
        public ConversationCellItem item;

        @Override
        public void onClick(View view) {
            // item was set in executeBindings before this listener was attached to the row, so it
            // is the conversation most recently bound.
            item.onClick(view);
        }
    }
}
