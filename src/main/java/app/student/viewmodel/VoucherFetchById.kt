/*
 * Loads the vouchers for one id into filteredItems: it posts Loading, then the resource exactly as
 * returned, whatever its status, and then clears refreshJob to mark the load finished.
 */
package app.student.viewmodel

import app.auth.callForResource
import app.auth.createLoggingApiService
import app.network.Resource
import app.network.ResourceStatus.Loading as ResourceStatusLoading

suspend fun voucherFetchById (viewModel: FilterViewModel, voucherId: Int) {

    viewModel.filteredItems.postValue(Resource(null, ResourceStatusLoading))
    val response = createLoggingApiService()
        .getBrandVouchers(
            voucherId
        )
    val resource = callForResource(response)
    viewModel.filteredItems.postValue(resource)

    // finished
    viewModel.refreshJob = null
}

suspend fun FilterViewModel.fetchVouchers(voucherId: Int) = voucherFetchById(this, voucherId)
