package app.ui.style;

/**
 * Immutable: all fields are final and set once in the constructor.
 */
public final class TextStyle {

    public final android.graphics.Typeface typeface;
    public final int style;
    public final float size;
    /** The colour, under the name most callers read ({@link #style} holds the same value). */
    public final int color;

    public TextStyle(
        android.graphics.Typeface typeface,
        int style,
        float size
    ) {
        this.typeface = typeface;
        this.style = style;
        this.size = size;
        this.color = style;
    }
}
