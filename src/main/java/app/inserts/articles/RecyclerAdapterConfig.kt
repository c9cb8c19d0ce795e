package app.inserts.articles;

import app.media.DiffCallbacks;

import unnamed.ConversationIdComparator;

/**
 * ConversationIdComparator decides both item identity and content equality when diffing.
 */
val RecyclerAdapterConfig: DiffCallbacks.() -> Unit = {
    bindAction(BricksBinder)
    itemIdProvider(BricksLayoutSelector)
    itemsSameCheck(ConversationIdComparator.SAME_ITEMS)
    contentsSameCheck(ConversationIdComparator.SAME_CONTENTS)
}
