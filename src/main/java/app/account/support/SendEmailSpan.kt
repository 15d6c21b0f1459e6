/*
 * A clickable text span that, when tapped, clears the text selection and offers a chooser to write
 * an email to the address in R.string.cydabex_email. It draws in the link colour, in bold and
 * without an underline.
 */
package app.account.support

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import ro.cydabex.R
import ro.cydabex.student.validation.ValidateAccountActivity

class SendEmailSpan(val activity: ValidateAccountActivity) : ClickableSpan() {

    override fun onClick(view: View) {
        val editable = (view as TextView).text
        // The cast requires the TextView text to be Spannable. Placing the cursor at 0 removes the
        // highlighted range left by the tap, and invalidate redraws the view.
        Selection.setSelection(editable as Spannable, 0)
        view.invalidate()

        // Open email message with preset data
        with(activity) {
            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                // The message/rfc822 type limits the chooser to apps that handle email messages.
                type = "message/rfc822"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.cydabex_email)))
            }
            try {
                startActivity(Intent.createChooser(emailIntent, getString(R.string.title_send_email)))
            } catch (e: ActivityNotFoundException) {
                // The exception is thrown when no app can take the intent; the toast tells the
                // user instead.
                Toast.makeText(this, getString(R.string.msg_no_mail_app), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
        ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
}
