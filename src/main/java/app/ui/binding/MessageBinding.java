/*
 * Binds one conversation message row to a ConversationMessageCell and a ConversationBaseStyle,
 * including an embedded date header binding. Observer slots 0 to 13 each own one dirty bit (slot n
 * sets 1 << n); the two variables set 0x4000 and 0x8000, and invalidateAll sets 0x10000.
 * executeBindings snapshots the bits, reads only the values whose masks are hit, and adds local
 * bits for sender presence and authorship before updating the views. Four click listener objects
 * are created on first use, kept, and pointed at the current cell on each pass. The date header
 * shares this binding's lifecycle owner, invalidation, pending check and execution pass.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.android.CircularImageView;

import app.article2.ContactProfile;
import app.conversation.boundary.ConversationBaseStyle;
import app.conversation.boundary.ConversationMessageCell;
import app.media.LayoutListener;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MessageBinding extends MessageBindingBase  {

    /**
     * Sized to the 15 binding slots; the static block registers the date header layout at slot 14.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(15);
    /**
     * Holds views that the base class does not expose: index 10 is the row shown by
     * repliesVisible, 4 the bar tinted and offset for quotes, and 8 the icon that gets the expand
     * icon, rotation and reply click.
     */
    public final LinearLayout mboundView10;
    public final View mboundView4;
    public final ImageView mboundView8;
    /**
     * These listener holders are kept across passes, and their value is reset to the current cell
     * whenever the cell part is rebound. A reused row therefore forwards clicks to its latest
     * cell.
     */
    public MenuClickListener menuClickListener;
    public AvatarClickListener avatarClickListener;
    public ReactionClickListener reactionClickListener;
    public ReplyClickListener replyClickListener;
    /**
     * 0x1 to 0x2000 follow slots 0 to 13, 0x4000 is messageCell, 0x8000 is conversationStyle and
     * 0x10000 is a full invalidation. executeBindings ORs 0x20000 to 0x400000 only into its local
     * copy to record which sender and authorship branches apply.
     */
    public long mDirtyFlags = -1L;

    public MessageBinding(DataBindingComponent bindingComponent, View root) {
        // Uses 15 slots and the include table; no separate id map is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDES, null));
    }

    private MessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 14, (TextView) bindings[9], (ConstraintLayout) bindings[3], (CircularImageView) bindings[2], (ConstraintLayout) bindings[0], (MessageDateHeaderBinding) bindings[14], (TextView) bindings[1], (TextView) bindings[7], (ConstraintLayout) bindings[5], (ImageView) bindings[11], (TextView) bindings[12], (TextView) bindings[6], (TextView) bindings[13]);
        this.body.setTag((Object) null);
        this.bubble.setTag((Object) null);
        this.avatar.setTag((Object) null);
        this.content.setTag((Object) null);
        // Attaches the included date header binding to this one as a child binding.
        setContainedBinding(this.dateHeader);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag((Object) null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag((Object) null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag((Object) null);
        this.senderName.setTag((Object) null);
        this.quoteReplyBody.setTag((Object) null);
        this.quoteReplyLayout.setTag((Object) null);
        this.repliesIcon.setTag((Object) null);
        this.repliesAmount.setTag((Object) null);
        this.quoteReplySender.setTag((Object) null);
        this.repliesLabel.setTag((Object) null);
        root.setTag(com.ortec.sciencrew.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable 1 is the message cell (bit 0x4000) and 6 is the conversation style (bit
        // 0x8000); any other id returns false.
        if (1 == variableId) {
            this.messageCell = (ConversationMessageCell) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            this.conversationStyle = (ConversationBaseStyle) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, except
        // slot 3, which is the date header binding. Each handler below reacts only to fieldId 0
        // and sets 1 << localFieldId.
        switch (localFieldId) {
            case 0:
                return onChangeMessageCellBodyText((LiveData) object, fieldId);
            case 1:
                return onChangeMessageCellBubbleWidth((LiveData) object, fieldId);
            case 2:
                return onChangeMessageCellQuoteMaxLines((MutableLiveData) object, fieldId);
            case 3:
                return onChangeDateHeader((MessageDateHeaderBinding) object, fieldId);
            case 4:
                return onChangeMessageCellQuoteSenderName((LiveData) object, fieldId);
            case 5:
                return onChangeMessageCellExpandIconRotation((LiveData) object, fieldId);
            case 6:
                return onChangeMessageCellBodyMarginStart((LiveData) object, fieldId);
            case 7:
                return onChangeMessageCellExpandIconVisible((MutableLiveData) object, fieldId);
            case 8:
                return onChangeMessageCellBubbleMarginStart((LiveData) object, fieldId);
            case 9:
                return onChangeMessageCellAvatarVisible((MutableLiveData) object, fieldId);
            case 10:
                return onChangeMessageCellSenderNameVisible((MutableLiveData) object, fieldId);
            case 11:
                return onChangeMessageCellQuoteBarOffset((LiveData) object, fieldId);
            case 12:
                return onChangeMessageCellRepliesVisible((LiveData) object, fieldId);
            case 13:
                return onChangeMessageCellDateHeaderVisible((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Slot 0 sets bit 0x1, which is part of the 0x14001 mask that rereads the body text and sets
     * it on body.
     */
    private boolean onChangeMessageCellBodyText(LiveData<String> messageCellBodyText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 1 sets bit 0x2, which leads to the bubble width being reread and applied under mask
     * 0x14002.
     */
    private boolean onChangeMessageCellBubbleWidth(LiveData<Integer> messageCellBubbleWidth, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeMessageCellQuoteMaxLines(MutableLiveData messageCellQuoteMaxLines, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 3 sets bit 0x8. The compute mask 0x1fff7 leaves this bit out and no view step tests it,
     * so a header-only change recomputes nothing here, and the header's own pass runs at the end
     * of executeBindings.
     */
    private boolean onChangeDateHeader(MessageDateHeaderBinding dateHeader, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeMessageCellQuoteSenderName(LiveData<String> messageCellQuoteSenderName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeMessageCellExpandIconRotation(LiveData<Float> messageCellExpandIconRotation, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeMessageCellBodyMarginStart(LiveData<Integer> messageCellBodyMarginStart, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeMessageCellExpandIconVisible(MutableLiveData messageCellExpandIconVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeMessageCellBubbleMarginStart(LiveData<Integer> messageCellBubbleMarginStart, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeMessageCellAvatarVisible(MutableLiveData messageCellAvatarVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    private boolean onChangeMessageCellSenderNameVisible(MutableLiveData messageCellSenderNameVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    private boolean onChangeMessageCellQuoteBarOffset(LiveData<Float> messageCellQuoteBarOffset, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    private boolean onChangeMessageCellRepliesVisible(LiveData<Boolean> messageCellRepliesVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Slot 13 sets 0x2000, so mask 0x16000 rereads dateHeaderVisible and shows or hides the header
     * root.
     */
    private boolean onChangeMessageCellDateHeaderVisible(MutableLiveData messageCellDateHeaderVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included header gets the same owner, so its own LiveData observation follows this
        // row's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.dateHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared under the lock, so changes that arrive while views
        // update set new bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ConversationMessageCell messageCell = this.messageCell;
        ConversationBaseStyle conversationStyle = this.conversationStyle;
        float quoteBarOffset = 0.0F;
        ContactProfile sender;
        boolean sentByCurrentUser;
        String repliesAmountText;
        TextStyle senderNameStyle;
        String repliesLabelText;
        TextStyle quoteSenderStyle;
        int quoteMaxLines;
        IconType expandIcon;
        float expandIconRotation;
        boolean avatarVisible;
        boolean senderNameVisible;
        Integer bubbleWidth;
        MenuClickListener menuListener;
        ReactionClickListener reactionListener;
        String bodyText;
        int bodyMarginStart;
        boolean dateHeaderVisible;
        GestureDetector.SimpleOnGestureListener gestureListener;
        boolean hasQuote;
        int hasSender;
        boolean expandIconVisible;
        boolean repliesVisible;
        ReplyClickListener replyListener;
        TextStyle quoteBodyStyle;
        String quoteSenderName;
        int bubbleMarginStart;
        AvatarClickListener avatarListener;
        LayoutListener layoutListener;
        String quotedText;
        // 0x1fff7 is every bit up to 0x10000 except 0x8. If none of those bits is set, the else
        // branch resets all cell-derived locals to null, zero or false.
        if ((0x1fff7L & dirtyFlags) != 0L) {
            // 0x14000 is invalidateAll plus messageCell: plain fields and getters of the cell, as
            // opposed to its LiveData, are reread only when the cell is replaced or everything is
            // invalidated.
            if ((dirtyFlags & 0x14000L) != 0L) {
                StyleBase cellStyle;
                if (messageCell != null) {
                    gestureListener = messageCell.getGestureListener();
                    // Each listener is created once. Only its value changes, so the same object is
                    // handed to the view on every pass.
                    menuListener = this.menuClickListener;
                    if (menuListener == null) {
                        menuListener = new MenuClickListener();
                        this.menuClickListener = menuListener;
                    }
                    menuListener.value = messageCell;
                    avatarListener = this.avatarClickListener;
                    if (avatarListener == null) {
                        avatarListener = new AvatarClickListener();
                        this.avatarClickListener = avatarListener;
                    }
                    avatarListener.value = messageCell;
                    quotedText = messageCell.quotedText;
                    reactionListener = this.reactionClickListener;
                    if (reactionListener == null) {
                        reactionListener = new ReactionClickListener();
                        this.reactionClickListener = reactionListener;
                    }
                    reactionListener.value = messageCell;
                    replyListener = this.replyClickListener;
                    if (replyListener == null) {
                        replyListener = new ReplyClickListener();
                        this.replyClickListener = replyListener;
                    }
                    replyListener.value = messageCell;
                    repliesAmountText = messageCell.getRepliesAmount();
                    cellStyle = messageCell.getStyle();
                    layoutListener = messageCell.getLayoutListener();
                    repliesLabelText = messageCell.getRepliesLabel();
                } else {
                    gestureListener = null;
                    layoutListener = null;
                    menuListener = null;
                    avatarListener = null;
                    quotedText = null;
                    reactionListener = null;
                    replyListener = null;
                    repliesAmountText = null;
                    cellStyle = null;
                    repliesLabelText = null;
                }
                // A quote exists exactly when quotedText is non-null, and that decides the
                // visibility of both the quote bar and the quote layout.
                hasQuote = quotedText != null;
                if (cellStyle != null) {
                    quoteSenderStyle = cellStyle.getMetaTextStyle();
                    quoteBodyStyle = cellStyle.getQuoteTextStyle();
                    senderNameStyle = cellStyle.getTitleTextStyle();
                } else {
                    senderNameStyle = null;
                    quoteSenderStyle = null;
                    quoteBodyStyle = null;
                }
            } else {
                hasQuote = false;
                gestureListener = null;
                layoutListener = null;
                menuListener = null;
                avatarListener = null;
                quotedText = null;
                reactionListener = null;
                replyListener = null;
                repliesAmountText = null;
                repliesLabelText = null;
                senderNameStyle = null;
                quoteSenderStyle = null;
                quoteBodyStyle = null;
            }
            // Each LiveData block below uses 0x14000 plus its own bit, as 0x14001 here: it rereads
            // when the cell changes, when everything is invalidated, or when that LiveData alone
            // fired. With no cell, registration is re-pointed at null.
            if ((dirtyFlags & 0x14001L) != 0L) {
                LiveData<String> bodyTextData;
                if (messageCell != null) {
                    bodyTextData = messageCell.bodyText;
                } else {
                    bodyTextData = null;
                }
                updateLiveDataRegistration(0, bodyTextData);
                if (bodyTextData != null) {
                    bodyText = bodyTextData.getValue();
                } else {
                    bodyText = null;
                }
            } else {
                bodyText = null;
            }
            if ((dirtyFlags & 0x14002L) != 0L) {
                LiveData<Integer> bubbleWidthData;
                if (messageCell != null) {
                    bubbleWidthData = messageCell.bubbleWidth;
                } else {
                    bubbleWidthData = null;
                }
                updateLiveDataRegistration(1, bubbleWidthData);
                if (bubbleWidthData != null) {
                    bubbleWidth = bubbleWidthData.getValue();
                } else {
                    bubbleWidth = null;
                }
            } else {
                bubbleWidth = null;
            }
            if ((dirtyFlags & 0x14004L) != 0L) {
                LiveData quoteMaxLinesData;
                if (messageCell != null) {
                    quoteMaxLinesData = messageCell.quoteMaxLines;
                } else {
                    quoteMaxLinesData = null;
                }
                updateLiveDataRegistration(2, quoteMaxLinesData);
                // safeUnbox turns a missing value into 0, so a null quoteMaxLines becomes
                // setMaxLines(0) under mask 0x14004.
                quoteMaxLines = ViewDataBinding.safeUnbox(quoteMaxLinesData != null ? (Integer) quoteMaxLinesData.getValue() : null);
            } else {
                quoteMaxLines = 0;
            }
            // 0x1c000 is invalidateAll, messageCell and conversationStyle together. Sender,
            // authorship and expand icon are read whenever either variable changes because the
            // body style, avatar and icon steps combine them with style values.
            long styleFlags = dirtyFlags & 0x1c000L;
            if (styleFlags != 0L) {
                if (messageCell != null) {
                    sender = messageCell.getSender();
                    sentByCurrentUser = messageCell.sentByCurrentUser;
                    expandIcon = messageCell.expandIcon;
                } else {
                    sentByCurrentUser = false;
                    sender = null;
                    expandIcon = null;
                }
                if (styleFlags != 0L) {
                    // Records the authorship branch: 0x400000 leads to the own text style and
                    // 0x200000 to the secondary text style, so only the style that is used is
                    // fetched.
                    if (sentByCurrentUser) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if (sender != null) {
                    hasSender = 1;
                } else {
                    hasSender = 0;
                }
                // Sender presence is recorded twice: 0x40000 or 0x20000 under the cell mask for
                // the name, and 0x100000 or 0x80000 under the wider mask for the picture. Example:
                // a cell with a sender under invalidateAll sets 0x40000 and 0x100000.
                if ((dirtyFlags & 0x14000L) != 0L) {
                    if (hasSender != 0) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x1c000L) != 0L) {
                    if (hasSender != 0) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                sentByCurrentUser = false;
                hasSender = 0;
                sender = null;
                expandIcon = null;
            }
            if ((dirtyFlags & 0x14010L) != 0L) {
                LiveData<String> quoteSenderNameData;
                if (messageCell != null) {
                    quoteSenderNameData = messageCell.quoteSenderName;
                } else {
                    quoteSenderNameData = null;
                }
                updateLiveDataRegistration(4, quoteSenderNameData);
                if (quoteSenderNameData != null) {
                    quoteSenderName = quoteSenderNameData.getValue();
                } else {
                    quoteSenderName = null;
                }
            } else {
                quoteSenderName = null;
            }
            if ((dirtyFlags & 0x14020L) != 0L) {
                LiveData<Float> expandIconRotationData;
                if (messageCell != null) {
                    expandIconRotationData = messageCell.expandIconRotation;
                } else {
                    expandIconRotationData = null;
                }
                updateLiveDataRegistration(5, expandIconRotationData);
                // A missing rotation unboxes to 0.0F, so the expand icon is rotated back to 0
                // under mask 0x14020.
                expandIconRotation = ViewDataBinding.safeUnbox(expandIconRotationData != null ? expandIconRotationData.getValue() : null);
            } else {
                expandIconRotation = 0.0F;
            }
            if ((dirtyFlags & 0x14040L) != 0L) {
                LiveData<Integer> bodyMarginStartData;
                if (messageCell != null) {
                    bodyMarginStartData = messageCell.bodyMarginStart;
                } else {
                    bodyMarginStartData = null;
                }
                updateLiveDataRegistration(6, bodyMarginStartData);
                bodyMarginStart = ViewDataBinding.safeUnbox(bodyMarginStartData != null ? bodyMarginStartData.getValue() : null);
            } else {
                bodyMarginStart = 0;
            }
            if ((dirtyFlags & 0x14080L) != 0L) {
                LiveData expandIconVisibleData;
                if (messageCell != null) {
                    expandIconVisibleData = messageCell.expandIconVisible;
                } else {
                    expandIconVisibleData = null;
                }
                updateLiveDataRegistration(7, expandIconVisibleData);
                expandIconVisible = ViewDataBinding.safeUnbox(expandIconVisibleData != null ? (Boolean) expandIconVisibleData.getValue() : null);
            } else {
                expandIconVisible = false;
            }
            if ((dirtyFlags & 0x14100L) != 0L) {
                LiveData<Integer> bubbleMarginStartData;
                if (messageCell != null) {
                    bubbleMarginStartData = messageCell.bubbleMarginStart;
                } else {
                    bubbleMarginStartData = null;
                }
                updateLiveDataRegistration(8, bubbleMarginStartData);
                bubbleMarginStart = ViewDataBinding.safeUnbox(bubbleMarginStartData != null ? bubbleMarginStartData.getValue() : null);
            } else {
                bubbleMarginStart = 0;
            }
            if ((dirtyFlags & 0x14200L) != 0L) {
                LiveData avatarVisibleData;
                if (messageCell != null) {
                    avatarVisibleData = messageCell.avatarVisible;
                } else {
                    avatarVisibleData = null;
                }
                updateLiveDataRegistration(9, avatarVisibleData);
                avatarVisible = ViewDataBinding.safeUnbox(avatarVisibleData != null ? (Boolean) avatarVisibleData.getValue() : null);
            } else {
                avatarVisible = false;
            }
            if ((dirtyFlags & 0x14400L) != 0L) {
                LiveData senderNameVisibleData;
                if (messageCell != null) {
                    senderNameVisibleData = messageCell.senderNameVisible;
                } else {
                    senderNameVisibleData = null;
                }
                updateLiveDataRegistration(10, senderNameVisibleData);
                senderNameVisible = ViewDataBinding.safeUnbox(senderNameVisibleData != null ? (Boolean) senderNameVisibleData.getValue() : null);
            } else {
                senderNameVisible = false;
            }
            // There is no else branch here, so quoteBarOffset keeps its 0.0F initial value when
            // this mask is not hit.
            if ((dirtyFlags & 0x14800L) != 0L) {
                LiveData<Float> quoteBarOffsetData;
                if (messageCell != null) {
                    quoteBarOffsetData = messageCell.quoteBarOffset;
                } else {
                    quoteBarOffsetData = null;
                }
                updateLiveDataRegistration(11, quoteBarOffsetData);
                quoteBarOffset = ViewDataBinding.safeUnbox(quoteBarOffsetData != null ? quoteBarOffsetData.getValue() : null);
            }
            if ((dirtyFlags & 0x15000L) != 0L) {
                LiveData<Boolean> repliesVisibleData;
                if (messageCell != null) {
                    repliesVisibleData = messageCell.repliesVisible;
                } else {
                    repliesVisibleData = null;
                }
                updateLiveDataRegistration(12, repliesVisibleData);
                repliesVisible = ViewDataBinding.safeUnbox(repliesVisibleData != null ? repliesVisibleData.getValue() : null);
            } else {
                repliesVisible = false;
            }
            // 0x16000 is invalidateAll, messageCell and slot 13.
            if ((dirtyFlags & 0x16000L) != 0L) {
                LiveData dateHeaderVisibleData;
                if (messageCell != null) {
                    dateHeaderVisibleData = messageCell.dateHeaderVisible;
                } else {
                    dateHeaderVisibleData = null;
                }
                updateLiveDataRegistration(13, dateHeaderVisibleData);
                dateHeaderVisible = ViewDataBinding.safeUnbox(dateHeaderVisibleData != null ? (Boolean) dateHeaderVisibleData.getValue() : null);
            } else {
                dateHeaderVisible = false;
            }
        } else {
            expandIconRotation = 0.0F;
            quoteBarOffset = 0.0F;
            replyListener = null;
            bodyMarginStart = 0;
            hasQuote = false;
            senderNameStyle = null;
            avatarListener = null;
            bodyText = null;
            layoutListener = null;
            quotedText = null;
            gestureListener = null;
            quoteBodyStyle = null;
            menuListener = null;
            quoteSenderName = null;
            quoteMaxLines = 0;
            senderNameVisible = false;
            expandIconVisible = false;
            repliesVisible = false;
            dateHeaderVisible = false;
            avatarVisible = false;
            sender = null;
            bubbleWidth = null;
            sentByCurrentUser = false;
            bubbleMarginStart = 0;
            reactionListener = null;
            hasSender = 0;
            repliesAmountText = null;
            quoteSenderStyle = null;
            repliesLabelText = null;
            expandIcon = null;
        }
        // The local bits lie above 0x1c000, so this equals the mask computed earlier.
        long styleFlags = dirtyFlags & 0x1c000L;
        int quoteBarColor;
        int secondaryBubbleColor;
        int iconColor;
        LocalImageResource avatarPlaceholder;
        TextStyle repliesAmountStyle;
        TextStyle repliesLabelStyle;
        IconType repliesIconType;
        if (styleFlags != 0L) {
            // Bubble tint, quote bar color and replies styling come from conversationStyle alone,
            // so they are read only under 0x18000. Otherwise they stay 0 or null, and the step
            // that applies them is skipped under the same mask.
            if ((dirtyFlags & 0x18000L) != 0L && conversationStyle != null) {
                repliesAmountStyle = conversationStyle.getMetaTextStyle();
                secondaryBubbleColor = conversationStyle.getColor(StyleKey.MESSAGE_SECONDARY_BUBBLE_BACKGROUND_COLOR);
                quoteBarColor = conversationStyle.getQuoteBarColor();
                repliesLabelStyle = conversationStyle.getRepliesLabelStyle();
                repliesIconType = conversationStyle.repliesIcon;
            } else {
                secondaryBubbleColor = 0;
                repliesIconType = null;
                repliesAmountStyle = null;
                repliesLabelStyle = null;
                quoteBarColor = 0;
            }
            // iconColor and the avatar placeholder are read for a change to either variable,
            // because the avatar and expand icon steps use them with cell values.
            if (conversationStyle != null) {
                iconColor = conversationStyle.iconColor;
                avatarPlaceholder = conversationStyle.getAvatarPlaceholder();
            } else {
                avatarPlaceholder = null;
                iconColor = 0;
            }
        } else {
            repliesIconType = null;
            iconColor = 0;
            quoteBarColor = 0;
            secondaryBubbleColor = 0;
            avatarPlaceholder = null;
            repliesAmountStyle = null;
            repliesLabelStyle = null;
        }
        TextStyle secondaryTextStyle;
        // Fetched only when the authorship bit chose the secondary style and a style is present;
        // otherwise it stays null.
        if ((dirtyFlags & 0x200000L) != 0L && conversationStyle != null) {
            secondaryTextStyle = conversationStyle.getTextStyle(StyleKey.BODY_FONT, StyleKey.MESSAGE_SECONDARY_BUBBLE_TEXT_COLOR);
        } else {
            secondaryTextStyle = null;
        }
        String senderFullName = (dirtyFlags & 0x40000L) != 0L && sender != null ? sender.getFullName() : null;
        String senderPicture = (dirtyFlags & 0x100000L) != 0L && sender != null ? sender.getPicture() : null;
        TextStyle ownTextStyle = (dirtyFlags & 0x400000L) != 0L && conversationStyle != null ? conversationStyle.getOwnTextStyle() : null;
        long cellFlags = dirtyFlags & 0x14000L;
        // senderFullName ends up null when the cell part was not rebound or there is no sender,
        // and the name is only written under cellFlags.
        if (cellFlags == 0L || hasSender == 0) {
            senderFullName = null;
        }
        String avatarUrl;
        TextStyle bodyStyle;
        if (styleFlags != 0L) {
            // Example: sentByCurrentUser true set 0x400000, so bodyStyle becomes the own text
            // style; false set 0x200000 and picks the secondary style. A null sender gives a null
            // URL, leaving loadImage with only the placeholder.
            avatarUrl = hasSender == 0 ? null : senderPicture;
            bodyStyle = !sentByCurrentUser ? secondaryTextStyle : ownTextStyle;
        } else {
            bodyStyle = null;
            avatarUrl = null;
        }
        if ((dirtyFlags & 0x14040L) != 0L) {
            AppUtils.marginStart(this.body, bodyMarginStart);
        }
        if ((dirtyFlags & 0x14001L) != 0L) {
            TextViewBindingAdapter.setText(this.body, bodyText);
        }
        // These steps use the cell's plain fields and the listeners. Passing the cell to the
        // header queues that header's own rebind, which runs in the final executePendingBindings.
        if (cellFlags != 0L) {
            AppUtils.setGestureListener(this.body, gestureListener);
            // Clicks on avatar go to onAvatarClick and on content to onMessageClick. Clicks on
            // mboundView8 and quoteReplyLayout go to onArrowClick, and on repliesAmount to
            // onReplyConfirmed.
            AppUtils.setOnClickListenerSafe(this.avatar, menuListener);
            AppUtils.setOnClickListenerSafe(this.content, avatarListener);
            this.dateHeader.setMessageCell(messageCell);
            AppUtils.visible(this.mboundView4, hasQuote);
            AppUtils.setOnClickListenerSafe(this.mboundView8, replyListener);
            TextViewBindingAdapter.setText(this.senderName, senderFullName);
            AppUtils.setTextStyle(this.senderName, senderNameStyle);
            AppUtils.setTextStyle(this.quoteReplyBody, quoteBodyStyle);
            AppUtils.setTextWithAction(this.quoteReplyBody, quotedText, layoutListener);
            AppUtils.visible(this.quoteReplyLayout, hasQuote);
            AppUtils.setOnClickListenerSafe(this.quoteReplyLayout, replyListener);
            AppUtils.setOnClickListenerSafe(this.repliesAmount, reactionListener);
            TextViewBindingAdapter.setText(this.repliesAmount, repliesAmountText);
            AppUtils.setTextStyle(this.quoteReplySender, quoteSenderStyle);
            TextViewBindingAdapter.setText(this.repliesLabel, repliesLabelText);
        }
        if (styleFlags != 0L) {
            AppUtils.setTextStyle(this.body, bodyStyle);
            // The avatar URL and the placeholder come from different variables, which is why this
            // step runs under the combined style mask.
            AppUtils.loadImage(this.avatar, avatarUrl, avatarPlaceholder, null, null, null, false);
            AppUtils.loadIcon(this.mboundView8, expandIcon, null, iconColor);
        }
        if ((dirtyFlags & 0x14100L) != 0L) {
            AppUtils.marginStart(this.bubble, bubbleMarginStart);
        }
        if ((dirtyFlags & 0x18000L) != 0L) {
            // setBackgroundTintList needs API 21; on older releases the bubble and quote bar keep
            // their untinted backgrounds while the rest of the style is still applied.
            if (getBuildSdkInt() >= 21) {
                this.bubble.setBackgroundTintList(ColorStateList.valueOf(secondaryBubbleColor));
                this.mboundView4.setBackgroundTintList(ColorStateList.valueOf(quoteBarColor));
            }
            this.dateHeader.setConversationStyle(conversationStyle);
            AppUtils.loadIcon(this.repliesIcon, repliesIconType, null, iconColor);
            AppUtils.setTextStyle(this.repliesAmount, repliesAmountStyle);
            AppUtils.setTextStyle(this.repliesLabel, repliesLabelStyle);
        }
        if ((dirtyFlags & 0x14002L) != 0L) {
            AppUtils.setLayoutWidth(this.bubble, bubbleWidth);
        }
        if ((dirtyFlags & 0x14200L) != 0L) {
            AppUtils.visible(this.avatar, avatarVisible);
        }
        if ((dirtyFlags & 0x16000L) != 0L) {
            // The header root's visibility comes from this cell's dateHeaderVisible, not from the
            // header binding's own state.
            AppUtils.visible(this.dateHeader.headerRoot, dateHeaderVisible);
        }
        if ((dirtyFlags & 0x15000L) != 0L) {
            AppUtils.visible(this.mboundView10, repliesVisible);
        }
        if ((dirtyFlags & 0x14800L) != 0L) {
            AppUtils.setHorizontalOffset(this.mboundView4, quoteBarOffset);
        }
        if ((0x14020L & dirtyFlags) != 0L) {
            AppUtils.setRotation(this.mboundView8, expandIconRotation);
        }
        if ((dirtyFlags & 0x14080L) != 0L) {
            AppUtils.visible(this.mboundView8, expandIconVisible);
        }
        if ((dirtyFlags & 0x14400L) != 0L) {
            AppUtils.visible(this.senderName, senderNameVisible);
        }
        if ((dirtyFlags & 0x14004L) != 0L) {
            this.quoteReplyBody.setMaxLines(quoteMaxLines);
        }
        if ((dirtyFlags & 0x14010L) != 0L) {
            TextViewBindingAdapter.setText(this.quoteReplySender, quoteSenderName);
        }
        // Runs the included header's pending bindings in this same pass, after setMessageCell and
        // setConversationStyle have queued its changes.
        this.dateHeader.executePendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10000 is part of every mask, and the header is invalidated too, so both rebind
            // completely on the next pass.
            this.mDirtyFlags = 65536L;
        }
        this.dateHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included header also counts as pending for this row.
        if (this.dateHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    static {
        // Layout index 0 includes message_date_header into binding slot 14, the slot the
        // constructor casts to MessageDateHeaderBinding.
        INCLUDES.setIncludes(0, new String[]{"message_date_header"}, new int[]{14}, new int[]{com.ortec.sciencrew.R.layout.message_date_header});
    }

    /**
     * Forwards clicks to the cell's onAvatarClick. executeBindings sets value before it attaches
     * the listener.
     */
    public static class MenuClickListener implements View.OnClickListener {
        public ConversationMessageCell value;

        @Override
        public void onClick(View view) {
            this.value.onAvatarClick(view);
        }
    }

    /**
     * Forwards clicks to the cell's onMessageClick; executeBindings attaches it to content.
     */
    public static class AvatarClickListener implements View.OnClickListener {
        public ConversationMessageCell value;

        @Override
        public void onClick(View view) {
            this.value.onMessageClick(view);
        }
    }

    /**
     * Forwards clicks to the cell's onReplyConfirmed; executeBindings attaches it to
     * repliesAmount.
     */
    public static class ReactionClickListener implements View.OnClickListener {
        public ConversationMessageCell value;

        @Override
        public void onClick(View view) {
            this.value.onReplyConfirmed(view);
        }
    }

    /**
     * Forwards clicks to the cell's onArrowClick; executeBindings attaches it to both mboundView8
     * and quoteReplyLayout.
     */
    public static class ReplyClickListener implements View.OnClickListener {
        public ConversationMessageCell value;

        @Override
        public void onClick(View view) {
            this.value.onArrowClick(view);
        }
    }
}
