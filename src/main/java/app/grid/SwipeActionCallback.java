/*
 * Swipe handling for grid rows: a row can be swiped to the left but not dragged or reordered, and
 * a finished swipe calls onSwiped with the view holder and direction. While a row moves,
 * onChildDraw fills the uncovered strip with the background colour and draws the icon there. The
 * icon is vertically centred and inset from the row edge by the same margin it has from the top.
 * An item view tagged swipeDisabled gets neither the drawing nor the callback.
 */
package app.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.style.IconType;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.jvm.functions.Function2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * Holds the icon drawable, built lazily by IconDrawableProvider; iconDrawable below holds the
     * colour drawable from BackgroundColorProvider.
     */
    public final Lazy backgroundDrawable;
    public final int backgroundColor;
    public final IconType icon;
    public final Context context;

    public final Lazy iconDrawable;
    public final int iconTint;
    public final Function2<RecyclerView.ViewHolder, Integer, Unit> onSwiped;

    public SwipeActionCallback(IconType icon, Context context, int i2, int i3, Function2 pVar, int mask) {
        // No drag directions, swipe to the left only
        super(0, 4);
        // When bit 4 of mask is set, the given tint is replaced by -1 before it is stored.
        i2 = (mask & 4) != 0 ? -1 : i2;
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pVar, "onSwipedCallback");
        this.icon = icon;
        this.context = context;
        this.iconTint = i2;
        this.backgroundColor = i3;
        this.onSwiped = pVar;
        // Both lazies read fields assigned above, so those assignments must come first; neither
        // builds anything until first use.
        this.backgroundDrawable = LazyKt.lazy(new IconDrawableProvider(this));
        this.iconDrawable = LazyKt.lazy(new BackgroundColorProvider(this));
    }

    public final ColorDrawable getBackgroundDrawable() {
        // Returns the ColorDrawable held by iconDrawable.
        return (ColorDrawable) this.iconDrawable.getValue();
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Drawable drawable = null;
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
        if (Intrinsics.areEqual(itemView.getTag(), "swipeDisabled")) {
            // Returning before super.onChildDraw also skips the default drawing, so a disabled row
            // does not follow the finger.
            return;
        }
        drawable = (Drawable) this.backgroundDrawable.getValue();

        if (drawable != null) {
            // height is the vertical margin around the icon and also its horizontal inset.
            // Example: a 120 px row with a 48 px icon gives 36, so the icon spans from 36 to 84
            // below the row top.
            int height = (itemView.getHeight() - drawable.getIntrinsicHeight()) / 2;
            int top = itemView.getTop() + ((itemView.getHeight() - drawable.getIntrinsicHeight()) / 2);
            int intrinsicHeight = drawable.getIntrinsicHeight() + top;
            if (dX > 0.0f) {
                drawable.setBounds((itemView.getLeft() + height) + drawable.getIntrinsicWidth(), top, itemView.getLeft() + height, intrinsicHeight);
                getBackgroundDrawable().setBounds(itemView.getLeft() - 0, itemView.getTop(), itemView.getLeft() + ((int) dX) + 0, itemView.getBottom());
            } else if (dX < 0.0f) {
                // For a left swipe the icon's right edge sits one margin inside the row's right
                // edge, and the background runs from right plus dX to right; for example 880 to
                // 1080 when dX is -200 and right is 1080.
                drawable.setBounds((itemView.getRight() - height) - drawable.getIntrinsicWidth(), top, itemView.getRight() - height, intrinsicHeight);
                getBackgroundDrawable().setBounds(itemView.getRight() + ((int) dX) + 0, itemView.getTop(), itemView.getRight() + 0, itemView.getBottom());
            } else {
                // At rest the background is collapsed to empty bounds.
                getBackgroundDrawable().setBounds(0, 0, 0, 0);
            }
            // The background is drawn first, so the icon appears on top of it.
            getBackgroundDrawable().draw(canvas);
            drawable.draw(canvas);
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(viewHolder2, "target");
        // Items are never moved, in line with the zero drag directions.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view2 = viewHolder.itemView;
        if (!Intrinsics.areEqual(view2.getTag(), "swipeDisabled")) {
            this.onSwiped.invoke(viewHolder, Integer.valueOf(i));
        }
    }
}
