/*
 * Declares the views of a social-post row and its two bindable variables, the FlexSocialPostCell
 * and its SocialCell style. The concrete binding's constructor maps the inflated layout and passes
 * eleven views here in a fixed order. setItem and setStyle are abstract so that binding can mark
 * its own dirty bits when either changes. The getters return the stored fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

import app.feed.cell.FlexSocialPostCell;
import app.feed.cell.article.SocialCell;

/**
 * A social post: a header with the author's picture, name, date and network icon, the post text,
 * its picture and the action bar. The post is variable 1 and its SocialCell style variable 6.
 */
public abstract class CellFlexSocialpostBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final CircularImageView avatarView;
    @NonNull
    public final LinearLayout authorLayout;
    @NonNull
    public final TextView authorView;
    @NonNull
    public final TextView metaView;
    @NonNull
    public final ImageView networkIcon;
    @NonNull
    public final TextView bodyView;
    @NonNull
    public final ImageView mediaView;
    /**
     * Receives the post's actions, the liked state and the like and comment counts from the
     * concrete binding.
     */
    @NonNull
    public final ArticleToolBarView footerToolBar;
    /**
     * Found by its view id rather than a binding tag, so the concrete constructor leaves its tag
     * alone.
     */
    @NonNull
    public final ConstraintLayout mediaItemContainer;
    @Bindable
    @Nullable
    protected FlexSocialPostCell mItem;
    @Bindable
    @Nullable
    protected SocialCell mStyle;

    /**
     * localFieldCount is the number of observed LiveData slots; CellFlexSocialpostBinding passes
     * 3.
     */
    protected CellFlexSocialpostBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, LinearLayout headerLayout, CircularImageView avatarView,
            LinearLayout authorLayout, TextView authorView, TextView metaView, ImageView networkIcon,
            TextView bodyView, ImageView mediaView, ArticleToolBarView footerToolBar,
            ConstraintLayout mediaItemContainer) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.headerLayout = headerLayout;
        this.avatarView = avatarView;
        this.authorLayout = authorLayout;
        this.authorView = authorView;
        this.metaView = metaView;
        this.networkIcon = networkIcon;
        this.bodyView = bodyView;
        this.mediaView = mediaView;
        this.footerToolBar = footerToolBar;
        this.mediaItemContainer = mediaItemContainer;
    }

    @Nullable
    public FlexSocialPostCell getItem() {
        return mItem;
    }

    @Nullable
    public SocialCell getStyle() {
        return mStyle;
    }

    /**
     * Implementations must store the post and request a rebind for the row to change.
     */
    public abstract void setItem(@Nullable FlexSocialPostCell item);

    public abstract void setStyle(@Nullable SocialCell style);
}
