package app.student.viewmodel

import app.auth.callForResource
import app.auth.createLoggingApiService
import androidx.lifecycle.MutableLiveData as t_2
import app.network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Only the final result is written to the given holder. No Loading state is posted first.
 */
suspend fun contactUser(type: String?, message: String?, result: t_2<Any?>) =
    result.postValue(callForResource(createLoggingApiService().sendContactMessage(type, message)))

/**
 * Sends the contact form; the result holder gets the call's result.
 */
fun UserViewModel.contactUs(subject: String?, message: String?): t_2<Resource<Unit>> {
    val result = t_2<Resource<Unit>>()
    @Suppress("UNCHECKED_CAST")
    CoroutineScope(Dispatchers.IO).launch { contactUser(subject, message, result as t_2<Any?>) }
    return result
}
