/*
 * Fills a social-post row from a FlexSocialPostCell and a SocialCell style. Setters and LiveData
 * changes set bits in mDirtyFlags and request a rebind. executeBindings takes those bits and
 * redraws only the matching blocks. The post's ArticleContext supplies three LiveData values
 * observed in slots 0 to 2, so a like or a comment updates only the action bar figures. One
 * PostClickListener per binding is repointed at each bound post and set on the container.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.android.CircularImageView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

import app.article.block.DimensionedBlock;
import app.article.context.ArticleContext;
import app.feed.cell.FlexSocialPostCell;
import app.feed.cell.article.SocialCell;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.StyleKey;

/**
 * Binds a FlexSocialPostCell and its SocialCell style to a social post: the author's picture and
 * name, the date, a network icon, the text, the picture when the post has one, and the action bar
 * with the like and comment counts of the post. A click on the post opens it. Dirty bits: 0x1
 * liked, 0x2 comments count, 0x4 likes count, 0x8 post, 0x10 style, 0x20 full rebind.
 */
public class CellFlexSocialpostBinding extends CellFlexSocialpostBaseBinding {
    /**
     * Maps the id of mediaItemContainer, which has no binding tag, to slot 10 of the binding
     * array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    /**
     * Created for the first bound post and afterwards only given the new post.
     */
    public PostClickListener clickListener;

    static {
        sViewsWithIds.put(R.id.mediaItemContainer, 10);
    }

