/*
 * CardLoader fetches the card image bytes and reports them through the LiveData it is given.
 * getCard gives every caller a new LiveData and starts a new request in viewModelScope.
 */
package app.student.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.callForResource
import app.auth.createLoggingApiService
import app.network.Resource
import app.network.ResourceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class CardLoader(
    private val liveData: MutableLiveData<Resource<ByteArray?>>
) {
    suspend fun invoke() {
        // Loading and failure use setValue, so invoke must start on the main thread.
        liveData.value = Resource(null, ResourceStatus.Loading)
        // Fetches the card ID as a raw body so its bytes can be handed on unparsed.
        val result: Resource<ResponseBody?> = callForResource(createLoggingApiService().getByUrl("https://www.transitcard.example/api/user/cardID"))
        if (result.status == ResourceStatus.Success) {
            // bytes() reads the whole body in one blocking call, so it runs on the IO dispatcher.
            withContext(Dispatchers.IO){ liveData.postValue(Resource(result.payload?.bytes(), result.status)) }
        } else {
            liveData.value = Resource(null, result.status)
        }
    }
}

/**
 * The student card image of the logged user, as bytes; the load runs in the view model's scope.
 */
fun UserViewModel.getCard(): LiveData<Resource<ByteArray?>> {
    val liveData = MutableLiveData<Resource<ByteArray?>>()
    viewModelScope.launch { CardLoader(liveData).invoke() }
    return liveData
}
