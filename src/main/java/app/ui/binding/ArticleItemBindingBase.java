/*
 * Abstract holder for the reporter post cell binding. It keeps eighteen views supplied by a
 * subclass and two bindable inputs, the FlexReporterPostCellItem and an EditableCell. All
 * observing and view updates are left to the subclass, which reaches the views through these
 * public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

import app.feed.cell.FlexReporterPostCellItem;
import app.feed.cell.article.EditableCell;

/**
 * Reporter post cell: author, avatar, body, media, toolbar, edit layout and footer, bound to a
 * FlexReporterPostCellItem (variable 1) and its EditableCell (variable 6).
 */
public abstract class ArticleItemBindingBase extends ViewDataBinding {

    // views
    public final TextView authorNameText;
    public final TextView bodyText;
    public final CircularImageView avatarImage;
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout constraintLayout2;
    public final TextView dateText;
    public final ConstraintLayout editLayout;
    public final ImageView commentButton;
    public final ArticleToolBarView toolbar;
    public final LinearLayout contentLayout;
    public final LinearLayout linearLayout;
    public final ImageView mediaImage;
    public final ProgressBar progressBar;
    public final LinearLayout rootLayout;
    public final View divider;
    public final ImageView overlayIcon;
    public final TextView footerText;
    public final ImageView badgeImage;

    // variables
    @Bindable
    protected FlexReporterPostCellItem mItem;
    @Bindable
    protected EditableCell mEditableCell;

    /**
     * Eighteen references are assigned by position; swapping two of the same type, such as the two
     * ConstraintLayout, the several LinearLayout or the four ImageView parameters, still compiles
     * but binds the wrong views.
     */
    protected ArticleItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView authorNameText, TextView bodyText, CircularImageView avatarImage,
            ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView dateText,
            ConstraintLayout editLayout, ImageView commentButton, ArticleToolBarView toolbar,
            LinearLayout contentLayout, LinearLayout linearLayout, ImageView mediaImage,
            ProgressBar progressBar, LinearLayout rootLayout, View divider, ImageView overlayIcon,
            TextView footerText, ImageView badgeImage) {
        // localFieldCount sizes the base class's listener table for the observables the subclass
        // registers.
        super(bindingComponent, root, localFieldCount);
        this.authorNameText = authorNameText;
        this.bodyText = bodyText;
        this.avatarImage = avatarImage;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.dateText = dateText;
        this.editLayout = editLayout;
        this.commentButton = commentButton;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.linearLayout = linearLayout;
        this.mediaImage = mediaImage;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.overlayIcon = overlayIcon;
        this.footerText = footerText;
        this.badgeImage = badgeImage;
    }
}
