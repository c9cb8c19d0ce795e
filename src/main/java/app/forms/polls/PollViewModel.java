/*
 * Builds the table section shown for one poll. updateItems rebuilds the whole item list from the
 * poll's answers: in results mode each answer becomes a progress item with its percentage, plus a
 * vote-again button while voting is still open; in voting mode each answer becomes a tappable
 * button. The constructor runs it with the poll's closed flag, and ResetClickHandler calls it with
 * false to return to the vote buttons. Each call posts one TableSection to mutableSections.
 */
package app.forms.polls;

import app.engine.inserts.forms.PollInsert;
import app.article.context.ScreenContext;
import app.settings.table.TableItem;
import app.settings.table.TableSection;
import app.settings.table.FormTable;
import app.settings.table.TableViewModel;
import app.settings.table.CodeKeyed;
import app.table.items.ButtonTableItem;
import app.table.items.ProgressItem;
import app.i18n.StringKey;
import app.json.JsonMapKt;
import app.util.CoroutineUtils;
import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;

public final class PollViewModel extends TableViewModel {
    public PollInsert poll;
    /**
     * When true, the section is built without the poll's title and description.
     */
    public final boolean readOnly;

    @Override
    public FormTable getFormTable() {
        return new PollStyle(context);
    }

    public final void updateItems(boolean completed) {
        PollItemType answerType = PollItemType.POLL_ANSWER;
        MutableLiveData state = this.mutableSections;
        List items;
        // true builds the results view, false builds the voting view.
        if (completed) {
            Iterable answers = poll.getAnswers();
            Collection results;
            if (answers == null) {
                results = null;
            } else {
                ArrayList resultItems = new ArrayList<>();
                results = resultItems;
                for (Map answer : (Iterable<Map>) answers) {
                    // Ids arrive as Double and are truncated to int, e.g. 3.0 becomes 3; an answer
                    // with no numeric id is skipped.
                    Double id = JsonMapKt.getJsonAt(answer, "id", false, 2).cast(Double.class, false);
                    ProgressItem pollAnswerItem;
                    if (id == null) {
                        pollAnswerItem = null;
                    } else {
                        int answerId = (int) id.doubleValue();
                        pollAnswerItem = new ProgressItem(answerType, this);
                        String text = JsonMapKt.getJsonAt(answer, "text", false, 2).cast(String.class, false);
                        // An answer without text keeps the item's default title and gets no
                        // progress value either.
                        if (text != null) {
                            ObservableField textField = pollAnswerItem.title;
                            // The check compares references, not equals, so an equal but distinct
                            // string is still assigned and notifyChange() still runs.
                            if (text != textField.get()) {
                                textField.set(text);
                            }
                            // The percentage is scaled by 100, so 0.25 becomes 25.0.
                            double value = poll.getPercentage(answerId) * 100;
                            AppUtils.postOrSetValue(pollAnswerItem.progress, value);
                        }
                    }
                    if (pollAnswerItem != null) {
                        resultItems.add(pollAnswerItem);
                    }
                }
            }
            // A missing answer list falls back to emptyList() instead of null.
            if (results == null) {
                results = CollectionsKt.emptyList();
            }
            // While voting is still allowed, the results end with a button that switches back to
            // the voting view.
            if (poll.canVote()) {
                // Copied into a mutable list because results may be the immutable empty list.
                List itemsWithButton = CollectionsKt.toMutableList(results);
                TableItem pollButton = new ButtonTableItem(PollItemType.POLL_BUTTON, this, new ResetClickHandler(this));
                ObservableField textField = pollButton.subtitle;
                String pollButtonTitle = context.getStrings().get(StringKey.POLL_VOTE_AGAIN_BUTTON);
                if (pollButtonTitle != textField.get()) {
                    textField.set(pollButtonTitle);
                }
                ((ArrayList) itemsWithButton).add(pollButton);
                items = CollectionsKt.toList(itemsWithButton);
            } else {
                items = CollectionsKt.toList(results);
            }
        } else {
            Iterable answers = poll.getAnswers();
            List options;
            if (answers == null) {
                options = null;
            } else {
                ArrayList optionItems = new ArrayList<>();
                options = optionItems;
                for (Map answer : (Iterable<Map>) answers) {
                    // Unlike the results branch, the id stays a double here; VoteClickHandler
                    // truncates it when the button is tapped.
                    Number id = (Double) JsonMapKt.getJsonAt(answer, "id", false, 2).cast(Double.class, false);
                    TableItem pollOptionItem;
                    if (id == null) {
                        pollOptionItem = null;
                    } else {
                        double optionId = id.doubleValue();
                        pollOptionItem = new ButtonTableItem(answerType, this, new VoteClickHandler(this, optionId));
                        String text = JsonMapKt.getJsonAt(answer, "text", false, 2).cast(String.class, false);
                        if (text != null) {
                            ObservableField textField = pollOptionItem.subtitle;
                            if (text != textField.get()) {
                                textField.set(text);
                            }
                        }
                    }
                    if (pollOptionItem != null) {
                        optionItems.add(pollOptionItem);
                    }
                }
            }
            // No answers yield an empty section rather than null.
            items = options == null ? CollectionsKt.emptyList() : options;
        }
        String title = !this.readOnly ? poll.getTitle() : null;
        String description = !this.readOnly ? poll.getText() : null;
        // Replaces every section with this single one, so each call discards the items built
        // before.
        AppUtils.postOrSetValue(state, CoroutineUtils.listOf(new TableSection(items, title, description, null, this, 8)));
    }

    /** Whether a vote is being sent ({@link #loading}). */
    public final MutableLiveData<Boolean> getIsSubmitting() {
        return loading;
    }

    public PollViewModel(PollInsert poll, ScreenContext context, boolean readOnly) {
        super(poll.getTitle(), context.getRootContext());
        this.poll = poll;
        this.readOnly = readOnly;
        // A closed poll opens on its results, an open one on its vote buttons.
        updateItems(poll.isClosed());
    }

    /**
     * Types that tag poll table items; each exposes its string code through getCode.
     */
    public enum PollItemType implements CodeKeyed {
        POLL_BUTTON("pollButton"),
        POLL_ANSWER("pollAnswer");

        public final String code;

        PollItemType(String code) {
            this.code = code;
        }

        @Override
        public String getCode() {
            return code;
        }
    }
}
