package app.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.billing.SubscriptionStatusApiDTO
import app.billing.token.FirebaseTokenRequest
import app.model.LoginRequest
import app.network.Resource
import app.network.ResourceStatus
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ro.cydabex.CydabexApplication
import timber.log.Timber

/**
 * ViewModel class used for auth screens e.g. login, logout, password recovery
 */
class AuthViewModel(application: Application) : AndroidViewModel(application) {

    val loginResult = MutableLiveData<Resource<AccessToken>>()
    val logoutResult = MutableLiveData<Resource<Any>>()
    val pushResult = MutableLiveData<Resource<SubscriptionStatusApiDTO>>()

    @JvmField
    var job: Job? = null

    /**
     * Login the user with the credentials stored in userLogin
     * @param userLogin - login - password
     * @return LiveData<Resource<AccessToken>>
     */
    fun login(userLogin: LoginRequest): LiveData<Resource<AccessToken>> {

        // This runs on the IO dispatcher in its own scope, so postValue is required. The only
        // cancellation is through job in onCleared.
        job = CoroutineScope(Dispatchers.IO).launch {
            loginResult.postValue(Resource(null, ResourceStatus.Loading))
            // The password must be non-null, or the coroutine throws here.
            val apiCall = createApiService().login(userLogin.email, userLogin.password!!)
            val response = apiCall.callForResource()
            // The token, user and subscription steps run only when the response carries data. A
            // failed login still reaches loginResult below.
            response.payload?.let { token ->
                // Store the serialized token
                Gson().toJson(token).let { tokenText ->
                    Prefs.putString("token", tokenText)
                }
                // Save the user and register its e-mail with OneSignal
                token.userInfo?.let { user ->
                    saveUser(user = user)

                    user.email?.let { OneSignal.setEmail(it) }
                }
                // After successful login check the current subscription state
                getApplication<CydabexApplication>().repository.let { repository ->
                    val statusResponse = repository.subscriptionAsync()
                    // This is posted before loginResult, so its observers may be notified first.
                    pushResult.postValue(statusResponse)
                }
            }
            loginResult.postValue(response)
            job = null
        }
        return loginResult
    }

    /**
     * Logout the user from the application: unregisters the Firebase token and clears the session.
     * @return LiveData<Resource<Any>> - don't use the data but look if the status is success
     */
    fun logout(): LiveData<Resource<Any>> {

        job = CoroutineScope(Dispatchers.IO).launch {
            loginResult.postValue(Resource(null, ResourceStatus.Loading))
            // The local logout result is fixed as success and does not depend on the unregister
            // call.
            val response = Resource(Any(), ResourceStatus.Success)

            val apiLoggingService = createLoggingApiService()
            val tokenCall = apiLoggingService.updateFirebaseToken(FirebaseTokenRequest())

            val tokenUnregister = tokenCall.callForResource()
            // Empty counts as a successful unregister, like Success.
            if (tokenUnregister.status == ResourceStatus.Success
                || tokenUnregister.status == ResourceStatus.Empty
            ) {
                Timber.d("FCM unregistered ID successful")
            } else {
                Timber.e("FCM unregister ID ERROR")
            }
            if (response.status == ResourceStatus.Success) {
                clearSession()
            }
            // Team data is deleted whatever the unregister outcome.
            getApplication<CydabexApplication>().repository.localDataSource.clearSubscriptions()

            logoutResult.postValue(response)
            job = null
        }
        return logoutResult
    }

    /**
     * Asks the server to send a password recovery e-mail; the result arrives in logoutResult.
     */
    fun forgotPassword(email: String): Job =
        CoroutineScope(Dispatchers.IO).launch { ForgotPasswordCoroutine(this@AuthViewModel, email).invokeSuspend() }

    override fun onCleared() {
        job?.cancel()
    }
}
