package app.channel

import androidx.lifecycle.MutableLiveData
import app.core.CoreApplicationModel

/** Whether the app model is refreshing ([CoreApplicationModel.refreshing]). */
internal val CoreApplicationModel.isRefreshing: MutableLiveData<Boolean>
    get() = refreshing
