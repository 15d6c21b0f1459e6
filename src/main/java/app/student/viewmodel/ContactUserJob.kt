package app.student.viewmodel

import app.auth.callForResource
import app.auth.createLoggingApiService
import androidx.lifecycle.MutableLiveData as t_2

/**
 * Only the final result is written to the given holder. No Loading state is posted first.
 */
suspend fun contactUser(type: String?, message: String?, result: t_2<Any?>) =
    result.postValue(callForResource(createLoggingApiService().sendContactMessage(type, message)))
