/*
 * Loads vouchers into itemsLiveData. loadAndCheckVouchers launches an IO coroutine and stores it
 * in subscriptionsJob; voucherFetchLocation posts Loading, picks the full list or the nearby one,
 * posts the resource and clears subscriptionsJob.
 */
package app.student.viewmodel

import android.location.Location
import app.auth.callForResource
import app.auth.createLoggingApiService
import app.network.Resource
import app.network.ResourceStatus.Loading as ResourceStatusLoading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun voucherFetchLocation (viewModel: FilterViewModel, location: Location?) {

    viewModel.itemsLiveData.postValue(Resource(null, ResourceStatusLoading))
    // A null location asks for the unfiltered list; otherwise its latitude and longitude go to the
    // nearby query.
    val response = if (location == null) {
        createLoggingApiService()
            .getVouchers()
    } else {
        createLoggingApiService()
            .getVouchersNear(
                location.latitude,
                location.longitude
            )
    }
    val resource = callForResource (response)
    viewModel.itemsLiveData.postValue(resource)

    // finished
    viewModel.subscriptionsJob = null
}

/**
 * Starts the voucher load near the location (all vouchers without one) into itemsLiveData.
 */
fun FilterViewModel.loadAndCheckVouchers(location: Location?) {
    // Each call creates a new scope with no parent, so this job is tracked only through
    // subscriptionsJob.
    subscriptionsJob = CoroutineScope(Dispatchers.IO).launch {
        voucherFetchLocation(this@loadAndCheckVouchers, location)
    }
}
