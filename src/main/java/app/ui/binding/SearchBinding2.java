/*
 * Base binding for a bookmarks screen holding a search view, a paged rows view and a coordinator
 * layout. It is driven by a bookmark view model that subclasses store through setViewModel and
 * callers read back through getViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.PagedRowsView;

import app.bookmarks.BookmarkViewModel;

public abstract class SearchBinding2 extends ViewDataBinding {
  public static final int DEFAULT_VALUE;
  @NonNull
  public final PagedRowsView rowsView;
  @NonNull
  public final CoordinatorLayout coordinator;
  /**
   * Protected, so outside code reaches it only through getViewModel and setViewModel.
   */
  @Bindable
  protected BookmarkViewModel viewModel;
  @NonNull
  public final SearchView searchView;

  static {
    DEFAULT_VALUE = 0;
  }

  public SearchBinding2(final Object bindingComponent, final View root, final int n,
      final PagedRowsView rowsView, final ConstraintLayout container,
      final CoordinatorLayout coordinator, final SearchView searchView) {
    super(bindingComponent, root, n);
    this.rowsView = rowsView;
    this.coordinator = coordinator;
    this.searchView = searchView;
  }

  /**
   * Implementations take a new view model, possibly null, for the search and row views.
   */
  public abstract void setViewModel(@Nullable final BookmarkViewModel viewModel);

  /** With setViewModel, the viewModel property Kotlin callers set. */
  @Nullable
  public BookmarkViewModel getViewModel() {
    return viewModel;
  }
}
