/*
 * Binds a label with a leading icon: the item supplies the icon type and label text, and the style
 * supplies the icon color and the label's text style. setVariable stores either variable and
 * requests a rebind. executeBindings then reloads the icon and updates the text or the style,
 * depending on which side changed. No observables are registered, so updates come only through
 * setVariable or invalidateAll.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.article.webview.MetaItem;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.AppUtils;

public class IconLabelBinding extends IconLabelBindingBase {
	
	public long dirtyFlags = -1L;
	public final ConstraintLayout rootLayout;
	public final TextView labelView;
	
	public IconLabelBinding(DataBindingComponent dc, View root) {
		// Maps three views: index 0 is the root layout, 1 is the icon passed to the base class
		// (which gets zero observable slots), and 2 is the label.
		this(dc, root, ViewDataBinding.mapBindings(dc, root, 3, null, null));
	}
	
	private IconLabelBinding(DataBindingComponent dc, View root, Object[] local) {
		super(dc, root, 0, (ImageView) local[1]);
		iconView.setTag(null);
		rootLayout = (ConstraintLayout) local[0];
		rootLayout.setTag(null);
		labelView = (TextView) local[2];
		labelView.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean isResolved = true;
		if (1 == variableId) {
			mItem = (MetaItem) variable;
			synchronized (this) {
				dirtyFlags |= DIRTY_FLAG_ITEM;
			}
			notifyPropertyChanged(1);
			requestRebind();
		} else if (6 == variableId) {
			mStyle = (StyleBase) variable;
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
		MetaItem item = mItem;
		StyleBase style = mStyle;
		IconType iconModelItemType = null;
		int iconColor = 0;
		boolean itemValueNotNull = false;
		String itemValue = null;
		TextStyle metaStyle = null;
		
		if ((flags & FLAG_MASK) != 0) {
			// The icon depends on both the item and the style, so it is reloaded whenever either
			// changes; a null style leaves the color at 0, and a null item gives a null icon type.
			iconModelItemType = item != null ? item.getIcon() : null;
			iconColor = (style != null) ? style.resolveColor(StyleKey.ICON_COLOR) : iconColor;
			if ((flags & ITEM_MASK) != 0) {
				itemValue = (item != null) ? item.getLabel() : null;
				itemValueNotNull = itemValue != null;
			}
			if ((flags & STYLE_MASK) != 0) {
				metaStyle = (style != null) ? style.buildMetaStyle() : metaStyle;
			}
		}
		
		if ((flags & FLAG_MASK) != 0) {
			AppUtils.loadIcon(iconView, iconModelItemType, null, iconColor);
		}
		if ((flags & ITEM_MASK) != 0) {
			// A null label hides the whole row, icon included, not just the text view.
			AppUtils.setVisible(this.rootLayout, itemValueNotNull);
			TextViewBindingAdapter.setText(labelView, itemValue);
		}
		if ((flags & STYLE_MASK) != 0) {
			AppUtils.applyTextStyle(this.labelView, metaStyle);
		}
	}
	
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Always false: nothing is registered through updateRegistration, so there are no field
		// changes to handle.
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
	
	private static final long DIRTY_FLAG_ITEM = 0x1L;
	private static final long DIRTY_FLAG_STYLE = 0x2L;
	private static final long DIRTY_FLAG_INVALIDATE_ALL = 0x4L;
	/**
	 * Example: setting only the style gives flags 0x2, which matches STYLE_MASK and FLAG_MASK but
	 * not ITEM_MASK, so the icon is reloaded and the label restyled while its text and row
	 * visibility stay as they were.
	 */
	private static final long ITEM_MASK = DIRTY_FLAG_ITEM | DIRTY_FLAG_INVALIDATE_ALL;
	private static final long STYLE_MASK = DIRTY_FLAG_STYLE | DIRTY_FLAG_INVALIDATE_ALL;
	private static final long FLAG_MASK =
			DIRTY_FLAG_ITEM | DIRTY_FLAG_STYLE | DIRTY_FLAG_INVALIDATE_ALL;
	
}
