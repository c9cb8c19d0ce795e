package app.feed.cards;

/**
 * The image of a channel card: its aspect ratio is the image height divided by its width.
 */
public final class CardImageStyle {
    private final float aspectRatio;

    public CardImageStyle(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public final float getAspectRatio() {
        return this.aspectRatio;
    }
}
