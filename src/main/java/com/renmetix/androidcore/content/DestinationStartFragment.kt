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
import app.content.navigation.EndpointsResponse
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
    // The index selects this tab's entry in contentViewModel.tabs.
    val index = requireArguments().getInt("index")
    // The view model is owned by the ContentFragment that hosts the navigation host of this fragment.
    val contentFragment = requireParentFragment().parentFragment
    // Throws IllegalArgumentException unless the fragment sits two levels below a ContentFragment.
    require(contentFragment is ContentFragment)
    val contentViewModel: ContentViewModel =
      ViewModelProvider(contentFragment).get(ContentViewModel::class.java)
    val navController = findNavController()
    // Tabs must already be loaded, and index must be within range, or this throws.
    val tabs = contentViewModel.tabs.value!!
    val startVariables = tabs[index]

    // toMutableMap copies the params, so the entries added below never change the tab's own map.
    val arguments: MutableMap<String, Any?> = startVariables.params?.toMutableMap() ?: mutableMapOf()

    // Only the first tab turns off auto-marking notifications as read.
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

    // masterDetailFragment is used for types not listed below and for channels that are not
    // agendas.
    var destinationId = R.id.masterDetailFragment
    when (startVariables.type) {
      EndpointsResponse.NavigationLevel.TYPE_ROOT -> destinationId = R.id.indexFragment
      EndpointsResponse.NavigationLevel.TYPE_CHANNEL -> {
        val channelContext: ChannelContext? = startVariables.context as? ChannelContext
        val channel = channelContext?.channel

        // runBlocking blocks the main thread until isAgendaSource returns. The channel type is
        // checked only if that call returns false.
        if (channel != null && (
            runBlocking { contentViewModel.isAgendaSource(channel) } ||
              channel.type == "agenda"
            )
        ) {
          destinationId = R.id.agendaItemsListFragment
        }
      }
      EndpointsResponse.NavigationLevel.TYPE_MAGAZINE -> destinationId = R.id.magazineFragment
      EndpointsResponse.NavigationLevel.TYPE_ARTICLE -> destinationId = R.id.articleDetailFragment
      EndpointsResponse.NavigationLevel.TYPE_PIM -> destinationId = R.id.obvaVexFragment
      EndpointsResponse.NavigationLevel.TYPE_BIRTHDAYS -> destinationId = R.id.birthdaysFragment
      EndpointsResponse.NavigationLevel.TYPE_PLUGIN,
      EndpointsResponse.NavigationLevel.TYPE_AGENDA -> destinationId = R.id.pluginFragment
      EndpointsResponse.NavigationLevel.TYPE_SETTINGS -> destinationId = R.id.settingsFragment
      EndpointsResponse.NavigationLevel.TYPE_NOTIFICATION -> destinationId = R.id.notificationCenterFragment
      EndpointsResponse.NavigationLevel.TYPE_MESSENGER -> destinationId = R.id.messengerFragment
    }

    navController.navigateSafe(destinationId, destinationBundle)

    // No view is returned. This fragment only forwards the nav controller to the tab's real start
    // destination.
    return null
  }
}
