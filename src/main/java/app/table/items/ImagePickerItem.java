package app.table.items;

import com.ortec.sciencrew.R;

import app.settings.table.CodeKeyed;
import app.settings.table.TableViewModel;
import app.ui.style.IconType;

/**
 * Image picker row with a camera icon and a fixed group layout.
 */
public final class ImagePickerItem extends ImagePickerTableItem {
    public final IconType icon = IconType.CAMERA;
    public final int layoutId;

    @Override
    public int getItemType() {
        return this.layoutId;
    }

    public ImagePickerItem(CodeKeyed key, TableViewModel table) {
        super(key, table);
        this.layoutId = R.layout.table_group_image_picker;
    }
}
