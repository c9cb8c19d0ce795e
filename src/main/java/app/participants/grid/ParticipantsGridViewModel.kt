package app.participants.grid

/** The group members' style under the name the group settings give it: full-width rows, no header. */
typealias ParticipantsGridViewModel = app.conversation.cell.RowsConversationCell
