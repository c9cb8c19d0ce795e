/*
 * Backs the results page as a table with one section of per-question QuizResultItems built by
 * ResultsItemsBuilder, and lets clicks expand one result at a time. state is a lazily created
 * ResultStyle. items are forced during construction so the section can be published immediately.
 */
package app.quiz.pages.items;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.article.context.ScreenContext;
import app.settings.table.TableItem;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;
import app.table.items.QuizResultItem;

import kotlin.LazyKt;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import app.ui.AppUtils;
import kotlin.collections.CollectionsKt;

public final class ResultsViewModel extends TableViewModel {
	public final Lazy state;
	public final Lazy items;

	public ResultsViewModel(List<QuestionItem> questions, Map<Integer, Integer> answerMap, ScreenContext context) {
		super(null, context.getRootContext());
		Intrinsics.checkNotNullParameter(questions, "questions");
		Intrinsics.checkNotNullParameter(context, "context");
		
		this.state = LazyKt.lazy(new ResultsStateProvider(context));
		// items must exist before the next lines read it; passing this makes the view model the
		// rows' owner.
		this.items = LazyKt.lazy(new ResultsItemsBuilder(questions, answerMap, this));

		MutableLiveData sections = this.mutableSections;

		List itemList = (List) this.items.getValue();
		AppUtils.postOrSetValue(sections, CollectionsKt.listOf(new TableSection(itemList, null, null, null, this, 14)));
	}
	
	@Override
	public void onItemClicked(TableItem item, View onView, boolean more) {
		Intrinsics.checkNotNullParameter(item, "item");
		Intrinsics.checkNotNullParameter(onView, "onView");

		final QuizResultItem quizItem = item instanceof QuizResultItem ? (QuizResultItem)item: null;

		if (quizItem != null) {
			final Boolean selected = quizItem.expanded.getValue();
			final MutableLiveData liveData = quizItem.expanded;

			// An expanded value that was never set counts as collapsed, so the first click
			// expands.
			final var selected2 = selected == null ? Boolean.FALSE : selected;
			final boolean select = !selected2.booleanValue();
			
			AppUtils.postOrSetValue(liveData, select);

			// Accordion behaviour: e.g. with A expanded, clicking B expands B and collapses A, and
			// clicking B again collapses it. Rows are matched by questionId, not by identity.
			for (QuizResultItem jItem2 : (Iterable <QuizResultItem>) this.items.getValue() ) {
				if (quizItem.question.questionId != jItem2.question.questionId) {
					AppUtils.postOrSetValue(jItem2.expanded, Boolean.FALSE);
				}
			}
		}
	}
}
