/*
 * An image picker row built with null arguments that reports item type 0.
 */
package app.table.items;

public final class PlaceholderTableItem extends ImagePickerTableItem {
    @Override
    public int getItemType() {
        return 0;
    }

    protected PlaceholderTableItem() {
        super(null, null);
    }
}
