/*
 * A ViewModel that loads, updates and sends user data. Each method creates its own LiveData,
 * launches a coroutine that first posts Loading and later a result, and returns that LiveData at
 * once so the caller can observe it. loadUser merges two API responses, stores the outcome, and
 * then emits the stored user.
 */
package app.student.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.callForResource
import app.auth.createLoggingApiService
import app.auth.getUser
import app.auth.saveUser
import app.network.Resource
import app.network.ResourceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ro.cydabex.student.data.User
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor

class UserViewModel(val savedStateHandle: SavedStateHandle) :
    ViewModel() {

    fun loadUser(): LiveData<Resource<User?>> {
        val liveData = MutableLiveData<Resource<User?>>()

        // The coroutine runs on Main so it can assign liveData.value directly; the two API calls
        // run one after the other.
        viewModelScope.launch(Dispatchers.Main) {
            liveData.value = Resource(null, ResourceStatus.Loading)
            val oldResult = callForResource(createLoggingApiService().user)

            val newResult = callForResource(createLoggingApiService().userProfile)

            val oldUser = oldResult.payload
            val newUser = newResult.payload
            // If both payloads exist, they are merged. If only one exists, it is used. If neither
            // exists, nothing is saved. For example, a new firstName of null with an old one of
            // "Ana" keeps "Ana".
            val finalUser = if (newUser != null) {
                if (oldUser != null) {
                    // Rebuild the user through its primary constructor, preferring the new user's non-null values
                    val properties = User::class.declaredMemberProperties.associateBy { it.name }
                    val constructor = User::class.primaryConstructor!!
                    constructor.callBy(constructor.parameters.associateWith { parameter ->
                        val property = properties[parameter.name]!!
                        property.get(newUser) ?: property.get(oldUser)
                    })
                } else {
                    newUser
                }
            } else {
                oldUser
            }

            finalUser?.let {
                saveUser(it)
            }
            // The status is Success whatever the two calls returned, and the payload is the user
            // that getUser() returns.
            liveData.value = Resource(getUser(), ResourceStatus.Success)
        }

        return liveData
    }

    fun updateUserData(
        avatarImg: String?,
        studentIDImg: String?,
        firstName: String,
        lastName: String
    ): MutableLiveData<Resource<User?>> {
        val liveData = MutableLiveData<Resource<User?>>()
        viewModelScope.launch(Dispatchers.Main) {
            liveData.value = Resource(null, ResourceStatus.Loading)
            // Only these four fields are set, so every other field keeps its constructor default.
            val user = User()
            user.avatarImg = avatarImg
            user.studentIDImg = studentIDImg
            user.firstName = firstName
            user.lastName = lastName
            val result = callForResource(createLoggingApiService().updateUser(user))
            // On success the user built locally is emitted, not a server payload.
            if (result.status == ResourceStatus.Success) {
                liveData.value = Resource(user, result.status)
            } else {
                liveData.value = Resource(null, result.status)
            }
        }
        return liveData
    }

    /**
     * Sends the contact form; the result holder gets the call's result.
     */
    fun contactUs(subject: String?, message: String?): MutableLiveData<Resource<Unit>> {
        val result = MutableLiveData<Resource<Unit>>()
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(Dispatchers.IO).launch { contactUser(subject, message, result as MutableLiveData<Any?>) }
        return result
    }
}
