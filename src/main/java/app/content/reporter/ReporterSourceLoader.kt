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

            viewModel.updatePublishEnabled()

        }

    }


    suspend fun invoke() {

        // Determine the draft ID

        val media = table.coverMedia

        // Cover media's channel takes priority, then a ChannelContext's channel. A null result
        // makes the source lookup name-only.
        val draftId = media?.getChannelId()

            ?: (table.articleContext as? ChannelContext)?.channel?.getId()

        table.draftId = draftId


        // Load sources — prefer channel-scoped ones when a channel is known

        val tags =

            (draftId?.let {

                // getByName runs only when draftId is null or this lookup yields null.
                table.context.database().recordDao().getByKeys(it, "platform_channel", "reporter")

            } ?: table.context.database().recordDao().getByName("reporter"))

                .filterNot {

                    // Exclusion happens before the size check, so excluded sources never count
                    // toward showing a picker.
                    table.mediaHelper.isExcluded(it)

                }



        // With zero or one source no picker is built. PostArticleJob then falls back to the first
        // entry.
        table.reporterSources = tags


        // Build the dropdown if there are multiple sources

        if (table.reporterSources.size > 1) {

            val dropItems = table.reporterSources.map {

                LabelValue(it.localizedTitle(table.context.localizer()), it)

            }


            // A saved selection takes precedence over table.cover. A value absent from the list,
            // or no value, selects index 0.
            val selectedSource = (table.savedStateHandle.get<Source>("selectedSource")

                    ?: table.cover)?.let { cover ->

                    val index = table.reporterSources.indexOf(cover)

                    if (index >= 0) index else 0

                } ?: 0


            table.sourcePicker = DropdownItem(

                ArticleField.SOURCE,

                table,

                table.context.localizer().getString(StringKey.SOCIAL_WALL_SOURCE_TITLE),

                dropItems,

                selectedSource

            )


            pickers.add(table.sourcePicker)


            // Register listener for source changes

            table.tagListener = SourceChangeListener(table).also {

                table.sourcePicker.title.addOnPropertyChangedCallback(it)

            }

        }


        // Publish the sections to the UI

        items.add(TableSection(pickers = pickers, viewModel = table))


        AppUtils.postOrSetValue(table.mutableSections, items)

    }

}
