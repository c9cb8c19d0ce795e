/*
 * Grid cell for a survey insert that binds to the cell_survey_insert layout. A click, or the
 * survey button, opens the survey. It does this by launching a coroutine in GlobalScope on the
 * main dispatcher, which calls ContentNavigation with the insert, the cell's context and the
 * clicked view. The span size widens to 2 when the available width is below the bar style's
 * minimum width. The title row and close button are shown or hidden from the style, the survey's
 * title and the form's dismiss setting.
 */
package app.engine.inserts.forms;

import android.view.View;

import app.article.context.ScreenContext;
import app.content.navigation.ContentNavigation;
import app.ui.style.StyleBase;
import app.ui.style.BarStyle;

import com.ortec.sciencrew.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SurveyCell extends FormCellItem {
    public final SurveyInsert surveyInsert;
    public final int layoutId;
    /** The survey and the screen context (its labels) under the names ArticleActionBinding reads. */
    public final SurveyInsert survey;
    public final ScreenContext appConfig;

    /**
     * Returns at once; navigation happens later on the main thread, and the GlobalScope launch is
     * not tied to the cell's lifetime.
     */
    @Override
    public void onClick2(final View view) {
        // Opens the survey from a coroutine on the main dispatcher
        @DebugMetadata(c = "com.renmetix.androidcore.engine.inserts.forms.SurveyCellItem$onClick$1", f = "SurveyCellItem.kt", l = {}, m = "invokeSuspend")
        final class OpenSurvey extends SuspendLambda implements Function2<Object, Object, Object> {
            public CoroutineScope scope;

            @Override
            public Object invoke(Object value, Object completion) {
                return ((OpenSurvey) (Object) create(value, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows if the coroutine is resumed with a failure, before any navigation runs.
                ResultKt.throwOnFailure(result);
                // A new ContentNavigation is built from the root context on every click.
                ContentNavigation navigation = new ContentNavigation(SurveyCell.this.getContext().getRootContext());
                navigation.openSurvey(SurveyCell.this.surveyInsert, SurveyCell.this.getContext(), view);
                return Unit.INSTANCE;
            }

            OpenSurvey(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                OpenSurvey openSurvey = new OpenSurvey(completion);
                openSurvey.scope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) openSurvey;
            }
        }
        // No parent continuation is passed, so the launched coroutine is the only owner of this
        // lambda.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new OpenSurvey(null));
    }

    @Override
    public String getSubtitle() {
        // The null check returns the same value either way, so the subtitle is exactly the
        // survey's title or null.
        String hasTitle = this.surveyInsert.hasTitle();
        if (hasTitle == null) {
            return null;
        }
        return hasTitle;
    }

    @Override
    public int getSpanSizeFor(Float width) {
        StyleBase style = getStyle();
        Number number = null;
        // A style that is not a BarStyle has no minimum width, so the default span size applies.
        if (!(style instanceof BarStyle)) {
            style = null;
        }
        BarStyle barStyle = (BarStyle) style;
        if (barStyle != null) {
            number = barStyle.getMinimumWidth();
        }
        // With width 300 and a minimum of 320 the span is 2; a null width, a null minimum, or a
        // width at or above the minimum gives getSpanSize().
        return (width != null && number != null && width.floatValue() < number.floatValue()) ? 2 : getSpanSize();
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    public SurveyCell(SurveyInsert surveyInsert, ScreenContext screenContext) {
        super(surveyInsert, screenContext);
        this.surveyInsert = surveyInsert;
        this.survey = surveyInsert;
        this.appConfig = screenContext;
        // Also serves as the view type, so every survey cell shares this one layout.
        this.layoutId = R.layout.cell_survey_insert;
    }

    /** The title row shows when the style shows titles and the survey has one. */
    public final boolean showTitle() {
        String title = this.surveyInsert.getTitle();
        // A null or empty title hides the row even when the style enables titles.
        return getStyle().isShowTitle() && title != null && !title.isEmpty();
    }

    /** The close button shows when the form allows the user to dismiss it. */
    public final boolean showCloseButton() {
        return isDismissAllowed();
    }

    /** The survey button opens the survey, as a click on the cell does. */
    public final void onButtonClick(View view) {
        onClick2(view);
    }

    /** The close button dismisses the form. */
    public final void onCloseClick(View view) {
        dismissForm(view);
    }
}
