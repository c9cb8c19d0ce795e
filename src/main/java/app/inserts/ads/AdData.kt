package app.inserts.ads;

import app.article.context.AdContext;
import app.article.context.ScreenContext;
import app.cell.insert.CellType;
import app.cell.insert.FieldInsert;
import app.grid.CellItem;
import app.json.getJsonAt;

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull;

class AdData(data: Map<String, Any?>, context: ScreenContext, val type: CellType) :
    FieldInsert("ads", data, context) {
    // zero-based page from the targeting data, negative values fall back to 0
    private val pageIndex by lazy {
        // A page of 3 gives index 2; a page of 0 gives -1, which is clamped to 0.
        targeting?.getJsonAt("page")?.asInteger()?.minus(1)?.let { if (it >= 0) it else 0 }
    }
    /**
     * The id arrives as a string; a non-numeric value makes toInt throw while the insert is being
     * built.
     */
    val adId = data.getJsonAt("id").cast(String::class.java, false)?.toInt()
    val adPlugin = type == CellType.AD_PLUGIN
    val size by lazy(SizeLoader(data))
    val portrait by lazy(PortraitLoader(data))
    private val landscape by lazy(LandscapeLoader(data))

    private val uri by lazy { (portrait?.action?.let { it.toHttpUrlOrNull() } ?: portrait?.action?.toHttpUrlOrNull()) }

    val targeting by lazy(TargetingLoader(data))

    /**
     * The ad for the screen's current orientation: the landscape one in landscape, else the
     * portrait one.
     */
    val adInfo: AdInfo?
        get() = if (android.content.res.Resources.getSystem().configuration.orientation ==
            android.content.res.Configuration.ORIENTATION_LANDSCAPE) landscape else portrait

    /** The portrait ad, the fallback when the current orientation has none. */
    @JvmField
    val defaultAdInfo: Lazy<AdInfo?> = lazy { portrait }

    val inline by lazy { targeting?.getJsonAt("type")?.cast(String::class.java, true) == "inline" }

    /**
     * Evaluated on first use and then cached for the life of this insert.
     */
    private val channelMatch by lazy(ChannelMatcher(context, this))

    override fun createStyle(): CellItem {
        return AdInsertItem(this, AdContext(this, context))
    }

    override fun getId(): Int?
        = adId

    override fun targetPage(): Int? {
        return pageIndex
    }


    /**
     * Only the channel match decides targeting; the page goes out separately through targetPage.
     */
    override fun isTargeted(): Boolean {
        return channelMatch
    }
}
