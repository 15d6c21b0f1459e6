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
import app.core.handleResource
import app.network.Resource
import app.core.vendor.model.ValidationResult
import app.validation.ui.UserCheckHandler
import app.validation.ui.ViewCachingActivity
import app.core.vendor.viewmodel.ValidationViewModel

import ro.cydabex.R
import ro.cydabex.SplashActivity

/**
 * Shows the validation outcome for the QR text that ScanActivity passes under EXTRA_QR.
 */
class ValidationActivity: ViewCachingActivity() {

    lateinit var authViewModel: AuthViewModel
    lateinit var userViewModel: ValidationViewModel


    lateinit var qrCode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validation)

        authViewModel =  ViewModelProvider(this)[AuthViewModel::class.java]
        userViewModel = ViewModelProvider(this)[ValidationViewModel::class.java]

        findViewById<AppCompatImageView>(ViewIds.logout).setOnClickListener { v ->
            logout()
        }

        // Started without EXTRA_QR, this cast throws and the screen crashes, so every caller must
        // put the extra.
        qrCode = intent.getStringExtra("EXTRA_QR") as String

        userViewModel.launchValidation()

        userViewModel.validationResult.observe(this, object : Observer<ValidationResult>{
            override fun onChanged(v: ValidationResult?) {

                this@ValidationActivity.handleResource(
                    v,
                    UserCheckHandler(this@ValidationActivity),
                    null,
                    handleVerified = true)
            }
        })

        // Going back returns to the ScanActivity underneath, whose onResume reattaches the QR
        // listener for a new scan.
        findViewById<MaterialButton>(ViewIds.rescanButton).setOnClickListener { v ->

            onBackPressed()

        }


    }


    fun logout() {
        authViewModel.logout().observe(this, object :
            Observer<Resource<Void?>> {
            override fun onChanged(resource: Resource<Void?>?) {
                // Any logout result, success or failure, opens SplashActivity and closes this
                // screen.
                SplashActivity.launch(this@ValidationActivity,
                    finish = false)
                finish()

            }


        })

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar home button behaves like back and returns to the scanner.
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
