/*
 * Tests the four validation screens against the server: the name form, the photos form, the
 * account notice and the yearly renewal form. state reads an account's state straight from the
 * server, so a test can check that a successful send moved it to ok. addPhotos supplies the two
 * photos that the photos and renewal forms need, one through the picker sheet's file option and
 * one as a camera result. The renewal tests sign in as MIHAI, whose account starts in renew_year.
 */
package ro.cydabex.student

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.auth.ViewIds
import app.ui.fragments.FilePickerSheet
import app.ui.handlers.BaseActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ro.cydabex.R
import ro.cydabex.ServerRule
import ro.cydabex.student.validation.ValidateAccountActivity
import ro.cydabex.student.validation.ValidateDataRenewYear
import ro.cydabex.student.validation.ValidateProfileImagesActivity
import ro.cydabex.student.validation.ValidateProfileNameActivity
import ro.cydabex.student.views.CustomEditText

@RunWith(RobolectricTestRunner::class)
class ValidationScreensTest {
    @get:Rule val server = ServerRule()

    private fun state(email: String) = server.server.user(email).get("state").asString

    /** Picks the selfie from files through the picker sheet and takes the card photo with the camera. */
    private fun addPhotos(screen: BaseActivity) {
        // Both permissions are granted up front, so each button goes straight to the picker or
        // camera instead of a permission request.
        shadowOf(screen.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        screen.findViewById<View>(ViewIds.selfyButton).performClick()
        server.await { screen.supportFragmentManager.findFragmentByTag("FILE_PICKER_BOTTOM_SHEET")?.view != null }
        (screen.supportFragmentManager.findFragmentByTag("FILE_PICKER_BOTTOM_SHEET") as FilePickerSheet)
            .requireView().findViewById<View>(ViewIds.file_picker_files).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        // The file pick hands back the JPEG written by photoUri as the result's data Uri.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photoUri(screen, "selfie.jpg")))
        screen.findViewById<View>(ViewIds.carnetButton).performClick()
        val camera = shadowOf(screen).nextStartedActivityForResult
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        // The camera result carries a bitmap in the "data" extra, the form ACTION_IMAGE_CAPTURE
        // returns when no output file is given.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
    }

    @Test fun theProfileNameIsRequiredThenSent() {
        signIn(ANA, "student123")
        server.server.setUserState(ANA, "missing_name")
        val screen = Robolectric.buildActivity(ValidateProfileNameActivity::class.java).setup().get()
        screen.findViewById<View>(ViewIds.btn_send).performClick()
        // Sending with empty fields puts an error on the first name field.
        assertNotNull(screen.findViewById<CustomEditText>(ViewIds.firstEditText).error)
        screen.findViewById<CustomEditText>(ViewIds.firstEditText).setText("Ana")
        screen.findViewById<CustomEditText>(ViewIds.lastEditText).setText("Pop")
        screen.findViewById<View>(ViewIds.btn_send).performClick()
        server.await { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("ok", state(ANA))
    }

    @Test fun theProfileImagesAreSentWithTheName() {
        signIn(ANA, "student123")
        server.server.setUserState(ANA, "missing_photos")
        val screen = Robolectric.buildActivity(ValidateProfileImagesActivity::class.java).setup().get()
        screen.findViewById<View>(ViewIds.btn_send).performClick()
        // With no photos yet, sending shows the error_validation_avatar toast.
        assertEquals(screen.getString(R.string.error_validation_avatar), ShadowToast.getTextOfLatestToast())
        addPhotos(screen)
        // The paths are set in the background after each result, so both are awaited before
        // sending.
        server.await { screen.selfiePath != null && screen.carnetPath != null }
        screen.findViewById<View>(ViewIds.btn_send).performClick()
        server.await { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("ok", state(ANA))
    }

    @Test fun theAccountNoticeLinksTheSupportEmail() {
        // The notice is built without any sign-in.
        val screen = Robolectric.buildActivity(ValidateAccountActivity::class.java).setup().get()
        val subtitle = screen.findViewById<TextView>(ViewIds.tv_subtitle)
        // single() fails unless the subtitle holds exactly one clickable span.
        val link = (subtitle.text as Spanned).getSpans(0, subtitle.text.length, ClickableSpan::class.java).single()
        link.onClick(subtitle)
        // The link opens a chooser wrapping a send intent addressed to the cydabex_email string.
        val mail = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf(screen.getString(R.string.cydabex_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test fun theYearRenewalChecksItsFieldsThenSends() {
        signIn(MIHAI, "secret456")
        val screen = Robolectric.buildActivity(ValidateDataRenewYear::class.java).setup().get()
        // The faculty and university fields are filled from the server's record for MIHAI.
        server.await { screen.findViewById<CustomEditText>(ViewIds.facultyEditText).text.toString() == "Facultatea de Litere" }
        assertEquals("Universitatea de Vest Timisoara", screen.findViewById<CustomEditText>(ViewIds.universityEditText).text.toString())
        addPhotos(screen)
        server.await { screen.avatarPath != null && screen.studentCardPath != null }
        // A registration number made only of a space fails the check: the field gets an error and
        // the server state stays renew_year.
        screen.findViewById<CustomEditText>(R.id.registrationNumberEditText).setText(" ")
        screen.findViewById<View>(ViewIds.btn_send).performClick()
        assertNotNull(screen.findViewById<CustomEditText>(R.id.registrationNumberEditText).error)
        assertEquals("renew_year", state(MIHAI))
        screen.findViewById<CustomEditText>(R.id.registrationNumberEditText).setText("LT-0999")
        screen.findViewById<View>(ViewIds.btn_send).performClick()
        server.await { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("ok", state(MIHAI))
        // The server kept the registration number as entered.
        assertEquals("LT-0999", server.server.user(MIHAI).get("registrationNumber").asString)
    }

    @Test fun theYearRenewalKeepsItsChoicesAcrossRecreation() {
        signIn(MIHAI, "secret456")
        val controller = Robolectric.buildActivity(ValidateDataRenewYear::class.java).setup()
        server.await { controller.get().findViewById<CustomEditText>(ViewIds.facultyEditText).text.toString().isNotEmpty() }
        controller.get().findViewById<View>(ViewIds.studyLevelEditText).performClick()
        // Tapping the study level field shows a list dialog; its first entry is expected to select
        // licenta.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The dialog's rows are bound after layout, so the first one is awaited before clicking.
        server.await { dialog.getRecyclerView().findViewHolderForAdapterPosition(0) != null }
        dialog.getRecyclerView().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("licenta", controller.get().studyLevel)
        // recreate rebuilds the activity, so the choice must come back from saved state; the wait
        // lets the reloaded form settle before comparing.
        controller.recreate()
        server.await { controller.get().findViewById<CustomEditText>(ViewIds.facultyEditText).text.toString().isNotEmpty() }
        assertEquals("licenta", controller.get().studyLevel)
        // The field shows the localized licenta string for the restored value, not the raw key.
        assertEquals(controller.get().getString(R.string.licenta), controller.get().findViewById<CustomEditText>(ViewIds.studyLevelEditText).text.toString())
    }
}
