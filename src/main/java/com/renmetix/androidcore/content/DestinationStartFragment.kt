/*
 * Acts as the start destination of one tab by reading its tab index from the arguments and finding
 * that tab's start variables in the shared ContentViewModel. It then navigates at once to the
 * fragment that matches the tab type. The tab's parameters, some fixed flags and the title are
 * packed into NavDestinationVariables for that fragment. It returns no view, so it only redirects.
 */
package com.renmetix.androidcore.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.article.context.ChannelContext
import app.content.navigation.ContentViewModel
import app.ui.badge.TabType
import app.ui.navigateSafe
import app.ui.toJsonMap
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.sciencrew.R
import kotlinx.coroutines.runBlocking

class DestinationStartFragment : Fragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // getInt yields 0 if index is absent, which selects the first tab.
    val index = requireArguments().getInt("index")
    // The view model is owned by the ContentFragment that hosts the navigation host of this fragment.
    val contentFragment = requireParentFragment().parentFragment
    // Throws IllegalArgumentException unless the grandparent is a ContentFragment.
    require(contentFragment is ContentFragment)
    val contentViewModel: ContentViewModel =
      ViewModelProvider(contentFragment).get(ContentViewModel::class.java)
    val navController = findNavController()
    // Throws if the tabs are not loaded, and an index past the end of the list throws too.
    val tabs = contentViewModel.tabs.get()!!
    val startVariables = tabs[index]

    val arguments: MutableMap<String, Any?> = startVariables.params?.toMutableMap() ?: mutableMapOf()

    // Only the first tab turns off automatic marking of notifications as read.
    if (index == 0) {
      arguments["autoMarkNotificationsAsRead"] = false
    }

    arguments["collapsibleNavBar"] = true

    startVariables.title?.also {
      arguments["title"] = it
    }

    val destinationBundle = Bundle()
    destinationBundle.putParcelable(
      "navDestinationVariables", NavDestinationVariables(
        startVariables.context.toParcelable(), arguments.toJsonMap()
      )
    )

    // Master-detail is the default, the when below overrides it for each other type, and a
    // master-detail tab changes only for agenda channels.
    var destinationId = R.id.masterDetailFragment
    when (startVariables.type) {
      TabType.INDEX -> destinationId = R.id.indexFragment
      TabType.MASTER_DETAIL -> {
        val channelContext: ChannelContext? = startVariables.context as? ChannelContext
        val channel = channelContext?.channel

        // runBlocking blocks the calling thread until the agenda check finishes, and the channel
        // type check runs only if that check returns false.
        if (channel != null && (
            runBlocking { contentViewModel.isAgendaSource(channel) } ||
              channel.type == "agenda"
            )
        ) {
          destinationId = R.id.agendaItemsListFragment
        }
      }
      TabType.MAGAZINE -> destinationId = R.id.magazineFragment
      TabType.ARTICLE -> destinationId = R.id.articleDetailFragment
      TabType.PEOPLE_FINDER -> destinationId = R.id.obvaVexFragment
      TabType.BIRTHDAYS -> destinationId = R.id.birthdaysFragment
      TabType.PLUGIN,
      TabType.URL -> destinationId = R.id.pluginFragment
      TabType.SETTINGS -> destinationId = R.id.settingsFragment
      TabType.NOTIFICATIONS -> destinationId = R.id.notificationCenterFragment
      TabType.MESSENGER -> destinationId = R.id.messengerFragment
    }

    navController.navigateSafe(destinationId, destinationBundle)

    return null
  }
}
