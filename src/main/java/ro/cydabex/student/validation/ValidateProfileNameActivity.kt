/*
 * Collects a first and a last name, checks each with AwesomeValidation, and sends the trimmed pair
 * through UserViewModel.updateUserData, whose returned LiveData drives the screen. The view model
 * comes from the activity's ViewModelProvider, so it survives configuration changes; nothing is
 * sent while either field fails the check.
 */
package ro.cydabex.student.validation

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.account.support.ProfileNameFinishCallback
import app.auth.ViewIds
import app.auth.handleResource
import app.network.ResourceStatus
import app.student.viewmodel.UserViewModel
import app.ui.handlers.BaseActivity
import com.basgeekball.awesomevalidation.AwesomeValidation
import com.basgeekball.awesomevalidation.ValidationStyle
import com.google.android.material.button.MaterialButton
import ro.cydabex.R
import ro.cydabex.student.views.CustomEditText

/**
 * This activity asks for the user's first and last name (account status 482) and sends them to
 * validate the profile; it closes with RESULT_OK once they are saved.
 */
class ValidateProfileNameActivity : BaseActivity() {

    private lateinit var userViewModel: UserViewModel

    /**
     * The COLORATION style marks a failing field by colouring it, with the text from
     * error_validation_field as its message.
     */
    val validator = AwesomeValidation(ValidationStyle.COLORATION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validate_profile_name)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Clearing the action bar title leaves the toolbar's own title view, set on the next line,
        // as the only heading.
        title = null
        findViewById<TextView>(ViewIds.toolbarTitle).setText(R.string.lbl_validate)

        // SavedStateViewModelFactory gets no default arguments; the provider hands back the same
        // UserViewModel for this activity across recreations.
        userViewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this, null))
            .get(UserViewModel::class.java)

        val firstEditText = findViewById<CustomEditText>(ViewIds.firstEditText)
        val lastEditText = findViewById<CustomEditText>(ViewIds.lastEditText)
        // The pattern needs at least one non-whitespace character, so an empty or all-blank field
        // fails: "   " is rejected, while " x " passes and is sent as "x" after trim().
        validator.addValidation(firstEditText, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.error_validation_field))
        validator.addValidation(lastEditText, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.error_validation_field))

        findViewById<MaterialButton>(ViewIds.btn_send).setOnClickListener {
            if (validator.validate()) {
                // Loading shows the progress indicator; every other status hides it and is passed
                // to handleResource, whose success closes the screen.
                userViewModel.updateUserData(null, null, firstEditText.text.toString().trim(), lastEditText.text.toString().trim())
                    .observe(this, Observer {
                        if (it.status == ResourceStatus.Loading) {
                            showLoading()
                        } else {
                            hideLoading()
                            handleResource(it, ProfileNameFinishCallback(this))
                        }
                    })
            }
        }
    }
}
