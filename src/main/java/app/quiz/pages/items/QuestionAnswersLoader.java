/*
 * Lazily builds a question's answer rows from its JSON data. Each entry of the answers list
 * becomes a QuizAnswerItem carrying its integer id, its text, the owning QuestionViewModel and the
 * raw entry map. Entries lacking an id or text are dropped. The result is null when there is no
 * answers list, and an empty list when every entry is dropped.
 */
package app.quiz.pages.items;

import app.json.JsonMapKt;
import app.table.items.QuizAnswerItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QuestionAnswersLoader extends Lambda implements Function0 {
    public final Map<String, Object> data;
    public final QuestionViewModel viewModel;

    public QuestionAnswersLoader(Map<String, ? extends Object> map, QuestionViewModel questionViewModel) {
        super(0);
        this.data = (Map<String, Object>) map;
        this.viewModel = questionViewModel;
    }

    @Override
    public Object invoke() {
        Map m = this.data;
        QuestionViewModel quizQuestionViewModel = this.viewModel;
        List<?> l = (List) JsonMapKt.getJsonAt(m, "answers", false, 2).getAs(List.class, true);
        List<QuizAnswerItem> items;

        if (l == null) {
            items = null;
        } else {
            items = new ArrayList();
            Iterator iterator = l.iterator();

            while (iterator.hasNext()) {
                Object o = iterator.next();
                // Each answers entry must be a JSON object; any other value makes this cast throw
                // ClassCastException.
                final Map m2 = (Map) o;
                Integer id = null;
                Double d2 = JsonMapKt.getJsonAt(m2, "id", false, 2).getDouble();

                if (d2 != null) {
                    // JSON numbers arrive as doubles and are truncated to int, so an id of 3.0
                    // becomes 3 and 2.7 would become 2.
                    id = (int) d2.doubleValue();
                }

                QuizAnswerItem item;
                if (id != null) {
                    int s = id.intValue();
                    String text = (String) JsonMapKt.getJsonAt(m2, "text", false, 2)
					 	.getAs(String.class, true);
                    if (text != null) {
                        item = new QuizAnswerItem(null, s, text, quizQuestionViewModel, m2, 1);
                    } else item = null;
                } else item = null;

                if (item != null) {
                    items.add(item);
                }
            }
        }

        return items;
    }
}
