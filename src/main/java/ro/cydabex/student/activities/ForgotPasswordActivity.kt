/*
 * Collects an email for a password reset. onCreate registers an email-pattern check on the user
 * field with validator and gives the button to ForgotPasswordClickListener, which receives this
 * activity. returnToSplash goes back to the splash screen, clearing the activities above it, and
 * finishes this one.
 */
package ro.cydabex.student.activities

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import androidx.lifecycle.ViewModelProvider
import com.basgeekball.awesomevalidation.AwesomeValidation
import com.basgeekball.awesomevalidation.ValidationStyle
import com.google.android.material.button.MaterialButton
import app.auth.AuthViewModel
import app.auth.ViewIds
import app.ui.handlers.BaseActivity
import app.ui.handlers.ForgotPasswordClickListener
import ro.cydabex.R
import ro.cydabex.SplashActivity
import ro.cydabex.student.views.CustomEditText

class ForgotPasswordActivity : BaseActivity() {
    /**
     * JvmField exposes validator to Java callers as a plain public field rather than through a
     * getter.
     */
    @JvmField
    val validator = AwesomeValidation(ValidationStyle.COLORATION)
    lateinit var authViewModel: AuthViewModel

    companion object ForgotPasswordCompanion {
        @JvmStatic
        fun returnToSplash(activity: ForgotPasswordActivity) {
            activity.startActivity(
                Intent(activity, SplashActivity::class.java).apply {
                    // If a SplashActivity is already in the task, the activities above it are
                    // removed instead of a new copy being stacked on top.
                    this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // The splash screen receives false under this key.
                    this.putExtra("key.should.show.parent.dialog", false)
                })
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        authViewModel = ViewModelProvider(this).get(AuthViewModel::class.java)

        validator.addValidation(
            findViewById<CustomEditText>(ViewIds.userEditText), Patterns.EMAIL_ADDRESS,
            getString(R.string.error_validation_email)
        )
        findViewById<MaterialButton>(ViewIds.loginButton)
            .setOnClickListener(ForgotPasswordClickListener(this))
    }
}
