/*
 * Receives notification updates and casts each value to a nullable list.
 */
package com.renmetix.androidcore.content.notificationscenter

import androidx.lifecycle.Observer

object NotificationsObserver: Observer<Any?> {
    override fun onChanged(value: Any?) {
        val list = value as List<*>?
    }
}
