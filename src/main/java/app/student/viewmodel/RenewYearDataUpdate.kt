/*
 * Posts Loading to resultLiveData, then builds a User holding only the seven given values, sends
 * it through updateUser and posts the outcome to the same LiveData.
 */
package app.student.viewmodel

import androidx.lifecycle.MutableLiveData
import app.auth.callForResource
import app.auth.createLoggingApiService
import app.network.Resource
import app.network.ResourceStatus.Loading as ResourceStatusLoading
import app.network.ResourceStatus.Success as ResourceStatusSuccess
import ro.cydabex.student.data.User

/**
 * Sends the renewed year data of the student to the server and reports the result.
 */
suspend fun renewYearDataUpdate (
    resultLiveData: MutableLiveData<Resource<Boolean>>,
    avatarImg: String,
    studentIdImg: String,
    collegeId: String,
    registrationNumber: String,
    studyLevel: String,
    studyYear: String,
    studyForm: String
) {
    // postValue can be called from a background coroutine; observers get the value later, on the
    // main thread.
    resultLiveData.postValue(Resource(null, ResourceStatusLoading))
    // Any User field not set below keeps the value the User constructor gives it.
    val request = User()
    request.avatarImg = avatarImg
    request.studentIDImg = studentIdImg
    request.collegeId = collegeId
    request.registrationNumber = registrationNumber
    request.studyLevel = studyLevel
    request.studyYear = studyYear
    request.studyForm = studyForm

    val response = createLoggingApiService()
        .updateUser(
            request
        )
    val resource = callForResource(response)

    // Only Success carries the payload true; any other status, Empty included, posts a null
    // payload with that status.
    if (resource.status == ResourceStatusSuccess) {
        resultLiveData.postValue(Resource(true, resource.status))
    } else {
        resultLiveData.postValue(Resource(null, resource.status))
    }
}
