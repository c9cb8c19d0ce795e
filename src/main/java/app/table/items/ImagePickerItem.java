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
    /** The icon the button shows. */
    public final IconType iconType = icon;
    /** The table the row belongs to, whose style colours the button. */
    public final TableViewModel tableViewModel = table;
    /** The camera button is always offered: it opens the take/pick/remove menu. */
    public final androidx.databinding.ObservableBoolean buttonVisible = new androidx.databinding.ObservableBoolean(true);

    @Override
    public int getItemType() {
        return this.layoutId;
    }

    /** Opens the image menu (take a photo, pick from the gallery, remove), as a click on the row does. */
    public void showImageOptions(android.view.View view) {
        onClick(view);
    }

    public ImagePickerItem(CodeKeyed key, TableViewModel table) {
        super(key, table);
        this.layoutId = R.layout.table_group_image_picker;
    }
}
