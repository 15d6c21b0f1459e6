/*
 * Shows the user's card image and profile, or sends the user to the validation screen that the
 * card status asks for. refreshCard observes the card and user resources. onActivityResult reruns
 * refreshCard when a validation screen returns RESULT_OK and closes this screen otherwise. An
 * account that is not validated, is pending or was rejected gets the account validation screen in
 * place of this one.
 */
package ro.cydabex.student.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.nex3z.notificationbadge.NotificationBadge
import app.auth.GlideApp
import app.auth.ViewIds
import app.auth.handleActivityResource
import app.ui.handlers.BaseActivity
import app.ui.handlers.CardUserBinder
import app.ui.handlers.RotateTransformation
import app.network.ResourceStatus
import app.student.viewmodel.UserViewModel
import app.student.viewmodel.getCard
import ro.cydabex.R
import ro.cydabex.student.validation.ValidateAccountActivity
import ro.cydabex.student.validation.ValidateDataRenewYear
import ro.cydabex.student.validation.ValidateProfileImagesActivity
import ro.cydabex.student.validation.ValidateProfileNameActivity

class CardActivity : BaseActivity() {

    lateinit var userViewModel : UserViewModel

    lateinit var cardViewModel : UserViewModel

    fun refreshCard() {
        cardViewModel.getCard().observe(this, Observer {
            val status = it.status
            if(status == ResourceStatus.Success) {
                GlideApp.with(this)
                    .load(it.payload as ByteArray)
                    .transform(RotateTransformation(90f))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_user)
                    .into(this.findViewById<AppCompatImageView>(ViewIds.cardImageView))
            } else if (status == ResourceStatus.NeedsProfileName) {
                // Codes 11003 (name), 11002 (images) and 11001 (year renewal) are all handled the
                // same way in onActivityResult.
                this.startActivityForResult(Intent(this, ValidateProfileNameActivity::class.java), 11003)
            } else if (status == ResourceStatus.NeedsProfileImages) {
                this.startActivityForResult(Intent(this, ValidateProfileImagesActivity::class.java), 11002)
            } else if (status == ResourceStatus.NeedsYearRenewal) {
                this.startActivityForResult(Intent(this, ValidateDataRenewYear::class.java), 11001)
            } else if (status == ResourceStatus.AccountNotValidated || status == ResourceStatus.AccountPending || status == ResourceStatus.AccountRejected) {
                // The account screen is started without asking for a result, and this activity
                // finishes because there is no card to show.
                this.startActivity(Intent(this, ValidateAccountActivity::class.java))
                this.finish()
            }
        })
        // Each refreshCard call attaches fresh observers to both getCard and loadUser.
        userViewModel.loadUser().observe(this, Observer {
            handleActivityResource(this, it, CardUserBinder(this))
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            in listOf(11001, 11002, 11003) -> {
                if(resultCode == Activity.RESULT_OK) {
                    this.refreshCard()
                } else {
                    // A cancelled or failed validation closes the card screen instead of retrying.
                    this.finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card)

        // Clicks on the user image are consumed and ignored.
        findViewById<AppCompatImageView>(ViewIds.userImageView).setOnClickListener(NoOpClickListener)

        // cardViewModel and userViewModel come from the same owner and class with the default key.
        // They are therefore the same instance.
        cardViewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(UserViewModel::class.java)

        userViewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this)).get(UserViewModel::class.java)

        refreshCard()

        // The badge always shows 5, with animation.
        findViewById<NotificationBadge>(ViewIds.badge).setNumber(5, true)
        findViewById<AppCompatImageView>(ViewIds.close).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
