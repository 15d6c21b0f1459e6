/*
 * Lets the user pick a face photo and a school card photo, shows each on its own button, and sends
 * both with the user's first and last name to `UserViewModel` for validation. A button click sets
 * `photoType` and then opens either the picker sheet or the camera, after a permission check. The
 * result comes back through `onActivityResult`, and `showPhoto` then draws the image on the button
 * that matches `photoType`. `photoType` and the two path keys in the view model's
 * `savedStateHandle` are the shared state: `showPhoto` and `onPause` write them, and `onCreate`
 * reads them back to rebuild the screen after recreation.
 */
package ro.cydabex.student.validation

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.auth.ViewIds
import app.ui.fragments.FilePickerSheet
import app.ui.fragments.FilePickerSheet.FilePickerListener
import app.model.ProofType
import app.network.ResourceStatus
import app.account.support.ProfileCarnetBitmapListener
import app.account.support.ProfileCarnetImageTarget
import app.account.support.ProfileImagesFinishCallback
import app.account.support.ProfileSelfyBitmapListener
import app.account.support.ProfileSelfyImageTarget
import app.ui.handlers.BaseActivity
import app.student.viewmodel.UserViewModel
import app.auth.GlideApp
import app.auth.handleActivityResource
import com.google.android.material.button.MaterialButton
import java.io.File
import ro.cydabex.R
import easyimage.EasyImage
import easyimage.MediaFile
import easyimage.PickerOption

/**
 * This activity is used to take a selfie and a photo of the school card. The images are sent
 * together with the user's name to validate the profile.
 */
class ValidateProfileImagesActivity : BaseActivity(), FilePickerListener {

    /**
     * Path to the photo of the user's face.
     */
    @JvmField
    var selfiePath: String? = null

    /**
     * Path to the photo of the front of the student's school card.
     */
    @JvmField
    var carnetPath: String? = null

    /**
     * The type of the photo that the user is currently taking: [ProofType.SELFIE]
     * or [ProofType.CARNET].
     */
    private var photoType = ProofType.SELFIE

    /**
     * The image picker library used for this app.
     */
    private lateinit var easyImage: EasyImage

    /**
     * The view model containing data about the currently logged user.
     */
    private lateinit var userViewModel: UserViewModel

