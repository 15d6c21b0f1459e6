/*
 * Robolectric tests of the vendor flow: after a login through AuthViewModel, a QR string is either
 * read by ScanActivity's reader view, which must start ValidationActivity with it as EXTRA_QR, or
 * given straight to ValidationActivity, whose texts, content views and toasts are then checked.
 * login and validate both block through the rule's await, so each assertion runs only after the
 * asynchronous work it depends on. The logged-in account decides the outcome: the same card code
 * shows details to the control account but closes the screen for the partner account.
 */
package ro.cydabex.vendor

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.auth.AuthViewModel
import app.auth.ViewIds
import app.auth.hasAuthToken
import app.model.LoginRequest
import app.network.ResourceStatus
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ro.cydabex.ServerRule
import ro.cydabex.SplashActivity
import ro.cydabex.vendor.activities.ScanActivity
import ro.cydabex.vendor.activities.ValidationActivity

@RunWith(RobolectricTestRunner::class)
class VendorValidationTest {
    @get:Rule val rule = ServerRule()
    private val app = RuntimeEnvironment.getApplication()

    private fun login(email: String, password: String) {
        val result = AuthViewModel(app).login(LoginRequest(email, password, null, null))
        rule.await { result.value?.status == ResourceStatus.Success }
    }

    /** Opens the validation screen as the scanner does and waits for the outcome. */
    private fun validate(qr: String): ValidationActivity {
        val intent = Intent(app, ValidationActivity::class.java).putExtra("EXTRA_QR", qr)
        val screen = Robolectric.buildActivity(ValidationActivity::class.java, intent).setup().get()
        // There are two ways out. Either the status text gets filled, as for a valid card or a
        // voucher of another brand, or the screen finishes at once, as when the partner account
        // opens a plain card code. Waiting on the text alone would not be met in that last case.
        rule.await { text(screen, ViewIds.status).isNotEmpty() || screen.isFinishing }
        return screen
    }

    private fun text(screen: ValidationActivity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test fun scannedCodeOpensTheValidationAndTheIconLogsOut() {
        login("partner@napoli.example", "partner123")
        // The permission is granted before ScanActivity is built because setup() runs onCreate
        // through onResume in one go, and the reader's visibility is asserted right after.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        val reader = scan.findViewById<QRCodeReaderView>(ViewIds.qrCodeReaderView)
        assertEquals(View.VISIBLE, reader.visibility)

        assertTrue(reader.deliver("CX100001|101"))
        // nextStartedActivity removes the intent it returns, so the call after logout sees
        // SplashActivity rather than this ValidationActivity again.
        val next = shadowOf(scan).nextStartedActivity
        assertEquals(ValidationActivity::class.java.name, next.component!!.className)
        assertEquals("CX100001|101", next.getStringExtra("EXTRA_QR"))

        scan.findViewById<View>(ViewIds.logout).performClick()
        rule.await { scan.isFinishing }
        assertEquals(SplashActivity::class.java.name, shadowOf(scan).nextStartedActivity.component!!.className)
        assertFalse(hasAuthToken())
    }

    @Test fun controllerSeesAValidCard() {
        login("control@transport.example", "control123")
        val screen = validate("CX100001")
        assertEquals("Valid", text(screen, ViewIds.status))
        assertEquals("Student card", text(screen, ViewIds.type))
        assertNotNull(screen.findViewById<FrameLayout>(ViewIds.content).findViewById<View>(ViewIds.userCard))
    }

    @Test fun partnerSeesAValidVoucherOfItsBrand() {
        login("partner@napoli.example", "partner123")
        // With '|101' the partner sees that voucher's texts, while '|103' below gives Not valid
        // with the brand-mismatch toast, so the part after '|' picks the voucher.
        val screen = validate("CX100001|101")
        assertEquals("Valid", text(screen, ViewIds.status))
        assertEquals("20% off any pizza", text(screen, ViewIds.voucherTitle))
        assertEquals("Show the code at the counter.", text(screen, ViewIds.voucherDescription))
    }

    @Test fun voucherOfAnotherBrandIsNotValid() {
        login("partner@napoli.example", "partner123")
        val screen = validate("CX100001|103")
        assertEquals("Not valid", text(screen, ViewIds.status))
        assertEquals(0, screen.findViewById<FrameLayout>(ViewIds.content).childCount)
        assertEquals(app.getString(ro.cydabex.R.string.voucher_brand_unmatch), ShadowToast.getTextOfLatestToast())
    }

    @Test fun partnerMayNotCheckACardAndGoesBackToTheScanner() {
        login("partner@napoli.example", "partner123")
        val screen = validate("CX100001")
        assertTrue(screen.isFinishing)
        assertEquals(app.getString(ro.cydabex.R.string.error_validate_rights), ShadowToast.getTextOfLatestToast())
    }
}
