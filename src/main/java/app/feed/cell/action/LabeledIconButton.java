/*
 * Lays out a horizontal row of an icon button followed by a text label, styled from an optional
 * scheme, with both children calling one optional click callback. The constructor resolves
 * defaulted arguments from a bit mask and stores the label-color flag and scheme that the inner
 * views read. It then builds and adds the icon and the label. setValue drives the row's look: a
 * null value collapses it to the icon on a tinted rounded background. The first non-empty value
 * after empty text reveals the label and gives the row a lightly blended background.
 */
package app.feed.cell.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;

import app.media.MediaUtilsKt;
import app.ui.style.BarStyle;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.article.webview.ToolBarArticleStyle;

import com.ortec.sciencrew.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.core.graphics.drawable.DrawableKt;
import app.ui.AppUtils;

public final class LabeledIconButton extends LinearLayout {
    public static final int ZERO = 0;
    public final boolean useTintColorForLabel;

    @Nullable
    public final StyleBase colorScheme;

    @NonNull
    public final IconButton iconButton;
    @NonNull
    public final TextView label;

    /**
     * An inner class, because its pixel sizes are converted against the enclosing row, so it can
     * only be built through a LabeledIconButton.
     */
    public final class IconButton extends AppCompatButton {
        public IconButton(@NonNull LocalImageResource icon,
                          @Nullable final Integer tintColor,
                          @NonNull LayoutParams iconLayoutParams,
                          @Nullable Function1<? super View, Unit> onClick,
                          @NonNull Context context) {
            super(context, null);

            int padding = AppUtils.dpToPx(LabeledIconButton.this, 8);
            setPadding(padding, padding, padding, padding);

            // Mutates the caller's params object in place, adding a bottom margin and forcing
            // WRAP_CONTENT width.
            iconLayoutParams.setMargins(ZERO, ZERO, ZERO, AppUtils.dpToPx(LabeledIconButton.this, 1));
            iconLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(iconLayoutParams);
            setMinWidth(ZERO);
            setMinimumWidth(ZERO);

            // A null drawable leaves the button without an icon instead of failing. Otherwise the
            // icon is rasterised, scaled to a square of AppUtils.dpToPx(..., 24) pixels and
            // tinted, with a null tint passed on to applyTint.
            Drawable drawable = icon.loadDrawable(context);
            Bitmap bitmap = null;

            if(drawable != null) {
                bitmap = Bitmap.createScaledBitmap(DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null), AppUtils.dpToPx(LabeledIconButton.this, 24), AppUtils.dpToPx(LabeledIconButton.this, 24), true);
            }

            BitmapDrawable bitmapDrawable = null;

            if(bitmap != null) {
                bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                MediaUtilsKt.applyTint(bitmapDrawable, tintColor);
            }

            setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);

