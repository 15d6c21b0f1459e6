/*
 * Drives the app from SplashActivity onward and prints each screen it reaches. run advances the
 * splash 700 ms, builds whatever activity it started with next, and prints it with show. When that
 * screen is LoginActivity and both run properties are set, it fills the form, taps login, and
 * waits for one of three outcomes: the screen finishes, a toast appears, or a dialog appears. It
 * then follows and prints once more. show and dialogText share texts, the recursive walk that
 * collects visible text.
 */
package ro.cydabex

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.auth.ViewIds
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * Starts the app as a user would, under Robolectric with its own Application, against the server
 * stand-in (ServerRule), and prints each screen it reaches: the activity and its visible texts.
 *
 *     mvn -q test -Dtest=RunApp
 *     mvn -q test -Dtest=RunApp -Drun.email=ana.pop@student.example -Drun.password=student123
 *
 * With run.email and run.password it also logs in on the login screen. Not a test (surefire runs it
 * only when asked for by name).
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    @get:Rule val rule = ServerRule()

    @Test fun run() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash)
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        // When the splash starts nothing, the run ends after printing only the splash.
        var screen = next(splash) ?: return
        show(screen)
        val email = System.getProperty("run.email")
        val password = System.getProperty("run.password")
        if (screen is LoginActivity && email != null && password != null) {
            screen.findViewById<EditText>(ViewIds.userEditText).setText(email)
            screen.findViewById<EditText>(ViewIds.passwordEditText).setText(password)
            screen.findViewById<View>(ViewIds.loginButton).performClick()
            // Holding the login activity in a val keeps the await condition tied to it, whatever
            // screen is assigned later.
            val login: Activity = screen
            rule.await { login.isFinishing || ShadowToast.getLatestToast() != null || dialogText(login) != null }
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            // If login started nothing, the login screen is printed again, now with any error
            // toast or dialog.
            screen = next(login) ?: login
            show(screen)
        }
    }

    /** Runs the activity the given one started last, or returns null when it started none. */
    private fun next(activity: Activity): Activity? {
        val intent = shadowOf(activity).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun show(activity: Activity) {
        // Idling first lets posted layout and loading work run, so the printed texts reflect the
        // settled screen.
        shadowOf(activity.mainLooper).idle()
        println("== " + activity.javaClass.name)
        texts(activity.window.decorView).forEach { println("   " + it) }
        // Toasts and dialog fragments are not in the activity's decor view, so they are read
        // separately.
        ShadowToast.getTextOfLatestToast()?.let { println("   toast: $it") }
        dialogText(activity)?.let { println("   dialog: $it") }
    }

    /**
     * Joins the visible texts of every DialogFragment view with " | ". Returns null when the
     * activity is not a FragmentActivity or no dialog shows any text, which is what lets run treat
     * a non-null result as an outcome.
     */
    private fun dialogText(activity: Activity): String? =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
            ?.mapNotNull { it.view }?.flatMap { texts(it) }?.takeIf { it.isNotEmpty() }?.joinToString(" | ")

    /**
     * Walks the tree depth first and skips any hidden subtree. An EditText always yields one
     * bracketed entry: its text, or its hint when empty (an empty field hinted Password gives
     * [Password]; with no hint it gives []). Other TextViews count only when their text is not
     * blank.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is EditText -> listOf(if (view.text.isNullOrEmpty()) "[${view.hint ?: ""}]" else "[${view.text}]")
        view is TextView && !view.text.isNullOrBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
