/*
 * Wraps a poll insert as a grid cell whose expanded or collapsed state comes from the current user
 * profile's app preferences, under the key built from the poll key plus ".expanded". The poll view
 * model is built lazily by ExpandableInsertFactory, only when something first reads it. The text
 * getters forward to the poll, and the span narrows when the offered width is below the style's
 * minimum width.
 */
package app.engine.inserts.forms;

import app.article.context.ScreenContext;
import app.forms.polls.PollViewModel;
import app.section.FeedSection;
import app.section.UserProfile;
import kotlin.LazyKt;

import com.ortec.sciencrew.R;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;

public final class ExpandableInsert extends FormCellItem {
    public final PollInsert insert;
    public final String expandedKey;
    public final Lazy<PollViewModel> expandedState;
    public final MutableLiveData<Boolean> expandedFlag;
    public final int layoutResId;

    public ExpandableInsert(PollInsert pollInsert, ScreenContext screenContext) {
        super(pollInsert, screenContext);
        Intrinsics.checkNotNullParameter(pollInsert, "insert");
        Intrinsics.checkNotNullParameter(screenContext, "context");
        this.insert = pollInsert;
        // For a poll key "poll1" this gives "poll1.expanded", the preference name read just below.
        this.expandedKey = Intrinsics.stringPlus(pollInsert.key, ".expanded");
        // No PollViewModel exists until the Lazy is first read; each read after that returns the
        // same instance.
        this.expandedState = LazyKt.lazy(new ExpandableInsertFactory(pollInsert, screenContext));
        UserProfile userProfile = getContext().getCurrentRecord();
        // With no current record the preference is null, and the flag below then starts as true.
        Object appPreference = userProfile != null ? userProfile.getAppPreference(this.expandedKey, FeedSection.INSERTS) : null;
        // A stored Boolean is used as is, a String counts as true only when it equals "true", and
        // any other value or none means expanded.
        Boolean bool = appPreference instanceof Boolean ? (Boolean) appPreference : null;
        // Expanded unless the stored preference says otherwise
        this.expandedFlag = new MutableLiveData<>(Boolean.valueOf(bool != null ? bool.booleanValue() : !(appPreference instanceof String) ? true : Intrinsics.areEqual((String) appPreference, "true")));
        this.layoutResId = R.layout.cell_poll_insert;
    }

    @Override
    public int getSpanSizeFor(Float f) {
        Float minimumWidth = getStyle().getMinimumWidth();
        if (minimumWidth == null || f == null) {
            return getSpanSize();
        }
        // For example, an offered width of 150 against a minimum of 200 gives a span of 2; an
        // equal or wider width keeps the default span.
        if (f.floatValue() < minimumWidth.floatValue()) {
            return 2;
        }
        return getSpanSize();
    }

    @Override
    public int getViewType() {
        return this.layoutResId;
    }

    @Override
    public String getTitle2() {
        return this.insert.getText();
    }

    @Override
    public String getSubtitle() {
        return this.insert.getTitle();
    }

    /** The poll's question (its text), shown on the collapsed insert's button. */
    public String getName() {
        return getTitle2();
    }
}
