/*
 * Turns a poll request into an HTML string inside a coroutine. It reads the "request" map from the
 * payload, looks up the form by its formId through the app schedule, and returns null if any of
 * these steps finds nothing or the form is not a PollInsert. It then builds one of two views. The
 * voting form uses radio buttons and a submit handler. The results view first finds the highest
 * vote ratio, then emits one box per answer with a percentage label and bar, and marks the
 * highest-ratio answers as winners.
 */
package app.article.webview;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.i18n.StringKey;
import app.engine.inserts.forms.FormItem;
import app.engine.inserts.forms.PollInsert;
import app.json.JsonMapKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that renders a poll either as a voting form or as its results, as HTML.
 */
@DebugMetadata(c = "com.renmetix.androidcore.engine.article.ArticleWebViewNativeActionsKt$getPollHtml$2", f = "ArticleWebViewNativeActions.kt", l = {}, m = "invokeSuspend")
public final class PollHtmlBuilder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by invoke and create before the body runs; the body itself never reads it.
    public CoroutineScope scope;
    public final Map<String, Object> payload;
    public final ArticleContext articleContext;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Each call gets a fresh instance holding the same payload and context, so concurrent runs
        // do not share a scope.
        PollHtmlBuilder pollHtmlBuilder = new PollHtmlBuilder(this.payload, this.articleContext, (Continuation) obj2);
        pollHtmlBuilder.scope = (CoroutineScope) obj;
        return pollHtmlBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result instead of a value.
        ResultKt.throwOnFailure(obj);
        Map request = JsonMapKt.jsonValue(this.payload, "request", false, 2).asType(Map.class, true);
        if (request == null) {
            return null;
        }
        Integer formId = JsonMapKt.jsonValue(request, "formId", false, 2).asInt();
        if (formId == null) {
            return null;
        }
        int intValue = formId.intValue();
        FormItem formItem = this.articleContext.getRootContext().platform.app.schedule.findFormSuite(intValue, this.articleContext);
        if (formItem == null) {
            return null;
        }
        Boolean showQuestions = JsonMapKt.jsonValue(request, "showQuestions", false, 2).asBoolean();
        // An explicit showQuestions flag always wins. Without it, the form shows only while the
        // poll is not yet completed. For example, a missing flag on a completed poll gives the
        // results view.
        boolean showForm = showQuestions == null ? !formItem.isAlreadyCompleted() : showQuestions.booleanValue();
        // A form that is found but is not a PollInsert still yields null, just like a missing
        // form.
        PollInsert pollInsert = formItem instanceof PollInsert ? (PollInsert) formItem : null;
        if (pollInsert == null) {
            return null;
        }
        HtmlTag inputTag = HtmlTag.INPUT;
        HtmlTag divTag = HtmlTag.DIV;
        // Root element; title, description, form or result boxes are appended in that order and
        // serialized at the end.
        HtmlElement container = new HtmlElement(divTag, MapsKt.mutableMapOf(new Pair<>("class", "container")), null, 4);
        String title = pollInsert.getTitle();
        if (title != null) {
            HtmlTag headingTag = HtmlTag.HEADING3;
            container.addChild(new HtmlElement(headingTag, title));
        }
        String description = pollInsert.getText();
        if (description != null) {
            HtmlTag paragraphTag = HtmlTag.PARAGRAPH;
            container.addChild(new HtmlElement(paragraphTag, description));
        }
        Collection<Map<String, Object>> answerCollection = pollInsert.getAnswers();
        // A poll with no answers renders only its title and description, with neither a form nor
        // results.
        if (answerCollection == null || answerCollection.isEmpty()) {
            return container.toHtml();
        }
        Number maxRatio = null;
        if (showForm) {
            // For poll id 7 this gives "submitPoll(7)", a function the page script must define.
            String onSubmit = new StringBuilder("submitPoll(").append(pollInsert.id).append(')').toString();
            HtmlElement form = new HtmlElement(HtmlTag.FORM, MapsKt.mutableMapOf(new Pair[]{new Pair<>("onsubmit", onSubmit)}), null, 4);
            Iterable<Map<String, Object>> answers = pollInsert.getAnswers();
            if (answers != null) {
                for (Map<String, Object> answer : answers) {
                    Integer answerId = JsonMapKt.jsonValue(answer, "id", false, 2).asInt();
                    String answerText = JsonMapKt.jsonValue(answer, "text", false, 2).asType(String.class, true);
                    // Answers lacking a numeric id or a text are skipped without any output.
                    if (answerId != null && answerText != null) {
                        // A random id per answer ties the label's "for" to the input's "id", so
                        // clicking the text selects the radio even when several polls share a
                        // page.
                        String uuid = UUID.randomUUID().toString();
                        Map radioContainerAttributes = MapsKt.mutableMapOf(new Pair<>("class", "radio-container"));
                        // The shared name "poll_" plus the poll id groups the radios so only one
                        // can be chosen. The value carries the answer id as a string.
                        Map radioAttributes = MapsKt.mutableMapOf(new Pair[]{
                                new Pair<>("id", uuid),
                                new Pair<>("type", "radio"),
                                new Pair<>("name", Intrinsics.stringPlus("poll_", pollInsert.id)),
                                new Pair<>("value", String.valueOf(answerId))});
                        List list = CollectionsKt.mutableListOf(new Object[]{
                                new HtmlElement(inputTag, radioAttributes, null, 4),
                                new HtmlElement(HtmlTag.LABEL, MapsKt.mutableMapOf(new Pair<>("for", uuid)), answerText)});
                        form.addChild(new HtmlElement(divTag, radioContainerAttributes, list));
                    }
                }
            }
            // Button text comes from the poll context's localized layout strings.
            String submitLabel = pollInsert.context.getLayoutOptions().getString(StringKey.SURVEY_SUBMIT_BUTTON);
            form.addChild(new HtmlElement(inputTag, MapsKt.mutableMapOf(new Pair[]{new Pair<>("type", "submit"), new Pair<>("value", submitLabel)}), null, 4));
            container.addChild(form);
        } else {
            // The highest vote ratio marks the winning answer(s).
            Iterable<Map<String, Object>> answers = pollInsert.getAnswers();
            if (answers != null) {
                // First pass: gather ratios only for answers with an id, then reduce them to their
                // maximum. maxRatio stays null when no answer has an id, and then nothing is
                // marked as a winner.
                ArrayList ratios = new ArrayList();
                Iterator<Map<String, Object>> answerIterator = answers.iterator();
                while (answerIterator.hasNext()) {
                    Integer answerId = JsonMapKt.jsonValue(answerIterator.next(), "id", false, 2).asInt();
                    Double ratio = answerId == null ? null : Double.valueOf(pollInsert.getVoteRatio(answerId.intValue()));
                    if (ratio != null) {
                        ratios.add(ratio);
                    }
                }
                Iterator ratioIterator = ratios.iterator();
                if (!ratioIterator.hasNext()) {
                    maxRatio = null;
                } else {
                    maxRatio = (Number) ratioIterator.next();
                    while (ratioIterator.hasNext()) {
                        maxRatio = Double.valueOf(Math.max(maxRatio.doubleValue(), ((Number) ratioIterator.next()).doubleValue()));
                    }
                }
            }
            Iterable<Map<String, Object>> resultAnswers = pollInsert.getAnswers();
            if (resultAnswers != null) {
                for (Map<String, Object> answer : resultAnswers) {
                    Integer answerId = JsonMapKt.jsonValue(answer, "id", false, 2).asInt();
                    String answerText = JsonMapKt.jsonValue(answer, "text", false, 2).asType(String.class, true);
                    if (answerId != null && answerText != null) {
                        double ratio = pollInsert.getVoteRatio(answerId);
                        // Exact double equality with the maximum, so ties all count as winners.
                        // For example, ratios 0.4, 0.4 and 0.2 mark the first two.
                        boolean isWinner = maxRatio != null && ratio == maxRatio.doubleValue();
                        double percentage = ratio * 100;
                        // A ratio of 0.4567 becomes 45.67 and displays as "45.7%", formatted with
                        // the default locale.
                        String format = String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(percentage)}, 1));
                        HtmlTag spanTag = HtmlTag.SPAN;
                        HtmlElement answerLabel = new HtmlElement(spanTag, MapsKt.mutableMapOf(new Pair<>("class", "answer-label")), answerText);
                        HtmlElement percentageLabel = new HtmlElement(spanTag, MapsKt.mutableMapOf(new Pair<>("class", "percentage-label")), Intrinsics.stringPlus(format, "%"));
                        // The bar width is rounded separately: 45.67 gives "width: 46.0%", since
                        // rint returns a double.
                        String style = new StringBuilder("width: ").append(Math.rint(percentage)).append('%').toString();
                        HtmlElement percentageBar = new HtmlElement(divTag, MapsKt.mutableMapOf(new Pair[]{new Pair<>("class", "percentage-bar"), new Pair<>("style", style)}), null, 4);
                        HtmlElement labelContainer = new HtmlElement(divTag, MapsKt.mutableMapOf(new Pair<>("class", "label-container")), CollectionsKt.mutableListOf(new Object[]{answerLabel, percentageLabel}));
                        HtmlElement barContainer = new HtmlElement(divTag, MapsKt.mutableMapOf(new Pair<>("class", "percentage-bar-container")), CollectionsKt.mutableListOf(new Object[]{percentageBar}));
                        // The class is "answer-box", or "answer-box winner" when isWinner;
                        // listOfNotNull drops the null entry before joining with a space.
                        String boxClass = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{"answer-box", isWinner ? "winner" : null}), " ", "", "", -1, "...", null);
                        Map boxAttributes = MapsKt.mutableMapOf(new Pair[]{new Pair<>("class", boxClass)});
                        container.addChild(new HtmlElement(divTag, boxAttributes, CollectionsKt.mutableListOf(new Object[]{labelContainer, barContainer})));
                    }
                }
            }
            // The link back to the questions appears only for polls that accept more than one
            // submission; its onclick calls showQuestionsForPoll with the poll id.
            if (pollInsert.allowsMultipleSubmissions()) {
                String onClick = new StringBuilder("showQuestionsForPoll(").append(pollInsert.id).append(')').toString();
                String backLabel = pollInsert.context.getLayoutOptions().getString(StringKey.BACK);
                container.addChild(new HtmlElement(HtmlTag.ANCHOR, MapsKt.mutableMapOf(new Pair[]{new Pair<>("onclick", onClick)}), backLabel));
            }
        }
        return container.toHtml();
    }

    // Arity 2 matches the (scope, continuation) pair passed to invoke.
    public PollHtmlBuilder(Map<String, ? extends Object> payload, ArticleContext articleContext, Continuation<? super PollHtmlBuilder> completion) {
        super(2, (Continuation) completion);
        this.payload = (Map<String, Object>) payload;
        this.articleContext = articleContext;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Same setup as invoke, but returns the new continuation without running it.
        PollHtmlBuilder pollHtmlBuilder = new PollHtmlBuilder(this.payload, this.articleContext, (Continuation) completion);
        pollHtmlBuilder.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) pollHtmlBuilder;
    }
}
