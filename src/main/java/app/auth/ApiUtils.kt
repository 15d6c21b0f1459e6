/*
 * Turns server replies into screen actions and keeps the session in shared preferences. ApiService
 * calls return a Deferred Response, and callForResource or callForVoucherResource awaits it and
 * maps the HTTP outcome to a status. A screen hands that result to handleResource, which shows or
 * hides the loading indicator and then calls onSuccess, logs out or shows an error. The Retrofit
 * builders create a fresh client on every call; the clients differ only in timeout and in whether
 * AuthInterceptor is added. The preference getters parse stored JSON with Gson on every call, and
 * clearSession removes the session keys they read.
 */
@file:JvmName("ApiUtilsKt")

package app.auth

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.model.BrandCategory
import app.model.Notification
import app.model.RegisterOptions
import app.network.ApiService
import app.network.AuthInterceptor
import app.network.LanguageInterceptor
import app.network.ServerAddressInterceptor
import app.network.Resource
import app.network.ResourceStatus
import app.ui.handlers.BaseActivity
import app.ui.handlers.SplashObserver
import app.validation.network.ValidationBrandUnmatch
import app.validation.network.ValidationEmpty
import app.validation.network.ValidationError
import app.validation.network.ValidationLoading
import app.validation.network.ValidationNoConnection
import app.validation.network.ValidationResult
import app.validation.network.ValidationServerError
import app.validation.network.ValidationSuccess
import app.validation.network.ValidationUnauthorized
import app.validation.ui.ViewCachingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.fatboyindustrial.gsonjodatime.Converters
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.pixplicity.easyprefs.library.Prefs
import kotlinx.coroutines.Deferred
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ro.cydabex.R
import ro.cydabex.SplashActivity
import ro.cydabex.student.data.User
import ro.cydabex.student.repository.RetrofitKtGsonDeserializer
import ro.cydabex.student.repository.RetrofitKtGsonSerializer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Nothing happens if the fragment's activity is not a BaseActivity.
 */
fun <T> Fragment.handleResource(result: Resource<T>?, onSuccess: ((T) -> Unit)?) {
    (activity as? BaseActivity)?.handleResource(result, onSuccess)
}

/** The forms the screens call: an activity's, a fragment's and a vendor check's result. */
fun <T> handleActivityResource(activity: BaseActivity, result: Resource<T>?, onSuccess: ((T) -> Unit)?) =
    activity.handleResource(result, onSuccess)

/**
 * Goes through the Fragment extension, so a fragment whose activity is not a BaseActivity gets no
 * indicator, dialog or callback, and unauthorized results log out.
 */
fun <T> handleFragmentResource(fragment: Fragment, result: Resource<T>?, onSuccess: ((T) -> Unit)?) =
    fragment.handleResource(result, onSuccess)

/**
 * A plain function over the ViewCachingActivity extension, for callers that pass every argument,
 * including whether an unauthorized result leaves the screen.
 */
fun <T> handleVoucherResource(activity: ViewCachingActivity, result: ValidationResult<T>?, onSuccess: ((T) -> Unit)?,
    onBrandUnmatch: (() -> Unit)?, redirectOnUnauthorized: Boolean) =
    activity.handleResource(result, onSuccess, onBrandUnmatch, redirectOnUnauthorized)

fun <T> BaseActivity.handleResource(result: Resource<T>?, onSuccess: ((T) -> Unit)?) {
    // The two-argument form always logs out on an unauthorized result.
    handleResource(result, onSuccess, true)
}

