/*
 * Each request method makes a fresh LiveData, starts its work in viewModelScope and returns the
 * LiveData at once, before any value is set. The caller must observe what is returned. The work is
 * cancelled along with the view model.
 */
package app.main.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.model.RegisterOptions
import app.network.Resource
import app.student.viewmodel.RegisterOptionsLoader
import app.student.viewmodel.SavedStateViewModel
import app.student.viewmodel.renewYearDataUpdate
import kotlinx.coroutines.launch

/**
 * The year-renewal form's view model: its saved state, the register options it picks from and the
 * renewal request.
 */
class ValidationRenewViewModel(state: SavedStateHandle) : SavedStateViewModel(state) {

    fun getRegisterOptions(): LiveData<Resource<RegisterOptions?>> {
        val liveData = MutableLiveData<Resource<RegisterOptions?>>()
        // RegisterOptionsLoader sets values directly, which needs the main thread, and
        // viewModelScope runs on it.
        viewModelScope.launch { RegisterOptionsLoader(liveData).invoke() }
        return liveData
    }

    fun renewYear(
        avatarImg: String,
        studentIdImg: String,
        collegeId: String,
        registrationNumber: String,
        studyLevel: String,
        studyYear: String,
        studyForm: String
    ): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        viewModelScope.launch {
            // Two calls start two independent requests, each reporting to its own LiveData.
            renewYearDataUpdate(liveData, avatarImg, studentIdImg, collegeId, registrationNumber, studyLevel, studyYear, studyForm)
        }
        return liveData
    }
}
