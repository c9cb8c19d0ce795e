/*
 * Base binding for an article row with content, icon, title and subtitle views, plus two nullable
 * model slots: an ArticleRowCell and a HeaderFooterCard. The constructor stores the four views
 * once, and both models stay null until assigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.feed.cards.HeaderFooterCard;
import app.feed.cell.ArticleRowCell;

public abstract class ProfileBinding2 extends ViewDataBinding
{
    @NonNull public final ConstraintLayout content;

    @NonNull public final ImageView icon;

    @NonNull public final TextView subtitle;

    @NonNull public final TextView title;

    @Nullable public ArticleRowCell viewModel;

    @Nullable public HeaderFooterCard listModel;

    public ProfileBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout root, TextView title,
            LinearLayout footer, ImageView icon, ConstraintLayout content, TextView subtitle)
    {
        super(_bindingComponent, _root, _localFieldCount);

        // Views are matched by parameter name, not position: title is the second view argument and
        // content the fifth.
        this.content = content;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }
}
