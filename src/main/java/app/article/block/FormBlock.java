/*
 * Renders an embedded form item as HTML by looking up the form through the app schedule by its
 * stored id. If the lookup finds nothing, only the thanks message is shown. The form's settings
 * ordinal picks the layout. Ordinal 0 gives an empty form-box div tagged with the form id.
 * Ordinals 1 and 2 build a box with an optional title and body, followed by a button linking to
 * the form's page, or by the thanks message when isAvailable is false.
 */
package app.article.block;

import android.net.Uri;

import app.article.context.ArticleContext;
import app.core.AppConstants;
import app.engine.inserts.forms.FormItem;
import app.engine.inserts.forms.FormType;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.i18n.StringKey;
import app.json.JsonMapKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class FormBlock extends MediaItem {

    public final int formId;

    public FormBlock(int formId, @NotNull FormType formType, @NotNull Map data, @NotNull MediaType type) {
        super(data, type);
        this.formId = formId;
    }

    @Nullable
    @Override
    public String getLinkText(@NotNull ArticleContext articleContext) {
        HtmlElement htmlElement;
        // When the lookup returns null, the block shows the thanks paragraph instead of failing.
        FormItem form = articleContext.getRootContext().platform.app.schedule.findFormSuite(this.formId, articleContext);
        if (form == null) {
            String str = articleContext.getLayoutOptions().getString(StringKey.FORM_THANKS_MESSAGE);
            HtmlTag type = HtmlTag.PARAGRAPH;
            htmlElement = new HtmlElement(type, str);
        } else {
            switch (form.getSettings().ordinal()) {
                case 0:

                    // The id is written as a data-formid attribute; this div has no children.
                    htmlElement = new HtmlElement(HtmlTag.DIV, MapsKt.mutableMapOf(new Pair<>("class", "form-box"), new Pair<>("data-formid", this.formId)), null, 4);
                    break;
                case 1:
                case 2:

                    HtmlElement container = new HtmlElement(HtmlTag.DIV,
                            MapsKt.mutableMapOf(new Pair<>("class", "form-box")), null, 4);

                    HtmlElement div = new HtmlElement(HtmlTag.DIV,
                            MapsKt.mutableMapOf(new Pair<>("class", "container")), null, 4);

                    // A blank title counts as absent, so no empty heading is emitted.
                    String string = form.hasTitle();
                    if (string == null || StringsKt.isBlank(string)) {
                        string = null;
                    }

                    HtmlElement htmlElement2;
                    if (string != null) {
                        htmlElement2 = new HtmlElement(HtmlTag.HEADING3, string);
                        div.addChild(htmlElement2);
                    }

                    // A blank body is dropped in the same way, so the container holds only parts
                    // that have text.
                    String body = JsonMapKt.getJsonAt(form.data, "body", false, 2).getValue(String.class, false);
                    if (body == null || StringsKt.isBlank(body)) {
                        body = null;
                    }

                    if (body != null) {
                        htmlElement2 = new HtmlElement(HtmlTag.PARAGRAPH, body);
                        div.addChild(htmlElement2);
                    }

                    if (form.isAvailable()) {
                        String url = null;

                        Uri.Builder appendPath;
                        String host = kotlin.collections.ArraysKt.firstOrNull(AppConstants.APP_UNIVERSAL_LINK_DOMAINS);
                        if (host != null) {
                            appendPath = Uri.parse("https://" + host + "/").buildUpon()
                                    .appendPath("form").appendPath(String.valueOf(form.id));
                            url = appendPath.build().toString();
                        }
                        HtmlElement link = new HtmlElement(HtmlTag.ANCHOR,
                                MapsKt.mutableMapOf(new Pair<>("href", url)), articleContext.getLayoutOptions()
                                .getString(form.getSettings() == FormType.QUIZ ? StringKey.QUIZ_SHOW_BUTTON : StringKey.SURVEY_SHOW_BUTTON));
                        div.addChild(link);
                    } else {

                        // Reuses the title variable for the thanks text, because the heading has
                        // already been added.
                        string = articleContext.getLayoutOptions().getString(StringKey.FORM_THANKS_MESSAGE);
                        HtmlTag type_ = HtmlTag.PARAGRAPH;
                        HtmlElement htmlElement3 = new HtmlElement(type_, string);
                        div.addChild(htmlElement3);
                    }
                    container.addChild(div);
                    htmlElement = container;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        return htmlElement.toHtml();
    }
}
