/*
 * A table row that shows a conversation's participants as a grid of profile cells. The
 * participants LiveData is mapped so that each profile list becomes one cell per profile, built
 * with the grid style. When the conversation's auto flag is false, the row also carries a swipe
 * callback with a trash icon. A swipe looks up the cell at the swiped adapter position and
 * launches a background job on the IO dispatcher, with a request naming the conversation's profile
 * collection and that profile's uid. Item identity compares conversations and contents compare
 * keys.
 */
package app.table.items;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ortec.sciencrew.R;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.Transformations;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import app.article.context.ConversationContext;
import app.article.context.ProfileContext;
import app.article2.ContactProfile;
import app.article2.Conversation;
import app.feed.entity.channel.CollectionProfiles;
import app.grid.CellItem;
import app.grid.SwipeActionCallback;
import app.grid.profile.ProfileCell;
import app.profile.list.ProfileListScreen;
import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;
import app.ui.style.IconType;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParticipantsGridItem extends TableItem {
    public final ConversationContext conversation;
    public final ProfileListScreen gridStyle;
    public final LiveData<List<CellItem>> participants;

    public final SwipeActionCallback swipeCallback;
    public final int layoutId = R.layout.table_group_participants_grid_item;

    @Override
    public int getItemType() {
        return this.layoutId;
    }

    /**
     * Two rows are the same item when their contexts return equal conversations. If the other row
     * is not a grid row, the comparison is against null, so it matches only when this row's
     * conversation is also null.
     */
    @Override
    public boolean isSameItem(TableItem other) {
        Conversation conversation = this.conversation.getConversation();
        Conversation otherConversation = null;
        ParticipantsGridItem otherItem;
        if (other instanceof ParticipantsGridItem) {
            otherItem = (ParticipantsGridItem) other;
        } else {
            otherItem = null;
        }
        if (otherItem != null) {
            ConversationContext otherContext = otherItem.conversation;
            if (otherContext != null) {
                otherConversation = otherContext.getConversation();
            }
        }
        return Intrinsics.areEqual(conversation, otherConversation);
    }

    @Override
    public boolean isSameContents(TableItem other) {
        // Contents match when the other row is also a grid row with an equal key; the participant
        // lists are not compared.
        return other instanceof ParticipantsGridItem && Intrinsics.areEqual(this.key, other.key);
    }

    public ParticipantsGridItem(ConversationContext conversationContext, ProfileListScreen gridStyle, CodeKeyed codeKeyed, TableViewModel table) {
        super(codeKeyed, table, null);
        this.conversation = conversationContext;
        this.gridStyle = gridStyle;
        // The mapping runs again for each new participant list and builds every cell afresh, in a
        // list sized to the profile list.
        LiveData participantCells = Transformations.map(conversationContext.getParticipants(), new Function1() {
            @Override
            public final Object invoke(Object value) {
                List<ContactProfile> profiles = (List<ContactProfile>) value;
                ArrayList cells = new ArrayList(CollectionsKt.collectionSizeOrDefault(profiles, 10));
                for (ContactProfile it : profiles) {
                    cells.add(new ProfileContext(it, ParticipantsGridItem.this.conversation).createView(ParticipantsGridItem.this.gridStyle, null, null));
                }
                return cells;
            }
        });
        this.participants = participantCells;

        SwipeActionCallback swipeActionCallback;
        // An auto conversation leaves swipeCallback null.
        if (conversationContext.getConversation().getAuto()) {
            swipeActionCallback = null;
        } else {
            // Swiping a participant cell launches the background removal of that profile.
            final class SwipeDeleteHandler extends Lambda implements Function2 {
                public SwipeDeleteHandler() {
                    super(2);
                }

                /**
                 * The view holder's adapter position, not the position argument, indexes the
                 * current cell list. A null list, or a cell that is not a profile cell, leads to
                 * no request.
                 */
                @Override
                public Object invoke(Object holder, Object position) {
                    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder;
                    ((Number) position).intValue();
                    // Reads the list the mapping last produced, which is null before any value has
                    // arrived.
                    List<CellItem> cells = ParticipantsGridItem.this.participants.getValue();
                    CellItem cell;
                    if (cells == null) {
                        cell = null;
                    } else {
                        cell = cells.get(viewHolder.getAdapterPosition());
                    }
                    ProfileCell profileCell;
                    if (cell instanceof ProfileCell) {
                        profileCell = (ProfileCell) cell;
                    } else {
                        profileCell = null;
                    }
                    ProfileContext profileContext;
                    if (profileCell == null) {
                        profileContext = null;
                    } else {
                        profileContext = profileCell.getContext();
                    }
                    if (profileContext != null) {
                        ParticipantsGridItem item = ParticipantsGridItem.this;
                        // The request pairs the conversation's profile collection id with the
                        // swiped profile's uid and is handed to a SwipeRemoveLoader job.
                        CollectionProfiles request = new CollectionProfiles(item.conversation.getConversation().getProfileCollectionId(), profileContext.getProfile().getUid());
                        GlobalScope scope = GlobalScope.INSTANCE;
                        Dispatchers dispatchers = Dispatchers.INSTANCE;
                        // GlobalScope ties the job to no screen lifecycle, so it keeps running
                        // after the row or screen goes away.
                        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SwipeRemoveLoader(item, request));
                    }
                    return Unit.INSTANCE;
                }
            }
            // The callback is built with the application context of the root platform rather than
            // the screen.
            swipeActionCallback = new SwipeActionCallback(
                    IconType.TRASH,
                    table.context.getRootContext().platform.app.appContext,
                    0,
                    -65536,
                    new SwipeDeleteHandler(),
                    4
            );
        }
        this.swipeCallback = swipeActionCallback;
    }
}
