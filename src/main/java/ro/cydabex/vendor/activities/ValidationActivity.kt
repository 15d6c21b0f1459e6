/*
 * Shows the outcome of validating a scanned code. onCreate reads the code passed in by
 * ScanActivity and starts validation in ValidationViewModel. It then renders every emitted result
 * through handleResource with a UserCheckHandler, redirecting when the user is unauthorized. Back,
 * up and the rescan button all return to the previous screen, while the logout icon and menu item
 * sign out and open SplashActivity.
 */
package ro.cydabex.vendor.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton

import app.auth.AuthViewModel
import app.auth.ViewIds
import app.auth.handleResource
import app.network.Resource
import app.validation.network.ValidationResult
import app.validation.ui.UserCheckHandler
import app.validation.ui.ViewCachingActivity
import app.core.vendor.viewmodel.ValidationViewModel

import ro.cydabex.R
import ro.cydabex.student.data.User
import ro.cydabex.SplashActivity

class ValidationActivity: ViewCachingActivity() {

    lateinit var authViewModel: AuthViewModel
    lateinit var validationViewModel: ValidationViewModel


    lateinit var qrCode: String

    // A user without the right to the scanned check goes back to the scanner.
    @JvmField
    val rightsCallback: () -> Unit = { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validation)

        authViewModel =  ViewModelProvider(this)[AuthViewModel::class.java]
        validationViewModel = ViewModelProvider(this)[ValidationViewModel::class.java]

        findViewById<AppCompatImageView>(ViewIds.logout).setOnClickListener { v ->
            logout()
        }

        // The cast throws if the intent carries no EXTRA_QR, so this screen must be started with
        // that extra, as ScanActivity does.
        qrCode = intent.getStringExtra("EXTRA_QR") as String

        validationViewModel.launchValidation()

        validationViewModel.validationResult.observe(this, object : Observer<ValidationResult<User>>{
            override fun onChanged(result: ValidationResult<User>?) {

                this@ValidationActivity.handleResource(
                    result,
                    UserCheckHandler(this@ValidationActivity),
                    null,
                    redirectOnUnauthorized = true)
            }
        })

        findViewById<MaterialButton>(ViewIds.rescanButton).setOnClickListener { v ->

            onBackPressed()

        }


    }


    fun logout() {
        // The observer reacts to any emitted resource, success or not, by opening SplashActivity
        // and finishing this screen.
        authViewModel.logout().observe(this, object :
            Observer<Resource<Any>> {
            override fun onChanged(resource: Resource<Any>?) {
                SplashActivity.start(this@ValidationActivity,
                    false)
                finish()

            }


        })

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Up behaves like back and logout behaves like the logout icon; any other item, or a null one,
     * goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null
            && item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        if (item != null && item.itemId == R.id.action_logout) {
            logout()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
