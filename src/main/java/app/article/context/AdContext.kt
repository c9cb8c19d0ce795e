package app.article.context

import app.inserts.ads.AdData

/**
 * The context of an ad shown among other cells; selecting it opens the ad's link or plugin.
 */
class AdContext(val ad: AdData, parent: ScreenContext) : ScreenContext(parent) {

    override fun equalsContext(other: ScreenContext): Boolean =
        other is AdContext && other.ad.adId == ad.adId
}
