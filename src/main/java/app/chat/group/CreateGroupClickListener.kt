package app.chat.group

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The picker's "new group" row: starts a group's member collection and opens its wizard (onCreateGroupClicked). */
class CreateGroupClickListener(private val viewModel: GroupConversationItem) : View.OnClickListener {
    override fun onClick(view: View) {
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.onCreateGroupClicked(view) }
    }
}
