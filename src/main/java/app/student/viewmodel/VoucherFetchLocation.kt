package app.student.viewmodel

import android.location.Location
import app.auth.callForResource
import app.auth.createLoggingApiService
import app.network.Resource
import app.network.ResourceStatusLoading

suspend fun voucherFetchLocation (viewModel: FilterViewModel, location: Location?) {

    viewModel.itemsLiveData.postValue(Resource(status = ResourceStatusLoading))
    // Without a location the full voucher list is fetched; with one, only vouchers near its
    // coordinates.
    val response = if (location == null) {
        createLoggingApiService()
            .getVouchers()
    } else {
        createLoggingApiService()
            .getNearbyVouchers(
                latitude = location.latitude,
                longitude = location.longitude
            )
    }
    val resource = callForResource (response)
    // The result is posted with its own status, errors included; subscriptionsJob is cleared only
    // afterwards.
    viewModel.itemsLiveData.postValue(resource)

    // finished
    viewModel.subscriptionsJob = null
}
