package app.student.viewmodel

import app.auth.callForResource
import app.auth.createApiService
import app.network.Resource
import app.network.ResourceStatus
import com.pixplicity.easyprefs.library.Prefs

// Saves fresh terms and falls back to the saved copy when the request did not succeed.
suspend fun RegisterViewModel.loadRegisterTerms(): Resource<String> {
    val result = callForResource(createApiService().getTermsAndConditions())
    if (result.payload != null) {
        Prefs.putString("terms", result.payload)
    }
    // Terms are stored as the raw string, not through Gson. A failed request with saved terms
    // comes back as Success with the saved text.
    return if (Prefs.getString("terms", null) != null && result.status != ResourceStatus.Success)
        Resource(Prefs.getString("terms", null), ResourceStatus.Success) else result
}
