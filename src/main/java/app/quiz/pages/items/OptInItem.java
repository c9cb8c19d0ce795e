/*
 * A quiz page asking the user to accept or reject, typed by the quiz_optin_page layout. Its two
 * button labels come from the item's JSON data, falling back to localised yes and no strings.
 */
package app.quiz.pages.items;

import app.article.context.ScreenContext;
import app.i18n.StringKey;
import app.json.JsonMapKt;

import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class OptInItem extends Question {
    public final String acceptLabel;
    public final String rejectLabel;
    public final int layoutRes;

    @Override
    public int getTypeCode() {
        return layoutRes;
    }

    public OptInItem(int questionId, QuestionType type, String title, String text, Map<String, ?> data, ScreenContext context) {
        super(questionId, type, title, text, data, context);
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");

        // When this lookup yields null, the layout options' YES string is used instead;
        // rejectButton below works the same way with NO.
        String button = JsonMapKt.getJsonAt(data, "acceptButton", false, 2).getAs(String.class, true);
        acceptLabel = button != null ? button : context.getLayoutOptions().getString(StringKey.YES);

        button = JsonMapKt.getJsonAt(data, "rejectButton", false, 2).getAs(String.class, true);
        rejectLabel = button != null ? button : context.getLayoutOptions().getString(StringKey.NO);

        layoutRes = R.layout.quiz_optin_page;
    }

}
