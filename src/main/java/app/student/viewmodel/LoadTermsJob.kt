package app.student.viewmodel

import app.auth.callForResource
import app.auth.createApiService
import app.network.Resource
import app.network.ResourceStatus
import d.j.c.v.e_2

// Saves fresh terms and falls back to the saved copy when the request did not succeed.
suspend fun RegisterViewModel.loadRegisterTerms(): Resource<String> {
    val result = callForResource(createApiService().getTerms())
    if (result.payload != null) {
        e_2.k2("terms", result.payload as String)
    }
    // Terms are stored as the raw string, not through Gson. A failed request with saved terms
    // comes back as Success with the saved text.
    return if (e_2.a1("terms", null) != null && result.status != ResourceStatus.Success)
        Resource(e_2.a1("terms", null), ResourceStatus.Success) else result
}
