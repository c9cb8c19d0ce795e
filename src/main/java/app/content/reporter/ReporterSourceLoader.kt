package app.content.reporter

import androidx.databinding.Observable
import app.article.context.ChannelContext
import app.article2.Source
import app.i18n.StringKey
import app.settings.table.TableItem
import app.settings.table.TableSection
import app.table.items.DropdownItem
import app.table.items.LabelValue
import app.ui.AppUtils

class ReporterSourceLoader(

    private val table: ArticleEditorViewModel,

    private val pickers: MutableList<TableItem>,

    private val items: MutableList<TableSection>

) {

    class SourceChangeListener(

        private val viewModel: ArticleEditorViewModel

    ) : Observable.OnPropertyChangedCallback() {

        /**
         * Sender and property id are ignored, so any title change re-evaluates whether publishing
         * is enabled.
         */
        override fun onPropertyChanged(sender: Observable, notificationTypeVal: Int) {

            ArticleEditorViewModel.updatePublishEnabled(viewModel)

        }

    }


    suspend fun invoke() {

        // Determine the draft ID

        val media = table.coverMedia

        // Cover media's channel takes priority, then a ChannelContext's channel. A null result
        // makes the source lookup name-only.
        val draftId = media?.channelId

            ?: (table.context as? ChannelContext)?.channel?.id

        table.draftId = draftId


        // Load sources — prefer channel-scoped ones when a channel is known

        val tags =

            (draftId?.let {

                // getByName runs only when draftId is null or this lookup yields null.
                table.context.database.recordDao().getRecordsByKeys(it, "platform_channel", "reporter")

            } ?: table.context.database.recordDao().getRecordsByName("reporter"))

                .filterNot {

                    // Exclusion happens before the size check, so excluded sources never count
                    // toward showing a picker.
                    table.mediaHelper.isReadOnlySource(it)

                }



        // With zero or one source no picker is built. PostArticleJob then falls back to the first
        // entry.
        table.tags = tags


        // Build the dropdown if there are multiple sources

        if (table.tags.size > 1) {

            val dropItems = table.tags.map {

                LabelValue(it.localizedTitle(table.context.localizer()), it)

            }


            // A saved selection takes precedence over table.cover. A value absent from the list,
            // or no value, selects index 0.
            val selectedSource = (table.savedStateHandle.get<Source>("selectedSource")

                    ?: table.cover)?.let { cover ->

                    val index = table.tags.indexOf(cover)

                    if (index >= 0) index else 0

                } ?: 0


            table.titleTextArea = DropdownItem(

                ArticleField.SOURCE,

                table,

                table.context.localizer().getString(StringKey.SOCIAL_WALL_SOURCE_TITLE),

                dropItems,

                selectedSource, null, 0

            )


            pickers.add(table.titleTextArea)


            // Register listener for source changes

            table.tagListener = SourceChangeListener(table).also {

                table.titleTextArea.title.addOnPropertyChangedCallback(it)

            }

        }


        // Publish the sections to the UI

        items.add(TableSection(pickers, table = table))


        AppUtils.postOrSetValue(table.mutableSections, items)

    }

}

/**
 * Loads the reporter sources this post can go to and, when there are several, adds a source
 * picker to [pickers]; then publishes [items] plus that section as the editor's table.
 */
suspend fun ArticleEditorViewModel.loadReporterSources(pickers: MutableList<TableItem>, items: MutableList<TableSection>) =
    ReporterSourceLoader(this, pickers, items).invoke()
