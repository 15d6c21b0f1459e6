/*
 * Fills one LiveData with Loading and then a single final value for the registration choices.
 * Values are set directly, so invoke must run on the main thread.
 */
package app.student.viewmodel

import androidx.lifecycle.MutableLiveData
import app.auth.callForResource
import app.auth.createApiService
import app.auth.getRegisterOptions
import app.model.RegisterOptions
import app.network.Resource
import app.network.ResourceStatus
import com.pixplicity.easyprefs.library.Prefs
import com.google.gson.Gson

class RegisterOptionsLoader(private val liveData: MutableLiveData<Resource<RegisterOptions?>>) {
    suspend fun invoke() {
        liveData.value = Resource(null, ResourceStatus.Loading)
        val result = callForResource(createApiService().getRegisterOptions())
        // A received payload is cached as JSON under "register_options" before the status is
        // checked.
        result.payload?.let {
            // A failure that still carries a payload is cached too.
            Prefs.putString("register_options", Gson().toJson(it))
        }

        // On failure, cached options are reported as Success. With nothing cached, the failed
        // result passes through.
        val finalResult =
            if (getRegisterOptions() != null && result.status != ResourceStatus.Success) Resource(getRegisterOptions(), ResourceStatus.Success) else result

        // For example, a network error with options cached yields Success holding those options,
        // not the error.
        liveData.value = finalResult
    }
}