fun <T> BaseActivity.handleResource(
    result: Resource<T>?,
    onSuccess: ((T) -> Unit)?,
    logoutOnUnauthorized: Boolean
) {

    // A null result, such as a LiveData's value before anything is posted, is ignored and leaves
    // the indicator as it was.
    if (result == null) return

    // Loading returns early, and every other status hides the indicator before it is handled.
    if (result.status == ResourceStatus.Loading) {
        // The safe call skips the indicator on screens whose layout has no view with this id.
        findViewById<ConstraintLayout>(ViewIds.loadingIndicator)?.visibility = View.VISIBLE
        return
    }

    findViewById<ConstraintLayout>(ViewIds.loadingIndicator)?.visibility = View.GONE

    if (result.status == ResourceStatus.Unauthorized) {
        Toast.makeText(this, R.string.error_authorization, Toast.LENGTH_LONG).show()

        // Returning after the toast keeps an unauthorized result from also opening an error
        // dialog.
        if (logoutOnUnauthorized)
            // The logout LiveData is observed with this activity as lifecycle owner, so the
            // observer is removed when the activity is destroyed.
            viewModel.logout().observe(this, SplashObserver<Any>(this))
        return
    }

    // A Success with a null payload does not return here and ends in the generic error dialog.
    if (result.status == ResourceStatus.Success) {
        // let is inline, so this return leaves handleResource itself; with a null onSuccess the
        // result is still consumed silently.
        result.payload?.let { data ->
            onSuccess?.invoke(data)
            return
        }
    }

    // Empty with a payload, such as an empty list, still reaches onSuccess; Empty with a null
    // payload falls through to the generic error dialog.
    if (result.status == ResourceStatus.Empty) {
        result.payload?.let { data ->
            onSuccess?.invoke(data)
            return
        }
    }

    when {
        // Each branch shows one dialog. For example, a 422 reply mapped to DataValidation shows
        // data_validation_error_message, while a 403 reply, mapped to Error, shows error_occured.
        result.status == ResourceStatus.DataValidation -> {
            showErrorDialog(getString(R.string.data_validation_error_message))
        }
        result.status == ResourceStatus.DuplicateEmail -> {
            showErrorDialog(getString(R.string.duplicate_email_error_message))
        }
        result.status == ResourceStatus.NoConnection -> {
            showErrorDialog(getString(R.string.no_connection))
        }
        // 485 and 486 show the same message; 482, 483, 484, 487, 491, server errors and unmapped
        // errors all reach the else branch.
        result.status == ResourceStatus.AccountPending -> {
            showErrorDialog(getString(R.string.text_validation_generic))
        }
        result.status == ResourceStatus.AccountRejected -> {
            showErrorDialog(getString(R.string.text_validation_generic))
        }
        else -> showErrorDialog(getString(R.string.error_occured))
    }
}

/**
 * Same order as the BaseActivity form, but errors are toasts instead of dialogs and a 403 brand
 * mismatch gets its own callback.
 */
fun <T> ViewCachingActivity.handleResource(
    result: ValidationResult<T>?,
    onSuccess: ((T) -> Unit)?,
    onBrandUnmatch: (() -> Unit)?,
    redirectOnUnauthorized: Boolean
) {

    if (result == null) return

    if (result.status == ValidationLoading) {
        findViewById<ConstraintLayout>(ViewIds.loadingIndicator)?.visibility = View.VISIBLE
        return
    }

    findViewById<ConstraintLayout>(ViewIds.loadingIndicator)?.visibility = View.GONE

    if (result.status == ValidationUnauthorized) {
        Toast.makeText(this, R.string.error_authorization, Toast.LENGTH_LONG).show()

        if (redirectOnUnauthorized) {
            // finish() after starting the splash screen removes this screen, so the back button
            // does not return to it.
            SplashActivity.start(this, false)
            finish()
        }
        return
    }

    // The callback runs before the toast, and no error toast follows a brand mismatch.
    if (result.status == ValidationBrandUnmatch) {
        onBrandUnmatch?.invoke()
        Toast.makeText(this, R.string.voucher_brand_unmatch, Toast.LENGTH_LONG).show()
        return
    }

    if (result.status == ValidationSuccess) {
        // As above, the return inside let leaves the whole function, so only a Success that
        // carries a payload skips the toasts below.
        result.payload?.let { data ->
            onSuccess?.invoke(data)
            return
        }
    }

    // Empty, server errors and a Success with a null payload all get the generic toast.
    if (result.status == ValidationNoConnection)
        Toast.makeText(this, R.string.no_connection, Toast.LENGTH_LONG).show()
    else Toast.makeText(this, R.string.error_occured, Toast.LENGTH_LONG).show()
}

/**
 * Login/logout operations
 */
fun clearSession() {
    // These keys match the ones read by the getters below, so the next user starts without the
    // previous session's token, user or notifications.
    Prefs.remove("vouchers_seen")
    // Removing the token makes hasAuthToken false from here on.
    Prefs.remove("token")
    saveUser(null)
    saveNotifications(null)
    // The banner flag is written as false rather than removed, so any later read gets false
    // whatever default it passes.
    Prefs.putBoolean("infoBanner", false)
    Prefs.remove("fcmRegistered")
}

