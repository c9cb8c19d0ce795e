package app.channel

import androidx.lifecycle.MutableLiveData
import app.core.CoreApplicationModel

/** Whether the app model is refreshing: a full refresh runs ([CoreApplicationModel.sessionState]). */
internal val CoreApplicationModel.isRefreshing: MutableLiveData<Boolean>
    get() = sessionState
