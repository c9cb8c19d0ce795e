/*
 * Builds a horizontal row of an IconToggleButton and a text label that share one style scheme and
 * tint. The icon and the label can have separate callbacks, and the label falls back to the icon's
 * callback when it has none. setValue collapses the row to the icon for a null value, and reveals
 * and restyles it on the first non-empty value. setChecked forwards to the toggle so its icon
 * follows.
 */
package app.feed.cell.action;

import android.content.Context;
import android.graphics.Color;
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;

import app.media.MediaUtilsKt;
import app.ui.style.BarStyle;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.article.webview.ToolBarArticleStyle;

import com.ortec.sciencrew.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.ui.AppUtils;

public final class LabeledToggleButton extends LinearLayout {
    public final boolean useTintColorForLabel;

    @Nullable
    public final StyleBase colorScheme;

    @NonNull
    public final IconToggleButton toggleButton;

    @NonNull
    public final TextView label;

    public final class ToggleLabelView extends AppCompatTextView {
        public ToggleLabelView(@Nullable final StyleBase style,
                               @Nullable final Integer tintColor,
                               @Nullable Function1<? super View, Unit> onClick,
                               @NonNull Context context) {
            super(context, null);

            ToggleClickListener listener = null;

            // Fresh default params from the row, with full row height so the centred text lines up
            // with the toggle icon.
            LayoutParams params = getDefaultLayoutParams(LabeledToggleButton.this);
            params.setMargins(0, 0, 0, 0);
            int padding = AppUtils.dpToPx(LabeledToggleButton.this, 8);
            setPadding(padding, padding, padding, padding);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);

            // The tint overrides the meta style's text color only when the row flag is set and a
            // tint is given.
            if(style != null) {
                TextStyle textStyle = style.buildMetaStyle();
                setTextSize(textStyle.size);
                setTypeface(textStyle.typeface);
                setTextColor(LabeledToggleButton.this.getUseTintColorForLabel() && tintColor != null
                        ? tintColor.intValue()
                        : textStyle.color);
            }

            setGravity(Gravity.CENTER_VERTICAL);
            setAllCaps(false);

            // The theme's selectableItemBackground becomes the foreground, so taps on the label
            // show feedback.
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            setForeground(AppCompatResources.getDrawable(context, outValue.resourceId));

            if(onClick != null)
                listener = new ToggleClickListener(onClick);

            // A label tap only runs its callback; it never flips the toggle itself.
            setOnClickListener(listener);
        }
    }

    public static final class ToggleClickListener implements View.OnClickListener {
        public final Function1<? super View, Unit> callback;

        public ToggleClickListener(Function1<? super View, Unit> callback) {
            this.callback = callback;
        }

        @Override
        public final void onClick(View view) {
            callback.invoke(view);
        }
    }

    public LabeledToggleButton(@NonNull IconType icon,
                               boolean checked,
                               @Nullable Integer tintColor,
                               @NonNull LayoutParams defaultLayoutParams,
                               @Nullable Function1<? super View, Unit> onClick,
                               @Nullable Function1<? super View, Unit> labelOnClick,
                               boolean useTintColorForLabel,
                               @Nullable final StyleBase colorScheme,
                               @NonNull Context context) {
        super(context);

        // Stored before the label is built, because ToggleLabelView reads
        // getUseTintColorForLabel() while it is constructed.
        this.useTintColorForLabel = useTintColorForLabel;
        this.colorScheme = colorScheme;
        // The toggle receives only onClick, and IconToggleButton changes the passed params object
        // in place.
        this.toggleButton = new IconToggleButton(icon, checked, tintColor, defaultLayoutParams, onClick, context);
        // labelOnClick takes precedence. When it is null the label reuses onClick, and with both
        // null the label has no listener.
        this.label = new ToggleLabelView(colorScheme, tintColor, labelOnClick != null ? labelOnClick : onClick, context);

        setLayoutParams(generateDefaultLayoutParams());

        addView(toggleButton);
        addView(label);
    }

    public static final LinearLayout.LayoutParams getDefaultLayoutParams(LabeledToggleButton view) {
        return view.generateDefaultLayoutParams();
    }

    public final void setValue(@Nullable String value) {
        // Old text is captured first, since only an empty-to-non-empty switch triggers the reveal.
        // setValue(null) leaves empty text, so the next non-null value reveals again.
        CharSequence charSequence = label.getText();

        label.setText(value);

        int tint = Color.WHITE;
        Integer barColor = null;
        Drawable background = null;

        // Collapsed state: the label is gone, the row is transparent, and the toggle sits flat on
        // a tinted rounded rectangle.
        if(value == null) {
            setBackgroundColor(Color.TRANSPARENT);
            label.setVisibility(GONE);
            Drawable roundedRectangle = toggleButton.getContext().getDrawable(R.drawable.rounded_rectangle);
            if(roundedRectangle != null) {
                // The bar color of a ToolBarArticleStyle wins; otherwise the scheme's text
                // background color, or white when there is no scheme.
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
            toggleButton.setBackground(background);
            toggleButton.setElevation(0);
        } else if(charSequence == null || charSequence.length() == 0) {
            if(colorScheme != null) {
                int labelColor = colorScheme.resolveColor(StyleKey.BUTTON_LABEL_BACKGROUND_COLOR);
                StyleBase colorScheme1 = this.colorScheme;
                BarStyle barStyle1 = colorScheme1 instanceof ToolBarArticleStyle ? (ToolBarArticleStyle) colorScheme1 : null;
                Integer barColor1 = barStyle1 == null ? null : Integer.valueOf(barStyle1.getBarColor());
                // Blends 96% of the base color with 4% of the label background color, so a white
                // base and black label give 244 per channel.
                int bg = ColorUtils.blendARGB(barColor1 == null ? this.colorScheme.getTextBackgroundColor() : barColor1.intValue(), labelColor, .04f);
                setBackground(new ColorDrawable(bg));
            }

            label.setVisibility(VISIBLE);
            // Lifts the toggle while the label shows; the collapsed branch sets it back to 0.
            toggleButton.setElevation(8);
            Drawable roundedRectangle = toggleButton.getContext().getDrawable(R.drawable.rounded_rectangle);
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
            toggleButton.setBackground(background);
        }
    }

    public final boolean getUseTintColorForLabel() {
        return useTintColorForLabel;
    }

    public final String getValue() {
        return (String)label.getText();
    }

    /**
     * The toggle's checked-change listener swaps the icon, but no click callback runs, since
     * setChecked does not call it.
     */
    public final void setChecked(boolean isChecked) {
        toggleButton.setChecked(isChecked);
    }
}
