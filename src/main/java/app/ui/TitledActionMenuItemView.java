package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * A top bar's button that shows its title under its icon (24 dp, as in the bottom bar, so that the
 * bar's title keeps its room), on narrow screens too: the placeholder art tells nothing alone. The
 * app's abc_action_menu_item_layout names it in place of appcompat's view, which shows only the
 * icon below 480 dp.
 */
public class TitledActionMenuItemView extends ActionMenuItemView {
    public TitledActionMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        MenuItemImpl item = getItemData();
        super.setText(item != null && item.getIcon() != null && item.getTitle() != null ? item.getTitle() : text, type);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        Drawable icon = left != null ? left : top;
        if (icon != null) {
            int size = Math.round(24 * getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, size, size);
        }
        super.setCompoundDrawables(null, icon, right, bottom);
    }
}
