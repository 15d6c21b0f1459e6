/*
 * Shows a QR scanner and opens ValidationActivity with the code that was read. The camera starts
 * only after onResume confirms the camera permission, and that step also reattaches the read
 * listener. onPause stops the camera and each read detaches the listener, so one scan opens one
 * validation screen and scanning resumes when the user comes back.
 */
package ro.cydabex.vendor.activities

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider

import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.BasePermissionListener

import app.auth.AuthViewModel
import app.auth.ViewIds
import app.validation.ui.ScanResultObserver
import app.validation.ui.ViewCachingActivity

import ro.cydabex.R

class ScanActivity: ViewCachingActivity(), QRCodeReaderView.OnQRCodeReadListener {

    lateinit var authViewModel: AuthViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)

        authViewModel = ViewModelProvider(this)[AuthViewModel::class.java]

        findViewById<AppCompatImageView>(ViewIds.logout).setOnClickListener { v ->
            authViewModel.logout().observe(this, ScanResultObserver(this))
        }
    }

    override fun onPause() {
        // Stopping before super.onPause releases the camera whenever the screen leaves the
        // foreground, including when ValidationActivity opens.
        findViewById<QRCodeReaderView>(ViewIds.qrCodeReaderView).stopCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Checking on every resume restarts the preview after returning from ValidationActivity.
        // If the permission is denied, startCameraPreview is never called and no camera starts.
        Dexter.withContext(this).withPermission(android.Manifest.permission.CAMERA)
            .withListener(object : BasePermissionListener() {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    super.onPermissionGranted(response)
                    startCameraPreview(this@ScanActivity)
                }
            }).check();
    }


    override fun onQRCodeRead(text: String, points: Array<PointF>) {

        // Detaching first stops further reads of the same code from launching more validation
        // screens; startCameraPreview sets the listener again.
        findViewById<QRCodeReaderView>(ViewIds.qrCodeReaderView).setOnQRCodeReadListener(null)

        val intent = Intent(
            this@ScanActivity,
            ValidationActivity::class.java
        )

        // ValidationActivity reads this extra as a non-null String.
        intent.putExtra("EXTRA_QR", text)

        startActivity(intent)
    }


    companion object {

        fun launch(activity: Activity, finishMe: Boolean, requestCode: Int) {
            activity.startActivity(
                Intent(
                    activity,
                    ScanActivity::class.java
                )
            )

        }

        /**
         * Shows the reader view, sets autofocus to every 2000 ms, picks the preview camera,
         * registers the activity as the read listener and starts the camera.
         */
        private fun startCameraPreview(activity:ScanActivity) {

            activity.findViewById<View>(ViewIds.qrCodeReaderView).visibility = View.VISIBLE
            activity.findViewById<QRCodeReaderView>(ViewIds.qrCodeReaderView)
                .setAutofocusInterval(2000L)
            activity.findViewById<QRCodeReaderView>(ViewIds.qrCodeReaderView)
                .setOnQRCodeReadListener(activity)
            activity.findViewById<QRCodeReaderView>(ViewIds.qrCodeReaderView)
                .setPreviewCameraId(0)
            activity.findViewById<QRCodeReaderView>(ViewIds.qrCodeReaderView)
                .startCamera()

        }


    }

}