fun hasAuthToken(): Boolean {
    // The result is false when no token is stored and also when the stored token has no
    // accessToken.
    return getAuthToken()?.accessToken != null
}

fun hasSku(skuDetailsList: List<Purchase>?, sku: String): Boolean {

    // == true turns the null that a null list gives into false; for example, purchases whose SKUs
    // are a and b give true for b and false for c.
    return skuDetailsList?.any { it.sku == sku } == true
}

/**
 * Returns the first match, and null for a null list or when nothing matches.
 */
fun findSkuDetails(skuDetailsList: List<SkuDetails>?, sku: String): SkuDetails? {

    // forEach is inline, so return it leaves findSkuDetails with the first match instead of just
    // ending one iteration.
    skuDetailsList?.forEach {

        if (it.sku == sku) {
            return it
        }
    }

    return null
}

/**
 * Wraps a drawable resource id for use as a Google Maps marker icon.
 */
fun getBitmapDescriptor(id: Int): BitmapDescriptor {

    return BitmapDescriptorFactory.fromResource(id)
}

fun compressImageToBase64(file: File): String {

    // decode to find out original size
    val options = BitmapFactory.Options()
    // First pass reads only the dimensions and allocates no pixels.
    options.inJustDecodeBounds = true
    // In this pass decodeFile returns no bitmap and only fills the options; for a file it cannot
    // read, outHeight and outWidth are -1, so scale stays 1.
    BitmapFactory.decodeFile(file.path, options)
    var scale = 1
    val height = options.outHeight
    val width = options.outWidth
    // Example: 4000x3000 gives halves of 2000x1500, so scale becomes 2 and the output is
    // 2000x1500. An image of 1400 or less on either side keeps scale 1, and the result may still
    // be wider than 1400.
    if (height > 1400 || width > 1400) {
        val halfHeight = height / 2
        val halfWidth = width / 2
        // largest power of two that keeps both halved sides at or above 1400
        while (halfHeight / scale >= 1400 && halfWidth / scale >= 1400) {
            scale *= 2
        }
    }
    // The decoder takes every scale-th pixel in each direction, so scale 2 reads a quarter of the
    // pixels and needs a quarter of the memory.
    options.inSampleSize = scale
    options.inJustDecodeBounds = false

    // decode with inSampleSize
    val bitmap = BitmapFactory.decodeFile(file.path, options)

    // base64 encode the bitmap
    val baos = ByteArrayOutputStream()
    // A file BitmapFactory cannot decode gives a null bitmap here, and this call then throws.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
    // NO_WRAP keeps the whole string on one line with no line breaks.
    return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
}

/**
 * Rest api communication
 */
internal fun createApiService(): ApiService {
    // retrofit(false) gives a client without AuthInterceptor; each call builds a new Retrofit and
    // OkHttpClient, so clients from separate calls share no connection pool.
    return retrofit(false).create<ApiService>(ApiService::class.java)
}

/**
 * Also builds a new client per call. The interceptors run in the order added, so the logger sees
 * the request as AuthInterceptor and LanguageInterceptor leave it, but not any change
 * ServerAddressInterceptor makes after it.
 */
internal fun createVendorApiService(): ApiService {

    // This client uses a 10 second timeout against 30 for the student client, and always adds
    // the auth interceptor.
    val retrofit = Retrofit.Builder()
        .baseUrl("https://www.voucher-service.example/api/")
        .client(
            OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .addInterceptor(AuthInterceptor())
                .addInterceptor(LanguageInterceptor())
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(ServerAddressInterceptor())
                .build()
        ).addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply {
            // Gson keeps the serializer and the deserializer separately, so both registrations
            // stay in effect.
            registerTypeAdapter(
                Bitmap::class.java,
                RetrofitKtGsonSerializer()
            )

            registerTypeAdapter(
                Bitmap::class.java,
                RetrofitKtGsonDeserializer()
            )
            // Null fields are written as JSON null instead of being left out.
            serializeNulls()
            // Adds the gson-jodatime adapters to the same builder, so Joda date and time fields in
            // request and response bodies convert to and from JSON.
            Converters.registerAll(this)
        }.create()))
        .build()

    return retrofit.create(ApiService::class.java)
}

