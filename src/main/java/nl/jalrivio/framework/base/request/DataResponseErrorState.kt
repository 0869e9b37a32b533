package nl.jalrivio.framework.base.request

import androidx.lifecycle.MutableLiveData
import nl.jalrivio.framework.base.ui.event.SingleEvent

/**
 * The last error of a data request, for the screen to show once.
 */
class DataResponseErrorState : MutableLiveData<SingleEvent<Throwable>>()
