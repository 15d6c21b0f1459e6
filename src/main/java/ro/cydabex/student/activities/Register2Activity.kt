/*
 * Collects the rest of a student's registration into the User passed from the first step, then
 * sends it with RegisterViewModel.registerUser. Field watchers and click listeners write into
 * userRegister. Picker values also live in the view model's SavedStateHandle: restoreUser copies
 * them back after recreation, and submit reads the centre and university from it. A photo goes
 * from a button's listener to a permission check, then to EasyImage, onActivityResult, and
 * showPhoto, which saves the path and loads the image through Glide targets chosen by proofType.
 * onPause saves proofType and the pending camera path, so a result that reaches a new instance
 * still finds its file.
 */
package ro.cydabex.student.activities

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthViewModel
import app.auth.ViewIds
import app.auth.handleResource
import app.model.ProofType
import app.model.RegisterOptions
import app.network.Resource
import app.student.viewmodel.RegisterViewModel
import app.ui.fragments.FilePickerSheet.FilePickerListener
import app.ui.handlers.BaseActivity
import app.ui.handlers.BirthYearClickListener
import app.ui.handlers.CarnetImageListener
import app.ui.handlers.CarnetImageTarget
import app.ui.handlers.CityCenterSetup
import app.ui.handlers.CountryFieldsSetup
import app.ui.handlers.FirstNameWatcher
import app.ui.handlers.GenderClickListener
import app.ui.handlers.LastNameWatcher
import app.ui.handlers.PhoneTextWatcher
import app.ui.handlers.RegisterStateObserver
import app.ui.handlers.RegistrationNumberTextWatcher
import app.ui.handlers.SelfyImageListener
import app.ui.handlers.SelfyImageTarget
import app.ui.handlers.StudyFormClickListener
import app.ui.handlers.StudyLevelClickListener
import app.ui.handlers.StudyYearClickListener
import app.ui.handlers.TransportClickListener
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import easyimage.EasyImage
import easyimage.MediaFile
import easyimage.PickerOption
import ro.cydabex.R
import ro.cydabex.SplashActivity
import ro.cydabex.student.data.User
import ro.cydabex.student.views.CustomEditText
import app.ui.handlers.RegisterPickerClickListener
import java.io.File

/**
 * Second registration step: the student's personal and study data, a selfie and a photo of the
 * student card. The User from the first step arrives as the "EXTRA" extra; picks are kept in the
 * view model's saved state so they survive recreation.
 */
class Register2Activity : BaseActivity(), FilePickerListener {

    /**
     * Taken from the intent or created empty in onCreate, then changed by the field listeners;
     * getUserRegister exposes it to the handler classes.
     */
    lateinit var userRegister: User
    lateinit var registerViewModel: RegisterViewModel
    lateinit var authViewModel: AuthViewModel
    /**
     * lastCameraFile exists only in this instance; onPause saves its path, and onActivityResult
     * passes that path back.
     */
    lateinit var easyImage: EasyImage

    /**
     * Decides which slot showPhoto fills; it is saved in onPause and restored at the end of
     * onCreate.
     */
    @JvmField
    var proofType: ProofType = ProofType.SELFIE
    /**
     * submit stops with a toast while either photo flag is false.
     */
    @JvmField
    var hasAvatar = false
    @JvmField
    var hasCard = false
    /** The register options once loaded (city centres, universities, faculties). */
    @JvmField
    var registerOptions: RegisterOptions? = null
    /** The country names from the server. */
    @JvmField
    var countryNames: List<String>? = null
    /** The Romanian county names from the server. */
    @JvmField
    var countyNames: List<String>? = null
    /** Romanian cities loaded so far, by county. */
    @JvmField
    val citiesByCounty: MutableMap<String, List<String>> = HashMap()

    /** Hands the register options to CityCenterSetup. */
    class RegisterOptionsCallback(@JvmField val activity: Register2Activity) : Observer<Resource<RegisterOptions>> {
        override fun onChanged(resource: Resource<RegisterOptions>?) {
            // The cast lets handleResource take CityCenterSetup as a plain function of
            // RegisterOptions; the suppression covers that cast.
            @Suppress("UNCHECKED_CAST")
            activity.handleResource(resource, CityCenterSetup(this) as (RegisterOptions) -> Unit)
        }
    }

