/*
 * Binds a carousel row: the item's LiveData list of article cells feeds the carousel view, and a
 * carousel style sets its look and aspect ratio. setVariable takes the item (id 1) or the style
 * (id 6), onFieldChange reacts when the rows LiveData emits, and executeBindings applies only the
 * parts whose dirty bits are set.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.cards.carousel.ArticlesCarouselCellItem;
import app.cards.carousel.CarouselStyle;
import app.feed.cell.ArticleCell;
import app.ui.style.StyleKey;

import com.renmetix.androidcore.engine.inserts.carousel.ArticlesCarouselView;
import com.ortec.sciencrew.R;

import java.util.List;
import app.ui.AppUtils;

public class ArticlesCarouselBinding extends ArticlesCarouselBindingBase {
	
	public long dirtyFlags = -1L;
	public final ConstraintLayout rootLayout;
	
	public ArticlesCarouselBinding(DataBindingComponent dc, View root) {
		// Maps two views: index 0 is the root layout, and index 1 is the carousel view handed to
		// the base class, which keeps one observable slot for the rows LiveData.
		this(dc, root, ViewDataBinding.mapBindings(dc, root, 2, null, null));
	}
	
	private ArticlesCarouselBinding(DataBindingComponent dc, View root, Object[] local) {
		super(dc, root, 1, (ArticlesCarouselView) local[1]);
		carouselView.setTag(null);
		rootLayout = (ConstraintLayout) local[0];
		rootLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Ids other than 1 and 6 return false and leave the state untouched.
		boolean isResolved = true;
		if (1 == variableId) {
			mItem = (ArticlesCarouselCellItem) variable;
			synchronized (this) {
				dirtyFlags |= DIRTY_FLAG_ITEM;
			}
			notifyPropertyChanged(1);
			requestRebind();
		} else if (6 == variableId) {
			mStyle = (CarouselStyle) variable;
			synchronized (this) {
				dirtyFlags |= DIRTY_FLAG_STYLE;
			}
			notifyPropertyChanged(6);
			requestRebind();
		} else
			isResolved = false;
		return isResolved;
	}
	
	@Override
	public void executeBindings() {
		final long flags;
		synchronized (this) {
			flags = dirtyFlags;
			dirtyFlags = 0L;
		}
		float ratio = 0.0F;
		ArticlesCarouselCellItem item = mItem;
		CarouselStyle style = mStyle;
		List<ArticleCell> cells = null;
		
		// A new item re-reads and re-registers its rows LiveData in slot 0; if it has not emitted
		// yet, cells stays null and the carousel receives null.
		if ((flags & ROWS_MASK) != 0) {
			LiveData<List<ArticleCell>> cellsList = (item != null) ? item.getArticleRows() : null;
			updateLiveDataRegistration(0, cellsList);
			if (cellsList != null) {
				cells = cellsList.getValue();
			}
		}
		if ((flags & STYLE_MASK) != 0 && style != null) {
			// The style's preferred ratio wins; otherwise the cell image aspect ratio is used.
			// With no style, the ratio stays 0 and setStyle receives null.
			Float preferredRatio = style.resolveFloat(StyleKey.PREFERRED_RATIO);
			ratio = preferredRatio == null ? style.getCellStyle().getImageStyle().getAspectRatio()
					: preferredRatio.floatValue();
		}
		
		if ((flags & ROWS_MASK) != 0) {
			this.carouselView.setArticles(cells);
		}
		if ((flags & STYLE_MASK) != 0) {
			AppUtils.setAspectRatio(this.carouselView, ratio);
			this.carouselView.setStyle(style);
		}
	}
	
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0: {
				// Example: the rows LiveData emits, setting 0x1; that matches ROWS_MASK but not
				// STYLE_MASK, so only setArticles runs on the next bind.
				LiveData cellsList = (LiveData) object;
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= DIRTY_FLAG_ROWS;
					}
					return true;
				}
				return false;
			}
		}
		return false;
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = DIRTY_FLAG_INVALIDATE_ALL;
		}
		requestRebind();
	}
	
//----------------------------------// Constants + flagsWithMask //-----------------------------------//
	
	private static final long DIRTY_FLAG_ROWS = 0x1L;
	private static final long DIRTY_FLAG_ITEM = 0x2L;
	private static final long DIRTY_FLAG_STYLE = 0x4L;
	private static final long DIRTY_FLAG_INVALIDATE_ALL = 0x8L;
	/**
	 * Changing the item refreshes the rows but not the style, and changing the style refreshes the
	 * ratio and style but not the rows; DIRTY_FLAG_INVALIDATE_ALL is in both masks.
	 */
	private static final long ROWS_MASK = DIRTY_FLAG_ROWS | DIRTY_FLAG_ITEM | DIRTY_FLAG_INVALIDATE_ALL;
	private static final long STYLE_MASK = DIRTY_FLAG_STYLE | DIRTY_FLAG_INVALIDATE_ALL;
	
}
