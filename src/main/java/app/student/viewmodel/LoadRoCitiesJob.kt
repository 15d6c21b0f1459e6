/*
 * Fetches the cities of one county and wraps the response as a Resource.
 */
package app.student.viewmodel

import app.auth.callForResource
import app.auth.createApiService

suspend fun RegisterViewModel.loadRegisterRoCities(county: String) =
    callForResource(createApiService().getCities(county))
