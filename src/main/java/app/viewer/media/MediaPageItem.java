/*
 * Wraps one image as a page of the media viewer; every page uses the same image page layout, and
 * that layout id also serves as the adapter's item id.
 */
package app.viewer.media;

import androidx.lifecycle.MutableLiveData;

import app.article.block.ImageBlock;

import com.ortec.sciencrew.R;

import java.util.Map;

public final class MediaPageItem {

    public final ImageBlock mediaItem;

    public final Map<String, Object> extras;

    public final int layoutId;

    /** The image the page shows. */
    public ImageBlock getMediaItem() {
        return mediaItem;
    }

    public MediaPageItem(ImageBlock mediaItem, Map extras, int defaultsMask) {
        this.mediaItem = mediaItem;
        this.extras = null;
        new MutableLiveData<>(Boolean.FALSE);
        this.layoutId = R.layout.media_image_page;
    }
}
