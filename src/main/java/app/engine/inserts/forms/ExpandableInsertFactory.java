package app.engine.inserts.forms;

import app.article.context.ScreenContext;
import app.forms.polls.PollViewModel;

/**
 * Builds the PollViewModel for ExpandableInsert with the flag set to true, from the poll and
 * context given at construction.
 */
public final class ExpandableInsertFactory extends z.u.c.j implements z.u.b.a<PollViewModel> {
    public final PollInsert insert;
    public final ScreenContext context;

    @Override
    public PollViewModel invoke() {
        return new PollViewModel(this.insert, this.context, true);
    }

    public ExpandableInsertFactory(PollInsert pollInsert, ScreenContext screenContext) {
        super(0);
        this.insert = pollInsert;
        this.context = screenContext;
    }
}
