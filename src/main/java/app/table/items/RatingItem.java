/*
 * A rating bar row. The start value sets both rating and initialRating, and the maximum is capped
 * at 10 and defaults to 5. Observable is implemented with empty callback methods, so registering
 * listeners on the item itself has no effect.
 */
package app.table.items;

import com.ortec.sciencrew.R;

import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.Observable;

public final class RatingItem extends TableItem implements Observable {
    public final int initialValue;
    public final int maxRating;

    public float rating;
    /** The start value, as the rating bar binding compares the picked rating with it. */
    public final float initialRating;
    /** Set by the rating bar binding: whether the picked rating differs from the start value. */
    public boolean changed;

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
    }

    @Override
    public boolean isSameItem(TableItem other) {
        return Intrinsics.areEqual(this, other);
    }

    @Override
    public boolean isSameContents(TableItem other) {
        return this == other;
    }

    public final int layoutId = R.layout.table_rating_item;

    @Override
    public int getItemType() {
        return this.layoutId;
    }

    public RatingItem(CodeKeyed codeKeyed, int value, Integer num, String label, Map map, TableViewModel table, int mask) {
        super(null, table, null);
        // Bit 2 of mask resets the value to 0 and bit 4 resets the maximum to 5. A null maximum
        // also gives 5; for example, num 12 gives 10 and num 3 gives 3.
        int initial = (mask & 2) != 0 ? 0 : value;
        num = (mask & 4) != 0 ? Integer.valueOf(5) : num;
        int keyMask = mask & 1;
        int mapMask = mask & 0x10;
        this.initialValue = initial;
        this.initialRating = initial;
        // Only an upper bound applies, so a zero or negative num passes through unchanged.
        this.maxRating = Math.min(num != null ? num.intValue() : 5, 10);
        this.rating = (float) initial;
    }
}
