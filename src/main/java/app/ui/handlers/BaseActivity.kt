/*
 * Base activity that subclasses use for shared lifecycle work and helpers. Each onCreate bumps a
 * launch counter, and the rating helpers write a status and a timestamp to the same preferences
 * file. Error dialogs are posted after a short delay and kept in errorFragment, so only one is
 * visible at a time. The permission rationale AlertDialog is kept in dialog and dismissed in
 * onStop. showLoading and hideLoading must be used in pairs, because the loading animation keeps
 * restarting itself until hideLoading removes its callback.
 */
package app.ui.handlers

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelLazy
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.auth.AuthViewModel
import app.auth.ViewIds
import app.ui.fragments.ErrorDialogFragment
import com.franmontiel.localechanger.LocaleChanger
import com.franmontiel.localechanger.utils.ActivityRecreationHelper
import common.ui.view.ext.show
import ro.cydabex.R
import java.util.Calendar

/**
 * Base activity: applies the chosen locale, keeps rating counters in the "cydabex" preferences,
 * and shows error dialogs, permission rationales and the loading overlay.
 */
abstract class BaseActivity : AppCompatActivity() {

    companion object {
        const val TAG = "Cydabex"
    }

    private var viewCache: HashMap<Int, View?>? = null
    private var errorFragment: ErrorDialogFragment? = null
    /**
     * Scoped to this activity's ViewModelStore and built by its default factory, so the same
     * instance survives configuration changes.
     */
    val viewModel: AuthViewModel by ViewModelLazy(AuthViewModel::class, { viewModelStore },
        { defaultViewModelProviderFactory })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets AppCompat inflate vector drawables from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Mode 0 is MODE_PRIVATE. Every onCreate, including a recreation after rotation or a
        // locale change, adds one to rate.count: a stored 4 becomes 5, and a missing value becomes
        // 1. commit writes synchronously.
        val prefs = getSharedPreferences("cydabex", 0)
        val launchCount = prefs.getInt("rate.count", 0) + 1
        val editor = prefs.edit()
        editor.putInt("rate.count", launchCount)
        editor.commit()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the locale chosen through LocaleChanger before any resources
        // are read from it.
        super.attachBaseContext(LocaleChanger.configureBaseContext(newBase))
    }

    /**
     * Does nothing while the activity is finishing. Handler() binds to the calling thread's
     * looper, so this must be called from a thread that has one, normally the main thread. The
     * dialog is added 300 ms later.
     */
    fun showErrorDialog(text: String) {
        if(isFinishing) {
            return
        }
        Handler().postDelayed(object: Runnable {
            override fun run() {
                // Do not crowd the screen with multiple errors; only display one at a time
                if(errorFragment != null && errorFragment!!.isVisible) return
                val dialog = ErrorDialogFragment.newInstance(text)
                errorFragment = dialog
                errorFragment?.let {
                    // commitAllowingStateLoss avoids the exception a plain commit throws after
                    // onSaveInstanceState, which the delayed run can reach. The dialog may then
                    // not be restored with the saved state.
                    supportFragmentManager.beginTransaction()
                        .add(it, "ErrorDialogFragment")
                        .commitAllowingStateLoss()
                }
            }
        }, 300)
    }

    fun markRateCompleted() {
        val prefs = getSharedPreferences("cydabex", 0)
        val editor = prefs.edit()
        // Overwrites rate.status with 2, replacing the 1 written by markRatePrompted.
        editor.putInt("rate.status", 2)
        editor.commit()
    }

    fun markRatePrompted() {
        val now = Calendar.getInstance()
        val prefs = getSharedPreferences("cydabex", 0)
        var editor = prefs.edit()
        // The status and the start time are saved in two separate edits, each committed
        // synchronously.
        editor.putInt("rate.status", 1)
        editor.commit()
        // Restart the in-use period from now
        val time = now.timeInMillis
        editor = prefs.edit()
        editor.putLong("rate.inUseSince", time)
        editor.commit()
    }

    private object NoOpClickListener : DialogInterface.OnClickListener{
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }
    var dialog: AlertDialog? = null
    /**
     * Requests the permissions directly unless at least one of them should show a rationale. In
     * that case an AlertDialog shows the rationale first. OK requests the whole permissions array,
     * not only the ones that needed a rationale, and Cancel does nothing. Results arrive in
     * onRequestPermissionsResult with requestCode.
     */
    fun requestPermissionsWithRationale(
        permissions: Array<String>, rationale: String, requestCode: Int) {

        val needRequest = arrayListOf<String>()
        permissions.forEach {
            // shouldShowRequestPermissionRationale is false on the first request and after a
            // permanent denial, so those cases go straight to the system prompt.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, it)) {
                needRequest.add(it)
            }
        }
        if(needRequest.isEmpty())
            ActivityCompat.requestPermissions(this, permissions, requestCode)
        else {
            // Show why we need the permissions and request them on user acceptance
            val title = getString(R.string.permission_title_rationale)
            val clickListener = object: DialogInterface.OnClickListener{
                override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    ActivityCompat.requestPermissions(this@BaseActivity,
                        permissions, requestCode)
                }
            }
            val positiveLabel = getString(R.string.lbl_ok)
            val negativeLabel = getString(R.string.lbl_cancel)
            dialog = AlertDialog.Builder(this).setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(positiveLabel, clickListener)
                .setNegativeButton(negativeLabel, NoOpClickListener)
                .create()
            // The dialog is kept in the field so that onStop can dismiss it.
            dialog!!.show()
        }
    }
    /**
     * The animation loops by restarting in its end callback through a post to the indicator. Each
     * call creates a new drawable with its own callback; hideLoading removes it and stops the loop.
     */
    protected fun showLoading() {
        (findViewCached(ViewIds.loading_layout) as ConstraintLayout?)?.show(true)
        // create may return null. Then no animation runs, but the loading layout is still shown.
        val drawable = AnimatedVectorDrawableCompat.create(this, R.drawable.avd_anim)
        drawable?.apply {
            val animationCallback = object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable?) {
                    val imageView = findViewCached(ViewIds.loading_indicator) as ImageView?
                    imageView?.post {
                        start()
                    }
                }
            }
            registerAnimationCallback(animationCallback)
        }
        // The drawable is set and started only when the indicator view exists in the current
        // layout.
        if(findViewCached(ViewIds.loading_indicator) as ImageView? != null) {
            (findViewCached(ViewIds.loading_indicator) as ImageView?)?.
                    setImageDrawable(drawable)
            drawable?.start()
        }
    }
    /**
     * Clearing the callbacks ends the restart loop that showLoading registered, and stop halts the
     * current run. This only acts when the indicator holds an AnimatedVectorDrawableCompat.
     */
    protected fun hideLoading() {
        (findViewCached(ViewIds.loading_layout) as ConstraintLayout?)?.show(false)
        ((findViewCached(ViewIds.loading_indicator) as ImageView?)?.drawable as? AnimatedVectorDrawableCompat)?.run {
            clearAnimationCallbacks()
            stop()
        }
    }
    /**
     * Looks up ids in the activity's content and caches the result by id for the activity's
     * lifetime. A null result is cached as null and treated as a miss, so views that appear later
     * are still found.
     */
    fun findViewCached(bindingId: Int) : View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var foundView = viewCache!![bindingId]
        if (foundView == null) {
            foundView = findViewById(bindingId)
            viewCache!![bindingId] = foundView
        }
        return foundView
    }

    // The name the screens' Java helpers call findViewCached by.
    fun findCachedViewById(id: Int): View? = findViewCached(id)

    override fun onResume() {
        super.onResume()
        // Recreate the activity if the default locale changed since it was last resumed
        ActivityRecreationHelper.onResume(this)
    }

    /**
     * The toolbar's home or up arrow acts like the back button. Every other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // Dismisses the rationale dialog if it is still showing, so it is not left open over an
        // activity that is no longer visible.
        dialog?.apply {
            if(isShowing) dismiss()
        }
    }

    override fun onDestroy() {
        // Calls the recreation helper before super.onDestroy, pairing it with the call in
        // onResume.
        ActivityRecreationHelper.onDestroy(this)
        super.onDestroy()
    }
}
