/*
 * Binds one conversation message row to a ConversationMessageCell and a ConversationBaseStyle,
 * including a nested date-header layout. setVariable and onFieldChange record what changed as bits
 * in dirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits, reads
 * only the inputs that changed, and writes only the views those inputs feed. Thirteen LiveData
 * fields of the cell are observed by slot number, and the slot number equals the bit index. The
 * three nested listener classes are created once and reused, and they forward clicks to whichever
 * cell is bound at the time.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.conversation.boundary.ConversationBaseStyle;
import app.conversation.boundary.ConversationMessageCell;
import app.text.TextFormatter;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;
import androidx.work.WorkInfo;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MessageItemBindingImpl extends MessageItemBinding2 {

    /**
     * There are 14 view slots: indices 0 to 12 are views of this layout, and slot 13 holds the
     * included date-header binding that is declared in the static block below.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(14);
    /**
     * The three listener fields are created lazily on the first bind that has a non-null cell and
     * are kept for later binds; each bind only repoints their viewModel.
     */
    public BubbleClickListener bubbleClickListener;
    public ItemClickListener itemClickListener;
    public ActionClickListener actionClickListener;
    /**
     * Bits 0 to 12 mark the observed LiveData fields, bit 13 (8192) the message cell, bit 14
     * (16384) the base style and bit 15 (32768) a full invalidation. Bits 16 to 19 are set only
     * inside executeBindings on its local copy, to record derived choices during one pass.
     */
    public long dirtyFlags;
    /**
     * The root layout's alpha follows the send state: it is fully opaque only once sending has
     * succeeded.
     */
    public final ConstraintLayout rootLayout;
    /**
     * The status indicator is shown only when the cell has quoted text, is tinted with the style's
     * accent color, and takes its height from a LiveData field.
     */
    public final View statusIndicator;
    public final ImageView actionIcon;
    public final LinearLayout actionContainer;

    static {
        // Attaches message_date_header at slot 13 of the root layout (index 0), so mapBindings
        // builds that nested binding instead of returning a plain view.
        INCLUDES.setIncludes(0, new String[]{"message_date_header"}, new int[]{13},
                new int[]{R.layout.message_date_header});
    }

    public MessageItemBindingImpl(DataBindingComponent component, View view) {
        // mapBindings walks the view tree once and fills a 14-slot array that the private
        // constructor below unpacks.
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, INCLUDES, null));
    }

    // The views are resolved once and handed to the super constructor
    private MessageItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The value 13 is the number of observable local fields, which matches the field ids 0 to
        // 12 handled in onFieldChange.
        super(component, view, 13, (TextView) bindings[8], (ConstraintLayout) bindings[2], (MessageDateHeaderBinding) bindings[13], (ConstraintLayout) bindings[0], (TextView) bindings[6], (ConstraintLayout) bindings[4], (ImageView) bindings[10], (TextView) bindings[11], (TextView) bindings[5], (TextView) bindings[12]);
        // invalidateAll at the end of the constructor replaces this -1, so after construction only
        // bit 15 is set.
        this.dirtyFlags = -1;
        this.messageText.setTag(null);
        this.bubbleView.setTag(null);
        // Registers the included header binding as a child so that it takes part in this binding's
        // lifecycle and pending-binding checks.
        setContainedBinding(this.itemBinding);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.statusIndicator = (View) bindings[3];
        this.statusIndicator.setTag(null);
        this.actionIcon = (ImageView) bindings[7];
        this.actionIcon.setTag(null);
        this.actionContainer = (LinearLayout) bindings[9];
        this.actionContainer.setTag(null);
        this.bubbleContainer.setTag(null);
        this.replyText.setTag(null);
        this.actionLayout.setTag(null);
        this.avatarIcon.setTag(null);
        this.repliesButtonText.setTag(null);
        this.originalSenderText.setTag(null);
        this.cdateText.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so the binding can be
        // looked up again from that view.
        view.setTag(R.id.dataBinding, this);
        // Schedules the first full bind; until it runs, no view shows cell or style data.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable id 1 carries the message cell (bit 13) and id 6 carries the base style (bit
        // 14). Any other id returns false, which tells the caller that this binding does not hold
        // that variable.
        if (1 == variableId) {
            this.messageCell = (ConversationMessageCell) value;
            synchronized (this) {
                this.dirtyFlags |= 8192;
            }
            // The notify and rebind run outside the lock; only the flag update needs to be
            // serialized with executeBindings.
            notifyPropertyChanged(1);
            requestRebind();
            return true;
        } else if (6 != variableId) {
            return false;
        } else {
            this.baseStyle = (ConversationBaseStyle) value;
            synchronized (this) {
                this.dirtyFlags |= 16384;
            }
            notifyPropertyChanged(6);
            requestRebind();
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long dirty;
        // Taking a copy and clearing the flags under the lock means that changes arriving while
        // views are being written set fresh bits and trigger another pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ConversationMessageCell cell = this.messageCell;
        ConversationBaseStyle style = this.baseStyle;
        float indicatorHeight = 0.0F;
        boolean highlighted;
        float rootAlpha;
        TextStyle secondaryTextStyle;
        String originalSenderName;
        float actionIconRotation;
        boolean dateHeaderVisible;
        boolean actionContainerVisible;
        BubbleClickListener bubbleClick;
        ActionClickListener actionClick;
        String repliesButtonTextValue;
        String messageTextValue;
        int quoteMaxLines;
        int bubbleAlignment;
        Integer bubbleWidth;
        GestureDetector.SimpleOnGestureListener gestureListener;
        boolean hasQuote;
        int messageTextColor;
        boolean actionIconVisible;
        ItemClickListener itemClick;
        IconType actionIconType;
        String dateText;
        TextFormatter textFormatter;
        String quotedText;
        TextStyle quoteTextStyle;
        // Each dirty bit stands for a bound variable or an observed LiveData
        if ((0xffefL & dirty) != 0L) {
            // The mask 0xa000 is bit 13 plus bit 15, so the plain cell properties are re-read only
            // when a new cell is set or when everything was invalidated.
            if ((dirty & 0xa000L) != 0L) {
                StyleBase cellStyle;
                if (cell != null) {
                    gestureListener = cell.getGestureListener();
                    bubbleClick = this.bubbleClickListener;
                    if (bubbleClick == null) {
                        bubbleClick = new BubbleClickListener();
                        this.bubbleClickListener = bubbleClick;
                    }
                    // The cached listener now points at the current cell, so a reused row
                    // dispatches clicks to the message it currently shows.
                    bubbleClick.viewModel = cell;
                    quotedText = cell.quotedText;
                    itemClick = this.itemClickListener;
                    if (itemClick == null) {
                        itemClick = new ItemClickListener();
                        this.itemClickListener = itemClick;
                    }
                    itemClick.viewModel = cell;
                    actionClick = this.actionClickListener;
                    if (actionClick == null) {
                        actionClick = new ActionClickListener();
                        this.actionClickListener = actionClick;
                    }
                    actionClick.viewModel = cell;
                    repliesButtonTextValue = cell.getRepliesButtonText();
                    cellStyle = cell.getStyle();
                    textFormatter = cell.textFormatter;
                    dateText = cell.getDateText();
                } else {
                    gestureListener = null;
                    bubbleClick = null;
                    quotedText = null;
                    itemClick = null;
                    actionClick = null;
                    textFormatter = null;
                    dateText = null;
                    repliesButtonTextValue = null;
                    cellStyle = null;
                }
                // Quoted text decides whether the status indicator and the action layout are
                // visible; for example, a cell whose quotedText is null hides both.
                hasQuote = quotedText != null;
                if (cellStyle != null) {
                    secondaryTextStyle = cellStyle.getSecondaryTextStyle();
                    quoteTextStyle = cellStyle.getQuoteTextStyle();
                } else {
                    quoteTextStyle = null;
                    secondaryTextStyle = null;
                }
            } else {
                hasQuote = false;
                gestureListener = null;
                bubbleClick = null;
                quotedText = null;
                itemClick = null;
                actionClick = null;
                textFormatter = null;
                dateText = null;
                repliesButtonTextValue = null;
                quoteTextStyle = null;
                secondaryTextStyle = null;
            }
            // Send state is recomputed when its LiveData fires (bit 0), when the cell changes or
            // when everything is invalidated.
            long sendStateDirty = dirty & 0xa001L;
            if (sendStateDirty != 0L) {
                LiveData<WorkInfo.State> sendState;
                if (cell != null) {
                    sendState = cell.sendState;
                } else {
                    sendState = null;
                }
                // This points slot 0's observer at the new cell's LiveData, or removes it when the
                // value is null, so a later change to that value calls onFieldChange(0, ...).
                updateLiveDataRegistration(0, sendState);
                boolean succeeded;
                // Only SUCCEEDED counts as sent. A missing cell, a null LiveData or any other
                // state, such as RUNNING, gives false.
                if ((sendState != null ? sendState.getValue() : null) == WorkInfo.State.SUCCEEDED) {
                    succeeded = true;
                } else {
                    succeeded = false;
                }
                if (sendStateDirty != 0L) {
                    // Records the outcome in the local copy of the flags: bit 17 for success and
                    // bit 16 otherwise.
                    dirty |= succeeded ? 131072L : 65536L;
                }
                // Worked example: a state of SUCCEEDED gives alpha 1.0, and ENQUEUED gives 0.5.
                rootAlpha = succeeded ? 1.0F : 0.5F;
            } else {
                rootAlpha = 0.0F;
            }
            if ((dirty & 0xa002L) != 0L) {
                LiveData<String> messageTextData;
                if (cell != null) {
                    messageTextData = cell.messageText;
                } else {
                    messageTextData = null;
                }
                updateLiveDataRegistration(1, messageTextData);
                if (messageTextData != null) {
                    messageTextValue = messageTextData.getValue();
                } else {
                    messageTextValue = null;
                }
            } else {
                messageTextValue = null;
            }
            if ((dirty & 0xa004L) != 0L) {
                LiveData<Integer> bubbleWidthData;
                if (cell != null) {
                    bubbleWidthData = cell.bubbleWidth;
                } else {
                    bubbleWidthData = null;
                }
                updateLiveDataRegistration(2, bubbleWidthData);
                if (bubbleWidthData != null) {
                    bubbleWidth = bubbleWidthData.getValue();
                } else {
                    bubbleWidth = null;
                }
            } else {
                bubbleWidth = null;
            }
            if ((dirty & 0xa008L) != 0L) {
                LiveData quoteMaxLinesData;
                if (cell != null) {
                    quoteMaxLinesData = cell.quoteMaxLines;
                } else {
                    quoteMaxLinesData = null;
                }
                updateLiveDataRegistration(3, quoteMaxLinesData);
                // safeUnbox turns a null Integer into 0, so a quote with no value set gets 0 as
                // its max line count.
                quoteMaxLines = ViewDataBinding.safeUnbox(quoteMaxLinesData != null ? (Integer) quoteMaxLinesData.getValue() : null);
            } else {
                quoteMaxLines = 0;
            }
            // The mask 0xe000 is bits 13 to 15, so highlight and action icon are re-read when the
            // cell, the style or everything changes, because the resulting text style and icon
            // tint also depend on the style.
            long cellStyleDirty = dirty & 0xe000L;
            if (cellStyleDirty != 0L) {
                if (cell != null) {
                    highlighted = cell.highlighted;
                    actionIconType = cell.actionIcon;
                } else {
                    highlighted = false;
                    actionIconType = null;
                }
                if (cellStyleDirty != 0L) {
                    if (highlighted) {
                        // Bit 19 selects the highlighted text style and bit 18 the default message
                        // style when messageTextStyle is chosen further down.
                        dirty |= 0x80000L;
                    } else {
                        dirty |= 0x40000L;
                    }
                }
            } else {
                highlighted = false;
                actionIconType = null;
            }
            if ((dirty & 0xa020L) != 0L) {
                LiveData<String> originalSenderNameData;
                if (cell != null) {
                    originalSenderNameData = cell.originalSenderName;
                } else {
                    originalSenderNameData = null;
                }
                updateLiveDataRegistration(5, originalSenderNameData);
                if (originalSenderNameData != null) {
                    originalSenderName = originalSenderNameData.getValue();
                } else {
                    originalSenderName = null;
                }
            } else {
                originalSenderName = null;
            }
            if ((dirty & 0xa040L) != 0L) {
                LiveData<Float> rotationData;
                if (cell != null) {
                    rotationData = cell.actionIconRotation;
                } else {
                    rotationData = null;
                }
                updateLiveDataRegistration(6, rotationData);
                // A null rotation becomes 0.0 degrees through safeUnbox.
                actionIconRotation = ViewDataBinding.safeUnbox(rotationData != null ? rotationData.getValue() : null);
            } else {
                actionIconRotation = 0.0F;
            }
            if ((dirty & 0xa080L) != 0L) {
                LiveData<Integer> textColorData;
                if (cell != null) {
                    textColorData = cell.messageTextColor;
                } else {
                    textColorData = null;
                }
                updateLiveDataRegistration(7, textColorData);
                // A null color unboxes to 0 and is still passed to setTextColor whenever bit 7,
                // the cell or full invalidation is flagged.
                messageTextColor = ViewDataBinding.safeUnbox(textColorData != null ? textColorData.getValue() : null);
            } else {
                messageTextColor = 0;
            }
            if ((dirty & 0xa100L) != 0L) {
                LiveData actionIconVisibleData;
                if (cell != null) {
                    actionIconVisibleData = cell.actionIconVisible;
                } else {
                    actionIconVisibleData = null;
                }
                updateLiveDataRegistration(8, actionIconVisibleData);
                actionIconVisible = ViewDataBinding.safeUnbox(actionIconVisibleData != null ? (Boolean) actionIconVisibleData.getValue() : null);
            } else {
                actionIconVisible = false;
            }
            if ((dirty & 0xa200L) != 0L) {
                LiveData<Integer> alignmentData;
                if (cell != null) {
                    alignmentData = cell.bubbleAlignment;
                } else {
                    alignmentData = null;
                }
                updateLiveDataRegistration(9, alignmentData);
                bubbleAlignment = ViewDataBinding.safeUnbox(alignmentData != null ? alignmentData.getValue() : null);
            } else {
                bubbleAlignment = 0;
            }
            if ((dirty & 0xa400L) != 0L) {
                LiveData<Float> heightData;
                if (cell != null) {
                    heightData = cell.indicatorHeight;
                } else {
                    heightData = null;
                }
                updateLiveDataRegistration(10, heightData);
                // indicatorHeight keeps its initial 0.0 when this mask does not match, which is
                // why there is no else branch here.
                indicatorHeight = ViewDataBinding.safeUnbox(heightData != null ? heightData.getValue() : null);
            }
            if ((dirty & 0xa800L) != 0L) {
                LiveData<Boolean> actionContainerVisibleData;
                if (cell != null) {
                    actionContainerVisibleData = cell.actionContainerVisible;
                } else {
                    actionContainerVisibleData = null;
                }
                updateLiveDataRegistration(11, actionContainerVisibleData);
                actionContainerVisible = ViewDataBinding.safeUnbox(actionContainerVisibleData != null ? actionContainerVisibleData.getValue() : null);
            } else {
                actionContainerVisible = false;
            }
            // The mask 0xb000 is bit 12 (the date-header LiveData) plus the cell and invalidation
            // bits.
            if ((dirty & 0xb000L) != 0L) {
                LiveData dateHeaderVisibleData;
                if (cell != null) {
                    dateHeaderVisibleData = cell.dateHeaderVisible;
                } else {
                    dateHeaderVisibleData = null;
                }
                updateLiveDataRegistration(12, dateHeaderVisibleData);
                dateHeaderVisible = ViewDataBinding.safeUnbox(dateHeaderVisibleData != null ? (Boolean) dateHeaderVisibleData.getValue() : null);
            } else {
                dateHeaderVisible = false;
            }
        } else {
            // When nothing relevant is dirty, every value falls back to null, false or 0; none of
            // them is written, because each view update below is guarded by its own mask.
            rootAlpha = 0.0F;
            indicatorHeight = 0.0F;
            actionIconRotation = 0.0F;
            messageTextValue = null;
            messageTextColor = 0;
            hasQuote = false;
            quoteTextStyle = null;
            textFormatter = null;
            actionClick = null;
            itemClick = null;
            actionIconType = null;
            gestureListener = null;
            bubbleClick = null;
            quotedText = null;
            originalSenderName = null;
            quoteMaxLines = 0;
            actionContainerVisible = false;
            actionIconVisible = false;
            dateHeaderVisible = false;
            bubbleWidth = null;
            bubbleAlignment = 0;
            dateText = null;
            highlighted = false;
            repliesButtonTextValue = null;
            secondaryTextStyle = null;
        }
        // Style-dependent values are computed when the cell, the style or everything changed,
        // because the action icon's tint comes from the style while its type comes from the cell.
        long styleDirty = dirty & 0xe000L;
        int accentColor;
        int iconTint;
        IconType avatarIconType;
        TextStyle repliesTextStyle;
        TextStyle dateTextStyle;
        int bubbleColor;
        if (styleDirty != 0L) {
            // The mask 0xc000 is bit 14 plus bit 15. Colors default to 0 and text styles to null
            // when no style is bound.
            if ((dirty & 0xc000L) != 0L && style != null) {
                bubbleColor = style.getColor(StyleKey.MESSAGE_PRIMARY_BUBBLE_BACKGROUND_COLOR);
                repliesTextStyle = style.getSecondaryTextStyle();
                accentColor = style.getAccentColor();
                dateTextStyle = style.getDateTextStyle();
                avatarIconType = style.avatarIcon;
            } else {
                bubbleColor = 0;
                avatarIconType = null;
                repliesTextStyle = null;
                dateTextStyle = null;
                accentColor = 0;
            }
            // iconTint is read whenever the cell or the style changed, because both the action
            // icon and the avatar icon are tinted with it.
            if (style != null) {
                iconTint = style.iconTint;
            } else {
                iconTint = 0;
            }
        } else {
            iconTint = 0;
            bubbleColor = 0;
            accentColor = 0;
            avatarIconType = null;
            repliesTextStyle = null;
            dateTextStyle = null;
        }
        TextStyle defaultMessageTextStyle;
        // The default message style combines the body font with the primary bubble text color, and
        // it is looked up only when the cell is not highlighted (bit 18).
        if ((dirty & 0x40000L) != 0L && style != null) {
            defaultMessageTextStyle = style.getTextStyle(StyleKey.BODY_FONT, StyleKey.MESSAGE_PRIMARY_BUBBLE_TEXT_COLOR);
        } else {
            defaultMessageTextStyle = null;
        }
        TextStyle messageTextStyle = (dirty & 0x80000L) != 0L && style != null ? style.getHighlightedTextStyle() : null;
        // Worked example: with highlighted true and a style bound, bit 19 is set and the
        // highlighted style is kept. With highlighted false, bit 18 is set and the default style
        // replaces it. Without style or cell changes, the style is null and is not applied.
        if (styleDirty != 0L) {
            if (!highlighted) {
                messageTextStyle = defaultMessageTextStyle;
            }
        } else {
            messageTextStyle = null;
        }
        if ((dirty & 0xa080L) != 0L) {
            AppUtils.setTextColor(this.messageText, messageTextColor);
        }
        if ((dirty & 0xa002L) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, messageTextValue);
        }
        // The text style and the action icon are applied together because each of them combines a
        // cell value with a style value.
        if (styleDirty != 0L) {
            AppUtils.applyTextStyle(this.messageText, messageTextStyle);
            AppUtils.setIcon(this.actionIcon, actionIconType, null, iconTint);
        }
        // Everything that depends only on the cell reference is written here. Listeners are null
        // when no cell is bound.
        if ((dirty & 0xa000L) != 0L) {
            AppUtils.setGestureListener(this.messageText, gestureListener);
            // Passing the cell on lets the date header bind its own values; the header flushes
            // them at the end of this method.
            this.itemBinding.setMessageCell(cell);
            AppUtils.setVisible(this.statusIndicator, hasQuote);
            AppUtils.setClickListener(this.actionIcon, actionClick);
            AppUtils.setClickListener(this.actionContainer, itemClick);
            AppUtils.setClickListener(this.bubbleContainer, bubbleClick);
            AppUtils.applyTextStyle(this.replyText, quoteTextStyle);
            // The quote gets its style first and then its text, which is formatted with the cell's
            // TextFormatter.
            AppUtils.setFormattedText(this.replyText, quotedText, textFormatter);
            AppUtils.setVisible(this.actionLayout, hasQuote);
            AppUtils.setClickListener(this.actionLayout, actionClick);
            TextViewBindingAdapter.setText(this.repliesButtonText, repliesButtonTextValue);
            AppUtils.applyTextStyle(this.originalSenderText, secondaryTextStyle);
            TextViewBindingAdapter.setText(this.cdateText, dateText);
        }
        if ((0xa200L & dirty) != 0L) {
            AppUtils.setBubbleAlignment(this.bubbleView, bubbleAlignment);
        }
        if ((dirty & 0xc000L) != 0L) {
            // setBackgroundTintList exists only from API 21, so older devices keep the
            // background's own colors.
            if (getBuildSdkInt() >= 21) {
                this.bubbleView.setBackgroundTintList(ColorStateList.valueOf(bubbleColor));
                this.statusIndicator.setBackgroundTintList(ColorStateList.valueOf(accentColor));
            }
            // The style is forwarded to the included header so that it restyles together with this
            // row.
            this.itemBinding.setBaseStyle(style);
            AppUtils.setIcon(this.avatarIcon, avatarIconType, null, iconTint);
            AppUtils.applyTextStyle(this.repliesButtonText, repliesTextStyle);
            AppUtils.applyTextStyle(this.cdateText, dateTextStyle);
        }
        if ((dirty & 0xa004L) != 0L) {
            AppUtils.setBubbleWidth(this.bubbleView, bubbleWidth);
        }
        if ((dirty & 0xb000L) != 0L) {
            // The header's visibility is controlled from this row, using the cell's
            // dateHeaderVisible LiveData.
            AppUtils.setVisible(this.itemBinding.dateHeaderLayout, dateHeaderVisible);
        }
        // setAlpha needs API 11 or later. The alpha is written only when send state, cell or
        // invalidation bits are set, because only then does rootAlpha hold a computed value.
        if ((dirty & 0xa001L) != 0L && getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(rootAlpha);
        }
        if ((dirty & 0xa400L) != 0L) {
            AppUtils.setViewHeight(this.statusIndicator, indicatorHeight);
        }
        if ((0xa040L & dirty) != 0L) {
            AppUtils.setIconRotation(this.actionIcon, actionIconRotation);
        }
        if ((dirty & 0xa100L) != 0L) {
            AppUtils.setVisible(this.actionIcon, actionIconVisible);
        }
        if ((dirty & 0xa800L) != 0L) {
            AppUtils.setVisible(this.actionContainer, actionContainerVisible);
        }
        if ((0xa008L & dirty) != 0L) {
            // Worked example: quoteMaxLines of 2 shows at most two lines of quoted text; a null
            // value becomes 0.
            this.replyText.setMaxLines(quoteMaxLines);
        }
        if ((dirty & 0xa020L) != 0L) {
            TextViewBindingAdapter.setText(this.originalSenderText, originalSenderName);
        }
        // Flushes the nested header binding in the same pass, so that the row and its header show
        // the same cell and style.
        this.itemBinding.executePendingBindings();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so that its own LiveData observers follow the
        // row's lifecycle.
        this.itemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work counts if this binding has any dirty bit set or if the nested header still
        // has unbound changes.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.itemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 15 is enough, because every mask used in executeBindings includes
            // 0x8000.
            this.dirtyFlags = 32768;
        }
        this.itemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int i) {
        switch (localFieldId) {
            case 0:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 1:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            case 2:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            case 3:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            case 4:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            case 5:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            case 6:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 64;
                }
                return true;
            case 7:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 128;
                }
                return true;
            case 8:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 256;
                }
                return true;
            case 9:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 512;
                }
                return true;
            case 10:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1024;
                }
                return true;
            case 11:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2048;
                }
                return true;
            case 12:
                if (i != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4096;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Attached to the action icon and the action layout, and forwards a tap to the bound cell's
     * onArrowClick; viewModel is set in executeBindings before the listener is attached.
     */
    public static class ActionClickListener implements View.OnClickListener {
        public ConversationMessageCell viewModel;

        @Override
        public void onClick(View arg0) {
            this.viewModel.onArrowClick(arg0);
        }
    }

    /**
     * Attached to the action container, and forwards a tap to the bound cell's onReplyConfirmed.
     */
    public static class ItemClickListener implements View.OnClickListener {
        public ConversationMessageCell viewModel;

        @Override
        public void onClick(View arg0) {
            this.viewModel.onReplyConfirmed(arg0);
        }
    }

    /**
     * Attached to the bubble container, and forwards a tap to the bound cell's onBubbleClick.
     */
    public static class BubbleClickListener implements View.OnClickListener {
        public ConversationMessageCell viewModel;

        @Override
        public void onClick(View arg0) {
            this.viewModel.onBubbleClick(arg0);
        }
    }
}
