/*
 * Immutable width and height pair that ScreenSizeTracker publishes, compared by value.
 */
package app.media;

public final class WindowSize {

    public final int width;
    public final int height;

    public WindowSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowSize)) {
            return false;
        }
        WindowSize other = (WindowSize) o;
        if (width != other.width) {
            return false;
        }
        return height == other.height;
    }

    @Override
    public int hashCode() {
        // For example, width 3 and height 6 hash to 99; equal sizes always give equal hashes.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        // Produces text such as WindowSize(width=3, height=6).
        return new StringBuilder("WindowSize(width=").append(width).append(", height=").append(height).append(')').toString();
    }
}
