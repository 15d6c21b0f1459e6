/*
 * Backs the registration flow: each get method launches a coroutine on Dispatchers.IO that posts
 * Loading and then the result into a LiveData field, and returns that field at once. Running
 * coroutines are kept in Job fields that they reset to null when done, and onCleared cancels
 * whichever remain. The options, countries and counties loaders save payloads to Prefs as JSON and
 * return the saved copy when a request does not succeed. Country and photo paths live in the
 * SavedStateHandle.
 */
package app.student.viewmodel

import androidx.lifecycle.LiveData
import app.auth.callForResource
import app.auth.createApiService
import app.auth.getRegisterCounties
import app.auth.getRegisterCountries
import app.auth.getRegisterOptions as getSavedRegisterOptions
import app.model.RegisterOptions
import app.network.Resource
import app.network.ResourceStatus
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import ro.cydabex.student.data.User

class RegisterViewModel(@JvmField val savedState: SavedStateHandle) : ViewModel() {

    /**
     * The launching methods set these, and each coroutine resets its own to null. A repeat call
     * replaces the reference, so onCleared can reach only the latest job of each kind.
     */
    var optionsJob: Job? = null
    var countriesJob: Job? = null
    var roCountiesJob: Job? = null
    var roCitiesJob: Job? = null
    var termsJob: Job? = null
    var registerJob: Job? = null

    /**
     * Each field is created once per view model, so every getter call returns the same object and
     * observers already attached receive each new post.
     */
    @JvmField
    val registerOptions = MutableLiveData<Resource<RegisterOptions>>()
    @JvmField
    val countries = MutableLiveData<Resource<List<String>>>()
    @JvmField
    val roCounties = MutableLiveData<Resource<List<String>>>()
    @JvmField
    val roCities = MutableLiveData<Resource<List<String>>>()
    @JvmField
    val registerResult = MutableLiveData<Resource<Any>>()
    @JvmField
    val terms = MutableLiveData<Resource<String>>()

    /**
     * A null field means that job has already finished, so only jobs still running are passed to
     * cancel here.
     */
    override fun onCleared() {
        optionsJob?.cancel()
        countriesJob?.cancel()
        roCountiesJob?.cancel()
        roCitiesJob?.cancel()
        registerJob?.cancel()
        termsJob?.cancel()
    }

    fun getCountry(): String? = savedState.get<String>("key.country")
    fun setCarnetPhotoPath(path: String?) { savedState.set("key.carnet.photo.path", path) }
    fun setSelfiePhotoPath(path: String?) { savedState.set("key.selfie.photo.path", path) }

    fun getRegisterOptions(): LiveData<Resource<RegisterOptions>> {
        // A fresh scope is not tied to the view model, so cancellation happens only through the
        // Job kept in optionsJob.
        optionsJob = CoroutineScope(Dispatchers.IO).launch {
            // postValue hands values to the main thread later. If both posts land before it runs,
            // observers get only the result and never see Loading.
            registerOptions.postValue(Resource(null, ResourceStatus.Loading))
            registerOptions.postValue(loadRegisterOptions())
            optionsJob = null
        }
        return registerOptions
    }

    fun getCountries(): LiveData<Resource<List<String>>> {
        countriesJob = CoroutineScope(Dispatchers.IO).launch {
            countries.postValue(Resource(null, ResourceStatus.Loading))
            countries.postValue(loadRegisterCountries())
            countriesJob = null
        }
        return countries
    }

    fun getRoCounties(): LiveData<Resource<List<String>>> {
        roCountiesJob = CoroutineScope(Dispatchers.IO).launch {
            roCounties.postValue(Resource(null, ResourceStatus.Loading))
            roCounties.postValue(loadRegisterRoCounties())
            roCountiesJob = null
        }
        return roCounties
    }

    fun getRoCities(county: String): LiveData<Resource<List<String>>> {
        // A county picked again cancels the earlier request, whose result would be stale.
        roCitiesJob?.cancel()
        roCitiesJob = CoroutineScope(Dispatchers.IO).launch {
            roCities.postValue(Resource(null, ResourceStatus.Loading))
            val cities = loadRegisterRoCities(county)
            // This throws CancellationException if the job was cancelled during the request. For
            // example, if county A and then county B are picked quickly, A's late list is dropped
            // instead of overwriting B's.
            ensureActive()
            roCities.postValue(cities)
            // A cancelled older job stops at ensureActive before reaching here, so it cannot null
            // out the field that now holds the newer job.
            roCitiesJob = null
        }
        return roCities
    }

    fun registerUser(user: User): LiveData<Resource<Any>> {
        registerJob = CoroutineScope(Dispatchers.IO).launch {
            registerResult.postValue(Resource(null, ResourceStatus.Loading))
            // Unlike the loaders, the registration result is posted as returned, with no saved
            // fallback.
            registerResult.postValue(submitRegistration(user))
            registerJob = null
        }
        return registerResult
    }

    fun getTerms(): LiveData<Resource<String>> {
        // The job is tracked in termsJob, unlike loadTerms, which runs in the caller's coroutine
        // and is not cancelled by onCleared.
        termsJob = CoroutineScope(Dispatchers.IO).launch {
            terms.postValue(Resource(null, ResourceStatus.Loading))
            terms.postValue(loadRegisterTerms())
            termsJob = null
        }
        return terms
    }

    // The terms screen runs this in its own coroutine; observers see Loading, then the result.
    suspend fun loadTerms() {
        terms.postValue(Resource(null, ResourceStatus.Loading))
        terms.postValue(loadRegisterTerms())
    }

    // Each loader saves a fresh payload and falls back to the saved copy when the request did not succeed.
    private suspend fun loadRegisterOptions(): Resource<RegisterOptions> {
        // If the request fails and a saved copy exists, Success is returned with the saved
        // options. If it fails with nothing saved, the failure result passes through. If it
        // succeeds, the payload is saved and returned.
        val result = callForResource(createApiService().getRegisterOptions())
        if (result.payload != null) {
            // Only a non-null payload is checked, so it is saved even when the status is not
            // Success.
            Prefs.putString("register_options", Gson().toJson(result.payload))
        }
        return if (getSavedRegisterOptions() != null && result.status != ResourceStatus.Success)
            Resource(getSavedRegisterOptions(), ResourceStatus.Success) else result
    }

    private suspend fun loadRegisterCountries(): Resource<List<String>> {
        val result = callForResource(createApiService().getCountries())
        if (result.payload != null) {
            Prefs.putString("register_countries", Gson().toJson(result.payload))
        }
        // The countries follow the same rule: a non-Success result is replaced by the saved
        // countries marked Success.
        return if (getRegisterCountries() != null && result.status != ResourceStatus.Success)
            Resource(getRegisterCountries(), ResourceStatus.Success) else result
    }

    private suspend fun loadRegisterRoCounties(): Resource<List<String>> {
        val result = callForResource(createApiService().getCounties())
        if (result.payload != null) {
            Prefs.putString("register_counties", Gson().toJson(result.payload))
        }
        // An empty saved list still counts as present, since only null is checked.
        return if (getRegisterCounties() != null && result.status != ResourceStatus.Success)
            Resource(getRegisterCounties(), ResourceStatus.Success) else result
    }
}
