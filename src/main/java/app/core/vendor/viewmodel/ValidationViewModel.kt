/*
 * Runs the vendor-side network checks. Each method starts a coroutine on the IO dispatcher in its
 * own scope, posts a Loading value and then posts the converted reply. launchValidation writes to
 * the shared validationResult, while the two validate methods write to the LiveData the caller
 * passes. These scopes are not tied to the ViewModel, so clearing it stops only the jobs stored in
 * the three fields.
 */
package app.core.vendor.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.callForVoucherResource
import app.auth.createVendorApiService
import app.validation.model.StudentUser
import app.validation.model.Voucher
import app.validation.network.ValidationLoading
import app.validation.network.ValidationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ro.cydabex.student.data.User

/**
 * ViewModel of the vendor validation screen: loads the vendor user, then checks a student's card
 * or voucher with the vendor client.
 */
class ValidationViewModel : ViewModel() {

    val validationResult = MutableLiveData<ValidationResult<User>>()

    /**
     * Holds only the latest launchValidation job. A second call replaces it, so onCleared then
     * cancels just that one.
     */
    private var job: Job? = null

    /**
     * Set from outside the class, since validateStudent and validateVoucher only return their Job.
     * onCleared cancels whatever is stored here.
     */
    @JvmField
    var studentJob: Job? = null

    @JvmField
    var voucherJob: Job? = null

    /**
     * Loads the logged in vendor user; the result arrives in validationResult.
     */
    fun launchValidation() {
        job = CoroutineScope(Dispatchers.IO).launch {
            // postValue is used, not setValue, because this runs on an IO thread.
            validationResult.postValue(ValidationResult(null, ValidationLoading))
            validationResult.postValue(callForVoucherResource(createVendorApiService().getUser()))
        }
    }

    /**
     * Checks the card of the student with studentIDNumber; the result arrives in result.
     */
    fun validateStudent(result: MutableLiveData<ValidationResult<StudentUser>>, studentIDNumber: String): Job =
        CoroutineScope(Dispatchers.IO).launch {
            result.postValue(ValidationResult(null, ValidationLoading))
            result.postValue(callForVoucherResource(createVendorApiService().validateStudent(studentIDNumber)))
        }

    /**
     * Checks the voucher voucherId for the student with studentIDNumber; the result arrives in result.
     */
    fun validateVoucher(result: MutableLiveData<ValidationResult<Voucher>>, studentIDNumber: String, voucherId: String): Job =
        CoroutineScope(Dispatchers.IO).launch {
            result.postValue(ValidationResult(null, ValidationLoading))
            result.postValue(callForVoucherResource(createVendorApiService().validateVoucher(studentIDNumber, voucherId)))
        }

    override fun onCleared() {
        job?.cancel()
        studentJob?.cancel()
        voucherJob?.cancel()
    }
}
