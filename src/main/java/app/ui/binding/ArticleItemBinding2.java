/*
 * Keeps the views of one feed post cell in step with a post item, which supplies its content and
 * click targets, and an editable cell, which supplies its styling. setVariable and six observer
 * callbacks only set bits in a shared dirty mask under the object's lock and ask for a rebind.
 * executeBindings later takes and clears that mask, reads only the inputs whose bits are set, and
 * writes only the matching views. Four small click listeners are created once, re-pointed at the
 * current item on each item rebind, and route taps back into the item and its article context.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.android.CircularImageView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import com.ortec.sciencrew.R;

import app.alert.AlertParams;
import app.article.context.ArticleContext;
import app.article.context.DeleteArticleListener;
import app.article.config.BookmarksConfiguration;
import app.article.block.DimensionedBlock;
import app.i18n.StringKey;
import app.i18n.Translator;
import app.article2.ContactProfile;
import app.ui.style.DimensionKey;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.ui.style.SpacingScale;
import app.ui.style.TextStyle;
import app.feed.cell.AuthorClickContinuation;
import app.feed.cell.FlexReporterPostCellItem;
import app.feed.cell.action.CellAction;
import app.feed.cell.article.EditableCell;
import app.ui.AppUtils;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Views 0 to 13 carry binding expressions and are passed to the base class by their index in the
 * bindings array. Views 14 to 17 are located by id only.
 */
public class ArticleItemBinding2 extends ArticleItemBindingBase {

    /**
     * Maps layout ids to slots 14 to 17 of the 18-slot bindings array, so mapBindings can find
     * views that have no binding expressions.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 14);
        sViewsWithIds.put(R.id.linearLayout, 15);
        sViewsWithIds.put(R.id.editLayout, 16);
        sViewsWithIds.put(R.id.constraintLayout2, 17);
    }
    /**
     * Each listener is created on the first item rebind and kept afterwards. Later rebinds only
     * swap its item field, so views keep the same listener instance.
     */
    public ActionClickListener actionListener;
    public CommentClickListener commentListener;
    public DiscardClickListener discardListener;
    public ProfileClickListener profileListener;

    // bits 0-5: observed fields, 0x40: item, 0x80: editable cell, 0x100: invalidate all
    public long dirtyFlags = -1L;

