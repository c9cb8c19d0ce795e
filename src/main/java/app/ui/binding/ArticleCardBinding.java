/*
 * Abstract data-binding base for an article card layout. The constructor keeps the card root,
 * title, toolbar, photo and logo views in final fields so callers reach them without view lookups.
 * cardModel and summaryModel are the two nullable model variables held for the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

import app.cards.article.ArticleCard;
import app.cards.article.ArticleCardFactory;

public abstract class ArticleCardBinding extends ViewDataBinding {
    @Nullable
    public ArticleCardFactory cardModel;
    @Nullable
    public ArticleCard summaryModel;

    // views
    public final CardView cardView;
    public final TextView titleView;
    public final ArticleToolBarView toolBar;
    public final ImageView photoView;
    public final ImageView logoView;

    public ArticleCardBinding(Object bindingComponent, View root, int localFieldCount, CardView cardRoot, TextView title, ArticleToolBarView bar, ConstraintLayout footer, ImageView photo, ImageView logo) {
        // localFieldCount is the number of observable slots the base class tracks for change
        // callbacks; the remaining arguments are only stored.
        super(bindingComponent, root, localFieldCount);
        cardView = cardRoot;
        titleView = title;
        toolBar = bar;
        photoView = photo;
        logoView = logo;
    }
}
