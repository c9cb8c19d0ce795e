/*
 * Binds a message row to a ConversationMessageCell view model and a ConversationBaseStyle view
 * state. It also watches twelve LiveData slots read from the view model, among them the sender
 * name, reply visibility, arrow rotation and selection. setVariable and onFieldChange only set
 * dirty bits and request a rebind. executeBindings takes and clears those bits, reads each value
 * whose mask is hit and applies it to the matching views. It also attaches three reusable click
 * listeners and passes the view model and view state to the included date-header binding before
 * running it. Bits 0x8000 and 0x10000 exist only in the local copy of the flags and choose between
 * two text styles for detailView.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.os.Build;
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
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.media.LayoutListener;

import com.ortec.sciencrew.R;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.AppUtils;

public class MessageItemBinding extends MainContentBinding {
    /**
     * The array has 13 slots. The static block puts the message_date_header include inside the
     * root view (slot 0) and stores its binding in slot 12.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    /**
     * These three listeners are created on first use and kept; each bind points their viewModel
     * field at the current view model.
     */
    public BubbleClickListener bubbleListener;
    public DeleteClickListener deleteListener;
    public EditClickListener editListener;
    // Bits 0-11: observed fields, 0x1000: viewModel, 0x2000: viewState, 0x4000: full invalidation.
    public long mDirtyFlags = -1L;
    public final ImageView avatar;
    public final View dateHeader;
    public final LinearLayout messageContainer;

    static {
        sIncludes.setIncludes(0, new String[]{"message_date_header"}, new int[]{12},
                new int[]{R.layout.message_date_header});
    }

    public MessageItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, null));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 12 matches the observed LiveData slots 0 to 11 that executeBindings registers. Slot
        // 12 of the bindings array holds the included header binding, not a view.
        super(bindingComponent, view, 12, (TextView) bindings[7], (ConstraintLayout) bindings[1], (MessageDateHeaderBinding) bindings[12], (ConstraintLayout) bindings[0], (TextView) bindings[5], (ConstraintLayout) bindings[3], (ImageView) bindings[9], (TextView) bindings[10], (TextView) bindings[4], (TextView) bindings[11]);
        this.contentLayout.setTag(null);
        this.detailView.setTag(null);
        // Links the included date-header binding to this one as its container.
        setContainedBinding(this.includedItem);

        this.dateHeader = (View) bindings[2];
        this.dateHeader.setTag(null);
        this.avatar = (ImageView) bindings[6];
        this.avatar.setTag(null);
        this.messageContainer = (LinearLayout) bindings[8];
        this.messageContainer.setTag(null);
        this.footerLayout.setTag(null);
        this.footerText.setTag(null);
        this.headerLayout.setTag(null);
        this.iconView.setTag(null);
        this.replyLayout.setTag(null);
        this.titleView.setTag(null);
        this.replyToView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Runs after every field is set. It sets bit 0x4000, which every flag mask read in
        // executeBindings includes, so the first pass updates every view.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        if (1 == variableId) {
            this.viewModel = (ConversationMessageCell) value;
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else if (6 == variableId) {
            this.viewState = (ConversationBaseStyle) value;
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
            }

            this.notifyPropertyChanged(6);
            this.requestRebind();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ConversationMessageCell viewModel = this.viewModel;
        ConversationBaseStyle viewState = this.viewState;
        // Set to 0 here because the arrowRotation block below has no else branch; the value stays
        // 0 unless mask 0x5200 is hit.
        float arrowRotation = 0.0F;
        boolean isReplying;
        String subtitle;
        BubbleClickListener bubbleListener;
        IconType avatarIcon;
        boolean headerVisible;
        int maxLines;
        DeleteClickListener deleteListener;
        int repliesArrowVisibility;
        GestureDetector.SimpleOnGestureListener gestureListener;
        boolean hasReplyTo;
        TextStyle titleTextStyle;
        float avatarRotation;
        boolean arrowRotated;
        int repliesCountVisibility;
        boolean selected;
        TextStyle bodyTextStyle;
        String senderName;
        EditClickListener editListener;
        LayoutListener layoutListener;
        String originalSenderName;
        Integer repliesVisibility;
        String replyLabel;
        String replyToMessageText;
        // 0x7FF7 covers every bit from 0 to 14 except 0x8. A change signalled only on bit 0x8
        // therefore skips all of this and reaches only executeBindingsOn at the end.
        if ((0x7FF7L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x5000L) != 0L) {
                StyleBase style;
                if (viewModel != null) {
                    gestureListener = viewModel.getGestureListener();
                    // With a null view model all three listeners stay null, and those nulls are
                    // what the views receive in the 0x5000 block.
                    bubbleListener = this.bubbleListener;
                    if (bubbleListener == null) {
                        bubbleListener = new BubbleClickListener();
                        this.bubbleListener = bubbleListener;
                    }

                    bubbleListener.viewModel = viewModel;
                    replyToMessageText = viewModel.replyToMessageText;
                    deleteListener = this.deleteListener;
                    if (deleteListener == null) {
                        deleteListener = new DeleteClickListener();
                        this.deleteListener = deleteListener;
                    }

                    deleteListener.viewModel = viewModel;
                    editListener = this.editListener;
                    if (editListener == null) {
                        editListener = new EditClickListener();
                        this.editListener = editListener;
                    }

                    editListener.viewModel = viewModel;
                    replyLabel = viewModel.getReplyLabel();
                    style = viewModel.getStyle();
                    layoutListener = viewModel.getLayoutListener();
                    subtitle = viewModel.getMessageSubtitle();
                } else {
                    gestureListener = null;
                    deleteListener = null;
                    editListener = null;
                    layoutListener = null;
                    subtitle = null;
                    bubbleListener = null;
                    replyToMessageText = null;
                    replyLabel = null;
                    style = null;
                }

                // A non-null reply text shows both dateHeader and headerLayout; a null one hides
                // both.
                hasReplyTo = replyToMessageText != null;
                if (style != null) {
                    titleTextStyle = style.getTitleTextStyle();
                    bodyTextStyle = style.getBodyTextStyle();
                } else {
                    bodyTextStyle = null;
                    titleTextStyle = null;
                }
            } else {
                hasReplyTo = false;
                gestureListener = null;
                deleteListener = null;
                editListener = null;
                layoutListener = null;
                subtitle = null;
                bubbleListener = null;
                replyToMessageText = null;
                replyLabel = null;
                bodyTextStyle = null;
                titleTextStyle = null;
            }

            if ((dirtyFlags & 0x5001L) != 0L) {
                LiveData<String> senderNameData;
                if (viewModel != null) {
                    senderNameData = viewModel.getSenderName();
                } else {
                    senderNameData = null;
                }

                // Observes the sender-name LiveData in slot 0 and replaces whatever slot 0 watched
                // before. A later value change calls onFieldChange case 0, which sets bit 0x1 and
                // brings the next pass back into this block.
                this.updateLiveDataRegistration(0, senderNameData);
                if (senderNameData != null) {
                    senderName = senderNameData.getValue();
                } else {
                    senderName = null;
                }
            } else {
                senderName = null;
            }

            if ((dirtyFlags & 0x5002L) != 0L) {
                LiveData<Integer> repliesVisibilityData;
                if (viewModel != null) {
                    repliesVisibilityData = viewModel.getRepliesVisibility();
                } else {
                    repliesVisibilityData = null;
                }

                this.updateLiveDataRegistration(1, repliesVisibilityData);
                if (repliesVisibilityData != null) {
                    repliesVisibility = repliesVisibilityData.getValue();
                } else {
                    repliesVisibility = null;
                }
            } else {
                repliesVisibility = null;
            }

            if ((dirtyFlags & 0x5004L) != 0L) {
                LiveData maxLinesData;
                if (viewModel != null) {
                    maxLinesData = viewModel.maxLines;
                } else {
                    maxLinesData = null;
                }

                this.updateLiveDataRegistration(2, maxLinesData);
                // safeUnbox turns a missing LiveData or a null value into 0, and that 0 is then
                // passed to setMaxLines.
                maxLines = ViewDataBinding.safeUnbox(maxLinesData != null ? (Integer) maxLinesData.getValue() : null);
            } else {
                maxLines = 0;
            }

            // 0x7000 means a view-model change, a view-state change or a full invalidation.
            // isReplying is read here but is not registered in any observed slot, so a new value
            // shows up only when one of these bits starts a pass.
            long replyFlags = dirtyFlags & 0x7000L;
            if (replyFlags != 0L) {
                if (viewModel != null) {
                    isReplying = safeUnbox(viewModel.isReplying.getValue());
                    avatarIcon = viewModel.avatarIcon;
                } else {
                    isReplying = false;
                    avatarIcon = null;
                }

                // Stores the choice in local-only bits: 0x10000 when replying and 0x8000
                // otherwise. The style block after this section reads these bits so that only one
                // of the two text styles is fetched.
                if (replyFlags != 0L) {
                    if (isReplying) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                isReplying = false;
                avatarIcon = null;
            }

            if ((dirtyFlags & 0x5010L) != 0L) {
                LiveData<String> originalSenderNameData;
                if (viewModel != null) {
                    originalSenderNameData = viewModel.originalSenderName;
                } else {
                    originalSenderNameData = null;
                }

                this.updateLiveDataRegistration(4, originalSenderNameData);
                if (originalSenderNameData != null) {
                    originalSenderName = originalSenderNameData.getValue();
                } else {
                    originalSenderName = null;
                }
            } else {
                originalSenderName = null;
            }

            if ((dirtyFlags & 0x5020L) != 0L) {
                LiveData<Float> rotationData;
                if (viewModel != null) {
                    rotationData = viewModel.getArrowRotationLive();
                } else {
                    rotationData = null;
                }

                this.updateLiveDataRegistration(5, rotationData);
                avatarRotation = ViewDataBinding.safeUnbox(rotationData != null ? rotationData.getValue() : null);
            } else {
                avatarRotation = 0.0F;
            }

            if ((dirtyFlags & 0x5040L) != 0L) {
                LiveData<Integer> arrowVisibilityData;
                if (viewModel != null) {
                    arrowVisibilityData = viewModel.getRepliesArrowVisibility();
                } else {
                    arrowVisibilityData = null;
                }

                this.updateLiveDataRegistration(6, arrowVisibilityData);
                repliesArrowVisibility = ViewDataBinding.safeUnbox(arrowVisibilityData != null ? arrowVisibilityData.getValue() : null);
            } else {
                repliesArrowVisibility = 0;
            }

            if ((dirtyFlags & 0x5080L) != 0L) {
                LiveData arrowRotatedData;
                if (viewModel != null) {
                    arrowRotatedData = viewModel.isArrowRotated;
                } else {
                    arrowRotatedData = null;
                }

                this.updateLiveDataRegistration(7, arrowRotatedData);
                // A null Boolean or a missing LiveData unboxes to false, and false hides avatar at
                // the setVisible call further down.
                arrowRotated = ViewDataBinding.safeUnbox(arrowRotatedData != null ? (Boolean) arrowRotatedData.getValue() : null);
            } else {
                arrowRotated = false;
            }

            if ((dirtyFlags & 0x5100L) != 0L) {
                LiveData<Integer> countVisibilityData;
                if (viewModel != null) {
                    countVisibilityData = viewModel.getRepliesCountVisibility();
                } else {
                    countVisibilityData = null;
                }

                this.updateLiveDataRegistration(8, countVisibilityData);
                repliesCountVisibility = ViewDataBinding.safeUnbox(countVisibilityData != null ? countVisibilityData.getValue() : null);
            } else {
                repliesCountVisibility = 0;
            }

            if ((dirtyFlags & 0x5200L) != 0L) {
                LiveData<Float> arrowRotationData;
                if (viewModel != null) {
                    arrowRotationData = viewModel.getArrowRotation();
                } else {
                    arrowRotationData = null;
                }

                this.updateLiveDataRegistration(9, arrowRotationData);
                arrowRotation = ViewDataBinding.safeUnbox(arrowRotationData != null ? arrowRotationData.getValue() : null);
            }

            if ((dirtyFlags & 0x5400L) != 0L) {
                LiveData<Boolean> selectedData;
                if (viewModel != null) {
                    selectedData = viewModel.getSelectedState2();
                } else {
                    selectedData = null;
                }

                this.updateLiveDataRegistration(10, selectedData);
                // selected drives the visibility of messageContainer further down.
                selected = ViewDataBinding.safeUnbox(selectedData != null ? selectedData.getValue() : null);
            } else {
                selected = false;
            }

            if ((dirtyFlags & 0x5800L) != 0L) {
                LiveData visibleData;
                if (viewModel != null) {
                    visibleData = viewModel.isVisible();
                } else {
                    visibleData = null;
                }

                this.updateLiveDataRegistration(11, visibleData);
                // headerVisible shows or hides the dateContainer view of the included header
                // binding.
                headerVisible = ViewDataBinding.safeUnbox(visibleData != null ? (Boolean) visibleData.getValue() : null);
            } else {
                headerVisible = false;
            }
        } else {
            avatarRotation = 0.0F;
            arrowRotation = 0.0F;
            bodyTextStyle = null;
            repliesArrowVisibility = 0;
            hasReplyTo = false;
            replyToMessageText = null;
            editListener = null;
            gestureListener = null;
            layoutListener = null;
            senderName = null;
            bubbleListener = null;
            deleteListener = null;
            replyLabel = null;
            originalSenderName = null;
            maxLines = 0;
            selected = false;
            arrowRotated = false;
            headerVisible = false;
            isReplying = false;
            repliesVisibility = null;
            repliesCountVisibility = 0;
            titleTextStyle = null;
            subtitle = null;
            avatarIcon = null;
        }

        // Declared again here because the earlier replyFlags was scoped inside the 0x7FF7 branch.
        long replyFlags = dirtyFlags & 0x7000L;
        int dateHeaderColor;
        IconType iconType;
        TextStyle replyTextStyle;
        TextStyle subtitleTextStyle;
        int bubbleBackgroundColor;
        int titleColor;
        if (replyFlags != 0L) {
            // Style values are fetched only when the view-state or full-invalidation bit is set.
            // When only the view model changed they stay zero or null, but the 0x6000 block that
            // applies them is skipped as well.
            if ((dirtyFlags & 0x6000L) != 0L && viewState != null) {
                replyTextStyle = viewState.getReplyTextStyle();
                bubbleBackgroundColor = viewState.getColor(StyleKey.MESSAGE_SECONDARY_BUBBLE_BACKGROUND_COLOR);
                dateHeaderColor = viewState.getDateHeaderTint();
                subtitleTextStyle = viewState.getSubtitleTextStyle();
                iconType = viewState.iconType;
            } else {
                bubbleBackgroundColor = 0;
                iconType = null;
                replyTextStyle = null;
                subtitleTextStyle = null;
                dateHeaderColor = 0;
            }

            // titleColor is read on any 0x7000 change because both the avatar icon (0x7000 block)
            // and iconView (0x6000 block) are tinted with it.
            if (viewState != null) {
                titleColor = viewState.titleColor;
            } else {
                titleColor = 0;
            }
        } else {
            titleColor = 0;
            bubbleBackgroundColor = 0;
            dateHeaderColor = 0;
            iconType = null;
            replyTextStyle = null;
            subtitleTextStyle = null;
        }

        TextStyle defaultTextStyle;
        if ((dirtyFlags & 0x8000L) != 0L && viewState != null) {
            defaultTextStyle = viewState.getTextStyle(StyleKey.BODY_FONT, StyleKey.MESSAGE_SECONDARY_BUBBLE_TEXT_COLOR);
        } else {
            defaultTextStyle = null;
        }

        // Example: with replyFlags set and isReplying true, bit 0x10000 picks the replying style.
        // With isReplying false, bit 0x8000 gives the BODY_FONT style, and the override below
        // switches to it. With no 0x7000 bit the style is null, but it is not applied either.
        TextStyle contentTextStyle = (dirtyFlags & 0x10000L) != 0L && viewState != null ? viewState.getReplyingTextStyle() : null;
        if (replyFlags != 0L) {
            if (!isReplying) {
                contentTextStyle = defaultTextStyle;
            }
        } else {
            contentTextStyle = null;
        }

        if ((dirtyFlags & 0x5040L) != 0L) {
            AppUtils.marginStart(this.contentLayout, repliesArrowVisibility);
        }

        if ((dirtyFlags & 0x5001L) != 0L) {
            TextViewBindingAdapter.setText(this.detailView, senderName);
        }

        // Every value here depends only on the view model, so this block runs on 0x5000.
        // editListener goes to both avatar and headerLayout, deleteListener to messageContainer,
        // and bubbleListener to footerLayout.
        if ((dirtyFlags & 0x5000L) != 0L) {
            AppUtils.setGestureListener(this.contentLayout, gestureListener);
            // The included binding applies this view model when executeBindingsOn runs at the end
            // of this method.
            this.includedItem.setViewModel(viewModel);
            AppUtils.setVisible(this.dateHeader, hasReplyTo);
            AppUtils.setOnClickListenerSafe(this.avatar, editListener);
            AppUtils.setOnClickListenerSafe(this.messageContainer, deleteListener);
            AppUtils.setOnClickListenerSafe(this.footerLayout, bubbleListener);
            AppUtils.applyTextStyle(this.footerText, bodyTextStyle);
            AppUtils.setTextWithAction(this.footerText, replyToMessageText, layoutListener);
            AppUtils.setVisible(this.headerLayout, hasReplyTo);
            AppUtils.setOnClickListenerSafe(this.headerLayout, editListener);
            TextViewBindingAdapter.setText(this.replyLayout, replyLabel);
            AppUtils.applyTextStyle(this.titleView, titleTextStyle);
            TextViewBindingAdapter.setText(this.replyToView, subtitle);
        }

        if (replyFlags != 0L) {
            AppUtils.applyTextStyle(this.detailView, contentTextStyle);
            AppUtils.loadIcon(this.avatar, avatarIcon, null, titleColor);
        }

        if ((0x5100L & dirtyFlags) != 0L) {
            AppUtils.marginStart(this.detailView, repliesCountVisibility);
        }

        if ((dirtyFlags & 0x6000L) != 0L) {
            // View.setBackgroundTintList exists only from API 21, so older devices keep their
            // backgrounds untinted.
            if (Build.VERSION.SDK_INT >= 21) {
                this.detailView.setBackgroundTintList(ColorStateList.valueOf(bubbleBackgroundColor));
                this.dateHeader.setBackgroundTintList(ColorStateList.valueOf(dateHeaderColor));
            }

            this.includedItem.setViewState(viewState);
            AppUtils.loadIcon(this.iconView, iconType, null, titleColor);
            AppUtils.applyTextStyle(this.replyLayout, replyTextStyle);
            AppUtils.applyTextStyle(this.replyToView, subtitleTextStyle);
        }

        if ((dirtyFlags & 0x5002L) != 0L) {
            AppUtils.setBackgroundResource(this.detailView, repliesVisibility);
        }

        if ((dirtyFlags & 0x5800L) != 0L) {
            // Sets a view inside the included binding directly, driven by the LiveData in slot 11.
            AppUtils.setVisible(this.includedItem.dateContainer, headerVisible);
        }

        if ((dirtyFlags & 0x5200L) != 0L) {
            AppUtils.marginStart(this.dateHeader, arrowRotation);
        }

        if ((0x5020L & dirtyFlags) != 0L) {
            AppUtils.setRotation(this.avatar, avatarRotation);
        }

        if ((dirtyFlags & 0x5080L) != 0L) {
            // avatar is written by several blocks (click listener, icon, rotation and visibility),
            // each under its own mask, so each of these properties updates independently.
            AppUtils.setVisible(this.avatar, arrowRotated);
        }

        if ((dirtyFlags & 0x5400L) != 0L) {
            AppUtils.setVisible(this.messageContainer, selected);
        }

        if ((dirtyFlags & 0x5004L) != 0L) {
            this.footerText.setMaxLines(maxLines);
        }

        if ((dirtyFlags & 0x5010L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, originalSenderName);
        }

        // Runs the included header binding last so it sees the view model and view state passed to
        // it earlier in this same pass.
        executeBindingsOn(this.includedItem);
    }

    @Override
    public boolean onFieldChange(int fieldIndex, Object object, int variableId) {
        boolean handled = true;
        switch (fieldIndex) {
            case 0: {
                LiveData data = (LiveData) object;
                if (variableId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 1: {
                LiveData data = (LiveData) object;
                if (variableId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 2: {
                MutableLiveData data = (MutableLiveData) object;
                if (variableId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 3: {
                MessageDateHeaderBinding binding = (MessageDateHeaderBinding) object;
                if (variableId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 4: {
                LiveData data = (LiveData) object;
                if (variableId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x10L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 5: {
                LiveData data = (LiveData) object;
                if (variableId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x20L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 6: {
                LiveData data = (LiveData) object;
                if (variableId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x40L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 7: {
                MutableLiveData data = (MutableLiveData) object;
                if (variableId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x80L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 8: {
                LiveData data = (LiveData) object;
                if (variableId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x100L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 9: {
                LiveData data = (LiveData) object;
                if (variableId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x200L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 10: {
                LiveData data = (LiveData) object;
                if (variableId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x400L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            case 11: {
                MutableLiveData data = (MutableLiveData) object;
                if (variableId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x800L;
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner to the included header binding, so its LiveData observation follows the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.includedItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.includedItem.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16384L;
        }

        this.includedItem.invalidateAll();
        this.requestRebind();
    }

    /**
     * Attached to footerLayout; clicks go to onBubbleClick of the view model set during the last
     * bind.
     */
    public static class BubbleClickListener implements View.OnClickListener {
        public ConversationMessageCell viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onBubbleClick(view);
        }
    }

    /**
     * Attached to messageContainer; clicks go to onReplyConfirmed of the current view model.
     */
    public static class DeleteClickListener implements View.OnClickListener {
        public ConversationMessageCell viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onReplyConfirmed(view);
        }
    }

    /**
     * Attached to avatar and headerLayout; clicks go to onArrowClick of the current view model.
     */
    public static class EditClickListener implements View.OnClickListener {
        public ConversationMessageCell viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onArrowClick(view);
        }
    }
}
