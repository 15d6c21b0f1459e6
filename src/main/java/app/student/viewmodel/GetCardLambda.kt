package app.student.viewmodel

import androidx.lifecycle.MutableLiveData
import app.auth.callForResource
import app.auth.createLoggingApiService
import app.network.Resource
import app.network.ResourceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class GetCardLambda(
    private val liveData: MutableLiveData<Resource<ByteArray?>>
) {
    suspend fun invoke() {
        // Fetches the card ID as a raw body so its bytes can be handed on unparsed.
        val result: Resource<ResponseBody?> = callForResource(createLoggingApiService().getByUrl("https://www.transitcard.example/api/user/cardID"))
        liveData.value = Resource(null, ResourceStatus.Loading)
        if (result.status == ResourceStatus.Success) {
            // bytes() reads the whole body in one blocking call, so it runs on the IO dispatcher.
            withContext(Dispatchers.IO){ liveData.value = Resource(result.payload?.bytes(), result.status) }
        } else {
            liveData.value = Resource(null, result.status)
        }
    }
}
