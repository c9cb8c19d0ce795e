/*
 * Binds a card carousel item and its style to a ViewPager2. The item supplies the page adapter, an
 * item decoration, a page transformer and an observed LiveData list of cards. The style supplies
 * the background color and whether a page indicator is drawn. The first bind that finds no adapter
 * wires up the pager. Later binds swap the adapter only when the item provides a different
 * non-null one. Each bind that finds a non-null list submits it to the adapter.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.cards.article.CardCarouselStyle;
import app.cards.article.CardsCarouselCellItem;
import app.cards.carousel.CarouselIndicatorDecoration;
import app.media.DiffBindingAdapter;
import app.ui.style.StyleKey;

import com.ortec.sciencrew.R;

import java.util.List;

public class PagerViewBinding extends PagerBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Bits: 1 means the cards LiveData changed, 2 the item was set, 4 the style was set and 8 a
     * full invalidation. The constructor's invalidateAll replaces the -1 start with 8.
     */
    public long dirtyFlags = -1L;

    public PagerViewBinding(DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: index 0 is the root layout and 1 the pager. The superclass is told
        // of one observed local field, the cards LiveData.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, (ViewDataBinding.IncludedLayouts)null, (SparseIntArray)null));
    }

    private PagerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ViewPager2)bindings[1]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.pager.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 stores the carousel item (bit 2) and id 6 stores the carousel style (bit 4). Both
        // notify observers and schedule a rebind; any other id returns false.
        if(1 == variableId) {
            this.firstItem = (CardsCarouselCellItem)variable;
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else if(6 == variableId) {
            this.secondItem = (CardCarouselStyle)variable;
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            this.notifyPropertyChanged(6);
            this.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int colorResolverImpl_resolveColor__articleCardBackgroundColor;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CardsCarouselCellItem item = this.firstItem;
        CardCarouselStyle style = this.secondItem;
        DiffBindingAdapter adapter = null;
        RecyclerView.ItemDecoration itemDecoration = null;
        LiveData articleCards = null;
        ViewPager2.PageTransformer pageTransformer = null;
        List cards = null;
        // Mask 15 covers all four bits, so every pass that gets here re-reads the adapter,
        // decoration and cards from the item.
        long changedFlags = dirtyFlags & 15L;
        if(changedFlags != 0L) {
            if(item != null) {
                itemDecoration = (RecyclerView.ItemDecoration)item.getCardFactory().getValue();
                articleCards = item.articleCards;
                adapter = (DiffBindingAdapter)item.getLazyCards().getValue();
            }

            // Observes the current item's card list as local field 0, or drops the observer when
            // the item is null. Emissions then reach onFieldChange and set bit 1.
            this.updateLiveDataRegistration(0, articleCards);
            List data_articleCards = null;
            if(articleCards != null) {
                data_articleCards = (List)articleCards.getValue();
            }

            cards = data_articleCards;
            pageTransformer = null;
            // Mask 10 is 8 + 2. The page transformer is re-read and applied only when the item
            // changes or on full invalidation, not when only the cards emit.
            if((dirtyFlags & 10L) != 0L && item != null) {
                pageTransformer = (ViewPager2.PageTransformer)item.getEmptyState().getValue();
            }

            // Mask 12 is 8 + 4. The background color follows the style; with no style it is 0,
            // which gives a transparent background.
            colorResolverImpl_resolveColor__articleCardBackgroundColor = (dirtyFlags & 12L) != 0L && style != null?style.getBackgroundColor():0;
        } else {
            colorResolverImpl_resolveColor__articleCardBackgroundColor = 0;
        }

        if((dirtyFlags & 12L) != 0L) {
            this.pager.setBackground(new ColorDrawable(colorResolverImpl_resolveColor__articleCardBackgroundColor));
        }

        // Only a full invalidation sets the offscreen page limit to 1, so one page on each side of
        // the current page is kept.
        if((dirtyFlags & 8L) != 0L) {
            this.pager.setOffscreenPageLimit(1);
        }

        if((dirtyFlags & 10L) != 0L) {
            this.pager.setPageTransformer(pageTransformer);
        }

        if(changedFlags != 0L) {
            ViewPager2 pager = this.pager;
            // The carousel is set up only once; later rebinds attach a new item's adapter and submit new cards.
            if(pager.getAdapter() == null) {
                pager.setAdapter(adapter);
                pager.addItemDecoration(itemDecoration);
                Boolean hidePageControl = style.getBoolean(StyleKey.HIDE_PAGE_CONTROL);
                if(hidePageControl == null ? true : !hidePageControl.booleanValue()) {
                    Resources resources = pager.getResources();
                    CarouselIndicatorDecoration indicator = new CarouselIndicatorDecoration(resources);
                    indicator.applyStyle(style);
                    pager.addItemDecoration(indicator);
                }
            } else if(adapter != null && pager.getAdapter() != adapter) {
                pager.setAdapter(adapter);
            }

            // Example: the cards LiveData emits and bit 1 is set. Masks 10 and 12 miss, so the
            // transformer and background are untouched. The existing adapter matches, so only the
            // new list is submitted.
            if(cards != null) {
                adapter.submitList(cards);
            }
        }

    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the cards LiveData, is observed. A change reported with field id 0 sets bit
        // 1 and returns true, so the base binding schedules a rebind.
        boolean variableSet = true;
        switch(localFieldId) {
            case 0:
                LiveData firstItem_getArticleCards = (LiveData)object;
                if(fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 1L;
                    }

                    return variableSet;
                }

                return false;
            default:
                variableSet = false;
                return variableSet;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 is in every mask used in executeBindings, so this re-applies the background,
            // page limit, transformer and adapter setup.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }
}
