/*
 * Loads the FAQ list into the ListViewModel's items. It keeps the last good reply in preferences
 * as JSON, so a failed call can still show it.
 */
package app.student.viewmodel

import app.auth.FaqListTypeToken
import app.auth.callForResource
import app.auth.createLoggingApiService
import app.model.Faq
import app.network.Resource
import app.network.ResourceStatus
import com.pixplicity.easyprefs.library.Prefs
import com.google.gson.Gson

suspend fun ListViewModel.fetchFaq() {
  // postValue is used throughout, so this function may run on any thread.
  items.postValue(Resource(null, ResourceStatus.Loading))
  val call = createLoggingApiService().getFaq()
  var response = callForResource(call)

  // A successful reply replaces the cached "faq" JSON; a null payload removes it.
  if (response.status == ResourceStatus.Success) {
    response.payload?.let {
      val faqJSON = Gson().toJson(it)
      Prefs.putString("faq", faqJSON)
    }
      ?: Prefs.remove("faq")
  } else {
    // On failure, the cached "faq" JSON is posted as Success only when it holds a non-empty
    // list.
    Gson().fromJson<List<Faq>>(Prefs.getString("faq", ""), FaqListTypeToken().type)?.let {
      if (it.isNotEmpty()) {
        val json = Prefs.getString("faq", "")
        val items = Gson().fromJson<List<Faq>>(json, FaqListTypeToken().type)
        response = Resource(items, ResourceStatus.Success)
      }
    }
  }

  // Whatever path ran, exactly one final value follows the Loading value, and loadJob is cleared
  // after it.
  items.postValue(response)
  loadJob = null
}