internal fun createLoggingApiService(): ApiService {
    return retrofit(true).create<ApiService>(ApiService::class.java)
}

/**
 * Uses the same base URL, call adapter and Gson setup as createVendorApiService; the two differ
 * only in the OkHttp client.
 */
fun retrofit(logging: Boolean): Retrofit {

    return Retrofit.Builder()
        .baseUrl("https://www.voucher-service.example/api/")
        .client(createHttpClient(logging))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply {
            registerTypeAdapter(
                Bitmap::class.java,
                RetrofitKtGsonSerializer()
            )

            registerTypeAdapter(
                Bitmap::class.java,
                RetrofitKtGsonDeserializer()
            )
            serializeNulls()
            Converters.registerAll(this)
        }.create()))
        .build()
}

/**
 * 30 second connect timeout; read and write timeouts keep OkHttp's defaults.
 */
fun createHttpClient(logging: Boolean): OkHttpClient {

    val httpBuilder = OkHttpClient.Builder()
        .connectTimeout(30L, TimeUnit.SECONDS)

    // AuthInterceptor is added only when logging is true; the language and body-logging
    // interceptors are added either way.
    if (logging)
        httpBuilder.addInterceptor(AuthInterceptor())

    // Interceptors run in the order added, so with logging the body logger sees the request after
    // AuthInterceptor and LanguageInterceptor and before ServerAddressInterceptor.
    httpBuilder.addInterceptor(LanguageInterceptor())
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        .addInterceptor(ServerAddressInterceptor())

    return httpBuilder.build()
}

/**
 * Without its own JVM name, this extension and the callForResource below would both compile to a
 * static callForResource taking a Deferred, a clash the JVM forbids.
 */
@JvmName("callForResourceOf")
internal suspend fun <T : Any?> Deferred<Response<T>>.callForResource(): Resource<T> = callForResource(this)

internal suspend fun <T : Any?> callForResource(call: Deferred<Response<T>>): Resource<T> {
    try {
        // await hands back whatever the Deferred completed with and rethrows what it failed with;
        // an IOException becomes NoConnection and any other throwable becomes Error.
        val response = call.await()

        // isSuccessful means a 2xx code. A reply of an empty list gives Empty with that list as
        // payload, and BaseActivity.handleResource then calls onSuccess with the empty list.
        if (response.isSuccessful) {
            val body = response.body()
            // A successful reply with a null body, an empty collection or a blank string is
            // reported as Empty, and the body is still passed along so callers can tell an empty
            // list from nothing.
            return if (body != null && when (body) {
                    is Collection<*> -> body.isNotEmpty()
                    is String -> body.isNotBlank()
                    else -> true
                })
                Resource(body, ResourceStatus.Success)
            else Resource(body, ResourceStatus.Empty)
        }

        // raw().code is the HTTP status of the final reply.
        val code = response.raw().code
        return when {
            // 401 must stay the first check so an expired session is never reported as a generic
            // error.
            arrayOf(401).contains(code) -> Resource(null, ResourceStatus.Unauthorized)
            // The 48x and 490s codes each map to their own status; only 485, 486 and 490 get their
            // own message in BaseActivity.handleResource.
            code == 482 -> Resource(null, ResourceStatus.NeedsProfileName)
            code == 483 -> Resource(null, ResourceStatus.NeedsProfileImages)
            code == 484 -> Resource(null, ResourceStatus.AccountNotValidated)
            code == 485 -> Resource(null, ResourceStatus.AccountPending)
            code == 486 -> Resource(null, ResourceStatus.AccountRejected)
            code == 487 -> Resource(null, ResourceStatus.NeedsYearRenewal)
            code == 490 -> Resource(null, ResourceStatus.DuplicateEmail)
            code == 491 -> Resource(null, ResourceStatus.StudentIdError)
            // The order here only matters for overlaps; 422 comes after the >= 500 test, but the
            // two ranges never meet.
            code >= 500 -> Resource(null, ResourceStatus.ServerError)
            code == 422 -> Resource(null, ResourceStatus.DataValidation)
            else -> Resource(null, ResourceStatus.Error)

        }
    } catch (e: IOException) {
        return Resource(null, ResourceStatus.NoConnection)
    } catch (e: Throwable) {
        return Resource(null, ResourceStatus.Error)
    }
}

