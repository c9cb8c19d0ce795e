/*
 * Base binding for a media picker row that holds a floating action button, an image view and a
 * video view, plus a nullable ArticleMediaPickerTableItem model. The constructor stores the three
 * views once. The model stays null until it is assigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.table.items.ArticleMediaPickerTableItem;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabVideoBinding extends ViewDataBinding
{
    @NonNull public final FloatingActionButton fab;

    @NonNull public final ImageView image;

    @NonNull public final VideoView video;

    @Nullable public ArticleMediaPickerTableItem viewModel;

    public FabVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FloatingActionButton fab, ImageView image, VideoView video)
    {
        super(_bindingComponent, _root, _localFieldCount);

        this.fab = fab;
        this.image = image;
        this.video = video;
    }
}
