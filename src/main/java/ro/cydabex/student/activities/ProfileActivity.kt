/*
 * Shows the signed-in user's profile, lets them replace the avatar from the camera, the gallery or
 * documents, and handles logout. onCreate builds the two view models and one EasyImage instance,
 * then observeUserData loads the user and passes the result to ProfileUserHandler. populateProfile
 * fills the fields and, for some account statuses, opens a validation screen whose result comes
 * back to onActivityResult, which reloads the user or closes this screen. Each picker choice first
 * checks a permission; if it is missing, a request is made and onRequestPermissionsResult opens
 * the same picker once the permission is granted. onPause saves the last camera file path in the
 * SavedStateHandle, and onActivityResult reads it back for EasyImage.
 */
package ro.cydabex.student.activities

import app.auth.handleResource
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.auth.AuthViewModel
import app.auth.ViewIds
import app.auth.compressImageToBase64
import app.auth.handleActivityResource
import app.ui.handlers.BaseActivity
import app.ui.handlers.ProfilePhotoClickListener
import app.ui.handlers.ProfileResultFinisher
import app.ui.handlers.ProfileStatusObserver
import app.ui.handlers.ProfileUserHandler
import app.network.Resource
import app.network.ResourceStatus
import app.ui.fragments.FilePickerSheet.FilePickerListener
import app.student.viewmodel.AvatarUpdater
import app.student.viewmodel.UserViewModel
import app.auth.GlideApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ro.cydabex.R
import ro.cydabex.student.data.User
import ro.cydabex.student.validation.ValidateAccountActivity
import ro.cydabex.student.validation.ValidateDataRenewYear
import ro.cydabex.student.validation.ValidateProfileImagesActivity
import ro.cydabex.student.validation.ValidateProfileNameActivity
import ro.cydabex.student.views.CustomEditText
import easyimage.BasePicker
import easyimage.EasyImage
import easyimage.MediaFile
import easyimage.PickerOption

class ProfileActivity : BaseActivity(), FilePickerListener {
    lateinit var authViewModel: AuthViewModel
    lateinit var userViewModel: UserViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        authViewModel = ViewModelProvider(this).get(AuthViewModel::class.java)
        // User view model keeps its state in a SavedStateHandle without default arguments
        userViewModel = ViewModelProvider(
            viewModelStore,
            SavedStateViewModelFactory(application, this, null)
        ).get(UserViewModel::class.java)
        // Picked images are not copied to the public gallery folder, and only one file can be
        // picked at a time.
        val easyImageBuilder = EasyImage.Builder(this)
        easyImageBuilder.setCopyImagesToPublicGalleryFolder(false)
        easyImageBuilder.allowMultiple(false)
        easyImage = easyImageBuilder.build()

        setSupportActionBar(findViewById(ViewIds.toolbar) as Toolbar?)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // Clears the default title so only the custom toolbar TextView shows text.
        title = null
        (findViewById(ViewIds.toolbarTitle) as TextView).setText(R.string.lbl_profile)

