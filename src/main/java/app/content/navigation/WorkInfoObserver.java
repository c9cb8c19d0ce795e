package app.content.navigation;

import app.ui.AppUtils;

import java.util.UUID;

import w.r.i0;

import z.g;

public final class WorkInfoObserver implements i0 {
    public final ContentViewModel viewModel;
    public final UUID workId;

    public WorkInfoObserver(ContentViewModel contentViewModel, UUID uuid) {
        this.viewModel = contentViewModel;
        this.workId = uuid;
    }

    /**
     * Pairs each reported work state with the id this observer was made for, so workSources can
     * tell jobs apart.
     */
    @Override
    public void d(Object obj) {
        w.g0.s workInfo = (w.g0.s) obj;
        AppUtils.postOrSetValue(this.viewModel.workSources, new g<>(this.workId, workInfo));
    }
}
