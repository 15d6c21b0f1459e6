/*
 * Runs the password recovery request for AuthViewModel: it posts Loading to loginResult, calls the
 * forgotPassword API, calls clearSession only on Success, then posts the outcome to logoutResult.
 */
package app.auth

import app.network.Resource
import app.network.ResourceStatus

/**
 * Coroutine body of the password recovery request
 */
internal class ForgotPasswordCoroutine(
    private val viewModel: AuthViewModel,
    private val email: String
) {

    suspend fun invokeSuspend() {
        viewModel.loginResult.postValue(Resource(null, ResourceStatus.Loading))
        val apiCall = createApiService().forgotPassword(email)
        val result = apiCall.callForResource()
        if (result.status == ResourceStatus.Success) {
            clearSession()
        }
        viewModel.logoutResult.postValue(result)
        // Resets the job field that AuthViewModel cancels in onCleared.
        viewModel.job = null
    }
}
