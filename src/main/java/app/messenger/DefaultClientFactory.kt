package app.messenger

import app.ui.AppUtils
import c0.e0_2

object DefaultClientFactory : Function0<Any> {
    /**
     * Every invoke starts from a new AppUtils builder; nothing is shared.
     */
    override fun invoke(): Any = e0_2(AppUtils.createHttpClientBuilder())
}
