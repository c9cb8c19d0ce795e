/*
 * A progress bar row. progressText maps progress through PercentFormatter, so a value of 12.4
 * shows as "12%". Progress starts at 0.0, which shows as "0%".
 */
package app.table.items;

import androidx.lifecycle.LiveData;

import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;

import com.ortec.sciencrew.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

public final class ProgressItem extends TableItem {
    public final LiveData<String> progressText;
    public final MutableLiveData<Double> progress = new MutableLiveData<>(Double.valueOf(0.0));
    public final int layoutId = R.layout.table_progressbar_item;

    @Override
    public int getItemType() {
        return this.layoutId;
    }

    @Override
    public boolean isSameItem(TableItem other) {
        // Same item requires another progress row with title and subtitle field objects that are
        // equal under equals, and with equal current progress values; two nulls count as equal.
        if ((other instanceof ProgressItem) && Intrinsics.areEqual(this.subtitle, other.subtitle) && Intrinsics.areEqual(this.title, other.title)) {
            Double currentProgress = this.progress.getValue();
            Double otherProgress = ((ProgressItem) other).progress.getValue();
            // The unboxed doubles are compared, so 0.0 and -0.0 match.
            if (currentProgress == null ? otherProgress == null : otherProgress != null && currentProgress.doubleValue() == otherProgress.doubleValue()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSameContents(TableItem other) {
        // Contents match on the key alone.
        return other instanceof ProgressItem && Intrinsics.areEqual(other.key, this.key);
    }

    public ProgressItem(CodeKeyed codeKeyed, TableViewModel table) {
        super(codeKeyed, table, null);
        LiveData progressTextData = Transformations.map(this.progress, new PercentFormatter<>()::apply);
        this.progressText = progressTextData;
    }
}
