/*
 * A display-only table row that shows one image from a URL, using table_image_item as its view
 * type. It passes a null key to the superclass, and identity decides both item and content
 * sameness.
 */
package app.table.items;

import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;

import com.ortec.sciencrew.R;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ImageTableItem extends TableItem {
    public final String imageUrl;
    public final int layoutRes;

    public ImageTableItem(CodeKeyed key, String imageUrl, Map<String, ?> meta, TableViewModel table, int i) {
        super(null, table, null);
        int keyDefaulted = i & 1;
        int metaDefaulted = i & 4;
        this.imageUrl = imageUrl;
        // The layout resource also serves as the item type, so every ImageTableItem shares one
        // view type.
        this.layoutRes = R.layout.table_image_item;
    }

    @Override
    public boolean isSameItem(TableItem other) {
        return Intrinsics.areEqual(this, other);
    }

    @Override
    public boolean isSameContents(TableItem other) {
        return this == other;
    }

    @Override
    public int getItemType() {
        return layoutRes;
    }

    /** The image the row shows, as the image binding loads it. */
    public String getIcon() {
        return this.imageUrl;
    }
}
