/*
 * Draws a page indicator over the bottom of a horizontal carousel RecyclerView, as a row of line
 * segments or of dots, one per adapter item. On every frame it paints all slots in the inactive
 * colour. It then finds the first visible page and overlays the active colour, moving it by how
 * far that page has scrolled off to the left. Sizes start from dp defaults in the constructor, and
 * applyStyle must run before drawing for a CarouselStyle's colours, spacing, stroke width and
 * paint style to show.
 */
package app.cards.carousel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Supplies the display density used by dpToPx.
     */
    public final Resources resources;
    public int activeColor;
    public int inactiveColor;
    public CarouselIndicatorStyle controlType;
    /**
     * Height of the band at the bottom of the list; the indicator is drawn along the band's
     * vertical middle.
     */
    public final float indicatorHeight;
    public float strokeWidth;
    /**
     * Diameter of each dot, or in line mode the length of each segment, which onDrawOver
     * recomputes from the list width on every frame.
     */
    public float dotSize;
    public float spacing;
    public final AccelerateDecelerateInterpolator interpolator;
    public Paint paint;

    public CarouselIndicatorDecoration(final Resources resources) {
        this.resources = resources;
        // The defaults are opaque white for the active slot and translucent white for the others,
        // until applyStyle replaces them.
        this.activeColor = 0xFFFFFFFF;
        this.inactiveColor = 0x66FFFFFF;
        this.controlType = CarouselIndicatorStyle.LINES;
        this.indicatorHeight = this.dpToPx(36);
        this.strokeWidth = this.dpToPx(2);
        this.dotSize = this.dpToPx(8);
        this.spacing = this.dpToPx(3);
        this.interpolator = new AccelerateDecelerateInterpolator();

        // Round caps give segments rounded ends; with the stroke style dots are drawn as outlines
        // until applyStyle switches dot mode to fill-and-stroke.
        this.paint = new Paint();
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
    }

    public final float dpToPx(final int dp) {
        // For example, 8dp at density 2.5 gives 20px; the result stays an unrounded float.
        return (dp * this.resources.getDisplayMetrics().density);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        final RecyclerView.Adapter adapter = parent.getAdapter();

        Intrinsics.checkNotNull(adapter);
        final var itemCount = adapter.getItemCount();

        // center horizontally, calculate width and subtract half from center
        if (itemCount > 1) {
            // Reached only with two or more items, so a single page shows no indicator. The total
            // gap length is one spacing fewer than the item count.
            final var totalLength = this.spacing * Math.max(0, itemCount - 1);

            if (this.controlType == CarouselIndicatorStyle.LINES) {
                // Line mode stretches the segments to fill the width minus 16dp on each side. With
                // a width of 1000px, density 2, 4 items and 16px spacing, each segment is (1000 -
                // 48 - 64) / 4 = 222px.
                this.dotSize = (parent.getWidth() - totalLength - this.dpToPx(32)) / itemCount;
            }

            final var indicatorTotalWidth = (this.dotSize * itemCount) + totalLength;
            // Continuing the example, the row is 4 × 222 + 48 = 936px wide and starts at (1000 -
            // 936) / 2 = 32px, which is exactly the 16dp margin.
            final var indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2f;

            // center vertically in the allotted space
            final float indicatorPosY = parent.getHeight() - this.indicatorHeight / 2f;

            // Inactive slots are drawn first so that the active colour paints over its own slot.
            this.paint.setColor(this.inactiveColor);

            // draw all inactive indicators
            var start = indicatorStartX;
            // The do-while runs its body once per item: with 3 items, x takes the values 1, 2 and
            // 3, and the loop stops after the third pass.
            if (itemCount > 0) {
                var x = 1;
                do {
                    if (this.controlType == CarouselIndicatorStyle.LINES) {
                        c.drawLine(start, indicatorPosY, start + this.dotSize, indicatorPosY, this.paint);
                    } else {
                        c.drawCircle(start + this.dotSize / 2, indicatorPosY, this.dotSize / 2, this.paint);
                    }
                    // Each slot advances by its own length plus one gap.
                    start += this.dotSize + this.spacing;
                } while (x++ < itemCount);
            }

            // draw active indicators

            // find active page, which is the left most page
            final var layoutManager = (LinearLayoutManager) parent.getLayoutManager();

            Intrinsics.checkNotNull(layoutManager);

            // The first visible item counts as the active page; with no visible item, only the
            // inactive row is drawn.
            final var activePosition = layoutManager.findFirstVisibleItemPosition();
            if (activePosition == RecyclerView.NO_POSITION) {
                return;
            }

            // find offset of active page and calculate percentage of completeness
            final var activeChild = layoutManager.findViewByPosition(activePosition);

            // checkNotNull throws if the layout manager has no view for that visible position.
            Intrinsics.checkNotNull(activeChild);

            final var left = activeChild.getLeft();
            final var width = activeChild.getWidth();

            // calculate percentage of scroll, using the interpolator for smooth animations
            var progress = interpolator.getInterpolation((-left / (float) width));

            // Progress is the fraction of the active page scrolled out to the left, passed through
            // an accelerate-decelerate curve. A page at rest gives 0, and left = -width/2 gives
            // 0.5 both before and after the curve.
            this.paint.setColor(this.activeColor);

            // find offset of active child in relation to the indicator view
            var indicatorOffset = indicatorStartX + (activePosition * (this.dotSize + this.spacing));

            // determine animation progress and draw indicators accordingly
            if (progress == 0.0F) {

                // no movement yet
                float highlightStart = indicatorOffset;

                // At rest, the active mark is drawn exactly over its inactive slot.
                if (this.controlType == CarouselIndicatorStyle.LINES) {
                    c.drawLine(highlightStart, indicatorPosY, highlightStart + this.dotSize, indicatorPosY, this.paint);
                } else {
                    c.drawCircle(highlightStart + this.dotSize / 2, indicatorPosY, this.dotSize / 2, this.paint);
                }
            } else {

                // draw active item
                var activeStart = indicatorOffset + (progress * this.dotSize);
                // In line mode the active segment shrinks from its left edge toward the slot's
                // right end; at progress 0.5 with 222px segments, it covers offset + 111 to offset
                // + 222. In dot mode the dot slides right by progress times its diameter.
                if (this.controlType == CarouselIndicatorStyle.LINES) {
                    c.drawLine(activeStart, indicatorPosY, indicatorOffset + this.dotSize, indicatorPosY, this.paint);
                } else {
                    c.drawCircle(activeStart + this.dotSize / 2, indicatorPosY, this.dotSize / 2, this.paint);
                }

                // The last item has no following slot, so only earlier positions grow the next
                // segment. Its length is dotSize × progress, so the two highlighted pieces always
                // add up to one segment length.
                if (this.controlType == CarouselIndicatorStyle.LINES && activePosition < itemCount - 1) {
                    // draw the line between active and next item
                    var nextStart = indicatorOffset + (this.dotSize + this.spacing);
                    var nextWidth = this.dotSize * progress;

                    c.drawLine(nextStart, indicatorPosY, nextWidth + nextStart, indicatorPosY, this.paint);
                }
            }
        }
    }

    /**
     * Takes the theme colour, the optional indicator colour and the page control type from the
     * style, then sets 8dp spacing and a stroke of 3dp for lines or 2dp for dots.
     */
    public final void applyStyle(final CarouselStyle cardCarouselStyle) {
        Intrinsics.checkNotNullParameter(cardCarouselStyle, "carouselStyle");

        this.activeColor = cardCarouselStyle.getThemeColor();

        final var x = cardCarouselStyle.getIndicatorColor();
        // A null indicator colour, which the base CarouselStyle always returns, keeps the current
        // inactive colour.
        if (x != null) {
            this.inactiveColor = x;
        }
        this.controlType = cardCarouselStyle.getPageControlType();
        this.spacing = this.dpToPx(8);
        this.strokeWidth = this.dpToPx(this.controlType == CarouselIndicatorStyle.LINES ? 3 : 2);

        // Drawing reads the stroke width and style from the paint, not from the fields, so the
        // paint is updated here. Dots use fill-and-stroke so they are drawn solid.
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(this.controlType == CarouselIndicatorStyle.LINES ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
    }
}
