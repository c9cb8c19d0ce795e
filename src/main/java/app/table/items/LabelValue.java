/*
 * Pairs a display label with a value. toString returns the label, so adapters that print the item
 * show the label.
 */
package app.table.items;

public final class LabelValue {
    public final String label;
    public final Object value;

    public LabelValue(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
