/*
 * Sends a contact message through the logging API service and posts the wrapped result to the
 * given LiveData.
 */
package app.student.viewmodel

import app.auth.callForResource
import app.auth.createLoggingApiService
import androidx.lifecycle.MutableLiveData

suspend fun contactUser(type: String?, message: String?, result: MutableLiveData<Any?>) =
    result.postValue(callForResource(createLoggingApiService().sendContactMessage(type, message)))