    public CellFlexSocialpostBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: ten tagged views plus mediaItemContainer found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private CellFlexSocialpostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: liked, comments count and likes count.
        super(bindingComponent, root, 3, (LinearLayout) bindings[0], (LinearLayout) bindings[1],
                (CircularImageView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4],
                (TextView) bindings[5], (ImageView) bindings[6], (TextView) bindings[7], (ImageView) bindings[8],
                (ArticleToolBarView) bindings[9], (ConstraintLayout) bindings[10]);
        this.container.setTag(null);
        this.headerLayout.setTag(null);
        this.avatarView.setTag(null);
        this.authorLayout.setTag(null);
        this.authorView.setTag(null);
        this.metaView.setTag(null);
        this.networkIcon.setTag(null);
        this.bodyView.setTag(null);
        this.mediaView.setTag(null);
        this.footerToolBar.setTag(null);
        // mediaItemContainer is left out of the tag clearing above, as it was found by id. The
        // root then stores this binding under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((FlexSocialPostCell) value);
        } else if (6 == variableId) {
            setStyle((SocialCell) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable FlexSocialPostCell item) {
        // Stored before bit 0x8 is raised, so the pass that consumes the bit reads this post.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable SocialCell style) {
        // Stored before bit 0x10 is raised; the style reaches both the action bar block (0x38) and
        // the style block (0x30).
        this.mStyle = style;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 are liked, comments count and likes count.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 3) {
            synchronized (this) {
                // For example, a new comment count arrives in slot 1 and sets 1 << 1 = 0x2, which
                // only mask 0x2a tests, so only setNumberOfComments runs.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the same lock means a LiveData change during the pass sets fresh
            // bits for another pass.
            mDirtyFlags = 0L;
        }
        FlexSocialPostCell item = mItem;
        SocialCell style = mStyle;
        // Derived on every pass, whatever the bits, because the three count blocks below need the
        // current post's ArticleContext.
        ArticleContext articleContext = item != null ? item.articleContext : null;
        // 0x28 covers new post and full rebind. Every text, both pictures and the click target are
        // reset together, with null values when no post is bound.
        if ((dirtyFlags & 0x28L) != 0L) {
            String author = null;
            String date = null;
            String body = null;
            String picture = null;
            DimensionedBlock media = null;
            PostClickListener listener = null;
            if (item != null) {
                author = item.getAuthorLabel();
                date = item.getDateText();
                body = item.getDescription();
                // The avatar source is the getMetaText value, and the post picture is the
                // getMediaItem block.
                picture = item.getMetaText();
                media = item.getMediaItem();
                listener = clickListener;
                if (listener == null) {
                    listener = new PostClickListener();
                    clickListener = listener;
                }
                listener.item = item;
            }
            TextViewBindingAdapter.setText(this.authorView, author);
            TextViewBindingAdapter.setText(this.metaView, date);
            TextViewBindingAdapter.setText(this.bodyView, body);
            // The body is hidden when null or empty; for example, a picture-only post with "" text
            // shows just the header, picture and action bar.
            AppUtils.setVisible(this.bodyView, body != null && !body.isEmpty());
            AppUtils.loadImage(this.avatarView, picture, null, null, true, null, false);
            AppUtils.loadImage(this.mediaView, media, null, null, null);
            // The picture view shows only when the post has a media block.
            AppUtils.setVisible(this.mediaView, media != null);
            AppUtils.setOnClickListenerSafe(this.container, listener);
        }
        // 0x38 covers post, style and full rebind. A change of likes or comments alone does not
        // rebind the action bar.
        if ((dirtyFlags & 0x38L) != 0L) {
            // The action bar needs the post's actions and the style that draws them.
            AppUtils.bindToolbar(this.footerToolBar, articleContext, item != null ? item.getMenuActionPairs() : null, style);
            // The action bar shows only for a bound post whose hasSecondaryMenu returns true.
            AppUtils.setVisible(this.footerToolBar, item != null && item.hasSecondaryMenu());
        }
        if ((dirtyFlags & 0x29L) != 0L) {
            LiveData<Boolean> likedData = articleContext != null ? articleContext.getLiked() : null;
            // Registration follows the current ArticleContext: binding another post moves slot 0
            // to that post's liked LiveData, and no post clears it.
            updateLiveDataRegistration(0, likedData);
            // safeUnbox turns a missing value into false, so with no post or no value the bar
            // shows not liked.
            this.footerToolBar.setLiked(safeUnbox(likedData != null ? likedData.getValue() : null));
        }
        if ((dirtyFlags & 0x2aL) != 0L) {
            LiveData<Integer> commentsData = articleContext != null ? articleContext.getCommentsCount() : null;
            updateLiveDataRegistration(1, commentsData);
            // A missing count unboxes to 0.
            this.footerToolBar.setNumberOfComments(safeUnbox(commentsData != null ? commentsData.getValue() : null));
        }
        if ((dirtyFlags & 0x2cL) != 0L) {
            LiveData<Integer> likesData = articleContext != null ? articleContext.getLikesCount() : null;
            updateLiveDataRegistration(2, likesData);
            // Likes count works the same way through slot 2 and bit 0x4.
            this.footerToolBar.setNumberOfLikes(safeUnbox(likesData != null ? likesData.getValue() : null));
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            // 0x30 covers style and full rebind. With no style the background is colour 0, every
            // text style is null and the icon gets a null colour.
            this.container.setBackground(new ColorDrawable(style != null ? style.getBackgroundColor() : 0));
            AppUtils.applyTextStyle(this.authorView, style != null ? style.buildAuthorStyle() : null);
            AppUtils.applyTextStyle(this.metaView, style != null ? style.buildDateStyle() : null);
            AppUtils.applyTextStyle(this.bodyView, style != null ? style.buildBodyStyle() : null);
            AppUtils.loadIcon(this.networkIcon, IconType.SOCIAL_WALL, null,
                    style != null ? style.resolveColor(StyleKey.ICON_COLOR) : null);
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
            // 0x20 alone matches every mask in executeBindings.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Opens the post.
     */
    public static class PostClickListener implements View.OnClickListener {
        public FlexSocialPostCell item;

        @Override
        public void onClick(View view) {
            // item is the post most recently bound; the listener is attached only when
            // executeBindings had a post to give it.
            item.onClick2(view);
        }
    }
}
