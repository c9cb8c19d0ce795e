package app.settings

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import app.article.context.ScreenContext
import app.cell.insert.Insert
import app.engine.inserts.forms.PollInsert
import app.engine.inserts.forms.SurveyInsert
import app.forms.polls.PollViewModel
import app.json.JsonSerializer
import app.json.mapType
import app.media.BaseViewModel
import app.navbar.button.TopBarConfig
import app.navbar.button.buildConfig
import app.navbar.button.copy
import app.settings.table.FieldsTable
import app.settings.table.LogoutTable
import app.settings.table.OfflineModeTable
import app.settings.table.SettingsWizardTable
import app.settings.table.TableViewModel
import app.survey.question.SurveyTable
import app.ui.AppUtils
import com.renmetix.androidcore.content.settings.BasicTableParcelable
import com.renmetix.androidcore.content.settings.PollTableParcelable
import com.renmetix.androidcore.content.settings.SurveyTableParcelable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Wraps one table view model, chosen by the parcelable's type, with a top-bar settings store, and
 * exposes the table's loading state as refreshStatus.
 */
class BasicTableViewModel(private val context: ScreenContext, dataBundle: Map<String, Any>?,
                           private val tableParcelable: BasicTableParcelable) : BaseViewModel()
{
  val settingsStore = TopBarConfig(context, dataBundle)

  /**
   * Built once, on the first getTable call. The init block calls getTable, so the table is in fact
   * created while this view model is being constructed.
   */
  private val tableLazy = lazy { createTable() }

  /**
   * Returns null for an unrecognised type. It also returns null when a poll or questions
   * parcelable is not the expected subclass, or its insert is not the expected insert type. The
   * bare return null inside those lets exits this whole method.
   */
  private fun createTable(): TableViewModel? {
    return when(tableParcelable.type) {
      // Any exception while parsing the JSON data or building the table is logged, and null is
      // returned. Null data passes a null map to the table.
      BasicTableParcelable.TYPE_SETTINGS -> try {
        SettingsWizardTable(tableParcelable.data?.let {
          JsonSerializer.moshi.adapter<Map<String, Any>>(mapType).fromJson(tableParcelable.data)
        }, tableParcelable.title, context.rootContext)
      } catch (ex: Throwable) {
        Log.e("BasicTable", "Error creating basic table type "+tableParcelable.type, ex)
        null
      }
      BasicTableParcelable.TYPE_MENU -> try {
        // A null title becomes an empty string. The sections are loaded right after construction,
        // from the parsed data.
        PreferenceOptionsTable(tableParcelable.title ?: "", context.rootContext, tableParcelable.initiateFullRefreshIfNeeded, false).also { table ->
          table.loadSections(JsonSerializer.moshi.adapter<Map<String, Any>>(mapType).fromJson(tableParcelable.data))
        }
      } catch (ex: Throwable) {
        Log.e("BasicTable", "Error creating basic table type "+tableParcelable.type, ex)
        null
      }
      BasicTableParcelable.TYPE_LOGOUT -> LogoutTable(tableParcelable.title, context.rootContext)
      BasicTableParcelable.TYPE_POLL -> (tableParcelable as? PollTableParcelable)?.let { pollParcelable ->
        PollViewModel(Insert.fromParcelable(pollParcelable.parcelableInsert, context.rootContext) as? PollInsert?: return null, context.rootContext, false)
      }
      BasicTableParcelable.TYPE_QUESTIONS -> (tableParcelable as? SurveyTableParcelable)?.let { surveyParcelable ->
        SurveyTable((Insert.fromParcelable(surveyParcelable.parcelableInsert, context.rootContext) as? SurveyInsert?: return null), context.rootContext)
      }
      BasicTableParcelable.TYPE_FIELDS -> {
        FieldsTable(tableParcelable.title, context.rootContext, tableParcelable.data?.let {
          JsonSerializer.moshi.adapter<Map<String, Any>>(mapType).fromJson(tableParcelable.data)
        })
      }
      // Missing data becomes an empty map here and in the two branches below, so these tables
      // never receive null.
      BasicTableParcelable.TYPE_OFFLINE_MODE -> {
        OfflineModeTable(tableParcelable.data?.let {
          JsonSerializer.moshi.adapter<Map<String, Any>>(mapType).fromJson(tableParcelable.data)
        } ?: emptyMap(), tableParcelable.title, context.rootContext)
      }
      BasicTableParcelable.TYPE_NOTIFICATIONS -> {
        NotificationCenterSettingsTable(tableParcelable.title ?: "", context.rootContext, tableParcelable.data?.let {
          JsonSerializer.moshi.adapter<Map<String, Any>>(mapType).fromJson(tableParcelable.data)
        } ?: emptyMap(), true, this.viewModelScope)
      }
      BasicTableParcelable.TYPE_LANGUAGE -> {
        LanguageSettingsTable(tableParcelable.title ?: "", context.rootContext, tableParcelable.data?.let {
          JsonSerializer.moshi.adapter<Map<String, Any>>(mapType).fromJson(tableParcelable.data)
        } ?: emptyMap())
      }
      else -> {
        Log.e("BasicTable", "Unrecognised basic table type "+tableParcelable.type)
        null
      }
    }
  }

  /**
   * Refreshes the network client, then builds the current config from settingsStore. It publishes
   * that config with its title replaced by the table's titleText, which is null when there is no
   * table.
   */
  override fun saveSettings() {
    context.networkClient.refresh()
    val currentState = settingsStore.buildConfig(null)
    val tableTitle = getTable()?.titleText
    AppUtils.postOrSetValue(mutableState, currentState.copy(configuredTitle = tableTitle))
  }

  /**
   * Must be declared before the init block, since init adds a source to it and property
   * initialisers run in order.
   */
  val refreshStatus = MediatorLiveData<Boolean>()

  /**
   * When createTable yields null, no source is added and refreshStatus never emits.
   */
  init {
    getTable()?.let { table ->
      refreshStatus.addSource(table.loading) { loading ->
        AppUtils.postOrSetValue(refreshStatus, loading)
      }
    }
  }

  fun getTable(): TableViewModel? {
    return tableLazy.value
  }

  /**
   * The reload runs in GlobalScope, so it is not cancelled when this view model's scope ends.
   */
  override fun dismissed(): Unit {
    val table = getTable()
    if (table != null)
      GlobalScope.launch {
        table.load()
      }
  }
}