    /** Hands the country names to CountryFieldsSetup. */
    class CountriesCallback(@JvmField val activity: Register2Activity) : Observer<Resource<List<String>>> {
        override fun onChanged(resource: Resource<List<String>>?) {
            // The same cast pattern, here giving CountryFieldsSetup as a function of the country
            // list.
            @Suppress("UNCHECKED_CAST")
            activity.handleResource(resource, CountryFieldsSetup(this) as (List<String>) -> Unit)
        }
    }

    companion object {
        /**
         * Distinct codes let onRequestPermissionsResult reopen the action whose permission was
         * just granted.
         */
        private const val PERMISSIONS_REQUEST_CAMERA = 1
        private const val PERMISSIONS_REQUEST_GALLERY = 2
        private const val PERMISSIONS_REQUEST_FILES = 3

        /**
         * Static accessors let the handler classes reach this activity's user and view model.
         */
        @JvmStatic
        fun getUserRegister(activity: Register2Activity): User = activity.userRegister

        @JvmStatic
        fun getViewModel(activity: Register2Activity): RegisterViewModel = activity.registerViewModel

        /** After the registration and login: the app starts again from the splash screen. */
        @JvmStatic
        fun restartToSplash(activity: Register2Activity) {
            activity.startActivity(Intent(activity, SplashActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK removes every activity of the task, so the
                // splash screen becomes the root and Back cannot return to registration.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            activity.finish()
        }

        /** Opens an e-mail to support; a toast when no app can send it. */
        @JvmStatic
        fun contactSupport(activity: Register2Activity) {
            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                // The message/rfc822 type narrows the chooser to apps that send e-mail.
                type = "message/rfc822"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.cydabex_email)))
            }
            try {
                activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.lbl_contact)))
            } catch (e: ActivityNotFoundException) {
                // startActivity throws ActivityNotFoundException when nothing can start the
                // chooser; that case only shows a toast.
                Toast.makeText(activity, R.string.msg_no_mail_app, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register2)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = null
        findViewById<TextView>(ViewIds.toolbarTitle).setText(R.string.register_title_2)

        // Passing null default arguments creates the SavedStateHandle without initial values, so
        // every key starts absent.
        registerViewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this, null))
            .get(RegisterViewModel::class.java)
        authViewModel = viewModel
        // Single picks only, with no copy to the public gallery, so copyToPublicGallery never runs
        // here.
        easyImage = EasyImage.Builder(this).setCopyImagesToPublicGalleryFolder(false).allowMultiple(false).build()

        // A missing extra gives an empty User; restoreUser then writes saved-state values over it,
        // so values saved after recreation win over the extra.
        userRegister = intent.getParcelableExtra("EXTRA") ?: User()
        restoreUser()

        // Each text is set before its watcher is added, so filling the field does not trigger the
        // watcher.
        field(R.id.firstEditText).setText(userRegister.firstName)
        field(R.id.firstEditText).addTextChangedListener(FirstNameWatcher(this))
        field(R.id.lastEditText).setText(userRegister.lastName)
        field(R.id.lastEditText).addTextChangedListener(LastNameWatcher(this))
        field(R.id.phoneEditText).setText(userRegister.phone)
        field(R.id.phoneEditText).addTextChangedListener(PhoneTextWatcher(this))
        field(R.id.registrationNumberEditText).setText(userRegister.registrationNumber)
        field(R.id.registrationNumberEditText).addTextChangedListener(RegistrationNumberTextWatcher(this))

        field(R.id.birthYearEditText).setText(userRegister.birthYear)
        field(R.id.birthYearEditText).setOnClickListener(BirthYearClickListener(this))

        // linkedMapOf keeps the labels in insertion order and maps each label to its stored code;
        // the male label maps to "m".
        val genders = linkedMapOf(getString(R.string.male) to "m", getString(R.string.female) to "f")
        // Shows the label that matches the stored gender code, or nothing when no code is stored.
        picker(R.id.genderEditText, genders, userRegister.gender)
        field(R.id.genderEditText).setOnClickListener(GenderClickListener(this, genders))

        val transports = linkedMapOf(getString(R.string.yes) to "1", getString(R.string.no) to "0")
        picker(R.id.transportEditText, transports, userRegister.transport)
        field(R.id.transportEditText).setOnClickListener(TransportClickListener(this, transports))

        val studyLevels = linkedMapOf(
            getString(R.string.licenta) to "licenta",
            getString(R.string.master) to "master",
            getString(R.string.doctorat) to "doctorat"
        )
        picker(R.id.studyLevelEditText, studyLevels, userRegister.studyLevel)
        field(R.id.studyLevelEditText).setOnClickListener(StudyLevelClickListener(this, studyLevels))

        field(R.id.yearEditText).setText(userRegister.studyYear)
        // The study year is chosen from the fixed values 1 to 6.
        field(R.id.yearEditText).setOnClickListener(StudyYearClickListener(this, arrayOf("1", "2", "3", "4", "5", "6")))

        val studyForms = linkedMapOf(getString(R.string.buget) to "buget", getString(R.string.taxa) to "taxa")
        picker(R.id.studyFormEditText, studyForms, userRegister.studyForm)
        field(R.id.studyFormEditText).setOnClickListener(StudyFormClickListener(this, studyForms))

        findViewById<MaterialButton>(ViewIds.selfyButton).setOnClickListener(RegisterPickerClickListener(0, this))
        findViewById<MaterialButton>(ViewIds.carnetButton).setOnClickListener(RegisterPickerClickListener(1, this))
        findViewById<TextView>(R.id.termsTextView).setOnClickListener {
            startActivity(Intent(this, TermsActivity::class.java))
        }
        findViewById<MaterialButton>(ViewIds.registerButton).setOnClickListener { submit() }

        // Both observers are bound to this activity's lifecycle, so they stop when it is
        // destroyed.
        registerViewModel.getRegisterOptions().observe(this, RegisterOptionsCallback(this))
        registerViewModel.getCountries().observe(this, CountriesCallback(this))

        // Photos picked before a recreation are loaded again from their saved paths.
        registerViewModel.savedState.get<String>("key.carnet.photo.path")?.let {
            // showPhoto routes by proofType, so the type is set before each reload. The card is
            // reloaded first and the selfie second, so proofType ends as SELFIE when both exist,
            // unless the check below overrides it.
            proofType = ProofType.CARNET
            showPhoto(MediaFile(Uri.fromFile(File(it)), File(it)))
        }
        registerViewModel.savedState.get<String>("key.selfie.photo.path")?.let {
            proofType = ProofType.SELFIE
            showPhoto(MediaFile(Uri.fromFile(File(it)), File(it)))
        }
        // Restores the slot a pending pick was meant for. For example, with both photos saved and
        // CARNET stored before the camera opened, a camera result arriving afterwards goes to the
        // card.
        if (registerViewModel.savedState.get<String>("key.proof.type") == ProofType.CARNET.name) proofType = ProofType.CARNET
    }

    /**
     * Every form field is looked up through the base activity's view cache and used as a
     * CustomEditText.
     */
    private fun field(id: Int) = findViewCached(id) as CustomEditText

    /** Shows the label of a stored value. */
    private fun picker(id: Int, labels: Map<String, String>, value: String?) {
        // Reverse lookup from value to label: "f" gives the female label, while a null or unknown
        // value gives null, which leaves the field empty.
        field(id).setText(labels.filterValues { it == value }.keys.firstOrNull())
    }

    /** The pickers' values kept in saved state go back into the user after a recreation. */
    private fun restoreUser() {
        // Only keys that are present are copied; absent keys leave the values from the extra as
        // they were.
        val state = registerViewModel.savedState
        state.get<String>("key.born.year")?.let { userRegister.birthYear = it }
        state.get<String>("key.gender")?.let { userRegister.gender = it }
        state.get<String>("key.transport")?.let { userRegister.transport = it }
        state.get<String>("key.country")?.let { userRegister.country = it }
        state.get<String>("key.county")?.let { userRegister.county = it }
        state.get<String>("key.city")?.let { userRegister.city = it }
        state.get<String>("key.city.center")?.let { userRegister.universityCenter = it }
        state.get<String>("key.university")?.let { userRegister.university = it }
        state.get<String>("key.college.id")?.let { userRegister.collegeId = it }
        state.get<String>("key.study.level")?.let { userRegister.studyLevel = it }
        state.get<String>("key.year.of.study")?.let { userRegister.studyYear = it }
        state.get<String>("key.form.of.education")?.let { userRegister.studyForm = it }
    }

    private fun submit() {
        // Centre and university are copied from saved state on every submit, even when null, which
        // then clears them on the user.
        userRegister.universityCenter = registerViewModel.savedState.get<String>("key.city.center")
        userRegister.university = registerViewModel.savedState.get<String>("key.university")
        // The selfie is checked before the card, so only one toast appears at a time.
        if (!hasAvatar) {
            Toast.makeText(this, R.string.error_validation_avatar, Toast.LENGTH_LONG).show()
            return
        }
        if (!hasCard) {
            Toast.makeText(this, R.string.error_validation_card, Toast.LENGTH_LONG).show()
            return
        }
        // Observers that an earlier tap left on registerResult are removed before the new request
        // is observed.
        registerViewModel.registerResult.removeObservers(this)
        registerViewModel.registerUser(userRegister).observe(this, RegisterStateObserver<Any>(this))
    }

    /** The student card photo: straight to the camera. */
    fun pickProofImage() {
        // The card photo skips the picker sheet and goes to the camera, with the same permission
        // check.
        onCameraPicked()
    }

    /**
     * True only when every permission is granted; an empty array gives true.
     */
    private fun hasPermissions(permissions: Array<String>) = permissions.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    override fun onCameraPicked() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        if (hasPermissions(permissions)) easyImage.openCameraForImage(this)
        else requestPermissionsWithRationale(permissions, getString(R.string.permission_rationale_camera), PERMISSIONS_REQUEST_CAMERA)
    }

    override fun onGalleryPicked() {
        // The gallery and documents pickers are both gated on WRITE_EXTERNAL_STORAGE.
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (hasPermissions(permissions)) easyImage.openGallery(this)
        else requestPermissionsWithRationale(permissions, getString(R.string.permission_rationale_gallery), PERMISSIONS_REQUEST_GALLERY)
    }

    override fun onFilesPicked() {
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (hasPermissions(permissions)) easyImage.openDocuments(this)
        else requestPermissionsWithRationale(permissions, getString(R.string.permission_rationale_gallery), PERMISSIONS_REQUEST_FILES)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked; an empty array, as from an interrupted request,
        // returns without opening anything.
        if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) return
        // After a grant, the action that asked for the permission is started again.
        when (requestCode) {
            PERMISSIONS_REQUEST_CAMERA -> easyImage.openCameraForImage(this)
            PERMISSIONS_REQUEST_GALLERY -> easyImage.openGallery(this)
            PERMISSIONS_REQUEST_FILES -> easyImage.openDocuments(this)
        }
    }

    /** Shows the picked photo on its button; the targets put it on the user as base64. */
    private fun showPhoto(file: MediaFile) {
        when (proofType) {
            ProofType.SELFIE -> {
                // The path is saved before loading starts, so a recreation in the middle of
                // loading reloads this photo in onCreate.
                registerViewModel.setSelfiePhotoPath(file.file.path)
                Glide.with(this).asBitmap().load(file.file)
                    .listener(SelfyImageListener(this))
                    .into(SelfyImageTarget(this, file, findViewById(ViewIds.selfyButton)))
            }
            ProofType.CARNET -> {
                registerViewModel.setCarnetPhotoPath(file.file.path)
                Glide.with(this).asBitmap().load(file.file)
                    .listener(CarnetImageListener(this))
                    .into(CarnetImageTarget(this, file, findViewById(ViewIds.carnetButton)))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The path saved in onPause; handleActivityResult uses it when this instance never opened
        // the camera itself.
        val lastPath = registerViewModel.savedState.get<String>("key.camera.photo.path")
        easyImage.handleActivityResult(requestCode, resultCode, data, this, object : EasyImage.Callbacks {
            override fun onImagePickerError(error: Throwable, source: PickerOption) {
                error.printStackTrace()
                showErrorDialog(getString(R.string.error_occured))
            }

            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: PickerOption) {
                // Only the first file is used, since this picker was built without allowMultiple.
                imageFiles.firstOrNull()?.let { showPhoto(it) }
            }

            // Cancelling leaves any earlier photo and its flags as they were.
            override fun onCanceled(source: PickerOption) {}
        }, lastPath)
    }

    override fun onPause() {
        super.onPause()
        // The picker and the camera file it writes to are kept for a recreation while the camera runs.
        registerViewModel.savedState.set("key.proof.type", proofType.name)
        // The camera app coming forward pauses this activity while lastCameraFile is set, so its
        // path is saved here. Once a result clears lastCameraFile, the next pause stores null, and
        // a stale path is not used again.
        registerViewModel.savedState.set("key.camera.photo.path", easyImage.lastCameraFile?.file?.path)
    }
}
