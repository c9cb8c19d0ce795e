package app.media;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.navbar.button.BarButton;
import app.navbar.button.NavigationBarConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToolbarItemClick implements Toolbar.OnMenuItemClickListener {

    public final NavigationBarConfig adapter;
    public final Toolbar toolbar;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The cast requires the entry found for this item id to be a titled button.
        Function1<View, Unit> clickHandler = ((BarButton.TitledButton) adapter.buttons.get(item.getItemId())).getClickHandler();
        // The toolbar child at the item's order is the item's view
        View childAt = toolbar.getChildAt(item.getOrder());
        clickHandler.invoke(childAt);
        // Returning true marks the click as handled.
        return true;
    }

    public ToolbarItemClick(NavigationBarConfig adapter, Toolbar toolbar) {
        this.adapter = adapter;
        this.toolbar = toolbar;
    }
}
