package app.feed.cell

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.article.block.DimensionedBlock
import app.i18n.Translator
import app.feed.cell.action.ActionType
import androidx.lifecycle.map
import app.article.config.ReporterConfiguration
import app.article.context.ArticleContext
import app.article.context.ArticleContext2
import app.article.context.ProfileContext
import app.article2.ContactProfile
import app.feed.cell.article.EditableCell
import app.grid.CellItem
import app.ui.style.StyleBase
import com.ortec.sciencrew.R
import kotlinx.coroutines.runBlocking
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.Observer

class FlexReporterPostCellItem(context: ArticleContext2, map: Map<String, Any?>?) :
    FlexSocialPostCell(context, map) {

    override val viewType: Int = R.layout.cell_flex_reporterpost

    /**
     * Lazy, so ReporterConfiguration is built only when isOwnPost first maps a config value.
     */
    private val lazyRepository = lazy { ReporterConfiguration(context) }

    /**
     * Recomputed on every cachedConfig emission. True only if the current user wrote the article,
     * the source is not writable and there is no work uuid.
     */
    val isOwnPost: LiveData<Boolean> = ReporterConfiguration.cachedConfig.map {
        article.authorId == context.currentUser?.uid
                && !lazyRepository.value.isWritableSource(context.source)
                && !context.hasWorkUuid
    }

    val visibility: LiveData<Boolean> = context.loadingState

    override fun getMetaText(): String? = (context as ArticleContext).authorPicture

    override fun createCellModel() =
        EditableCell(context3, parentConfig, null)

    /**
     * Same item when both author profiles are null or their basic details match, the magazine
     * content is equal and the source is the same.
     */
    override fun isSameItem(other: CellItem) =
        other is ArticleCellItem
                && (context3.authorsProfile == null && other.context3.authorsProfile == null
                || other.context3.authorsProfile?.let {
            context3.authorsProfile?.areBasicDetailsEqual(it)
        } == true) &&
                article.articleMagazineContentIsEqual(other.article) &&
                context3.source == other.context3.source

    /**
     * Each call returns a fresh EditableCell as the style.
     */
    override fun createStyle(): StyleBase {
        return createCellModel()
    }

    /**
     * Blocks the calling thread on a database query every time it is read.
     */
    override fun getDateText(): String
        {
            // Number of posts in the same channel category; the category title is appended when there are several
            val sourcesCount =
                runBlocking { context3.database.sourceDao().getRecordsByParent(article.channelId, article.channelCategory).size }
            // With 3 matching records the result is "<date> - <categoryTitle>". With 0 or 1 it is
            // the plain date.
            return if (sourcesCount > 1) {
                super.getDateText() + " - ${getCategoryTitle()}"
            } else {
                super.getDateText()
            }
        }

    override fun getAuthorName(): String? = (context as ArticleContext2).authorName

    /*
     * The post's parts under the names the reporter post binding (ArticleItemBinding2) reads: the
     * body is the post's text, the footer its title, the badge the video icon; the tool bar shows
     * the primary menu.
     */
    fun isToolbarVisible(): Boolean = hasPrimaryMenu()

    fun isBadgeVisible(): Boolean = showTypeIcon()

    fun getBody(): String? = description

    fun isBodyVisible(): Boolean = hasDescription()

    fun getFooter(): String? = subtitle

    fun isFooterVisible(): Boolean = hasSubtitle()

    fun getMedia(): DimensionedBlock? = mediaItem

    fun getTranslator(): Translator = context3.translator

    /** The author's picture, as the avatar shows it. */
    @JvmField
    val avatarUrl: String? = (context as ArticleContext).authorPicture

    /** The comment button shows when the article allows comments. */
    @JvmField
    val commentsVisible: LiveData<Boolean> = MutableLiveData(context.canPerform(ActionType.COMMENTS))

    /**
     * True while the post is being deleted: the article's loadingState, which DeleteArticleListener sets. Once the
     * binding registers (on the main thread), each change of loadingState reaches it.
     */
    @JvmField
    val deleting: ObservableField<Boolean> = object : ObservableField<Boolean>() {
        private val loadingChanged = Observer<Boolean> { notifyChange() }
        override fun get(): Boolean? = context3.loadingState.value
        override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
            super.addOnPropertyChangedCallback(callback)
            context3.loadingState.observeForever(loadingChanged)
        }
    }
}

suspend fun FlexReporterPostCellItem.authorClick(item: ContactProfile, view: View) {
    val profileContext = ProfileContext(item, context3)
    context3.createPresenter()
        .handleSelect(profileContext, view, true)
}
