package app.student.viewmodel

import app.auth.callForResource
import app.auth.createLoggingApiService
import app.network.Resource
import app.network.ResourceStatusLoading

suspend fun voucherFetchById (viewModel: FilterViewModel, voucherId: Int) {

    viewModel.filteredItems.postValue(Resource(status = ResourceStatusLoading))
    val response = createLoggingApiService()
        .getVoucherById(
            id = voucherId
        )
    // The result is posted as returned, error status included, and refreshJob is cleared only
    // after that.
    val resource = callForResource(response)
    viewModel.filteredItems.postValue(resource)

    // finished
    viewModel.refreshJob = null
}
