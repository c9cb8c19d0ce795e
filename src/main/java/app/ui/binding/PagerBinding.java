/*
 * Base binding for a layout whose only view is a ViewPager2. It holds a bindable cards carousel
 * item and a carousel style for subclasses to apply to the pager.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.cards.article.CardsCarouselCellItem;
import app.cards.article.CardCarouselStyle;

public abstract class PagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;
  @Bindable
  public CardsCarouselCellItem firstItem;
  /**
   * Style object that subclasses read alongside the carousel item.
   */
  @Bindable
  public CardCarouselStyle secondItem;

  public PagerBinding(final Object bindingComponent, final View root, final int n,
      final ViewPager2 pager) {
    super(bindingComponent, root, n);
    this.pager = pager;
  }
}
