/*
 * Binds one comment row (a CommentCell item and a CommentEditStyle) to eight views: author name,
 * body, avatar, container, date, menu icon, bubble and reply label. setVariable and onFieldChange
 * only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those
 * bits under the lock, computes values only for the dirty groups, and writes them to the views.
 * The flags it sets along the way record choices it has already made, such as whether the item is
 * selectable or the user is the author. The two click listeners are kept and reused across
 * rebinds, and each one holds the current item.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.article.context.CommentContext;
import app.comment.cell.CommentCell;
import app.comment.cell.CommentMenuListener;
import app.comment.cell.edit.CommentEditStyle;
import app.article2.Comment2;
import app.i18n.StringKey;
import app.mention.search.MentionsModel;
import app.section.UserProfile;
import app.ui.AppUtils;
import app.ui.style.DimensionKey;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.ui.style.SpacingScale;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

import com.renmetix.androidcore.android.CircularImageView;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.ortec.sciencrew.R;

import java.util.Objects;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;

public class CommentItemBinding extends CommentItemBindingBase {
    /**
     * Created lazily on the first bind with a non-null item, then reused; its value field is
     * pointed at the current item on each item rebind.
     */
    public ReplyListener mContextOnReplyClickedAndroidViewViewOnClickListener;
    /**
     * Same lazy reuse as the reply listener: one instance per binding, with value replaced
     * whenever the item group (0x2 or 0x8) is rebound.
     */
    public MenuListener mTrackerOnMenuPressAndroidViewViewOnClickListener;
    /*
     * 0x1 item.commentTextView, 0x2 item, 0x4 style, 0x8 rebind all,
     * 0x10/0x20 user is not/is the author, 0x40/0x80 not editing/editing,
     * 0x100/0x200 cannot/can select, 0x400/0x800 menu hidden/shown
     */
    public long mDirtyFlags = -1L;

    /**
     * Asks mapBindings for eight view slots, whose order matches the casts passed to the base
     * constructor in the private constructor below.
     */
    public CommentItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    private CommentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is the count of observable fields; only commentTextView is registered,
        // as local field id 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (MentionsEditText) bindings[6]
            , (CircularImageView) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (ImageView) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[7]
            );
        // Clears the view tags so they are not treated as layout binding tags; only the root keeps
        // a tag, pointing back to this binding.
        this.commentAuthorName.setTag(null);
        this.commentBody.setTag(null);
        this.commentAvatar.setTag(null);
        this.commentContainer.setTag(null);
        this.commentDate.setTag(null);
        this.commentMenu.setTag(null);
        this.commentBubble.setTag(null);
        this.commentReply.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 (all bits) with the rebind-all bit 0x8, so the first
        // executeBindings computes every group.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the item and id 6 is the style; any other id is rejected by returning
        // false so the caller can report it.
        boolean variableSet = true;
        if (1 == variableId) {
            this.mItem = (CommentCell) variable;
            synchronized (this) {
                // Marks the item group; the flag update is synchronized because executeBindings
                // reads and clears the same field.
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            this.mStyle = (CommentEditStyle) variable;
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Works in two passes: first it derives values for each dirty group, then it applies only the
     * groups whose mask bits are set. Masks used: 0xa = item or all, 0xc = style or all, 0xe =
     * item, style or all, and 0xb = reply LiveData, item or all.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshotting and zeroing under the lock means changes flagged while this runs are kept
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CommentCell item = this.mItem;
        CommentEditStyle style = this.mStyle;
        int itemCanSelect;
        ReplyListener replyListener;
        String itemDate;
        MenuListener menuListener;
        Spannable itemBody;
        String itemAuthorName;
        boolean itemEditable;
        int replyVisibility;
        int itemIsUserAuthor;
        String itemAvatarUrl;
        String replyLabel;
        if ((0xfL & dirtyFlags) != 0L) {
            // Avatar URL and selectability are read on style changes too, because the avatar load
            // and left padding below combine them with style data.
            long itemSelectDirty = dirtyFlags & 0xeL;
            if (itemSelectDirty != 0L) {
                boolean canSelect;
                if (item != null) {
                    itemAvatarUrl = item.avatarUrl;
                    canSelect = item.canSelect;
                } else {
                    canSelect = false;
                    itemAvatarUrl = null;
                }
                if (canSelect) {
                    itemCanSelect = 1;
                } else {
                    itemCanSelect = 0;
                }
                // Records the selectability choice as 0x200 (selectable) or 0x100 (not), which the
                // left-padding step reads further down.
                if (itemSelectDirty != 0L) {
                    if (itemCanSelect != 0) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                itemCanSelect = 0;
                itemAvatarUrl = null;
            }
            long itemDirty = dirtyFlags & 0xaL;
            if (itemDirty != 0L) {
                CommentContext itemContext;
                boolean itemIsEditing;
                if (item != null) {
                    replyListener = mContextOnReplyClickedAndroidViewViewOnClickListener;
                    if (replyListener == null) {
                        replyListener = new ReplyListener();
                        mContextOnReplyClickedAndroidViewViewOnClickListener = replyListener;
                    }
                    replyListener.value = item;
                    itemDate = item.date;
                    menuListener = mTrackerOnMenuPressAndroidViewViewOnClickListener;
                    if (menuListener == null) {
                        menuListener = new MenuListener();
                        mTrackerOnMenuPressAndroidViewViewOnClickListener = menuListener;
                    }
                    menuListener.value = item;
                    // Body text: a deleted comment shows the localized deleted text even if it
                    // still has text, a present text is turned into a spannable with its entities
                    // by the mentions model, and a missing text yields an empty spannable.
                    itemBody = item.comment.getDeleted() ? new SpannableString(item.getStrings().getString(StringKey.COMMENTS_DELETED_TEXT))
                            : item.comment.getText() != null
                            ? ((MentionsModel) item.mentionsModel.getValue()).createSpannable(item.comment.getText(), item.commentContext.getEntities(), true)
                            : new SpannableString("");
                    itemAuthorName = (String) item.commentContext.authorName.getValue();
                    itemEditable = item.isEditable();
                    itemContext = item.commentContext;
                    itemIsEditing = item.isEditing;
                } else {
                    itemBody = null;
                    itemAuthorName = null;
                    itemEditable = false;
                    itemContext = null;
                    itemIsEditing = false;
                    itemDate = null;
                    menuListener = null;
                    replyListener = null;
                }
                if (itemDirty != 0L) {
                    // Editing state is stored as 0x80 (editing) or 0x40 (not editing).
                    dirtyFlags |= itemIsEditing ? 128L : 64L;
                }
                boolean isUserAuthor;
                if (itemContext != null) {
                    String authorUid = itemContext.author.getUid();
                    UserProfile currentUser = itemContext.getCurrentRecord();
                    // Intrinsics.areEqual treats two nulls as equal, so with no current user the
                    // check compares the author uid against null.
                    isUserAuthor = Intrinsics.areEqual(authorUid, currentUser == null ? null : currentUser.getUid());
                } else {
                    isUserAuthor = false;
                }
                // 8 is View.GONE and 0 is View.VISIBLE: the reply label is hidden while the
                // comment is being edited.
                replyVisibility = itemIsEditing ? 8 : 0;
                if (isUserAuthor) {
                    itemIsUserAuthor = 1;
                } else {
                    itemIsUserAuthor = 0;
                }
                // Author status is stored as 0x20 (author) or 0x10 (not author); the
                // menu-visibility step relies on 0x20.
                if ((dirtyFlags & 0xaL) != 0L) {
                    if (itemIsUserAuthor != 0) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
            } else {
                itemBody = null;
                itemAuthorName = null;
                itemIsUserAuthor = 0;
                itemEditable = false;
                replyVisibility = 0;
                itemDate = null;
                menuListener = null;
                replyListener = null;
            }
            if ((dirtyFlags & 0xbL) != 0L) {
                LiveData<String> itemCommentTextView;
                if (item != null) {
                    itemCommentTextView = item.commentTextView;
                } else {
                    itemCommentTextView = null;
                }
                // Re-registers the observer each time so a different item's LiveData replaces the
                // old one; a change in its value comes back through onFieldChange as bit 0x1.
                updateLiveDataRegistration(0, itemCommentTextView);
                if (itemCommentTextView != null) {
                    replyLabel = itemCommentTextView.getValue();
                } else {
                    replyLabel = null;
                }
            } else {
                replyLabel = null;
            }
        } else {
            itemIsUserAuthor = 0;
            itemEditable = false;
            replyVisibility = 0;
            itemCanSelect = 0;
            replyLabel = null;
            itemBody = null;
            itemAuthorName = null;
            itemDate = null;
            menuListener = null;
            replyListener = null;
            itemAvatarUrl = null;
        }
        int menuIconTint;
        int backgroundColor;
        TextStyle bodyTextStyle;
        TextStyle replyTextStyle;
        LocalImageResource avatarFallback;
        TextStyle authorTextStyle;
        TextStyle dateTextStyle;
        IconType menuIcon;
        SpacingScale spacing;
        float paddingRight;
        if ((dirtyFlags & 0xeL) != 0L) {
            if ((dirtyFlags & 0xcL) != 0L) {
                if (style != null) {
                    spacing = style.getSpacing();
                    menuIconTint = style.getMenuIconTint();
                    menuIcon = style.menuIcon;
                    backgroundColor = style.getBackgroundColor();
                    replyTextStyle = style.getReplyTextStyle();
                    bodyTextStyle = style.getBodyTextStyle();
                    dateTextStyle = style.getDateTextStyle();
                    authorTextStyle = style.getAuthorTextStyle();
                } else {
                    menuIcon = null;
                    spacing = null;
                    menuIconTint = 0;
                    backgroundColor = 0;
                    replyTextStyle = null;
                    bodyTextStyle = null;
                    dateTextStyle = null;
                    authorTextStyle = null;
                }
                // Right padding comes from the style's spacing scale; with no style or spacing it
                // falls back to 0.
                if (spacing != null) {
                    paddingRight = spacing.get(DimensionKey.CELL_PADDING_RIGHT);
                } else {
                    paddingRight = 0.0F;
                }
            } else {
                menuIcon = null;
                spacing = null;
                paddingRight = 0.0F;
                menuIconTint = 0;
                backgroundColor = 0;
                replyTextStyle = null;
                bodyTextStyle = null;
                dateTextStyle = null;
                authorTextStyle = null;
            }
            if (style != null) {
                // a fallback configured in the style takes precedence over the built-in one
                LocalImageResource defaultFallback = new LocalImageResource("avatar_fallback", null, 2);
                String fallbackName = style.getString(StyleKey.AVATAR_FALL_BACK);
                LocalImageResource configuredFallback;
                if (fallbackName == null) {
                    configuredFallback = null;
                } else {
                    configuredFallback = style.getImageStore().getImage(fallbackName);
                }
                // When the store has the image, the copy is given the built-in image as its own
                // fallback.
                avatarFallback = configuredFallback != null ? LocalImageResource.copy(configuredFallback, null, defaultFallback, 1) : defaultFallback;
            } else {
                avatarFallback = null;
            }
        } else {
            authorTextStyle = null;
            bodyTextStyle = null;
            backgroundColor = 0;
            paddingRight = 0.0F;
            menuIconTint = 0;
            spacing = null;
            avatarFallback = null;
            replyTextStyle = null;
            menuIcon = null;
            dateTextStyle = null;
        }
        float paddingLeft;
        float itemPaddingLeft;
        // Left padding is only computed when the selectability bits were set above, which happens
        // only on item, style or full rebinds.
        if ((dirtyFlags & 0x300L) != 0L) {
            if (style != null) {
                spacing = style.getSpacing();
            }
            if (spacing != null) {
                paddingLeft = spacing.get(DimensionKey.CELL_PADDING_LEFT);
            } else {
                paddingLeft = 0.0F;
            }
            if ((dirtyFlags & 0x200L) != 0L) {
                // A selectable row is indented twice as far: for example, CELL_PADDING_LEFT of 12
                // gives 24.
                itemPaddingLeft = 2.0F * paddingLeft;
            } else {
                itemPaddingLeft = 0.0F;
            }
        } else {
            paddingLeft = 0.0F;
            itemPaddingLeft = 0.0F;
        }
        boolean menuShown;
        if ((dirtyFlags & 0x20L) != 0L) {
            Comment2 itemComment;
            if (item != null) {
                itemComment = item.comment;
            } else {
                itemComment = null;
            }
            // Starts from "shown unless deleted", and only when the author bit 0x20 is set; a
            // deleted comment of the author gets no menu.
            menuShown = !(itemComment != null ? itemComment.getDeleted() : false);
        } else {
            menuShown = false;
        }
        long menuDirty = dirtyFlags & 0xaL;
        int menuVisibility;
        if (menuDirty != 0L) {
            // A user who is not the author never sees the menu, whatever the deleted state.
            if (itemIsUserAuthor == 0) {
                menuShown = false;
            }
            if (menuDirty != 0L) {
                dirtyFlags |= menuShown ? 2048L : 1024L;
            }
            // Like the reply label, 0 shows the menu icon and 8 removes it from layout.
            menuVisibility = menuShown ? 0 : 8;
        } else {
            menuVisibility = 0;
        }
        long paddingDirty = dirtyFlags & 0xeL;
        if (paddingDirty != 0L) {
            // A row that is not selectable gets the plain left padding instead of the doubled
            // value.
            if (itemCanSelect == 0) {
                itemPaddingLeft = paddingLeft;
            }
        } else {
            itemPaddingLeft = 0.0F;
        }
        // Applies item data: texts, editability, click listeners and visibilities. With a null
        // item, all of these are set to null, false, or visible.
        if ((dirtyFlags & 0xaL) != 0L) {
            TextViewBindingAdapter.setText(this.commentAuthorName, itemAuthorName);
            TextViewBindingAdapter.setText(this.commentBody, itemBody);
            AppUtils.setEditable(this.commentBody, itemEditable);
            TextViewBindingAdapter.setText(this.commentDate, itemDate);
            AppUtils.setOnClick(this.commentMenu, menuListener);
            this.commentMenu.setVisibility(menuVisibility);
            AppUtils.setOnClick(this.commentReply, replyListener);
            this.commentReply.setVisibility(replyVisibility);
        }
        // Applies style data. The same background color is used for both the container and the
        // bubble, and with no style it becomes color 0.
        if ((dirtyFlags & 0xcL) != 0L) {
            AppUtils.applyTextStyle(this.commentAuthorName, authorTextStyle);
            AppUtils.applyTextStyle(this.commentBody, bodyTextStyle);
            AppUtils.applyTextStyle(this.commentBody, bodyTextStyle);
            this.commentContainer.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.setPaddingRight(this.commentContainer, paddingRight);
            AppUtils.applyTextStyle(this.commentDate, dateTextStyle);
            AppUtils.setIcon(this.commentMenu, menuIcon, null, menuIconTint);
            this.commentBubble.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(this.commentReply, replyTextStyle);
        }
        // Avatar and left padding are applied together because both depend on item and style.
        if (paddingDirty != 0L) {
            AppUtils.loadImage(this.commentAvatar, itemAvatarUrl, avatarFallback, null, null, null, false);
            AppUtils.setPaddingLeft(this.commentContainer, itemPaddingLeft);
        }
        // The reply label text is driven by the commentTextView LiveData, so a change there alone
        // repaints only this view.
        if ((dirtyFlags & 0xbL) != 0L) {
            TextViewBindingAdapter.setText(this.commentReply, replyLabel);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, the commentTextView LiveData, is observed; anything else reports no
        // change.
        if (localFieldId != 0) {
            return false;
        }
        LiveData<String> itemCommentTextView = (LiveData<String>) object;
        // Field id 0 means the LiveData value itself changed; it marks bit 0x1 so the next pass
        // updates just the reply label.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including a derived one left from a running pass, counts as pending work.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, since bit 0x8 alone already makes every group recompute.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * Opens the edit/delete popup for the item bound last; requireNonNull throws if it is clicked
     * before any non-null item was bound.
     */
    public static class MenuListener implements View.OnClickListener {
        public CommentCell value;

        @Override
        public void onClick(View view) {
            CommentCell cell = value;
            Objects.requireNonNull(cell);
            Intrinsics.checkNotNullParameter(view, "view");
            PopupMenu menu = new PopupMenu(view.getContext(), view);
            // Both entries use item id 0 and differ only by order (0 for edit, 1 for delete);
            // CommentMenuListener receives the cell to act on the choice.
            menu.getMenu().add(0, 0, 0, cell.commentContext.getStrings().getString(StringKey.EDIT));
            menu.getMenu().add(0, 0, 1, cell.commentContext.getStrings().getString(StringKey.DELETE));
            menu.setOnMenuItemClickListener(new CommentMenuListener(cell));
            menu.show();
        }
    }

    /**
     * Forwards the click view to the bound item's onReplyClick; value is set in executeBindings
     * before the listener is attached to the reply view.
     */
    public static class ReplyListener implements View.OnClickListener {
        public CommentCell value;

        @Override
        public void onClick(View view) {
            value.onReplyClick(view);
        }
    }
}