    public ArticleItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Builds an array of 18 slots because the highest index used is 17. The constructor below
        // casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private ArticleItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 6 passed to the base class is the number of observable slots, 0 to 5, that
        // onFieldChange handles.
        super(bindingComponent, root, 6, (TextView) bindings[2], (TextView) bindings[11], (CircularImageView) bindings[1], (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[17], (TextView) bindings[3], (ConstraintLayout) bindings[16], (ImageView) bindings[4], (ArticleToolBarView) bindings[13], (LinearLayout) bindings[9], (LinearLayout) bindings[15], (ImageView) bindings[7], (ProgressBar) bindings[5], (LinearLayout) bindings[0], (View) bindings[12], (ImageView) bindings[6], (TextView) bindings[10], (ImageView) bindings[8]);
        // Clears the tags that were used to find each view, so the views can be used with their
        // tags empty.
        this.authorNameText.setTag(null);
        this.bodyText.setTag(null);
        this.avatarImage.setTag(null);
        this.dateText.setTag(null);
        this.commentButton.setTag(null);
        this.toolbar.setTag(null);
        this.contentLayout.setTag(null);
        this.mediaImage.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout.setTag(null);
        this.divider.setTag(null);
        this.overlayIcon.setTag(null);
        this.footerText.setTag(null);
        this.badgeImage.setTag(null);
        // Stores this binding on the root view, so the binding can be fetched again from the view
        // later.
        root.setTag(R.id.dataBinding, this);
        // Sets only the 0x100 bit and schedules the first full bind. Every mask tested in
        // executeBindings contains 0x100, so every view is written on that first pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the post item and id 6 is the editable cell. Any other id returns
        // false, so the caller knows this binding ignored it.
        if (1 == variableId) {
            this.mItem = (FlexReporterPostCellItem) variable;
            // The flag is changed under the same lock that executeBindings uses to read and clear
            // it, so a change made during a bind sets a fresh bit for the next pass.
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        } else if (6 == variableId) {
            this.mEditableCell = (EditableCell) variable;
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long flags;
        // Takes a copy of the dirty bits and resets the field to zero in one locked step. A change
        // that arrives while views are being written marks a new bit and causes another pass
        // instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FlexReporterPostCellItem item = this.mItem;
        EditableCell editable = this.mEditableCell;
        ProfileClickListener profileClick;
        Pair<List<CellAction>, List<CellAction>> menuActions;
        Boolean bookmarked;
        ArticleContext context;
        String authorName;
        boolean footerVisible;
        DimensionedBlock media;
        String footer;
        boolean liked;
        boolean mediaVisible;
        int commentCount;
        CommentClickListener commentClick;
        String body;
        String date;
        boolean inProgress;
        float rootAlpha;
        boolean bodyVisible;
        boolean commentsVisible;
        String avatarUrl;
        ActionClickListener actionClick;
        DiscardClickListener discardClick;
        boolean itemToolbarVisible;
        int likeCount;
        boolean badgeVisible;
        // 0x1ff covers all nine input bits. When none is set, every local gets its empty default,
        // and the masked write blocks below skip their views.
        if ((flags & 0x1ffL) != 0L) {
            // 0x140 means the item changed or everything was invalidated. A change to an observed
            // field alone leaves this at zero, so the texts and listeners are not read again.
            long itemDirty = flags & 0x140L;
            if (itemDirty != 0L && item != null) {
                discardClick = this.discardListener;
                if (discardClick == null) {
                    discardClick = new DiscardClickListener();
                    this.discardListener = discardClick;
                }
                // The reused listeners must see the current item before they are attached. Without
                // this, a recycled cell's taps would act on the post it showed before.
                discardClick.item = item;
                date = item.getDateText();
                itemToolbarVisible = item.isToolbarVisible();
                badgeVisible = item.isBadgeVisible();
                authorName = item.getAuthorName();
                footerVisible = item.isFooterVisible();
                bodyVisible = item.isBodyVisible();
                actionClick = this.actionListener;
                if (actionClick == null) {
                    actionClick = new ActionClickListener();
                    this.actionListener = actionClick;
                }
                actionClick.item = item;
                commentClick = this.commentListener;
                if (commentClick == null) {
                    commentClick = new CommentClickListener();
                    this.commentListener = commentClick;
                }
                commentClick.item = item;
                profileClick = this.profileListener;
                if (profileClick == null) {
                    profileClick = new ProfileClickListener();
                    this.profileListener = profileClick;
                }
                profileClick.item = item;
            } else {
                authorName = null;
                discardClick = null;
                actionClick = null;
                commentClick = null;
                profileClick = null;
                date = null;
                itemToolbarVisible = false;
                badgeVisible = false;
                footerVisible = false;
                bodyVisible = false;
            }
            // Body, footer, media, menu actions and avatar also depend on the editable cell
            // (0x80), because they are written with its casing, radius and placeholder in the
            // 0x1c0 block below.
            if ((flags & 0x1c0L) != 0L) {
                if (item != null) {
                    body = item.getBody();
                    footer = item.getFooter();
                    media = item.getMedia();
                    menuActions = item.getMenuActions();
                    avatarUrl = item.avatarUrl;
                } else {
                    body = null;
                    avatarUrl = null;
                    footer = null;
                    media = null;
                    menuActions = null;
                }
                // The media image's visibility is applied only under 0x140. In that case itemDirty
                // is nonzero, so visibility then depends only on whether the item has media.
                mediaVisible = itemDirty != 0L && media != null;
            } else {
                body = null;
                avatarUrl = null;
                footer = null;
                media = null;
                menuActions = null;
                mediaVisible = false;
            }
            // 0x1de covers item, editable, invalidate-all and the four context LiveData bits. It
            // leaves out deleting (0x1) and commentsVisible (0x20), which do not depend on the
            // context.
            if ((flags & 0x1deL) != 0L) {
                context = item != null ? item.context3 : null;
                // The progress bar and overlay icon are shown only when the item path is dirty and
                // the context reports that work is in progress. A null context gives false.
                inProgress = itemDirty != 0L && context != null && context.isInProgress();
                if ((flags & 0x148L) != 0L) {
                    BookmarksConfiguration bookmarks = context != null ? context.getBookmarks() : null;
                    LiveData<Boolean> bookmarkedData = bookmarks != null ? bookmarks.bookmarked : null;
                    // Points observable slot 3 at the bookmark LiveData of the current context.
                    // When a new item brings a new context, later changes to its bookmark state
                    // reach onChangeBookmarked.
                    updateLiveDataRegistration(3, bookmarkedData);
                    bookmarked = bookmarkedData != null ? bookmarkedData.getValue() : null;
                } else {
                    bookmarked = null;
                }
                if ((flags & 0x142L) != 0L) {
                    LiveData likedData = context != null ? context.getLiked() : null;
                    updateLiveDataRegistration(1, likedData);
                    // safeUnbox turns a missing value into false. A LiveData that has not yet
                    // emitted therefore shows as not liked instead of throwing on unboxing.
                    liked = ViewDataBinding.safeUnbox(likedData != null ? (Boolean) likedData.getValue() : null);
                } else {
                    liked = false;
                }
                if ((flags & 0x144L) != 0L) {
                    LiveData<Integer> commentCountData = context != null ? context.commentCount : null;
                    updateLiveDataRegistration(2, commentCountData);
                    // A comment count with no value yet unboxes to 0. The toolbar then shows zero
                    // comments until the LiveData emits a value.
                    commentCount = ViewDataBinding.safeUnbox(commentCountData != null ? commentCountData.getValue() : null);
                } else {
                    commentCount = 0;
                }
                if ((flags & 0x150L) != 0L) {
                    LiveData likeCountData = context != null ? context.getLikeCount() : null;
                    updateLiveDataRegistration(4, likeCountData);
                    likeCount = ViewDataBinding.safeUnbox(likeCountData != null ? (Integer) likeCountData.getValue() : null);
                } else {
                    likeCount = 0;
                }
            } else {
                likeCount = 0;
                liked = false;
                commentCount = 0;
                inProgress = false;
                bookmarked = null;
                context = null;
            }
            long deletingDirty = flags & 0x141L;
            if (deletingDirty != 0L) {
                ObservableField<Boolean> deleting = item != null ? item.deleting : null;
                // The deleting flag is an ObservableField, not a LiveData, so it is registered
                // with updateRegistration. A later set on it reaches onChangeItemDeleting through
                // slot 0.
                updateRegistration(0, deleting);
                boolean isDeleting = ViewDataBinding.safeUnbox(deleting != null ? deleting.get() : null);
                if (deletingDirty != 0L) {
                    // The 0x1000 and 0x800 bits exist only in this local copy and record which
                    // branch was taken. They never reach the dirtyFlags field.
                    flags |= isDeleting ? 0x1000L : 0x800L;
                }
                // A post being deleted is drawn at half opacity. For example, deleting=true gives
                // rootAlpha 0.5, and null or false gives 1.0.
                rootAlpha = isDeleting ? 0.5F : 1.0F;
            } else {
                // This 0.0 is never applied, because the alpha write below runs only when the same
                // 0x141 bits are set.
                rootAlpha = 0.0F;
            }
            if ((flags & 0x160L) != 0L) {
                LiveData<Boolean> commentsVisibleData = item != null ? item.commentsVisible : null;
                updateLiveDataRegistration(5, commentsVisibleData);
                commentsVisible = ViewDataBinding.safeUnbox(commentsVisibleData != null ? commentsVisibleData.getValue() : null);
            } else {
                commentsVisible = false;
            }
        } else {
            rootAlpha = 0.0F;
            bodyVisible = false;
            profileClick = null;
            commentClick = null;
            footerVisible = false;
            badgeVisible = false;
            discardClick = null;
            date = null;
            authorName = null;
            inProgress = false;
            actionClick = null;
            mediaVisible = false;
            likeCount = 0;
            itemToolbarVisible = false;
            commentCount = 0;
            liked = false;
            commentsVisible = false;
            footer = null;
            media = null;
            menuActions = null;
            body = null;
            avatarUrl = null;
            bookmarked = null;
            context = null;
        }

        // styleDirty, 0x1c0, is set by a change of item, editable or everything. It gates the
        // reads of the editable flags that shape text and images.
        long styleDirty = flags & 0x1c0L;
        int elevation;
        boolean bodyCapitalized;
        boolean bodyUppercase;
        boolean footerCapitalized;
        boolean footerUppercase;
        TextStyle footerStyle;
        float paddingLeft;
        int contentBackground;
        IconType commentIcon;
        IconType progressIcon;
        int dividerColor;
        IconType badgeIcon;
        float paddingBottom;
        float paddingTop;
        boolean toolbarEnabled;
        int mediaRadius;
        TextStyle dateStyle;
        LocalImageResource avatarPlaceholder;
        TextStyle authorStyle;
        float paddingRight;
        TextStyle bodyStyle;
        int iconTint;
        if (styleDirty != 0L) {
            // A null editable cell gives plain casing, no placeholder, radius 0 and toolbar
            // disabled.
            if (editable != null) {
                bodyCapitalized = editable.isBodyCapitalized();
                avatarPlaceholder = editable.getAvatarPlaceholder();
                bodyUppercase = editable.isBodyUppercase();
                footerCapitalized = editable.isFooterCapitalized();
                toolbarEnabled = editable.isToolbarEnabled();
                mediaRadius = editable.getMediaRadius();
                footerUppercase = editable.isFooterUppercase();
            } else {
                bodyCapitalized = false;
                avatarPlaceholder = null;
                bodyUppercase = false;
                footerCapitalized = false;
                toolbarEnabled = false;
                mediaRadius = 0;
                footerUppercase = false;
            }
            if (styleDirty != 0L) {
                // Records the toolbar-enabled state as bit 0x400 (enabled) or 0x200 (disabled) in
                // the local flags. The toolbar visibility decision below reads this bit.
                flags |= toolbarEnabled ? 0x400L : 0x200L;
            }
            // 0x180 means the editable cell changed or everything was invalidated. Only these
            // cases reload text styles, icons, colours, spacing and elevation.
            long editableDirty = flags & 0x180L;
            if (editableDirty != 0L) {
                SpacingScale spacing;
                boolean elevated;
                if (editable != null) {
                    elevated = editable.hasElevation();
                    footerStyle = editable.getFooterStyle();
                    commentIcon = editable.commentIcon;
                    contentBackground = editable.getContentBackground();
                    bodyStyle = editable.getBodyStyle();
                    authorStyle = editable.getAuthorStyle();
                    spacing = editable.getSpacing();
                    progressIcon = editable.progressIcon;
                    badgeIcon = editable.badgeIcon;
                    dividerColor = editable.getDividerColor();
                    iconTint = editable.iconTint;
                    dateStyle = editable.getDateStyle();
                } else {
                    spacing = null;
                    iconTint = 0;
                    footerStyle = null;
                    elevated = false;
                    bodyStyle = null;
                    authorStyle = null;
                    contentBackground = 0;
                    commentIcon = null;
                    progressIcon = null;
                    dividerColor = 0;
                    badgeIcon = null;
                    dateStyle = null;
                }
                if (editableDirty != 0L) {
                    flags |= elevated ? 0x4000L : 0x2000L;
                }
                // The elevation is 6 when the editable cell asks for it and 0 otherwise.
                elevation = elevated ? 6 : 0;
                // Padding comes from the spacing scale by key. Without a spacing scale, all four
                // sides fall back to 0.
                if (spacing != null) {
                    paddingTop = spacing.getDimension(DimensionKey.CELL_PADDING_TOP);
                    paddingLeft = spacing.getDimension(DimensionKey.CELL_PADDING_LEFT);
                    paddingRight = spacing.getDimension(DimensionKey.CELL_PADDING_RIGHT);
                    paddingBottom = spacing.getDimension(DimensionKey.CELL_PADDING_BOTTOM);
                } else {
                    paddingTop = 0.0F;
                    paddingLeft = 0.0F;
                    paddingBottom = 0.0F;
                    paddingRight = 0.0F;
                }
            } else {
                paddingTop = 0.0F;
                bodyStyle = null;
                iconTint = 0;
                footerStyle = null;
                commentIcon = null;
                progressIcon = null;
                badgeIcon = null;
                elevation = 0;
                contentBackground = 0;
                dividerColor = 0;
                paddingLeft = 0.0F;
                paddingBottom = 0.0F;
                authorStyle = null;
                dateStyle = null;
                paddingRight = 0.0F;
            }
        } else {
            paddingTop = 0.0F;
            paddingLeft = 0.0F;
            paddingRight = 0.0F;
            paddingBottom = 0.0F;
            bodyStyle = null;
            iconTint = 0;
            dateStyle = null;
            avatarPlaceholder = null;
            toolbarEnabled = false;
            mediaRadius = 0;
            footerStyle = null;
            commentIcon = null;
            progressIcon = null;
            badgeIcon = null;
            elevation = 0;
            bodyCapitalized = false;
            bodyUppercase = false;
            footerCapitalized = false;
            footerUppercase = false;
            contentBackground = 0;
            dividerColor = 0;
            authorStyle = null;
        }
        // When the toolbar is enabled (0x400) and an item exists, visibility is read from the item
        // again. Otherwise it uses the value read in the item block, which is false unless the
        // item path was dirty.
        boolean toolbarVisible = (flags & 0x400L) != 0L && item != null ? item.isToolbarVisible() : itemToolbarVisible;
        // The divider shows only when the toolbar is both enabled and visible. For example,
        // enabled with item visibility true gives a visible divider, while disabled gives no
        // divider whatever the item says.
        boolean dividerVisible = styleDirty != 0L && toolbarEnabled && toolbarVisible;

        // Texts, click listeners and most visibilities are written only for item or full changes.
        // A tap listener of null on a cleared item detaches the old one.
        if ((flags & 0x140L) != 0L) {
            TextViewBindingAdapter.setText(this.authorNameText, authorName);
            AppUtils.setOnClick(this.authorNameText, profileClick);
            AppUtils.setVisible(this.bodyText, bodyVisible);
            AppUtils.setOnClick(this.avatarImage, profileClick);
            TextViewBindingAdapter.setText(this.dateText, date);
            AppUtils.setOnClick(this.commentButton, commentClick);
            AppUtils.setVisible(this.toolbar, toolbarVisible);
            AppUtils.setVisible(this.mediaImage, mediaVisible);
            AppUtils.setVisible(this.progressBar, inProgress);
            AppUtils.setOnClick(this.progressBar, discardClick);
            AppUtils.setOnClick(this.rootLayout, actionClick);
            AppUtils.setVisible(this.overlayIcon, inProgress);
            AppUtils.setVisible(this.footerText, footerVisible);
            AppUtils.setVisible(this.badgeImage, badgeVisible);
        }
        if ((flags & 0x180L) != 0L) {
            AppUtils.setTextStyle(this.authorNameText, authorStyle);
            AppUtils.setTextStyle(this.bodyText, bodyStyle);
            AppUtils.setTextStyle(this.dateText, dateStyle);
            AppUtils.setIcon(this.commentButton, commentIcon, null, iconTint);
            // A new ColorDrawable is made for each colour on every style pass. A colour of 0, as
            // from a null editable cell, is fully transparent.
            this.contentLayout.setBackground(new ColorDrawable(contentBackground));
            AppUtils.setTint(this.progressBar, iconTint);
            this.rootLayout.setBackground(new ColorDrawable(contentBackground));
            AppUtils.setPadding(this.rootLayout, paddingLeft, paddingTop, paddingRight, paddingBottom);
            this.divider.setBackground(new ColorDrawable(dividerColor));
            AppUtils.setIcon(this.overlayIcon, progressIcon, null, iconTint);
            AppUtils.setTextStyle(this.footerText, footerStyle);
            AppUtils.setIcon(this.badgeImage, badgeIcon, null, null);
            // View.setElevation exists only from API 21, so older devices skip it.
            if (getBuildSdkInt() >= 21) {
                this.rootLayout.setElevation(elevation);
            }
        }
        // Content written with editable settings is redone when either the item or the editable
        // cell changes. The toolbar is rebound with the current context, menu actions and editable
        // cell together.
        if (styleDirty != 0L) {
            AppUtils.setStyledText(this.bodyText, body, bodyUppercase, bodyCapitalized);
            AppUtils.loadImage(this.avatarImage, avatarUrl, avatarPlaceholder, null, null, null, false);
            AppUtils.bindToolbar(this.toolbar, context, menuActions, editable);
            AppUtils.loadMedia(this.mediaImage, media, mediaRadius, null, null);
            AppUtils.setVisible(this.divider, dividerVisible);
            AppUtils.setStyledText(this.footerText, footer, footerUppercase, footerCapitalized);
        }
        if ((flags & 0x160L) != 0L) {
            AppUtils.setVisible(this.commentButton, commentsVisible);
        }
        // Each toolbar state below has its own mask. A change in one LiveData, such as 0x8 for
        // bookmarked, rewrites only that value on the toolbar.
        if ((flags & 0x148L) != 0L) {
            this.toolbar.setBookmarked(bookmarked);
        }
        if ((flags & 0x142L) != 0L) {
            this.toolbar.setLiked(liked);
        }
        if ((flags & 0x144L) != 0L) {
            this.toolbar.setNumberOfComments(commentCount);
        }
        if ((flags & 0x150L) != 0L) {
            this.toolbar.setNumberOfLikes(likeCount);
        }
        // View.setAlpha exists only from API 11, so the alpha write is skipped below that level.
        if ((flags & 0x141L) != 0L && getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(rootAlpha);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object inObject, int fieldId) {
        // Slot numbers match the updateRegistration and updateLiveDataRegistration calls in
        // executeBindings. An unknown slot returns false, so no rebind follows.
        switch(localFieldId) {
            case 0 :
                return onChangeItemDeleting((ObservableField<Boolean>) inObject, fieldId);
            case 1 :
                return onChangeLiked((LiveData) inObject, fieldId);
            case 2 :
                return onChangeCommentsCount((LiveData) inObject, fieldId);
            case 3 :
                return onChangeBookmarked((LiveData) inObject, fieldId);
            case 4 :
                return onChangeLikesCount((LiveData) inObject, fieldId);
            case 5 :
                return onChangeCommentsVisible((LiveData) inObject, fieldId);
        }
        return false;
    }

    // fieldId 0 is BR._all
    private boolean onChangeItemDeleting(ObservableField<Boolean> itemDeleting, int fieldId) {
        // Only a change of the whole object, field id 0, marks the slot dirty. Returning true lets
        // the binding schedule a rebind. Any other field id returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeLiked(LiveData likedData, int fieldId) {
        // Sets bit 0x2, which makes the next pass re-read the liked LiveData and call setLiked on
        // the toolbar.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 2L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentsCount(LiveData commentsData, int fieldId) {
        // Sets bit 0x4, which makes the next pass re-read the comment count and call
        // setNumberOfComments.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 4L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeBookmarked(LiveData bookmarkedData, int fieldId) {
        // Sets bit 0x8, which makes the next pass re-read the bookmark state and call
        // setBookmarked.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 8L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeLikesCount(LiveData likesCountLiveData, int fieldId) {
        // Sets bit 0x10, which makes the next pass re-read the like count and call
        // setNumberOfLikes.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 16L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentsVisible(LiveData commentsVisibleData, int fieldId) {
        // Sets bit 0x20, which makes the next pass re-read commentsVisible and update the comment
        // button's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 32L;
                }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x100 left by invalidateAll, counts as a pending bind.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask instead of adding to it. The 0x100 bit alone is enough because it
            // is part of every mask executeBindings tests.
            this.dirtyFlags = 256L;
        }
        super.requestRebind();
    }

