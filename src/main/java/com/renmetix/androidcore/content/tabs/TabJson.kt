/*
 * Moshi model for one tab entry, with a required TabType and otherwise optional fields. getParent
 * reads the "parent" entry of params as a String and gives null when params is null.
 */
package com.renmetix.androidcore.content.tabs

import app.json.getJsonAt
import app.ui.badge.TabType

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TabJson(
    val title: String?,
    val type: TabType,
    val icon: String?,
    val selectedIcon: String?,
    val iconSize: Int?,
    val params: Map<String, Any>?,
) {

    fun getParent(): String? = params?.getJsonAt("parent")?.getAs(String::class.java, true)

    override fun toString(): String =
        "TabJson(title=$title, type=$type, icon=$icon, selectedIcon=$selectedIcon, iconSize=$iconSize, params=$params)"
}
