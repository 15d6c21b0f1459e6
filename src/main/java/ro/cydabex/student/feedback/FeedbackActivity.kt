/*
 * Shows the rating prompt and gives each way out its own record: rate now and never call
 * markRateCompleted, while later and the back key call markRatePrompted. The record is written
 * before the store is opened, so it holds even when the store launch falls back to the browser.
 */
package ro.cydabex.student.feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.handlers.BaseActivity
import ro.cydabex.R

/**
 * Rating prompt opened by HomeActivity after five launches and two days of use. Rate now opens the
 * store page and never asks again; never only stops asking; later (and back) asks again two days
 * from now.
 */
class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        findViewById<View>(R.id.rateNowButton).setOnClickListener {
            markRateCompleted()
            try {
                // The market scheme opens the store app; on a device with nothing to handle it,
                // startActivity throws ActivityNotFoundException and the web page is opened
                // instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "ro.cydabex")))
            } catch (exception: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "ro.cydabex")))
            }
            finish()
        }
        findViewById<View>(R.id.rateLaterButton).setOnClickListener {
            markRatePrompted()
            finish()
        }
        findViewById<View>(R.id.rateNeverButton).setOnClickListener {
            markRateCompleted()
            finish()
        }
    }

    override fun onBackPressed() {
        markRatePrompted()
        super.onBackPressed()
    }
}
