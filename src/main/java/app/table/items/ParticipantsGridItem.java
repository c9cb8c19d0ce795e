package app.table.items;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ortec.sciencrew.R;

import java.util.ArrayList;
import java.util.List;

import a0.a.e1;
import app.article.context.ConversationContext;
import app.article.context.ProfileContext;
import app.article2.ContactProfile;
import app.article2.Conversation2;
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

/**
 * Grid of conversation participants. A participant can be removed by swiping, except in auto
 * conversations.
 */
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
     * Compares the underlying conversations. An item of another type is compared as null.
     */
    @Override
    public boolean isSameItem(TableItem other) {
        Conversation2 conversation = this.conversation.conversation;
        Conversation2 otherConversation = null;
        ParticipantsGridItem otherItem;
        if (other instanceof ParticipantsGridItem) {
            otherItem = (ParticipantsGridItem) other;
        } else {
            otherItem = null;
        }
        if (otherItem != null) {
            ConversationContext otherContext = otherItem.conversation;
            if (otherContext != null) {
                otherConversation = otherContext.conversation;
            }
        }
        return Intrinsics.areEqual(conversation, otherConversation);
    }

    /**
     * Contents match by key alone.
     */
    @Override
    public boolean isSameContents(TableItem other) {
        return other instanceof ParticipantsGridItem && Intrinsics.areEqual(this.key, other.key);
    }

    public ParticipantsGridItem(ConversationContext conversationContext, ProfileListScreen gridStyle, CodeKeyed codeKeyed, TableViewModel table) {
        super(codeKeyed, table, null);
        this.conversation = conversationContext;
        this.gridStyle = gridStyle;
        // Each emitted participant list is rebuilt into one cell per ContactProfile, all using
        // gridStyle. The cells are recreated on every change.
        LiveData participantCells = w.i.b.e.L(conversationContext.getParticipants(), new w.c.a.c.a() {
            @Override
            public final Object d(Object value) {
                List<ContactProfile> profiles = (List<ContactProfile>) value;
                ArrayList cells = new ArrayList(c.m.a.m.H(profiles, 10));
                for (ContactProfile it : profiles) {
                    cells.add(new ProfileContext(it, ParticipantsGridItem.this.conversation).createView(ParticipantsGridItem.this.gridStyle, null, null));
                }
                return cells;
            }
        });
        this.participants = participantCells;

        SwipeActionCallback swipeActionCallback;
        // Auto conversations get no swipe callback, so their participants cannot be swiped out.
        if (conversationContext.conversation.getAuto()) {
            swipeActionCallback = null;
        } else {
            // Swiping a participant cell launches the background removal of that profile.
            final class SwipeDeleteHandler extends Lambda implements z.u.b.p {
                public SwipeDeleteHandler() {
                    super(2);
                }

                @Override
                public Object g(Object holder, Object position) {
                    // The position argument is ignored, and the cell is looked up through the
                    // holder instead.
                    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder;
                    ((Number) position).intValue();
                    List<CellItem> cells = ParticipantsGridItem.this.participants.d();
                    CellItem cell;
                    // If no list has been emitted yet, or the cell is not a ProfileCell, the swipe
                    // does nothing.
                    if (cells == null) {
                        cell = null;
                    } else {
                        cell = cells.get(viewHolder.i());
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
                        profileContext = profileCell.profileContext;
                    }
                    if (profileContext != null) {
                        ParticipantsGridItem item = ParticipantsGridItem.this;
                        // The request pairs the conversation's profile collection id with the
                        // swiped profile's uid.
                        CollectionProfiles request = new CollectionProfiles(item.conversation.conversation.getProfileCollectionId(), profileContext.profile.getUid());
                        e1 scope = e1.f;
                        a0.a.q0 dispatchers = a0.a.q0.c;
                        // participants is not edited here. The cell stays until getParticipants
                        // emits a new list.
                        c.m.a.m.q1(scope, a0.a.q0.b_3, 0, new RemoveParticipantAction(item, request, null), 2, null);
                    }
                    return Unit.INSTANCE;
                }
            }
            swipeActionCallback = new SwipeActionCallback(
                    IconType.TRASH,
                    table.context.getRootContext().component.module.context,
                    0,
                    -65536,
                    new SwipeDeleteHandler(),
                    4
            );
        }
        this.swipeCallback = swipeActionCallback;
    }
}