    /**
     * Click handler for the two image buttons. `onCreate` passes kind 0 for the selfie button and
     * kind 1 for the card button; any other kind does nothing. It sets `photoType` before opening
     * a source, because the later result is drawn on whichever button that field names.
     */
    private class ImageButtonListener(private val kind: Int,
                                      private val activity: ValidateProfileImagesActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            when (kind) {
                0 -> {
                    activity.photoType = ProofType.SELFIE
                    // The sheet gets `true` and the result of `canDeviceHandleGallery`. This
                    // activity is the `FilePickerListener`, and its `onCameraPicked`,
                    // `onGalleryPicked` and `onFilesPicked` handle the sheet's options.
                    val sheet = activity.easyImage.canDeviceHandleGallery().let {
                        FilePickerSheet.factory.newInstance(true, it)
                    }
                    sheet.show(activity.supportFragmentManager, "FILE_PICKER_BOTTOM_SHEET")
                }
                1 -> {
                    activity.photoType = ProofType.CARNET
                    // The card photo skips the sheet and goes straight to the same
                    // permission-checked camera path.
                    activity.onCameraPicked()

                }
            }
        }

    }

    /**
     * We implement [FilePickerListener] because we want to control the logic when the
     * camera or the gallery option is selected (like ask permissions).
     */
    override fun onCameraPicked() {
        // With the camera permission already granted, the camera opens at once. Otherwise
        // `requestPermissionsWithRationale` is asked with `PERMISSIONS_REQUEST_CAMERA`, and
        // `onRequestPermissionsResult` opens the camera only if the user grants it.
        val permissions = arrayOf(Manifest.permission.CAMERA)
        if (hasPermissions(permissions))
            easyImage.openCameraForImage(this)
        else {
            val explanation: String = getString(R.string.permission_rationale_camera)
            requestPermissionsWithRationale(permissions, explanation, PERMISSIONS_REQUEST_CAMERA)
        }
    }

    /**
     * See [onCameraPicked]
     */
    override fun onGalleryPicked() {
        // The gallery and the documents picker ask for the same storage permission. They differ
        // only in request code, so that `onRequestPermissionsResult` knows which picker to reopen.
        val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
        if (hasPermissions(permissions))
            easyImage.openGallery(this)
        else {
            val explanation = getString(R.string.permission_rationale_gallery)
            requestPermissionsWithRationale(permissions, explanation, PERMISSIONS_REQUEST_GALLERY)
        }
    }

    /**
     * See [onCameraPicked]
     */
    override fun onFilesPicked() {
        val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
        if (hasPermissions(permissions))
            easyImage.openDocuments(this)
        else {
            val explanation = getString(R.string.permission_rationale_gallery)
            requestPermissionsWithRationale(permissions, explanation, PERMISSIONS_REQUEST_FILES)
        }
    }

    /**
     * Shows the picked image on the button of the current photo type and saves its path.
     *
     * @param imageFile the picked image.
     */
    private fun showPhoto(imageFile: MediaFile) {
        // The path is written to `savedStateHandle` before the Glide load starts, so a recreated
        // activity can redraw the photo even if the load never finished. Both branches load with
        // quality `COMPRESSION_QUALITY` (100) and a circle crop, into a target and listener built
        // for their own button.
        when (photoType) {
            ProofType.SELFIE -> {
                val target = ProfileSelfyImageTarget(this, imageFile, findViewById(ViewIds.selfyButton))
                userViewModel.savedStateHandle.set(KEY_SELFIE_PHOTO_PATH, imageFile.file.path)
                GlideApp.with(this)
                    .asBitmap()
                    .load(imageFile.file)
                    .encodeQuality(COMPRESSION_QUALITY).circleCrop()
                    .listener(ProfileSelfyBitmapListener(this))
                    .into(target)
            }
            ProofType.CARNET -> {
                val target = ProfileCarnetImageTarget(this, imageFile, findViewById(ViewIds.carnetButton))
                userViewModel.savedStateHandle.set(KEY_CARNET_PHOTO_PATH, imageFile.file.path)
                GlideApp.with(this)
                    .asBitmap()
                    .load(imageFile.file)
                    .encodeQuality(COMPRESSION_QUALITY).circleCrop()
                    .listener(ProfileCarnetBitmapListener(this))
                    .into(target)
            }
        }
    }

    /**
     * Receives the result from the image library when an image was picked or the camera
     * was used to take a picture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The stored path for the current type is read before the result is handled, because
        // `onCanceled` below may clear it. It is passed as the last argument of
        // `handleActivityResult`.
        val previousPhotoPath: String? = when (photoType) {
            ProofType.SELFIE -> userViewModel.savedStateHandle.get<String>(KEY_SELFIE_PHOTO_PATH)
            ProofType.CARNET -> userViewModel.savedStateHandle.get<String>(KEY_CARNET_PHOTO_PATH)
        }
        easyImage.handleActivityResult(requestCode, resultCode, data, this, object : EasyImage.Callbacks {

            // Errors are printed and shown in a dialog. The stored path is left as it was.
            override fun onImagePickerError(error: Throwable, source: PickerOption) {
                error.printStackTrace()
                showErrorDialog(getString(R.string.error_occured))
            }

            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: PickerOption) {
                // Only the first file is shown; when there is none nothing changes.
                val imageFile = imageFiles.firstOrNull()
                imageFile?.let {
                    showPhoto(it)
                }
            }

            // A cancel clears the stored path of the current type only. The other photo keeps its
            // path, and `onCreate` no longer restores the cleared one.
            override fun onCanceled(source: PickerOption) {
                when (photoType) {
                    ProofType.SELFIE -> userViewModel.savedStateHandle.set(KEY_SELFIE_PHOTO_PATH, null)
                    ProofType.CARNET -> userViewModel.savedStateHandle.set(KEY_CARNET_PHOTO_PATH, null)
                }
            }
        }, previousPhotoPath)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validate_profile_images)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = null
        findViewById<TextView>(ViewIds.toolbarTitle)
                .setText(R.string.lbl_validate)

        // The view model is built with a `SavedStateViewModelFactory`, so `savedStateHandle`
        // outlives recreation. It must exist before the restore steps below and before any click
        // reaches `showPhoto`.
        userViewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this, null))
                .get(UserViewModel::class.java)
        // Copying into the public gallery folder is off, and only one image may be picked. This
        // matches the `firstOrNull` in `onMediaFilesPicked`.
        easyImage = EasyImage.Builder(this).apply {
            setCopyImagesToPublicGalleryFolder(false)
            allowMultiple(false)
        }.build()

        // Sending needs both `selfiePath` and `carnetPath`. A missing selfie is reported before a
        // missing card, and either one stops the click with a toast.
        findViewById<MaterialButton>(ViewIds.btn_send).setOnClickListener {
            if (selfiePath == null) {
                Toast.makeText(this, R.string.error_validation_avatar, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (carnetPath == null) {
                Toast.makeText(this, R.string.error_validation_card, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // If the current user or either name is null, the click ends silently and no request
            // is made.
            val firstName = app.auth.getUser()?.firstName
            val lastName = app.auth.getUser()?.lastName

            if (firstName != null && lastName != null) {
                // The `!!` operators rely on the null checks just above.
                userViewModel.updateUserData(selfiePath!!, carnetPath!!, firstName, lastName)
                        .observe(this, Observer {
                            // Each emitted resource is handled by status. `Loading` shows the
                            // loader. Any other status hides it and hands the resource to
                            // `handleActivityResource` with `ProfileImagesFinishCallback`.
                            if (it.status == ResourceStatus.Loading) {
                                showLoading()
                            } else {
                                hideLoading()
                                handleActivityResource(this, it, ProfileImagesFinishCallback(this))
                            }
                        })
            }
        }
        findViewById<MaterialButton>(ViewIds.selfyButton).setOnClickListener(ImageButtonListener(0, this))
        findViewById<MaterialButton>(ViewIds.carnetButton).setOnClickListener(ImageButtonListener(1, this))

        // The restore steps set `photoType` temporarily so each `showPhoto` call draws on the
        // right button, and then set the real type last. For example, if both paths and the
        // `CARNET` key are saved, the card is drawn, then the selfie, and `photoType` ends as
        // `CARNET`.
        var imageType: ProofType = ProofType.SELFIE

        val carnetPhotoPath: String? = userViewModel.savedStateHandle.get<String>(KEY_CARNET_PHOTO_PATH)
        if (carnetPhotoPath != null) {
            val carnetFile = File(carnetPhotoPath)
            photoType = ProofType.CARNET

            val uri: Uri = Uri.fromFile(carnetFile)
            val imageFile = MediaFile(uri, carnetFile)
            showPhoto(imageFile)
        }

        val selfiePhotoPath: String? = userViewModel.savedStateHandle.get<String>(KEY_SELFIE_PHOTO_PATH)
        if (selfiePhotoPath != null) {
            photoType = ProofType.SELFIE

            val selfieFile = File(selfiePhotoPath)
            val uri = Uri.fromFile(selfieFile)
            val imageFile = MediaFile(uri, selfieFile)
            showPhoto(imageFile)
        }

        // The type key comes from `onPause`. A missing key or an unknown value leaves the default
        // `SELFIE`.
        val imageTypeStr: String? = userViewModel.savedStateHandle.get<String>(KEY_IMAGE_TYPE)
        for (type in ProofType.values()) {
            if (type.key == imageTypeStr) {
                imageType = type
                break
            }
        }

        photoType = imageType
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

    override fun onPause() {
        super.onPause()
        // The type saved here is the one `onCreate` restores, so a camera result that arrives
        // after recreation still goes to the right button.
        userViewModel.savedStateHandle.set(KEY_IMAGE_TYPE, photoType.key)
        when (photoType) {
            ProofType.SELFIE -> {
                // Stores the pending camera file as the current type's path; a photo already
                // picked keeps its path when the camera has no file pending.
                val photoPath = easyImage.lastCameraFile?.file?.path ?: userViewModel.savedStateHandle.get<String>(KEY_SELFIE_PHOTO_PATH)
                userViewModel.savedStateHandle.set(KEY_SELFIE_PHOTO_PATH, photoPath)
            }
            ProofType.CARNET -> {
                val photoPath = easyImage.lastCameraFile?.file?.path ?: userViewModel.savedStateHandle.get<String>(KEY_CARNET_PHOTO_PATH)
                userViewModel.savedStateHandle.set(KEY_CARNET_PHOTO_PATH, photoPath)
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Request code 7459 is not among the constants below; granting it opens the library's
        // chooser. In every branch only the first result is checked, which covers the
        // single-permission arrays requested here. A denial or an empty result does nothing.
        if (requestCode == 7459) {
            val permissionsGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (permissionsGranted) {
                easyImage.openChooser(this)
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            val permissionsGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (permissionsGranted) {
                easyImage.openCameraForImage(this)
            }
        } else if (requestCode == PERMISSIONS_REQUEST_PICTURES) {
            val permissionsGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (permissionsGranted) {
                easyImage.openCameraForVideo(this)
            }
        } else if (requestCode == PERMISSIONS_REQUEST_GALLERY) {
            val permissionsGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (permissionsGranted) {
                easyImage.openGallery(this)
            }
        } else if (requestCode == PERMISSIONS_REQUEST_FILES) {
            val permissionsGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (permissionsGranted) {
                easyImage.openDocuments(this)
            }
        }
    }

    /**
     * True only if every listed permission is granted. An empty array also yields true.
     */
    private fun hasPermissions(permissions: Array<String>) = permissions
            .all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

    companion object {
        /**
         * The key strings address `savedStateHandle`. The request codes only need to be distinct
         * from each other so that `onRequestPermissionsResult` can route the result.
         */
        private const val KEY_IMAGE_TYPE: String = "key.photo.type"
        private const val PERMISSIONS_REQUEST_CAMERA = 7500
        private const val PERMISSIONS_REQUEST_PICTURES = 7501
        private const val PERMISSIONS_REQUEST_GALLERY = 7502
        private const val PERMISSIONS_REQUEST_FILES = 7503
        private const val KEY_SELFIE_PHOTO_PATH = "key.selfie.photo.path"
        private const val KEY_CARNET_PHOTO_PATH = "key.carnet.photo.path"
        private const val COMPRESSION_QUALITY = 100

    }
}
