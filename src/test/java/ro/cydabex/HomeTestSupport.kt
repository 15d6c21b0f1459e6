/*
 * Shared Robolectric setup for tests that need a signed-in user at a known place. signIn posts the
 * login form to ServerRule's server and saves the JSON answer under the token key; placeDevice
 * grants the location permissions and simulates a GPS fix; openHome runs both before launching
 * HomeActivity and waits until the user's name is shown.
 */
package ro.cydabex

import android.Manifest
import android.location.Location
import android.location.LocationManager
import com.pixplicity.easyprefs.library.Prefs
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ro.cydabex.student.activities.HomeActivity

/** Signs the student in on the server stand-in (the token the login screen would store). */
fun ServerRule.signIn(email: String = "ana.pop@student.example", password: String = "student123") {
    val form = FormBody.Builder().add("email", email).add("password", password).build()
    val request = Request.Builder().url(server.baseUrl() + "api/auth/login").post(form).build()
    // The whole response body is stored as one string.
    Prefs.putString("token", OkHttpClient().newCall(request).execute().body!!.string())
}

/** Grants the location permissions and puts the device at the given place (Cluj by default). */
fun placeDevice(lat: Double = 46.77, lng: Double = 23.59) {
    // A permission request another test left open (its dialog never answered under Robolectric)
    // would keep Dexter from asking again.
    com.karumi.dexter.Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    val app = RuntimeEnvironment.getApplication()
    // Through the shadows the permissions are granted without a dialog, and the GPS provider is
    // switched on before the simulated fix.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val manager = app.getSystemService(LocationManager::class.java)
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; time = System.currentTimeMillis()
    })
}

/** Signs in, places the device and opens the home screen once the user's name is shown. */
fun ServerRule.openHome(): HomeActivity {
    signIn()
    placeDevice()
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    // A non-empty name shows that the user data has loaded.
    await { home.findViewById<android.widget.TextView>(R.id.userNameTextView).text.isNotEmpty() }
    return home
}
