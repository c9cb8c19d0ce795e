/*
 * Binds one media page by setting three data binding variables: the page item, the view model's
 * theme colours and the view model itself.
 */
package app.viewer.media;

import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.content.mediaviewer.MediaViewerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class MediaBindingBinder extends Lambda implements Function3 {

    public final MediaViewerFragment fragment;

    @Override
    public Object invoke(Object bindingArg, Object itemArg, Object otherItemArg) {
        ViewDataBinding binding = (ViewDataBinding) bindingArg;
        MediaPageItem item = (MediaPageItem) itemArg;
        MediaViewerFragment fragment = this.fragment;
        binding.setVariable(1, item);
        // The view model is read from the fragment on every bind, so it has to be set on the
        // fragment before the first page binds, or this dereference fails.
        MediaViewerViewModel viewModel = fragment.viewModel;
        binding.setVariable(6, viewModel.themeColors);
        MediaViewerViewModel currentViewModel = fragment.viewModel;
        binding.setVariable(2, currentViewModel);
        return Unit.INSTANCE;
    }

    public MediaBindingBinder(MediaViewerFragment parent) {
        super(3);
        this.fragment = parent;
    }

}
