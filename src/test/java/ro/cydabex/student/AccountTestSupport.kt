/*
 * Helpers shared by the student screen tests. signIn logs an account in through the app's own API
 * service and stores the token as JSON under "token", plus the user, in Prefs. That is the session
 * state the screens read when they start. photoUri writes a 40x30 JPEG into the activity's cache
 * and returns its file Uri for picker and camera results.
 */
package ro.cydabex.student

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import app.auth.callForResource
import app.auth.createApiService
import app.auth.saveUser
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import kotlinx.coroutines.runBlocking
import java.io.File

const val ANA = "ana.pop@student.example"
const val MIHAI = "mihai.ionescu@student.example"

/** Logs the account in through the app's login call and keeps its token and user as the app does. */
fun signIn(email: String, password: String) {
    // payload!! throws when login fails, so a wrong password stops the test at this point.
    val token = runBlocking { callForResource(createApiService().login(email, password)) }.payload!!
    Prefs.putString("token", Gson().toJson(token))
    saveUser(token.userInfo)
}

/** A small JPEG in the activity's cache, as a picker or camera app would hand it back. */
fun photoUri(activity: Activity, name: String): Uri {
    val file = File(activity.cacheDir, name)
    file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return Uri.fromFile(file)
}
