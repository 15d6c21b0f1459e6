package ro.cydabex.student.validation

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.auth.ViewIds
import app.account.support.SendEmailSpan
import app.ui.handlers.BaseActivity
import ro.cydabex.R
import java.util.Locale

/**
 * This activity shows the user a message regarding the validation of his account.
 */
class ValidateAccountActivity : BaseActivity() {

    /**
     * Initializes the view, sets a clickable link for the email address and if it is the case
     * the message passed in the intent.
     *
     * @param savedInstanceState the saved state of this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validate_account_message)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Clears the default title so only the custom toolbar title view shows the label.
        title = null
        findViewById<TextView>(ViewIds.toolbarTitle)
            .setText(R.string.lbl_validate)
        val tvSubtitle = findViewById<TextView>(ViewIds.tv_subtitle)
        // Without this extra, the layout's own subtitle text stays and is still searched for the
        // address.
        val messageText = intent.getStringExtra("EXTRA_MESSAGE")
        if (messageText != null)
            tvSubtitle.text = messageText
        val emailAddress = getString(R.string.cydabex_email)
        // Only the subtitle is lowercased, so the address resource must itself be lowercase to
        // match; the fixed English locale keeps the case mapping independent of the device
        // language.
        val emailIndex =
            tvSubtitle.text.toString().lowercase(Locale.ENGLISH)
                .indexOf(emailAddress)
        if (emailIndex != -1) {
            val emailSpan = SendEmailSpan(this)
            val text = SpannableString(tvSubtitle.text)
            // The index found in the lowercased copy is applied to the original text;
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            text.setSpan(emailSpan, emailIndex, emailIndex + emailAddress.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvSubtitle.setLinkTextColor(ContextCompat.getColor(this, R.color.white))
            // Without LinkMovementMethod, taps on the span are not delivered to it.
            tvSubtitle.movementMethod = LinkMovementMethod.getInstance()
            tvSubtitle.setText(text, TextView.BufferType.SPANNABLE)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }
}
