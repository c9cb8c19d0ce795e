/*
 * A data-binding callback that calls ArticleEditorViewModel.updatePublishEnabled on every property
 * change of the observable it is registered with. It ignores which sender and property changed.
 */
package app.content.reporter;

import androidx.databinding.Observable;

public final class ContentChangeListener extends Observable.OnPropertyChangedCallback {
    public final ArticleEditorViewModel viewModel;

    public ContentChangeListener(ArticleEditorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        ArticleEditorViewModel.updatePublishEnabled(this.viewModel);
    }
}
