/*
 * Sets up the login screen: validation rules for the e-mail and password fields, click handlers
 * for each button, and the Google and Facebook sign-in flows. Those flows return through
 * onActivityResult, which hands each result to the Facebook callback manager and the Google
 * handler. The handlers call back into the companion's static functions, which end in
 * completeLogin; completeLogin chooses the next screen and finishes this one.
 */
package ro.cydabex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.auth.FacebookLoginClickListener
import app.auth.FacebookLoginListener
import app.auth.FacebookProfileCallback
import app.auth.GoogleSignInClickListener
import app.auth.GoogleSignInResultHandler
import app.auth.LoginClickListener
import app.auth.ViewIds
import app.student.viewmodel.UserViewModel
import app.ui.handlers.BaseActivity
import com.basgeekball.awesomevalidation.AwesomeValidation
import com.basgeekball.awesomevalidation.ValidationStyle
import com.facebook.CallbackManager
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import ro.cydabex.student.activities.ForgotPasswordActivity
import ro.cydabex.student.activities.HomeActivity
import ro.cydabex.student.activities.Register1Activity
import ro.cydabex.student.views.CustomEditText
import ro.cydabex.vendor.activities.ScanActivity

/**
 * Login with e-mail and password (LoginClickListener), or with a Google or Facebook account; links
 * to registration and password recovery.
 */
class LoginActivity : BaseActivity() {
    /**
     * All four are set in onCreate; onActivityResult relies on the callback manager and the Google
     * handler already existing.
     */
    lateinit var userViewModel: UserViewModel
    lateinit var formValidator: AwesomeValidation
    lateinit var facebookCallbackManager: CallbackManager
    lateinit var googleSignInResultHandler: GoogleSignInResultHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // The saved-state factory gives the model a SavedStateHandle, and the model outlives
        // rotation.
        userViewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(UserViewModel::class.java)

        // COLORATION marks invalid fields by colour rather than with error text.
        formValidator = AwesomeValidation(ValidationStyle.COLORATION)
        // The user field must match the platform e-mail pattern.
        formValidator.addValidation(findViewById(ViewIds.userEditText) as CustomEditText,
            Patterns.EMAIL_ADDRESS, getString(R.string.error_validation_email))
        // "^.+$" only requires a password of at least one character.
        formValidator.addValidation(findViewById(ViewIds.passwordEditText) as CustomEditText,
            "^.+$", getString(R.string.error_validation_field))

        // The listener gets the activity, so it can use the validator, the view model and the
        // progress calls.
        findViewById<View>(ViewIds.loginButton).setOnClickListener(LoginClickListener(this))
        findViewById<View>(ViewIds.registerButton).setOnClickListener {
            startActivity(Intent(this, Register1Activity::class.java))
        }
        findViewById<View>(ViewIds.forgotPasswordButton).setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }

        googleSignInResultHandler = GoogleSignInResultHandler(this)
        // Asks Google for the account's e-mail as well as the default sign-in data.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        findViewById<View>(ViewIds.googleButton).setOnClickListener(
            GoogleSignInClickListener(this, GoogleSignIn.getClient(this, gso)))

        facebookCallbackManager = CallbackManager.Factory.create()
        // LoginManager is a singleton; registering with this activity's callback manager sends
        // Facebook results to FacebookLoginListener.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, FacebookLoginListener(this))
        findViewById<View>(ViewIds.facebookButton).setOnClickListener(FacebookLoginClickListener(this))
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The same result goes to the Facebook manager, the base activity and the Google handler,
        // in this order, whatever the request code.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // The handler is called like a function, through its invoke operator.
        googleSignInResultHandler(requestCode, resultCode, data)
    }

    /**
     * These let the click and result handlers show the base activity's loading indicator.
     */
    fun showProgress() = showLoading()

    fun hideProgress() = hideLoading()

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }

        /**
         * Closes the login screen and opens scanning for a vendor (CTP or partner) user, home for
         * everyone else.
         */
        @JvmStatic
        fun completeLogin(activity: LoginActivity, isVendor: Boolean) {
            if (isVendor) {
                ScanActivity.launch(activity, true, -1)
            } else {
                HomeActivity.start(activity, false)
            }
            // The login screen finishes after starting the next screen, so Back does not return to
            // it.
            activity.finish()
        }

        /**
         * A null result (cancelled or failed) only shows a toast.
         */
        @JvmStatic
        fun handleFacebookResult(activity: LoginActivity, loginResult: LoginResult?) {
            if (loginResult != null) {
                // A /me request made with the login's access token; FacebookProfileCallback
                // receives the response later.
                val request = GraphRequest.newMeRequest(loginResult.accessToken, FacebookProfileCallback(activity, loginResult))
                val parameters = Bundle()
                // Asks the Graph API for the email field only.
                parameters.putString("fields", "email")
                request.parameters = parameters
                // Runs in the background; this function returns before the profile arrives.
                request.executeAsync()
            } else {
                Toast.makeText(activity, "Cannot logged in with Facebook", Toast.LENGTH_LONG).show()
            }
        }

        /**
         * A null account only shows a toast.
         */
        @JvmStatic
        fun handleGoogleSignIn(activity: LoginActivity, account: GoogleSignInAccount?) {
            if (account != null) {
                Toast.makeText(activity, "Google Account: ${account.email}", Toast.LENGTH_LONG).show()
                // Google sign-in finishes here as a non-vendor login, with no further request from
                // this function.
                completeLogin(activity, false)
            } else {
                Toast.makeText(activity, "Cannot logged in with Google", Toast.LENGTH_LONG).show()
            }
        }
    }
}
