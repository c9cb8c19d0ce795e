package app.article.block;

/**
 * Implemented by blocks that expose a height and a width.
 */
public interface Dimensioned {

    /**
     * Returns the height.
     *
     * @return the height
     */
    int getHeight();

    /**
     * Returns the width.
     *
     * @return the width
     */
    int getWidth();
}
