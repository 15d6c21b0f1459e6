/*
 * Loads brand categories and brand locations on IO coroutines and publishes each as a Resource
 * through LiveData: first Loading, then the result. Categories are sorted by name and cached in
 * Prefs under "brand_categories". Locations are sorted by DistanceComparator for the location that
 * was passed in. toggleFavorite calls the API, and on success it changes the matching item inside
 * the current locations list and posts that list again.
 */
package app.student.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.callForResource
import app.auth.createLoggingApiService
import app.model.BrandCategory
import app.model.BrandLocation
import app.network.Resource
import app.network.ResourceStatus
import app.ui.handlers.DistanceComparator
import com.pixplicity.easyprefs.library.Prefs
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class BrandViewModel : ViewModel() {
  /**
   * toggleFavorite reads this value and changes its items in place.
   */
  val locationsLiveData: MutableLiveData<Resource<List<BrandLocation>>> = MutableLiveData()
  var locationsJob: Job? = null

  val categoriesLiveData: MutableLiveData<Resource<List<BrandCategory>>> = MutableLiveData()
  var categoriesJob: Job? = null

  @JvmField
  val userLocationLiveData: MutableLiveData<Resource<Location>> = MutableLiveData()

  var favoriteJob: Job? = null

  /**
   * These jobs run in their own scopes, not tied to the view model, so they are cancelled here to
   * stop posting after it is cleared. A new categories or locations request cancels the one before.
   */
  override fun onCleared() {
    locationsJob?.cancel()
    favoriteJob?.cancel()
    categoriesJob?.cancel()
  }

  fun getBrandCategories(): LiveData<Resource<List<BrandCategory>>> {
    // Cancelling the earlier request means only the latest call posts a result.
    categoriesJob?.cancel()
    categoriesJob =
      CoroutineScope(Dispatchers.IO).launch {
        // postValue is used because this runs off the main thread.
        categoriesLiveData.postValue(Resource(null, ResourceStatus.Loading))
        val apiLoggingService = createLoggingApiService()

        var response = callForResource(apiLoggingService.getBrandCategories())

        if (response.status == ResourceStatus.Success) {
          // Sorted by name before posting and caching, so the cached copy keeps the same order. A
          // successful reply with a null payload removes the cache instead of leaving old categories.
          val items = response.payload?.sortedWith(BrandCategoryComparator())
          response = Resource(items, response.status)
          if (items == null) {
            Prefs.remove("brand_categories")
          } else {
            val brandJSON = Gson().toJson(items)
            Prefs.putString("brand_categories", brandJSON)
          }
        } else {
          // On failure, a non-empty list from app.auth.getBrandCategories() replaces the error
          // with Success. Otherwise the failed response is posted as it is.
          app.auth.getBrandCategories()?.let {
            if (it.isNotEmpty()) {
              response = Resource(app.auth.getBrandCategories(), ResourceStatus.Success)
            }
          }
        }

        // This throws if the job was cancelled, so a superseded or cleared request never posts. In
        // that case the job field is not reset.
        ensureActive()
        categoriesLiveData.postValue(response)
        categoriesJob = null
      }

    return categoriesLiveData
  }

  fun getBrandLocations(location: Location?): LiveData<Resource<List<BrandLocation>>> {
    locationsJob?.cancel()
    locationsJob =
      CoroutineScope(Dispatchers.IO).launch {
        locationsLiveData.postValue(Resource(null, ResourceStatus.Loading))

        val apiLoggingService = createLoggingApiService()

        // A null location asks for all locations; otherwise the request is made with its latitude
        // and longitude.
        val call =
          if (location == null) {
            apiLoggingService.getBrandLocations()
          } else {
            apiLoggingService.getBrandLocationsNear(location.latitude, location.longitude)
          }
        var response = callForResource(call)

        if (response.status == ResourceStatus.Success) {
          val items = response.payload?.sortedWith(DistanceComparator(location))
          response = Resource(items, response.status)
        }

        ensureActive()
        locationsLiveData.postValue(response)
        locationsJob = null
      }

    return locationsLiveData
  }

  fun toggleFavorite(brandLocation: BrandLocation): LiveData<Resource<Any>> {
    // Each call gets its own LiveData. If the id is null, no job starts and this LiveData never
    // receives a value.
    val mutableData = MutableLiveData<Resource<Any>>()
    brandLocation.id?.let { id ->
      val fav = !brandLocation.isFavourite()
      // The previous favoriteJob is not cancelled here, so onCleared only reaches the most recent
      // one.
      favoriteJob =
        CoroutineScope(Dispatchers.IO).launch {
          mutableData.postValue(Resource(null, ResourceStatus.Loading))
          val favoriteCall =
            if (!fav) {
              callForResource(
                createLoggingApiService()
                  .removeLocationFromFavourites(
                    id
                  )
              )
            } else {
              callForResource(
                createLoggingApiService()
                  .addLocationToFavourites(
                    id
                  )
              )
            }
          if (favoriteCall.status == ResourceStatus.Success) {
            // Items are changed in place and the same list is posted again as Success so observers
            // redraw. If no locations were loaded, a null payload is posted.
            val items = locationsLiveData.value?.payload
            items?.find { it.id == id }?.let { item ->
              item.favourite = if (fav) 1 else 0
            }
            locationsLiveData.postValue(Resource(items, ResourceStatus.Success))
          }
          // The caller gets the API result whether it succeeded or failed.
          mutableData.postValue(favoriteCall)
          favoriteJob = null
        }
    }
    return mutableData
  }
}
