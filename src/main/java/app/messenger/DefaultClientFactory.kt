/*
 * Each invoke returns a newly built client from a fresh builder.
 */
package app.messenger

import app.ui.AppUtils


object DefaultClientFactory : Function0<Any> {
    override fun invoke(): Any = AppUtils.createHttpClientBuilder().build()
}
