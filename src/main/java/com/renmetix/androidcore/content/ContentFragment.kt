/*
 * Hosts the content area by building the ContentViewModel from the activity's components and
 * setting up the bottom navigation over five navigation graphs. It also observes the view model's
 * LiveData for the current tab, the title, background download work and pending intents. A
 * finished download ends in an alert dialog, with an open-file action on success or an error
 * message on failure. The lifecycle callbacks drive the view model: pausing starts a sync and
 * resuming connects notifications. Saving state records the selected tab index through a weak
 * reference to the navigation view.
 */
package com.renmetix.androidcore.content

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import app.alert.AlertParams
import app.content.navigation.ContentViewModel
import app.content.navigation.DebugViewModelFactory as ContentViewModelFactory
import app.content.navigation.OpenFileClickListener
import app.i18n.StringKey
import app.ui.binding.AbstractContentBinding
import app.ui.findComponentContext
import app.ui.getComponents
import app.ui.setupBottomNavigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.sciencrew.R
import java.lang.ref.WeakReference

/**
 * The [Fragment] that manages the bottom navigation bar of the content.
 */
class ContentFragment : Fragment() {
  /**
   * Assigned in onCreateView, and reading it earlier throws because it is lateinit.
   */
  lateinit var viewModel: ContentViewModel

  /**
   * Keeps a reference to the [BottomNavigationView] so that its selected item id
   * can be saved in [onSaveInstanceState].
   */
  private var bottomNavigationRef: WeakReference<BottomNavigationView>? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The !! throws if there is no container; the activity found here supplies both the components
    // and the intent used below.
    val coreActivity: Activity = container!!.findComponentContext()
    val binding: AbstractContentBinding = AbstractContentBinding.inflate(
      inflater, container, false
    )
    val appComponents = coreActivity.getComponents()

    // Scoped to this fragment, so the instance survives configuration changes, and
    // DestinationStartFragment looks it up with this fragment as owner.
    viewModel = ViewModelProvider(
      this, ContentViewModelFactory(
        this, null, appComponents
      )
    ).get(ContentViewModel::class.java)

    binding.lifecycleOwner = viewLifecycleOwner
    binding.viewModel = viewModel

    bottomNavigationRef = WeakReference(binding.bottomNavigation)

    // Setup runs here only on first creation, while onActivityCreated repeats it on every
    // creation, including restored ones.
    if (savedInstanceState == null) {
      binding.bottomNavigation.setupBottomNavigation(
        listOf(
          R.navigation.content_navigation_0,
          R.navigation.content_navigation_1,
          R.navigation.content_navigation_2,
          R.navigation.content_navigation_3,
          R.navigation.content_navigation_4
        ),
        childFragmentManager, R.id.content_nav_host_fragment, coreActivity.intent
      )
    }

    // Stores the current tab's value as a view tag on the content container and replaces it on
    // each change.
    viewModel.currentTab.observe(viewLifecycleOwner) { navigation ->
      binding.root.findViewById<ViewGroup>(R.id.content_container)!!.setTag(
        R.id.content_container_navigation,
        navigation
      )
    }
    // Any non-null title resumes the work, because the takeIf condition is always true and only
    // null is filtered out.
    viewModel.title.observe(viewLifecycleOwner) { value ->
      value?.takeIf { true }?.also {
        viewModel.resumeWork()
      }
    }
    // Each emission pairs a work id with its WorkInfo; the file name falls back to temp when the
    // output lacks DESTINATION_FILENAME.
    viewModel.workSources.observe(viewLifecycleOwner) { (uuid, workInfo) ->
      val destination = workInfo.outputData.getString("DESTINATION_FILENAME") ?: "temp"
      val appComponents = viewModel.appComponents

      if (workInfo.state === WorkInfo.State.SUCCEEDED) {
        // Detaches this work's LiveData from the merged source and forgets it, so a finished work
        // stops emitting.
        viewModel.workLiveData[uuid]?.run {
          viewModel.workSources.removeSource(this)
          viewModel.workLiveData.remove(uuid)
        }

        // This needs a loaded remote config, and the !! throws if none is current.
        val localize = appComponents.remoteConfigClient.currentConfig!!.createLocalization()
        appComponents.alerts.showAlertDialog(
          AlertParams(
            title = localize.translateKey(StringKey.DOWNLOADS_OPEN_TITLE),
            message = localize.translateKey(StringKey.DOWNLOADS_OPEN_MESSAGE)
              .replace("%s", destination),
            confirm = localize.translateKey(StringKey.OK),
            cancel = localize.translateKey(StringKey.CANCEL)
          ),
          OpenFileClickListener(viewModel, uuid, workInfo)
        )
      } else if (workInfo.state === WorkInfo.State.FAILED) {
        viewModel.workLiveData[uuid]?.run {
          viewModel.workSources.removeSource(this)
          viewModel.workLiveData.remove(uuid)
        }

        // A missing error code reads as 0 and shows the error dialog, while code 498 only logs a
        // warning whose text treats it as an expired token.
        val errorCode = workInfo.outputData.getInt("ERROR_CODE", 0)

        if (errorCode != 498) {
          val localize = appComponents.remoteConfigClient.currentConfig!!.createLocalization()
          appComponents.alerts.showAlertDialog(
            AlertParams(
              localize.translateKey(StringKey.DOWNLOADS_ERROR_TITLE),
              localize.translateKey(StringKey.DOWNLOADS_ERROR_MESSAGE)
                .replace("%s", destination),
              localize.translateKey(StringKey.OK)
            )
          )
        } else {
          Log.w(
            "ContentViewModel",
            "DownloadWork: ${workInfo.id} failed due to expired token. Retry after next refresh..."
          )
        }
      }
    }
    // The pending intent is consumed only when tabs exist, and with a null or empty tab list it is
    // left unconsumed.
    viewModel.intentEvents.observe(viewLifecycleOwner) { intent ->
      if (intent != null && !viewModel.tabs.get().isNullOrEmpty()) {
        viewModel.consumePendingIntent()
      }
    }

    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // Clears the weak reference, so a later onSaveInstanceState finds no view and writes no index.
    bottomNavigationRef?.clear()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    // Runs only while the navigation view is still referenced, and the stored index is -1 when no
    // menu item matches the selected id.
    bottomNavigationRef?.get()?.also {
      // Stored in the view model's SavedStateHandle, not in outState: the selected tab's index.
      viewModel.savedStateHandle["SELECTED_TAB"] = it.menu.children.indexOfFirst { item -> item.itemId == it.selectedItemId }
    }
  }

  override fun onPause() {
    super.onPause()

    // Leaving the screen triggers a sync in the view model.
    viewModel.startSync()
  }

  override fun onResume() {
    super.onResume()

    viewModel.connectNotifications()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    val view = requireView()
    val intent = view.findComponentContext().intent

    // Throws if the layout has no bottom_navigation view.
    view.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
      .setupBottomNavigation(
        listOf(
          R.navigation.content_navigation_0,
          R.navigation.content_navigation_1,
          R.navigation.content_navigation_2,
          R.navigation.content_navigation_3,
          R.navigation.content_navigation_4
        ),
        childFragmentManager, R.id.content_nav_host_fragment, intent
      )
  }
}
