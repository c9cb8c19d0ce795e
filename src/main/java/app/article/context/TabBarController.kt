package app.article.context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Shows and hides the tab bar for the screens of one context chain. The content screen observes
 * [visible] together with its own tab state.
 */
class TabBarController {
    private val mutableVisible = MutableLiveData(true)

    val visible: LiveData<Boolean>
        get() = mutableVisible

    fun hide() {
        mutableVisible.postValue(false)
    }

    fun show() {
        mutableVisible.postValue(true)
    }
}
