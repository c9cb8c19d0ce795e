/*
 * Describes a cell action as one of three shapes, each bound to an ActionType: an icon button, a
 * toggle or a label.
 */
package app.feed.cell.action

import app.ui.style.IconType
import app.ui.style.LocalImageResource

/**
 * Overriding type in each subclass constructor puts it in the data class equals, hashCode and
 * copy.
 */
sealed class CellAction(open val type: ActionType) {

    data class IconButton(
        val icon: LocalImageResource,
        val text: String?,
        override val type: ActionType
    ) : CellAction(type)

    data class Toggle(
        val icon: IconType,
        override val type: ActionType
    ) : CellAction(type)

    data class Label(
        val text: String,
        override val type: ActionType
    ) : CellAction(type)

}
