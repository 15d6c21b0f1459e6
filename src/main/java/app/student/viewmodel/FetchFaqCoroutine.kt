package app.student.viewmodel

import app.auth.UserListTypeToken
import app.auth.callForResource
import app.auth.createLoggingApiService
import app.network.Resource
import app.network.ResourceStatus
import app.util.getPreference
import app.util.putPreference
import app.util.removePreference
import com.google.gson.Gson

suspend fun ListViewModel.fetchFaq() {
  items.postValue(Resource(null, ResourceStatus.Loading))
  val call = createLoggingApiService().getFaqs()
  var response = callForResource(call)

  // A successful reply replaces the cached "faq" JSON; a null payload removes it.
  if (response.status == ResourceStatus.Success) {
    response.payload?.let {
      val faqJSON = Gson().toJson(it)
      putPreference("faq", faqJSON)
    }
      ?: removePreference("faq")
  } else {
    // On failure, the cached "faq" JSON is posted as Success only when getBrandCategories returns
    // a non-empty list.
    app.auth.getBrandCategories()?.let {
      if (it.isNotEmpty()) {
        val json = getPreference("faq", "")
        val items = Gson().fromJson<List<Any>>(json, UserListTypeToken().type)
        response = Resource(items, ResourceStatus.Success)
      }
    }
  }

  items.postValue(response)
  loadJob = null
}
