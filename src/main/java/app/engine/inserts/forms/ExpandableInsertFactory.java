/*
 * Builds the PollViewModel for ExpandableInsert's lazy field, holding the poll insert and screen
 * context until it is invoked.
 */
package app.engine.inserts.forms;

import app.article.context.ScreenContext;
import app.forms.polls.PollViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExpandableInsertFactory extends Lambda<PollViewModel> implements Function0<PollViewModel> {
    public final PollInsert insert;
    public final ScreenContext context;

    @Override
    public PollViewModel invoke() {
        // A new view model is made on each call, so the Lazy wrapper is what keeps it to one per
        // cell.
        return new PollViewModel(this.insert, this.context, true);
    }

    public ExpandableInsertFactory(PollInsert pollInsert, ScreenContext screenContext) {
        super(0);
        this.insert = pollInsert;
        this.context = screenContext;
    }
}