    /**
     * Sends comment taps to the article context of the item that was last bound. The item is set
     * before this listener is attached to a view.
     */
    public static class CommentClickListener implements View.OnClickListener {
        public FlexReporterPostCellItem item;

        @Override
        public void onClick(View v) {
            item.context3.onCommentClick(v);
        }
    }

    /**
     * Sends taps on the whole cell to the bound item's own click handler.
     */
    public static class ActionClickListener implements View.OnClickListener {
        public FlexReporterPostCellItem item;

        @Override
        public void onClick(View v) {
            item.onItemClick(v);
        }
    }

    /**
     * Works only when the context has an author profile, and otherwise does nothing. The launch
     * runs on the main dispatcher in GlobalScope, so it is not tied to this binding's lifetime.
     */
    public static class ProfileClickListener implements View.OnClickListener {
        public FlexReporterPostCellItem item;

        @Override
        public void onClick(View v) {
            FlexReporterPostCellItem current = item;
            ContactProfile profile = current.context3.getAuthorProfile();
            if (profile != null) {
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new AuthorClickContinuation(profile, current, v, null));
            }
        }
    }

    /**
     * Asks for confirmation before a post is discarded. A confirmed dialog hands deletion to a
     * DeleteArticleListener built on the item's context.
     */
    public static class DiscardClickListener implements View.OnClickListener {
        public FlexReporterPostCellItem item;

        @Override
        public void onClick(View v) {
            FlexReporterPostCellItem current = item;
            // a post that is already being deleted cannot be discarded again
            if (!Objects.equals(current.deleting.get(), Boolean.TRUE)) {
                ArticleContext context = current.context3;
                Translator localize = current.getTranslator();
                // All four dialog strings go through the item's translator, so the title, message
                // and yes/no buttons follow the item's language.
                String title = localize.translate(StringKey.SOCIAL_WALL_DISCARD_POST_DIALOG_TITLE);
                String message = localize.translate(StringKey.SOCIAL_WALL_DISCARD_POST_DIALOG_MESSAGE);
                String confirm = localize.translate(StringKey.YES);
                String cancel = localize.translate(StringKey.NO);
                AlertParams alertParams = new AlertParams(title, message, confirm, cancel, true);
                context.getAlertPresenter().showAlertDialog(alertParams, new DeleteArticleListener(context));
            }
        }
    }

}