        // Starts the first user load. onActivityResult calls it again after a validation screen
        // returns RESULT_OK.
        this.observeUserData()
    }

    /**
     * Fills every read-only field from the user and then routes by account status. Gender maps "m"
     * and "f" to localized words, and transport maps "0" and "1" to no and yes. Any other value,
     * including null or an uppercase "F", sets the field to null and leaves it empty.
     */
    fun populateProfile(user: User) {
        (findViewById(ViewIds.userImage) as AppCompatImageView).setOnClickListener(ProfilePhotoClickListener(this))
        GlideApp.with(this)
            .load(user.avatarImgUrl)
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar)
            .circleCrop()
            .into((findViewById(ViewIds.userImage) as AppCompatImageView))
        (findViewById(ViewIds.firstEditText) as CustomEditText).setText(user.firstName)
        (findViewById(ViewIds.lastEditText) as CustomEditText).setText(user.lastName)
        (findViewById(ViewIds.birthYearEditText) as CustomEditText).setText(user.birthYear)
        (findViewById(ViewIds.genderEditText) as CustomEditText).setText(
            when (user.gender) {
                "m" -> getString(R.string.male)
                "f" -> getString(R.string.female)
                else -> null
            }
        )
        (findViewById(ViewIds.transportEditText) as CustomEditText).setText(
            when (user.transport) {
                "0" -> getString(R.string.no)
                "1" -> getString(R.string.yes)
                else -> null
            }
        )
        (findViewById(ViewIds.cityCenterEditText) as CustomEditText).setText(user.universityCenter)
        (findViewById(ViewIds.universityEditText) as CustomEditText).setText(user.university)
        (findViewById(ViewIds.facultyEditText) as CustomEditText).setText(user.college)
        (findViewById(ViewIds.idEditText) as CustomEditText).setText(user.studentIDNumber)
        (findViewById(ViewIds.studyLevelEditText) as CustomEditText).setText(user.studyLevel)
        (findViewById(ViewIds.yearEditText) as CustomEditText).setText(user.studyYear)
        (findViewById(ViewIds.studyFormEditText) as CustomEditText).setText(user.studyForm)
        (findViewById(ViewIds.countryEditText) as CustomEditText).setText(user.country)
        (findViewById(ViewIds.countyEditText) as CustomEditText).setText(user.county)
        (findViewById(ViewIds.userCityEditText) as CustomEditText).setText(user.city)
        (findViewById(ViewIds.phoneEditText) as CustomEditText).setText(user.phone)

        // Account statuses that send the user to a validation screen
        when (user.status) {
            // Status 482 opens the name validation screen with request code 11003. Its result is
            // handled in onActivityResult.
            482 -> {
                startActivityForResult(
                    Intent(
                        this,
                        ValidateProfileNameActivity::class.java
                    ), 11003
                )
            }
            // Status 483 opens the images validation screen with request code 11002.
            483 -> {
                startActivityForResult(
                    Intent(
                        this,
                        ValidateProfileImagesActivity::class.java
                    ), 11002
                )
            }
            // Status 487 opens the year-renewal screen with request code 11001.
            487 -> {
                startActivityForResult(
                    Intent(
                        this,
                        ValidateDataRenewYear::class.java
                    ), 11001
                )
            }
            // Statuses 484 to 486 open the account validation screen without waiting for a result
            // and close the profile. Any status not listed leaves the profile open with no extra
            // screen.
            484,
            485,
            486
            -> {
                startActivity(Intent(this, ValidateAccountActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Opening documents needs WRITE_EXTERNAL_STORAGE. Without it, the permission is requested with
     * code 7503, and the picker opens from onRequestPermissionsResult once it is granted.
     */
    override fun onFilesPicked() {
        if (!hasPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                7503
            )
        } else {
            easyImage.openDocuments(this)
        }
    }

    /**
     * Without CAMERA permission, the request uses code 7500, and the camera opens from
     * onRequestPermissionsResult once it is granted.
     */
    override fun onCameraPicked() {
        if (!hasPermissions(arrayOf(Manifest.permission.CAMERA))) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA),
                7500
            )
        } else {
            easyImage.openCameraForImage(this)
        }
    }

    /**
     * The gallery uses the same storage permission as documents but its own request code, 7502, so
     * the callback knows which picker to open.
     */
    override fun onGalleryPicked() {
        if (!hasPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                7502
            )
        } else {
            easyImage.openGallery(this)
        }
    }

    /**
     * Returns true only when every listed permission is granted. An empty array also gives true,
     * because all() on no elements is true.
     */
    private fun hasPermissions(permissions: Array<String>): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(
                this,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only grantResults[0] is checked because each request made here asks for a single
        // permission. A denied permission or an empty result, as happens when the request is
        // interrupted, opens nothing.
        when (requestCode) {
            7459 -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    easyImage.openChooser(this)
                }
            }
            7500 -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    easyImage.openCameraForImage(this)
                }
            }
            7501 -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    easyImage.openCameraForVideo(this)
                }
            }
            7502 -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    easyImage.openGallery(this)
                }
            }
            7503 -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    easyImage.openDocuments(this)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * super is called first, but its result is returned only for items other than home and logout.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val handled = super.onOptionsItemSelected(item)
        return when {
            item != null && item.itemId == android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            item != null && item.itemId == R.id.action_logout -> {
                // logout returns LiveData. Its results go through handleActivityResource to
                // ProfileResultFinisher for this activity.
                authViewModel.logout()
                    .observe(
                        this,
                        object : Observer<Resource<Any>> {
                            override fun onChanged(resource: Resource<Any>?) {
                                handleActivityResource(
                                    this@ProfileActivity,
                                    resource,
                                    ProfileResultFinisher(
                                        this@ProfileActivity
                                    )
                                )
                            }
                        }
                    )
                true
            }
            else -> handled
        }
    }

    /**
     * A Loading status shows the progress indicator. Any other status hides it and passes the
     * Resource to ProfileUserHandler through handleResource.
     */
    private fun observeUserData() {
        userViewModel.loadUser().observe(this, object : Observer<Resource<User?>> {
            override fun onChanged(resource: Resource<User?>) {
                if (resource.status == ResourceStatus.Loading) {
                    showLoading()
                } else {
                    hideLoading()
                    handleResource(resource, ProfileUserHandler(this@ProfileActivity))
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // onPause stores this path in the SavedStateHandle, so it can still be passed to
        // easyImage.handleActivityResult after the activity is recreated while another screen was in front.
        val photoPath: String? =
            userViewModel.savedStateHandle.get<String>("key.selfie.photo.path")
        // Every result is passed to EasyImage along with the saved camera path, which lets it find
        // a photo taken before the activity was recreated.
        easyImage.handleActivityResult(requestCode, resultCode, data, this, object : BasePicker() {
            override fun onImagePickerError(error: Throwable, source: PickerOption) {
                error.printStackTrace()
                showErrorDialog(getString(R.string.error_occured))
            }

            override fun onMediaFilesPicked(
                imageFiles: Array<MediaFile>,
                source: PickerOption
            ) {
                // Nothing is uploaded when no file was picked.
                imageFiles.firstOrNull()?.let {
                    val avatarResult = MutableLiveData<Resource<User?>?>()
                    // The image is compressed and Base64-encoded on the calling thread before the
                    // coroutine starts.
                    val encodedImg = compressImageToBase64(it.file)
                    // The update runs in the view model's scope on the main dispatcher, so it is
                    // tied to the view model's lifetime rather than to this activity instance.
                    userViewModel.viewModelScope.launch(
                        Dispatchers.Main
                    ) {
                        AvatarUpdater(
                            userViewModel,
                            avatarResult,
                            encodedImg,
                        ).invoke()
                    }
                    // AvatarUpdater fills this LiveData, so ProfileStatusObserver receives
                    // the avatar update result.
                    avatarResult.observe(this@ProfileActivity, ProfileStatusObserver(this@ProfileActivity))
                }
            }

            override fun onCanceled(source: PickerOption) {}
        }, photoPath)
        // Validation results are checked after easyImage.handleActivityResult, whatever that call did with the same
        // result.
        when (requestCode) {
            11003,
            11002,
            11001 -> {
                // RESULT_OK reloads the user so the new status is routed again through
                // populateProfile. Any other result, including the user backing out, closes the
                // profile.
                if (resultCode == Activity.RESULT_OK) {
                    this.observeUserData()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val savedStateHandle: SavedStateHandle = userViewModel.savedStateHandle
        // Stores the current camera file path, or null when there is none. This overwrites the
        // value from any earlier pause, so onActivityResult always reads the latest one.
        val mediaFile = easyImage.lastCameraFile
        savedStateHandle.set(
            "key.selfie.photo.path",
            if (mediaFile != null) mediaFile.file?.path else null
        )
    }

    /**
     * Set in onCreate. The picker callbacks, onActivityResult and onPause all use it, so it must
     * not be read before onCreate has run.
     */
    lateinit var easyImage : EasyImage
}
