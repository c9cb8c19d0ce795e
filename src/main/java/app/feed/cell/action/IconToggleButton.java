/*
 * Builds an icon-only toggle button whose icon swaps between two tinted bitmaps as its checked
 * state changes. The constructor renders the icon type's normal and selected drawables into equal
 * square bitmaps and tints both with the same optional color. It then strips the captions,
 * background and minimum width. Finally it installs a checked-change listener that swaps the left
 * compound drawable, and wraps the optional click callback.
 */
package app.feed.cell.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;

import app.media.MediaUtilsKt;
import app.ui.style.IconType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.core.graphics.drawable.DrawableKt;
import app.ui.AppUtils;

public final class IconToggleButton extends AppCompatToggleButton {

    public static final class IconToggleClickListener implements View.OnClickListener {
        public final Function1<? super View, Unit> callback;

        public IconToggleClickListener(Function1<? super View, Unit> callback) { this.callback = callback; }

        @Override
        public final void onClick(View view) { callback.invoke(view); }
    }

    /**
     * Both icons are built once and reused on every toggle. checkedDrawable is null when the icon
     * type gives no selected drawable, and the checked state then shows no icon.
     */
    public final Drawable uncheckedDrawable;
    public final Drawable checkedDrawable;

    public IconToggleButton(@NonNull IconType icon,
                            boolean checked,
                            @Nullable final Integer tint,
                            @NonNull LinearLayout.LayoutParams iconLayoutParams,
                            @Nullable Function1<? super View, Unit> onClick,
                            @NonNull Context context) {
        super(context);

        Drawable drawable = icon.getDrawable(context);
        // The icon is rasterised at its intrinsic size, which must be positive for toBitmap. It is
        // then scaled with filtering to a square AppUtils.dpToPx(this, 24) pixels on a side, so
        // icons of any source size show at one size.
        Bitmap bitmap = Bitmap.createScaledBitmap(DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null), AppUtils.dpToPx(this, 24), AppUtils.dpToPx(this, 24), true);
        BitmapDrawable uncheckedDrawable = new BitmapDrawable(context.getResources(), bitmap);
        MediaUtilsKt.applyTint(uncheckedDrawable, tint);
        this.uncheckedDrawable = uncheckedDrawable;

        drawable = icon.loadSelectedDrawable(context);
        // Reset so that, when there is no selected drawable, the unchecked bitmap still held here
        // is not wrapped again as the checked icon.
        bitmap = null;
        if(drawable != null)
            bitmap = Bitmap.createScaledBitmap(DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null), AppUtils.dpToPx(this, 24), AppUtils.dpToPx(this, 24), true);
        BitmapDrawable checkedDrawable = null;
        if(bitmap != null) {
            checkedDrawable = new BitmapDrawable(context.getResources(), bitmap);
            MediaUtilsKt.applyTint(checkedDrawable, tint);
        }
        this.checkedDrawable = checkedDrawable;

        IconToggleClickListener listener = null;

        setAllCaps(false);
        // Empty texts keep the toggle's on and off captions from showing beside the icon. They are
        // set before setChecked, which shows the caption of the new state.
        setTextOn("");
        setTextOff("");
        // Runs before the checked-change listener below exists, so no icon swap fires; the
        // starting icon is set explicitly further down.
        setChecked(checked);
        setBackgroundColor(Color.TRANSPARENT);

        int padding = AppUtils.dpToPx(this, 8);
        setPadding(padding, padding, padding, padding);

        // Changes the caller's params object in place, so any other view sharing it sees the
        // margin and width too.
        iconLayoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(this, 1));
        iconLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(iconLayoutParams);
        setMinWidth(AppUtils.dpToPx(this, 0));
        setMinimumWidth(AppUtils.dpToPx(this, 0));

        if(checked) {
            setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
        }

        // Keeps the icon in step with every state change, whether from a tap or from setChecked.
        // CompoundButton toggles before it calls the click listener, so the callback sees the new
        // state.
        setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setCompoundDrawablesWithIntrinsicBounds(IconToggleButton.this.checkedDrawable, null, null, null);
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(IconToggleButton.this.uncheckedDrawable, null, null, null);
                }
            }
        });

        if(onClick != null)
            listener = new IconToggleClickListener(onClick);

        // With no callback the listener is null, yet a tap still flips the state, since
        // CompoundButton does that itself.
        setOnClickListener(listener);
    }
}
