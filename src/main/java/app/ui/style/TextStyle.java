package app.ui.style;

/**
 * Immutable: all three fields are final and set once in the constructor.
 */
public final class TextStyle {

    public final android.graphics.Typeface typeface;
    public final int style;
    public final float size;

    public TextStyle(
        android.graphics.Typeface typeface,
        int style,
        float size
    ) {
        this.typeface = typeface;
        this.style = style;
        this.size = size;
    }
}
