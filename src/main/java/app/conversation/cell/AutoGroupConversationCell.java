/*
 * Conversation list cell whose layout depends on its conversation. Automatic conversations use the
 * auto group item layout and all others use the group item layout. The choice is made once in the
 * constructor and returned as the view type, so the two kinds get distinct view types.
 */
package app.conversation.cell;

import android.view.View;

import app.article.context.ConversationContext;
import app.article.context.ScreenContext;

import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AutoGroupConversationCell extends ConversationCellItem {
    public final int layoutRes;

    public AutoGroupConversationCell(ConversationContext context, Map<String, ?> map, Function2<? super View, ? super ScreenContext, Unit> clickHandler) {
        super(context, map, clickHandler);
        this.layoutRes = context.conversation.getAuto() ? R.layout.cell_conversation_auto_group_item : R.layout.cell_conversation_group_item;
    }

    @Override public int getViewType() {
        return this.layoutRes;
    }
}
