package app.engine.inserts.forms;

import app.article.context.ScreenContext;
import app.forms.polls.PollViewModel;
import app.section.FeedSection;
import app.section.UserProfile;
import c.m.a.m;

import com.ortec.sciencrew.R;

import w.r.h0;

import z.u.c.i;

/**
 * Collapsible poll cell. Its initial expanded state comes from the user's stored app preference
 * for this poll.
 */
public final class ExpandableInsert extends FormCellItem {
    public final PollInsert insert;
    public final String expandedKey;
    public final z.c_2<PollViewModel> expandedState;
    public final h0<Boolean> expandedFlag;
    public final int layoutResId;

    public ExpandableInsert(PollInsert pollInsert, ScreenContext screenContext) {
        super(pollInsert, screenContext);
        i.e(pollInsert, "insert");
        i.e(screenContext, "context");
        this.insert = pollInsert;
        // Preference key is the poll key plus ".expanded", e.g. key "poll1" gives
        // "poll1.expanded".
        this.expandedKey = i.j(pollInsert.key, ".expanded");
        this.expandedState = m.s1(new ExpandableInsertFactory(pollInsert, screenContext));
        // With no profile loaded, no preference is read and the poll starts expanded.
        UserProfile userProfile = (UserProfile) this.context.getSession().getProfile().d();
        Object appPreference = userProfile != null ? userProfile.getAppPreference(this.expandedKey, FeedSection.INSERTS) : null;
        // A Boolean preference is used as is. A String counts as true only when it equals "true".
        // Any other or missing value means expanded.
        Boolean bool = appPreference instanceof Boolean ? (Boolean) appPreference : null;
        // Expanded unless the stored preference says otherwise
        this.expandedFlag = new h0<>(Boolean.valueOf(bool != null ? bool.booleanValue() : !(appPreference instanceof String) ? true : i.a((String) appPreference, "true")));
        this.layoutResId = R.layout.cell_poll_insert;
    }

    @Override
    public int getSpanSize(Float f) {
        Float minimumWidth = getStyle().getMinimumWidth();
        if (minimumWidth == null || f == null) {
            return getDefaultSpanSize();
        }
        // A width below the style's minimum forces span 2. A missing width or minimum keeps the
        // default span.
        if (f.floatValue() < minimumWidth.floatValue()) {
            return 2;
        }
        return getDefaultSpanSize();
    }

    @Override
    public int getViewType() {
        return this.layoutResId;
    }

    @Override
    public String getName() {
        return this.insert.getText();
    }

    @Override
    public String getSubtitle() {
        return this.insert.getTitle();
    }
}
