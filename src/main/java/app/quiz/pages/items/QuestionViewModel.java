/*
 * Backs one question page as a table: the answer rows built by QuestionAnswersLoader form its
 * single section, and clicks on them drive single selection. selectedId exposes the same live data
 * object as mutableSelectedId under a read-only type. style is created only when first read.
 */
package app.quiz.pages.items;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.article.context.ScreenContext;
import app.settings.table.TableItem;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;
import app.table.items.QuizAnswerItem;

import kotlin.LazyKt;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import app.ui.AppUtils;
import kotlin.collections.CollectionsKt;

public final class QuestionViewModel extends TableViewModel {
    public final Lazy style;
    public final MutableLiveData<Integer> mutableSelectedId;
    public final LiveData<Integer> selectedId;
    public final Lazy answerItems;

    public QuestionViewModel(Map<String, ?> data, ScreenContext context) {
        super(null, context.getRootContext());
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");

        style = LazyKt.lazy(new QuestionStateProvider(context));

        MutableLiveData<Integer> selected = new MutableLiveData<>(null);
        this.mutableSelectedId = selected;
        this.selectedId = selected;

        // answerItems must be assigned before the next line forces it; the loader therefore runs
        // here, during construction, and gets this view model as the rows' owner.
        this.answerItems = LazyKt.lazy(new QuestionAnswersLoader(data, this));

        List answers = (List) answerItems.getValue();
        final List<TableItem> v = answers;

        // No section is published when the data has no answers list.
        if (v != null) AppUtils.postOrSetValue(mutableSections, CollectionsKt.listOf(new TableSection(v, null, null, null, this, 14)));
    }

    @Override
    public void onItemClicked(TableItem item, View onView, boolean more) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(onView, "onView");

        QuizAnswerItem answerItem = item instanceof QuizAnswerItem ? (QuizAnswerItem) item : null;
        if (answerItem != null) {
            int pos = answerItem.index;
            Integer previouslySelectedIndex = this.mutableSelectedId.getValue();
            // Clicking the already selected answer does nothing. Otherwise selection moves, e.g.
            // from index 2 to 5: selectedId becomes 5, item 5's loading flag flips and every other
            // row's loading flag is cleared.
            if (previouslySelectedIndex == null || pos != previouslySelectedIndex) {
                AppUtils.postOrSetValue(this.mutableSelectedId, answerItem.index);
                answerItem.loading.set(!answerItem.loading.get());
                Iterable options = (List) this.answerItems.getValue();
                if (options != null) {
                    Iterator itemsI = options.iterator();
                    while (itemsI.hasNext()) {
					    QuizAnswerItem o = (QuizAnswerItem) itemsI.next();
                        if (o.index != answerItem.index) {
                            o.loading.set(false);
                        }
                    }
                }
            }
        }
    }
}