/**
 * The vendor counterpart of callForResource: the same success and empty rule, but a shorter code
 * table whose results feed ViewCachingActivity.handleResource.
 */
internal suspend fun <T : Any?> callForVoucherResource(call: Deferred<Response<T>>): ValidationResult<T> {
    try {
        val response = call.await()

        if (response.isSuccessful) {
            val body = response.body()
            return if (body != null && when (body) {
                    is Collection<*> -> body.isNotEmpty()
                    is String -> body.isNotBlank()
                    else -> true
                })
                ValidationResult(body, ValidationSuccess)
            else ValidationResult(body, ValidationEmpty)
        }

        val code = response.raw().code
        return when {
            arrayOf(401).contains(code) -> ValidationResult(null, ValidationUnauthorized)
            // This path maps 403 to a brand mismatch and has none of the 48x codes that
            // callForResource maps.
            arrayOf(403).contains(code) -> ValidationResult(null, ValidationBrandUnmatch)
            // Example: a 503 reply gives ValidationServerError, which handleResource shows as the
            // generic error toast, and a 404 gives ValidationError with the same toast.
            code >= 500 -> ValidationResult(null, ValidationServerError)
            else -> ValidationResult(null, ValidationError)
        }
    } catch (e: IOException) {
        return ValidationResult(null, ValidationNoConnection)
    } catch (e: Throwable) {
        return ValidationResult(null, ValidationError)
    }
}

/**
 * Shared preferences
 */
fun getAuthToken(): AccessToken? {
    // Each call reads and parses the stored JSON again; nothing is cached, so a token saved with
    // Prefs is seen on the next call.
    val token = Prefs.getString("token", "")
    // The result is nullable, and callers have to handle a missing token.
    return Gson().fromJson(token, AccessToken::class.java)
}

fun getBrandCategories(): List<BrandCategory>? {

    // brand_categories, like the register_ keys below, is not removed by clearSession, so it
    // survives a logout.
    val categories = Prefs.getString("brand_categories", "")
    // The anonymous TypeToken subclass keeps the element type, so Gson builds BrandCategory
    // objects instead of generic maps.
    return Gson().fromJson(categories, object : TypeToken<List<BrandCategory>>() {}.type)
}

fun getRegisterCountries(): List<String>? {

    val countries =
        Prefs.getString("register_countries", "")
    return Gson().fromJson(countries, object : TypeToken<List<String>>() {}.type)
}

fun getRegisterCounties(): List<String>? {

    val counties =
        Prefs.getString("register_counties", "")
    return Gson().fromJson(counties, object : TypeToken<List<String>>() {}.type)
}

fun getRegisterOptions(): RegisterOptions? {

    val gson = Gson()
    val options =
        Prefs.getString("register_options", "")
    return gson.fromJson(options, RegisterOptions::class.java)
}

fun getVouchersSeen(): List<Long>? {

    val seen =
        Prefs.getString("vouchers_seen", "")
    // clearSession removes this key, so after logout this call finds no stored list.
    return Gson().fromJson(seen, object : TypeToken<List<Long>>() {}.type)
}

fun getUser(): User? {

    val user =
        Prefs.getString("user", "")
    // Reads the key saveUser writes; after clearSession the key is gone.
    return Gson().fromJson(user, User::class.java)
}

fun getNotifications(): List<Notification>? {

    val notifications =
        Prefs.getString("notifications", "")
    return Gson().fromJson(notifications, object : TypeToken<List<Notification>>() {}.type)
}

fun saveUser(user: User?) {

    // Passing null is how clearSession drops the stored user.
    if (user == null) {
        Prefs.remove("user")
    } else {
        // Stores the whole User as JSON, overwriting any earlier user.
        Prefs.putString("user", Gson().toJson(user))
    }
}

fun saveNotifications(notifications: List<Notification>?) {

    if (notifications == null) {
        // Null removes the key, which is how clearSession drops the stored notifications.
        Prefs.remove("notifications")
    } else {
        Prefs.putString("notifications", Gson().toJson(notifications))
    }
}
