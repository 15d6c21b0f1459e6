package app.student.viewmodel

import androidx.lifecycle.LiveData
import app.auth.callForResource
import app.auth.createApiService
import app.auth.getRegisterCounties
import app.auth.getRegisterCountries
import app.auth.getSavedRegisterOptions
import app.model.RegisterOptions
import app.network.Resource
import app.network.ResourceStatus
import com.google.gson.Gson
import d.j.c.v.e_2
import j.a.a1
import j.a.k0
import l.p.c0
import l.p.t_2
import l.p.z
import ro.cydabex.student.data.User

class RegisterViewModel(val savedState: z) : c0() {

    /**
     * Each field holds the job started by the matching call below. That job's block sets the field
     * back to null as its last step.
     */
    var optionsJob: a1? = null
    var countriesJob: a1? = null
    var roCountiesJob: a1? = null
    var roCitiesJob: a1? = null
    var termsJob: a1? = null
    var registerJob: a1? = null

    val registerOptions = t_2<Resource<RegisterOptions>>()
    val countries = t_2<Resource<List<String>>>()
    val roCounties = t_2<Resource<List<String>>>()
    val roCities = t_2<Resource<List<String>>>()
    val registerResult = t_2<Resource<Any>>()
    val terms = t_2<Resource<String>>()

    /**
     * A null field means that job has already finished, so only jobs still running are passed to
     * e_2.w here.
     */
    override fun b() {
        optionsJob?.let { e_2.w(it, null, 1, null) }
        countriesJob?.let { e_2.w(it, null, 1, null) }
        roCountiesJob?.let { e_2.w(it, null, 1, null) }
        roCitiesJob?.let { e_2.w(it, null, 1, null) }
        registerJob?.let { e_2.w(it, null, 1, null) }
        termsJob?.let { e_2.w(it, null, 1, null) }
    }

    /**
     * Returns null when nothing is stored under the key. A non-String value would make the cast
     * throw ClassCastException.
     */
    fun getCountry(): String? = savedState.a_5["key.country"] as String?
    fun setCarnetPhotoPath(path: String?) { savedState.b("key.carnet.photo.path", path) }
    fun setSelfiePhotoPath(path: String?) { savedState.b("key.selfie.photo.path", path) }

    fun getRegisterOptions(): LiveData<Resource<RegisterOptions>> {
        optionsJob = e_2.I1(e_2.a(k0.b_3), null, null, {
            // Loading is posted before the result, so observers see the waiting state first. All
            // callers share the one returned holder.
            registerOptions.j(Resource(null, ResourceStatus.Loading))
            registerOptions.j(loadRegisterOptions())
            optionsJob = null
        }, 3, null)
        return registerOptions
    }

    fun getCountries(): LiveData<Resource<List<String>>> {
        countriesJob = e_2.I1(e_2.a(k0.b_3), null, null, {
            countries.j(Resource(null, ResourceStatus.Loading))
            countries.j(loadRegisterCountries())
            countriesJob = null
        }, 3, null)
        return countries
    }

    fun getRoCounties(): LiveData<Resource<List<String>>> {
        roCountiesJob = e_2.I1(e_2.a(k0.b_3), null, null, {
            roCounties.j(Resource(null, ResourceStatus.Loading))
            roCounties.j(loadRegisterRoCounties())
            roCountiesJob = null
        }, 3, null)
        return roCounties
    }

    fun getRoCities(county: String): LiveData<Resource<List<String>>> {
        roCitiesJob = e_2.I1(e_2.a(k0.b_3), null, null, {
            roCities.j(Resource(null, ResourceStatus.Loading))
            roCities.j(loadRegisterRoCities(county))
            roCitiesJob = null
        }, 3, null)
        return roCities
    }

    fun registerUser(user: User): LiveData<Resource<Any>> {
        registerJob = e_2.I1(e_2.a(k0.b_3), null, null, {
            registerResult.j(Resource(null, ResourceStatus.Loading))
            registerResult.j(submitRegistration(user))
            registerJob = null
        }, 3, null)
        return registerResult
    }

    fun getTerms(): LiveData<Resource<String>> {
        termsJob = e_2.I1(e_2.a(k0.b_3), null, null, {
            terms.j(Resource(null, ResourceStatus.Loading))
            terms.j(loadRegisterTerms())
            termsJob = null
        }, 3, null)
        return terms
    }

    // Each loader saves a fresh payload and falls back to the saved copy when the request did not succeed.
    private suspend fun loadRegisterOptions(): Resource<RegisterOptions> {
        val result = callForResource(createApiService().getRegisterOptions())
        // The payload is saved whenever it is non-null, whatever the status.
        if (result.payload != null) {
            e_2.k2("register_options", Gson().toJson(result.payload as RegisterOptions))
        }
        // A non-Success result is swapped for the saved copy, relabelled Success, so callers
        // cannot tell cached data from fresh. With nothing saved, the failure passes through
        // unchanged. A Success result is always returned as is, even when a saved copy exists.
        return if (getSavedRegisterOptions() != null && result.status != ResourceStatus.Success)
            Resource(getSavedRegisterOptions(), ResourceStatus.Success) else result
    }

    private suspend fun loadRegisterCountries(): Resource<List<String>> {
        val result = callForResource(createApiService().getCountries())
        if (result.payload != null) {
            e_2.k2("register_countries", Gson().toJson(result.payload as List<*>))
        }
        return if (getRegisterCountries() != null && result.status != ResourceStatus.Success)
            Resource(getRegisterCountries(), ResourceStatus.Success) else result
    }

    private suspend fun loadRegisterRoCounties(): Resource<List<String>> {
        val result = callForResource(createApiService().getRoCounties())
        if (result.payload != null) {
            e_2.k2("register_counties", Gson().toJson(result.payload as List<*>))
        }
        return if (getRegisterCounties() != null && result.status != ResourceStatus.Success)
            Resource(getRegisterCounties(), ResourceStatus.Success) else result
    }
}