            if(onClick != null) {
                IconClickListener clickListener = new IconClickListener(onClick);
                setOnClickListener(clickListener);
            }
        }
    }

    public final class LabelView extends AppCompatTextView {
        public LabelView(@Nullable final StyleBase style,
                         @Nullable final Integer tintColor,
                         @Nullable Function1<? super View, Unit> onClick,
                         @NonNull final Context context) {
            super(context, null);

            IconClickListener clickListener = null;

            // Starts from the row's default params. It then stretches the height to the row, so
            // the vertically centred text lines up with the icon.
            LayoutParams params = getDefaultLayoutParams(LabeledIconButton.this);
            params.setMargins(ZERO, ZERO, ZERO, ZERO);
            int padding = AppUtils.dpToPx(LabeledIconButton.this, 8);
            setPadding(padding, padding, padding, padding);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
            setGravity(Gravity.CENTER_VERTICAL);
            setAllCaps(false);

            // Without a scheme the label keeps the theme's text size, face and color. The tint
            // replaces the meta style's color only when the row flag is on and a tint was given.
            // For example, flag true with tint null still gives textStyle.color.
            if(style != null) {
                TextStyle textStyle = style.buildMetaStyle();
                setTextSize(textStyle.size);
                setTypeface(textStyle.typeface);
                setTextColor(LabeledIconButton.this.getUseTintColorForLabel() && tintColor != null
                        ? tintColor.intValue()
                        : textStyle.color);
            }

            // Resolves the theme's selectableItemBackground and uses it as the foreground, so taps
            // show feedback over any background the label has.
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            setForeground(AppCompatResources.getDrawable(context, outValue.resourceId));

            if(onClick != null)
                clickListener = new IconClickListener(onClick);

            setOnClickListener(clickListener);
        }
    }

    public static final class IconClickListener implements View.OnClickListener {
        public final Function1<? super View, Unit> callback;

        public IconClickListener(Function1<? super View, Unit> callback) {
            this.callback = callback;
        }

        @Override
        public final void onClick(View view) {
            callback.invoke(view);
        }
    }

    public LabeledIconButton(@NonNull LocalImageResource icon,
                             boolean value,
                             @Nullable Integer tintColor,
                             @NonNull LayoutParams iconLayoutParams,
                             @Nullable Function1<? super View, Unit> onClick,
                             boolean useTintColorForLabel,
                             @Nullable final StyleBase colorScheme,
                             @NonNull Context context,
                             int defaultsMask) {
        super(context);

        // Bits of the mask mark the arguments that fall back to their default values
        if((defaultsMask & 4) != 0)
            tintColor = null;
        if((defaultsMask & 0x10) != 0)
            onClick = null;
        if((defaultsMask & 0x20) != 0)
            useTintColorForLabel = false;

        // Must be stored before the label is built, since LabelView reads
        // getUseTintColorForLabel() in its constructor.
        this.useTintColorForLabel = useTintColorForLabel;
        this.colorScheme = colorScheme;

        // Both children get the same callback, which receives whichever child view was tapped.
        this.iconButton = new IconButton(icon, tintColor, iconLayoutParams, onClick, context);
        this.label = new LabelView(colorScheme, tintColor, onClick, context);

        setLayoutParams(generateDefaultLayoutParams());

        // The icon is added first, so in the horizontal row the label sits to its right.
        addView(iconButton);
        addView(label);
    }

    /**
     * Returns a fresh params object on each call, so each inner view edits its own copy.
     */
    public static final LinearLayout.LayoutParams getDefaultLayoutParams(LabeledIconButton view) {
        return view.generateDefaultLayoutParams();
    }

    /**
     * After setValue(null) this is an empty string, since TextView stores null text as empty.
     */
    public final String getValue() {
        return (String)label.getText();
    }

    public final void setValue(@Nullable String value) {
        // The previous text is read before it is replaced, because whether it was empty decides if
        // the reveal styling below runs.
        CharSequence charSequence = label.getText();

        label.setText(value);

        int tint = Color.WHITE;
        Integer barColor = null;
        Drawable background = null;

        // Collapsed state: the label leaves the layout, the row background is cleared, and the
        // icon sits flat on a rounded rectangle.
        if(value == null) {
            setBackgroundColor(Color.TRANSPARENT);
            label.setVisibility(GONE);
            Drawable roundedRectangle = iconButton.getContext().getDrawable(R.drawable.rounded_rectangle);
            if(roundedRectangle != null) {
                // Tint order: the bar color when the scheme is a ToolBarArticleStyle, else the
                // scheme's text background color, else the white set above.
                BarStyle barStyle = colorScheme instanceof ToolBarArticleStyle ? (ToolBarArticleStyle) colorScheme : null;
                if(barStyle != null)
                    barColor = barStyle.getBarColor();
                if(barColor == null) {
                    if(colorScheme != null)
                        tint = colorScheme.getTextBackgroundColor();
                } else {
                    tint = barColor;
                }
                MediaUtilsKt.applyTint(roundedRectangle, tint);
                background = roundedRectangle;
            }
            iconButton.setBackground(background);
            iconButton.setElevation(0);
        } else if(charSequence == null || charSequence.length() == 0) {
            if(colorScheme != null) {
                int labelColor = colorScheme.resolveColor(StyleKey.BUTTON_LABEL_BACKGROUND_COLOR);
                StyleBase colorScheme1 = this.colorScheme;
                BarStyle barStyle1 = colorScheme1 instanceof ToolBarArticleStyle ? (ToolBarArticleStyle) colorScheme1 : null;
                Integer barColor1 = barStyle1 == null ? null : Integer.valueOf(barStyle1.getBarColor());
                // Takes 96% of the bar or text background color and 4% of the label background
                // color. With a white base and a black label color, each channel is 255 × 0.96 =
                // 244.8, cast to 244.
                int bg = ColorUtils.blendARGB(barColor1 == null ? this.colorScheme.getTextBackgroundColor() : barColor1.intValue(), labelColor, .04f);
                setBackground(new ColorDrawable(bg));
            }

            label.setVisibility(VISIBLE);
            // The raised icon marks the labelled state; the collapsed branch lowers it back to 0.
            iconButton.setElevation(8);
            Drawable roundedRectangle = iconButton.getContext().getDrawable(R.drawable.rounded_rectangle);
            if(roundedRectangle != null) {
                BarStyle barStyle = colorScheme instanceof ToolBarArticleStyle ? (ToolBarArticleStyle) colorScheme : null;
                if(barStyle != null)
                    barColor = barStyle.getBarColor();
                if(barColor == null) {
                    if(colorScheme != null)
                        tint = colorScheme.getTextBackgroundColor();
                } else {
                    tint = barColor;
                }
                MediaUtilsKt.applyTint(roundedRectangle, tint);
                background = roundedRectangle;
            }
            iconButton.setBackground(background);
        }
    }

    public final boolean getUseTintColorForLabel() {
        return useTintColorForLabel;
    }
}
