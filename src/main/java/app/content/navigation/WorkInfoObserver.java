/*
 * Forwards each WorkInfo update of an observed job into the view model's workSources, paired with
 * the job's UUID so one stream can carry several jobs.
 */
package app.content.navigation;

import app.ui.AppUtils;

import java.util.UUID;

import androidx.lifecycle.Observer;

import kotlin.Pair;
import androidx.work.WorkInfo;

public final class WorkInfoObserver implements Observer {
    public final ContentViewModel viewModel;
    public final UUID workId;

    public WorkInfoObserver(ContentViewModel contentViewModel, UUID uuid) {
        this.viewModel = contentViewModel;
        this.workId = uuid;
    }

    @Override
    public void onChanged(Object obj) {
        // The cast is unchecked, so this observer must only be attached to WorkInfo data.
        WorkInfo workInfo = (WorkInfo) obj;
        AppUtils.postOrSetValue(this.viewModel.workSources, new Pair<>(this.workId, workInfo));
    }
}
