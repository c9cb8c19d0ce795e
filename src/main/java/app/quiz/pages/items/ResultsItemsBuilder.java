/*
 * Lazy initialiser for ResultsViewModel.items: turns each scored question into a QuizResultItem,
 * in the same order, carrying the question, the user's answer from answerMap and the owning view
 * model.
 */
package app.quiz.pages.items;

import app.table.items.QuizResultItem;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultsItemsBuilder extends Lambda implements Function0 {
    public final List<QuestionItem> questions;
    public final Map<Integer, Integer> answerMap;
    public final ResultsViewModel viewModel;

    public ResultsItemsBuilder(List<QuestionItem> list, Map<Integer, Integer> map, ResultsViewModel quizResultsViewModel) {
        super(0);
        this.questions = list;
        this.answerMap = map;
        this.viewModel = quizResultsViewModel;
    }

    @Override
    public Object invoke() {
        final Iterable questions = (Iterable)this.questions;
        final Map answers = (Map)this.answerMap;
        final ResultsViewModel owner = (ResultsViewModel)this.viewModel;
        QuizResultItem resultItem;

        Iterator items = questions.iterator();
        // The size hint is the question count when the iterable is a Collection, and 10 otherwise.
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(questions, 10));

        while(items.hasNext()) {
            QuestionItem item = (QuestionItem)items.next();
            Integer userAnswer;

            // The answer is null when there is no map or the map has no entry for the questionId;
            // the answer stored in the question's data is not consulted here, unlike in
            // ResultsItem's scoring.
            if (answers == null) {
                userAnswer = null;
            } else {
                userAnswer = (Integer)answers.get(Integer.valueOf(item.questionId));
            }

            resultItem = new QuizResultItem(null, item, userAnswer, owner, null, 1);
            destination.add(resultItem);
        }

        return destination;
    }
}
