/*
 * First of two registration steps: an email and password form checked with AwesomeValidation, plus
 * Google and Facebook sign-in buttons. Results of both sign-in flows come back through
 * onActivityResult, which passes each result to Facebook's CallbackManager and then to the Google
 * result handler set in onCreate. handleFacebookLogin and handleGoogleSignIn turn account data
 * into a User, and openRegister2 then starts Register2Activity with it. A null account or login
 * result only shows a toast.
 */
package ro.cydabex.student.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.basgeekball.awesomevalidation.AwesomeValidation
import com.basgeekball.awesomevalidation.ValidationStyle
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.facebook.login.LoginResult
import com.facebook.GraphRequest
import app.auth.ViewIds
import app.ui.handlers.BaseActivity
import app.ui.handlers.FacebookLoginCallback
import app.ui.handlers.FacebookLoginClickListener
import app.ui.handlers.GoogleSignInClickListener
import app.ui.handlers.GoogleSignInResultHandler
import app.ui.handlers.Register1ClickListener
import com.facebook.login.LoginManager
import com.jaychang.st.SimpleText
import org.json.JSONException
import ro.cydabex.R
import ro.cydabex.student.data.User
import ro.cydabex.student.views.CustomEditText

class Register1Activity : BaseActivity() {
    lateinit var facebookCallbackManager: CallbackManager
    /**
     * Held as a function type, so onActivityResult calls the handler object directly. As a
     * lateinit it must be set in onCreate before any result arrives.
     */
    lateinit var googleSignInResultHandler: (Int, Int, Intent?) -> Unit

    @JvmField
    val validator = AwesomeValidation(ValidationStyle.COLORATION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_1)

        setSupportActionBar(findViewById(ViewIds.toolbar) as Toolbar?)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        title = null
        val toolbarTitle = findViewById(ViewIds.toolbarTitle) as TextView
        // SimpleText colors the first occurrence of "1/2" in the title blue.
        val titleBuilder = SimpleText.from(getString(R.string.register_title_1))
        titleBuilder.first("1/2")
        titleBuilder.textColor(R.color.blue)
        toolbarTitle.setText(titleBuilder)

        // Three rules are added: the user field must match the email pattern; the password must be
        // at least six characters, so "abc12" fails and "abc123" passes; and the repeat field must
        // equal the password field.
        validator.addValidation(findViewById(ViewIds.userEditText) as CustomEditText,
            Patterns.EMAIL_ADDRESS, getString(R.string.error_validation_email))
        validator.addValidation(findViewById(ViewIds.passwordEditText) as CustomEditText,
            "^.{6,}$", getString(R.string.error_validation_password_length_error))
        validator.addValidation(this, R.id.repeatPasswordEditText,
            R.id.passwordEditText, R.string.error_validation_password)

        (findViewById(ViewIds.registerButton) as MaterialButton).setOnClickListener(
            Register1ClickListener(this)
        )

        googleSignInResultHandler = GoogleSignInResultHandler(this)
        // Google sign-in options: the default ones plus an extra scope
        val gsOptionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        // Requesting email and profile is what fills account.email, givenName and familyName,
        // which handleGoogleSignIn reads.
        gsOptionsBuilder.requestEmail()
        gsOptionsBuilder.requestProfile()
        val gso = gsOptionsBuilder.build()
        val googleSignInClient = GoogleSignIn.getClient(this, gso)

        (findViewById(ViewIds.googleButton) as FloatingActionButton).setOnClickListener(
            GoogleSignInClickListener(
                this,
                googleSignInClient
            )
        )

        // The callback is registered on this manager, so login results only reach
        // FacebookLoginCallback when onActivityResult forwards them to this same instance.
        facebookCallbackManager = CallbackManager.Factory.create()
        LoginManager
            .getInstance()
            .registerCallback(
                facebookCallbackManager,
                FacebookLoginCallback(this)
            )
        (findViewById(ViewIds.facebookButton) as FloatingActionButton).setOnClickListener(
            FacebookLoginClickListener(this)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every result goes to Facebook's manager, then to super, then to the Google handler, so each
     * handler has to pick out its own request codes.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        googleSignInResultHandler(requestCode, resultCode, data)
    }

     /**
      * On success, a Graph "me" request asks only for id, email, first_name and last_name, and the
      * callback runs when the response arrives.
      */
     fun handleFacebookLogin(loginResult: LoginResult?) {
        if (loginResult != null) {
            val accessToken = loginResult.accessToken
            val facebookProfileCallback = GraphRequest.GraphJSONObjectCallback { jsonObject, response ->
                try {
                    // getString throws JSONException for any missing field, for example when no
                    // email is returned. That exception is caught, the stack trace is printed, and
                    // the second step is not opened.
                    val id = jsonObject!!.getString("id")
                    val email = jsonObject.getString("email")
                    val firstName = jsonObject.getString("first_name")
                    val lastName = jsonObject.getString("last_name")
                    Log.i(
                        BaseActivity.TAG,
                        "Social Login: $id $email $firstName $lastName"
                    )
                    // The User carries only the email and names. The id is just logged.
                    openRegister2(User(email = email, firstName = firstName, lastName = lastName))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            val request =
                GraphRequest.newMeRequest(accessToken, facebookProfileCallback)
            val parameters = Bundle()
            parameters.putString("fields", "id,email,first_name,last_name")
            request.parameters = parameters
            request.executeAsync()
        } else {
            Toast.makeText(this, "Cannot logged in with Facebook", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A null account shows a toast. Otherwise the email, given name and family name go to the
     * second step.
     */
    fun handleGoogleSignIn(account: GoogleSignInAccount?) {
        if (account != null) {
            Toast.makeText(this, "Google Account: $account", Toast.LENGTH_LONG).show()
            openRegister2(
                User(
                    email = account.email,
                    firstName = account.givenName,
                    lastName = account.familyName
                )
            )
        } else {
            Toast.makeText(this, "Cannot logged in with Google", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The User is passed as the "EXTRA" extra. This activity stays on the back stack under
     * Register2Activity.
     */
    fun openRegister2(user: User) {
        val intent = Intent(this, Register2Activity::class.java)
        intent.putExtra("EXTRA", user)
        startActivity(intent)
    }

}
