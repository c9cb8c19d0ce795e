/*
 * A bound function reference to DebugInfoViewModel.shareDebugInfo, used as the share button's
 * click handler. Invoking it walks the debug table's current sections and turns each key-value
 * item with both subtitle and title into a plain-text line and an HTML table row. It adds
 * separators between some sections and passes a SEND intent with both forms to an activity through
 * ResolvableIntentAction.
 */
package app.debug.table;

import android.content.Intent;
import android.view.View;

import app.settings.table.TableItem;
import app.settings.table.TableSection;
import app.table.items.KeyValueTableItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ShareDebugInfoReference extends FunctionReferenceImpl implements Function1 {
    public ShareDebugInfoReference(DebugInfoViewModel debugInfoViewModel) {
        // Arity 1 and the JVM signature name the target method this reference stands for; the View
        // argument is only null-checked.
        super(1, debugInfoViewModel, DebugInfoViewModel.class, "shareDebugInfo", "shareDebugInfo(Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "p0");
        DebugInfoViewModel debugInfoViewModel = (DebugInfoViewModel) this.receiver;
        Objects.requireNonNull(debugInfoViewModel);
        ArrayList htmlRows = new ArrayList<>();
        ArrayList textLines = new ArrayList<>();
        // The sections are read once; a null value leaves the message with only its header.
        Iterable sections = (List<TableSection>) debugInfoViewModel.getDebugTab().sections.getValue();
        if (sections != null) {
            int index = 0;
            for (Object section : sections) {
                int nextIndex = index + 1;
                // index is below zero only once the counter overflows past Int.MAX_VALUE, which is
                // the usual guard for indexed iteration.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                for (TableItem tableItem : ((TableSection) section).items) {
                    KeyValueTableItem keyValueTableItem;
                    if (tableItem instanceof KeyValueTableItem) {
                        keyValueTableItem = (KeyValueTableItem) tableItem;
                    } else {
                        keyValueTableItem = null;
                    }
                    // Items of other types, and key-value items missing a subtitle or a title, are
                    // skipped; each kept line reads "subtitle: title".
                    if (keyValueTableItem == null || keyValueTableItem.subtitle.get() == null || keyValueTableItem.title.get() == null) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(keyValueTableItem.subtitle.get());
                    sb.append(": ");
                    sb.append(keyValueTableItem.title.get());
                    textLines.add(sb.toString());
                    sb = new StringBuilder();
                    sb.append("<tr><td style=\"vertical-align: top;\" width=\"150\"><b>");
                    sb.append(keyValueTableItem.subtitle.get());
                    sb.append("</b></td><td>");
                    sb.append(keyValueTableItem.title.get());
                    sb.append("</td></tr>");
                    htmlRows.add(sb.toString());
                }
                // A separator follows section i only when 0 < i < size-2. With five sections,
                // sections 1 and 2 get one, while the first and the last two do not.
                if (index > 0) {
                    // The size comes from the live sections; checkNotNull throws if they have
                    // become null during the loop.
                    List<TableSection> currentSections = debugInfoViewModel.getDebugTab().sections.getValue();
                    Intrinsics.checkNotNull(currentSections);
                    if (index < currentSections.size() - 2) {
                        textLines.add("\n");
                        htmlRows.add("<tr><td colspan=\"2\"><hr/></td></tr>");
                    }
                }
                index = nextIndex;
            }
        }
        // The rows are joined with newlines inside one table; a limit of -1 means every row is
        // included.
        String html = "<html><body><h2>SampleApp</h2><table>" + CollectionsKt.joinToString(htmlRows, "\n", "", "", -1, "...", null) + "</table></body></html>";
        // The plain-text body opens with the app title, a blank line and a space before the first
        // line.
        String text = Intrinsics.stringPlus("SampleApp \n\n ", CollectionsKt.joinToString(textLines, "\n", "", "", -1, "...", null));
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@helpdesk.example"});
        intent.putExtra("android.intent.extra.SUBJECT", "App Information: SampleApp");
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.putExtra("android.intent.extra.HTML_TEXT", html);
        // Both EXTRA_TEXT and EXTRA_HTML_TEXT are supplied, so a receiving mail client can use
        // either form.
        intent.setType("text/html");
        // The intent goes through withActivity, so it starts on an activity and only if some app
        // resolves it.
        debugInfoViewModel.context.getCoreLiveData().withActivity(new ResolvableIntentAction(intent, debugInfoViewModel));
        return Unit.INSTANCE;
    }
}
