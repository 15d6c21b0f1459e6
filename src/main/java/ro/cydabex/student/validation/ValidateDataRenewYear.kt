/*
 * Collects a student's renewed study details and two proof photos (a selfie and a student-card
 * picture), then submits them through ValidationRenewViewModel.renewYear. onCreate restores each
 * field from the view model's savedState, falls back to the signed-in user's profile for anything
 * not saved, registers the validation rules and wires every picker. A photo flows from
 * PhotoSourceClickListener, which sets photoType, through a permission-gated EasyImage picker, to
 * onActivityResult and then uploadPhoto, which saves the file path and draws it onto its button.
 * photoType is shared state: it must be set before a picker opens, because onActivityResult,
 * onPause and uploadPhoto all route by it.
 */
package ro.cydabex.student.validation

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.basgeekball.awesomevalidation.AwesomeValidation
import com.basgeekball.awesomevalidation.ValidationStyle
import com.google.android.material.button.MaterialButton
import app.account.support.CarnetBitmapListener
import app.account.support.CarnetImageTarget
import app.account.support.RenewYearFinishCallback
import app.account.support.RenewYearTextWatcher
import app.account.support.SelfyBitmapListener
import app.account.support.SelfyImageTarget
import app.account.support.StudyLevelClickListener
import app.account.support.YearOfStudyClickListener
import app.account.support.FormOfEducationClickListener
import app.account.support.UniversityClickListener
import app.auth.handleActivityResource
import app.model.College
import app.model.ProofType
import app.model.RegisterOptions
import app.model.University
import app.network.ResourceStatus
import app.main.core.viewmodel.ValidationRenewViewModel
import app.ui.fragments.FilePickerSheet
import app.ui.handlers.BaseActivity
import app.auth.GlideApp
import easyimage.BasePicker
import easyimage.EasyImage
import easyimage.MediaFile
import easyimage.PickerOption
import timber.log.Timber
import ro.cydabex.R
import ro.cydabex.student.views.CustomEditText
import java.io.File

/**
 * The picker callbacks below (camera, gallery, documents) are overridden here, so one activity
 * both opens the pickers and receives their results.
 */
class ValidateDataRenewYear : BaseActivity(), FilePickerSheet.FilePickerListener {

    /**
     * savedState keys, read back in onCreate so typed values and chosen photos survive recreation
     * of the activity or its process.
     */
    companion object {
        private const val KEY_UNIVERSITY = "key.university"
        private const val KEY_COLLEGE = "key.college"
        private const val KEY_COLLEGE_ID = "key.college.id"
        private const val KEY_REGISTRATION_NUMBER = "key.registration.number"
        private const val KEY_STUDY_LEVEL = "key.study.level"
        private const val KEY_STUDY_YEAR = "key.year.of.study"
        private const val KEY_STUDY_FORM = "key.form.of.education"
        private const val KEY_PHOTO_TYPE = "key.photo.type"
        /**
         * The two path keys hold either a pending camera file (written in onPause) or an already
         * loaded photo (written in uploadPhoto); onCreate reloads whichever is present.
         */
        private const val KEY_SELFIE_PHOTO_PATH = "key.selfie.photo.path"
        private const val KEY_CARNET_PHOTO_PATH = "key.carnet.photo.path"
    }

    /**
     * Built in onCreate; every picker call and onActivityResult need it, so no listener may fire
     * before onCreate has run.
     */
    lateinit var easyImage: EasyImage
    /**
     * Selects which proof the next picker result belongs to; read in onActivityResult, onPause and
     * uploadPhoto.
     */
    var photoType: ProofType = ProofType.SELFIE

    lateinit var validationRenewViewModel: ValidationRenewViewModel

    /**
     * Holds the register options payload once it loads successfully; it stays null while the data
     * is loading or after a failure.
     */
    var universityData: RegisterOptions? = null
    var universityName: String? = null
    var collegeId: String? = null
    @JvmField
    var registrationNumber: String? = null
    @JvmField
    var studyLevel: String? = null
    @JvmField
    var studyYear: String? = null
    @JvmField
    var studyForm: String? = null

    /**
     * Rules are added in onCreate; COLORATION marks failing fields instead of blocking input.
     */
    val validator = AwesomeValidation(ValidationStyle.COLORATION)

    @JvmField
    var avatarPath: String? = null
    @JvmField
    var studentCardPath: String? = null

    /** Click listeners */

    /** Source 0 opens the selfie picker, source 1 the student card camera. */
    class PhotoSourceClickListener(private val photoSource: Int, private val activity: ValidateDataRenewYear) :
        View.OnClickListener {
        /**
         * The selfie offers a choice of sources through the bottom sheet, whose gallery option
         * depends on the device; the card goes straight to the camera.
         */
        override fun onClick(view: View) {
            when (photoSource) {
                0 -> {
                    activity.photoType = ProofType.SELFIE

                    val sheet =
                        FilePickerSheet.factory.newInstance(true, activity.easyImage.canDeviceHandleGallery())

                    sheet.show(activity.supportFragmentManager, "FILE_PICKER_BOTTOM_SHEET")
                }
                1 -> {
                    activity.photoType = ProofType.CARNET
                    activity.onCameraPicked()
                }
            }
        }
    }

    /**
     * universities holds the display names and faculties the matching College objects; a chosen
     * index is used in both, so the lists must stay the same length and order.
     */
    class ChoiceDialogClickListener(
        private val activity: ValidateDataRenewYear,
        private val universities: List<String>?,
        private val faculties: List<College>?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val dialog = MaterialDialog(activity)
            dialog.listItemsSingleChoice(items = universities) { _, index, text ->
                (view as? EditText)?.apply { setText(text); error = null }
                // setupFaculty keeps the lists aligned by dropping null names from both, so with
                // colleges [A(id 3), nameless, B(id 7)] the dialog shows [A, B] and picking index
                // 1 gives collegeId "7".
                val college: College? = faculties?.getOrNull(index)
                activity.collegeId = college?.id?.toString()
                // Only the id is saved; after recreation setupFaculty finds the name again by
                // matching this id.
                activity.validationRenewViewModel.savedState.set(KEY_COLLEGE_ID, faculties?.getOrNull(index)?.id?.toString())
            }
            dialog.show()
        }
    }

    /**
     * With CAMERA granted the camera opens at once; otherwise the rationale is shown and request
     * code 7500 brings the flow back through onRequestPermissionsResult.
     */
    override fun onCameraPicked() {
        val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
        if (hasPermissions(cameraPermissions)) {
            easyImage.openCameraForImage(this)
        } else {
            val rationale = getString(R.string.permission_rationale_camera)
            this.requestPermissionsWithRationale(cameraPermissions, rationale, 7500)
        }
    }

    /**
     * Gallery access is gated on WRITE_EXTERNAL_STORAGE under request code 7502.
     */
    override fun onGalleryPicked() {
        val galleryPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (hasPermissions(galleryPermissions)) {
            easyImage.openGallery(this)
        } else {
            val rationale = getString(R.string.permission_rationale_gallery)
            this.requestPermissionsWithRationale(galleryPermissions, rationale, 7502)
        }
    }

    /**
     * Returns false at the first permission not granted, so true means every one is granted; an
     * empty array gives true.
     */
    fun hasPermissions(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * The documents picker checks the same storage permission as the gallery but uses request code
     * 7503, so the grant reopens the right picker.
     */
    override fun onFilesPicked() {
        val filesPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (hasPermissions(filesPermissions)) {
            easyImage.openDocuments(this)
        } else {
            val rationale = getString(R.string.permission_rationale_gallery)
            this.requestPermissionsWithRationale(filesPermissions, rationale, 7503)
        }
    }

    /**
     * A null university leaves facultyNames and colleges null, so the field is cleared and the
     * dialog gets null lists.
     */
    fun setupFaculty(university: University?) {
        var facultyNames = university?.colleges?.map { it?.name }?.mapNotNull { it }?.toList()

        val colleges = university?.colleges

        val facultyEditText = findViewCached(R.id.facultyEditText) as CustomEditText
        // The field shows the college whose id, as a string, equals collegeId; with no match or a
        // null collegeId it is cleared.
        val name = colleges?.find { it?.id.toString() == collegeId }?.name
        facultyEditText.setText(name)

        val facultyClickTarget = findViewCached(R.id.facultyEditText) as CustomEditText?
        facultyClickTarget?.setOnClickListener(ChoiceDialogClickListener(this, facultyNames, colleges?.filter { it?.name != null }))
    }

    /**
     * The saved path for the current photo type is handed to handleActivityResult together with
     * the result, so a camera capture can still be resolved after the activity was recreated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val photoPath = when (photoType) {
            ProofType.SELFIE -> validationRenewViewModel.savedState.get<String>(KEY_SELFIE_PHOTO_PATH)
            ProofType.CARNET -> validationRenewViewModel.savedState.get<String>(KEY_CARNET_PHOTO_PATH)
        }

        easyImage.handleActivityResult(requestCode, resultCode, data, this, object : BasePicker() {
            override fun onImagePickerError(error: Throwable, source: PickerOption) {
                error.printStackTrace()
                showErrorDialog(getString(R.string.error_occured))
            }

            // allowMultiple(false) is set in onCreate, so only the first returned file is used; an
            // empty array does nothing.
            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: PickerOption) {
                val mediaFile = imageFiles.firstOrNull()
                if (mediaFile != null) {
                    uploadPhoto(mediaFile)
                }
            }

            // A cancel clears the saved path for the current type, so onCreate will not reload it;
            // this also drops a photo picked earlier for that type.
            override fun onCanceled(source: PickerOption) {
                when (photoType) {
                    ProofType.SELFIE -> validationRenewViewModel.savedState.set<String>(KEY_SELFIE_PHOTO_PATH, null)
                    ProofType.CARNET -> validationRenewViewModel.savedState.set<String>(KEY_CARNET_PHOTO_PATH, null)
                }
            }
        }, photoPath)
    }

    /**
     * Nothing is sent here: the file path goes into savedState and Glide draws the image onto the
     * matching button through its target and listener.
     */
    fun uploadPhoto(mediaFile: MediaFile) {
        when (photoType) {
            ProofType.CARNET -> {
                val carnetImageTarget =
                    CarnetImageTarget(this, mediaFile, findViewCached(R.id.carnetButton) as MaterialButton)

                // The path is saved before loading starts, so a recreation during the load still
                // restores this photo.
                validationRenewViewModel.savedState.set(KEY_CARNET_PHOTO_PATH, mediaFile.file.path)

                // Decoded as a bitmap, circle-cropped and encoded at quality 100 before reaching
                // CarnetImageTarget.
                GlideApp.with(this).asBitmap()
                    .load(mediaFile.file)
                    .encodeQuality(100)
                    .circleCrop().listener(CarnetBitmapListener(this)).into(carnetImageTarget)

            }
            ProofType.SELFIE -> {
                val selfyImageTarget =
                    SelfyImageTarget(this, mediaFile, findViewCached(R.id.selfyButton) as MaterialButton)

                // Same steps as the card branch, keyed and targeted for the selfie.
                validationRenewViewModel.savedState.set(KEY_SELFIE_PHOTO_PATH, mediaFile.file.path)

                GlideApp.with(this).asBitmap()
                    .load(mediaFile.file)
                    .encodeQuality(100)
                    .circleCrop().listener(SelfyBitmapListener(this)).into(selfyImageTarget)

            }
        }
    }

    /**
     * Steps run in this order: toolbar, view model, register options observer, image picker,
     * button wiring, state restore, profile fallback, validation rules and field setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validate_renew_year)

        /** Setting up the toolbar */
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title = null
        findViewById<TextView>(R.id.toolbarTitle).setText(R.string.lbl_validate)

        // SavedStateViewModelFactory gives the view model a savedState handle, which every restore
        // and save in this activity uses.
        validationRenewViewModel = ViewModelProvider(this, SavedStateViewModelFactory(application, this, null))
            .get(ValidationRenewViewModel::class.java)

        // LiveData hands values only to an observer whose lifecycle is at least started, so this
        // block runs after onCreate has filled universityName below.
        validationRenewViewModel.getRegisterOptions().observe(this@ValidateDataRenewYear, Observer { resource ->
            when (resource.status) {
                ResourceStatus.Loading -> showLoading()

                ResourceStatus.Success -> {
                    universityData = resource.payload

                    // Only the first city center named like the user's universityCenter is used;
                    // with no match universities is null and the dialog gets null lists.
                    val universities = universityData?.cityCenters?.filter {
                        it?.name == app.auth.getUser()?.universityCenter
                    }?.firstOrNull()?.universities

                    val universityNames = universities?.map { it?.name }?.mapNotNull { it }?.toList()

                    val universityEditText = findViewCached(R.id.universityEditText) as CustomEditText
                    universityEditText.setText(universityName)

                    // The faculty list is set up only for a known university, found again by its
                    // name among the loaded ones.
                    if (universityName != null) {
                        setupFaculty(universities?.find { it?.name == universityName })
                    }

                    val universityClickTarget = findViewCached(R.id.universityEditText) as CustomEditText?
                    universityClickTarget?.setOnClickListener(
                        UniversityClickListener(
                            this@ValidateDataRenewYear,
                            universityNames,
                            universities
                        )
                    )

                    hideLoading()
                }

                else -> {
                    // hideLoading pairs with the showLoading shown for Loading, so the spinner
                    // closes on every outcome that is not Loading.
                    hideLoading()
                    // Any status other than Loading and Success is told to the user.
                    handleActivityResource(this@ValidateDataRenewYear, resource, null)
                }
            }
        })

        // Picked images are not copied to the public gallery, and only one can be chosen at a
        // time.
        val easyBuilder = EasyImage.Builder(this)
        easyBuilder.apply {

            setCopyImagesToPublicGalleryFolder(false)
            allowMultiple(false)

        }

        easyImage = easyBuilder.build()

        // Submission needs three things in turn: every field rule passes, both photo paths are
        // set, and every detail field is non-null.
        findViewById<MaterialButton>(R.id.btn_send).setOnClickListener {
            if (validator.validate()) {

                // A missing photo shows a toast and leaves the click handler through the labelled
                // return.
                val avatarPath = this.avatarPath ?: run {
                    Toast.makeText(this@ValidateDataRenewYear, R.string.error_validation_avatar, Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                val studentCardPath = this.studentCardPath ?: run {
                    Toast.makeText(this@ValidateDataRenewYear, R.string.error_validation_card, Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                // The remaining fields fail quietly; the validator has already marked empty fields
                // in the form.
                val collegeId = this.collegeId ?: return@setOnClickListener
                val registrationNumber = this@ValidateDataRenewYear.registrationNumber ?: return@setOnClickListener
                val studyLevel = this.studyLevel ?: return@setOnClickListener
                val studyYear = this.studyYear ?: return@setOnClickListener
                val studyForm = this.studyForm ?: return@setOnClickListener

                // Each click starts a new request and observes it with this activity's lifecycle;
                // when it finishes, RenewYearFinishCallback is handed to handleActivityResource.
                validationRenewViewModel.renewYear(
                    avatarPath,
                    studentCardPath,
                    collegeId,
                    registrationNumber,
                    studyLevel,
                    studyYear,
                    studyForm
                ).observe(this@ValidateDataRenewYear, Observer { resource ->
                    when (resource.status) {
                        // Only Loading shows the spinner; every other status hides it and goes to
                        // handleActivityResource.
                        ResourceStatus.Loading -> showLoading()

                        else -> {
                            hideLoading()
                            handleActivityResource(
                                this@ValidateDataRenewYear,
                                resource,
                                RenewYearFinishCallback(this@ValidateDataRenewYear)
                            )
                        }
                    }
                })
            }
        }

        // Source 0 is the selfie and source 1 the card, matching the when in
        // PhotoSourceClickListener.
        findViewById<MaterialButton>(R.id.selfyButton).setOnClickListener(
            PhotoSourceClickListener(
                0, this
            )
        )

        findViewById<MaterialButton>(R.id.carnetButton).setOnClickListener(
            PhotoSourceClickListener(
                1, this
            )
        )

        /* Restore state */
        universityName = validationRenewViewModel.savedState.get<String>(KEY_UNIVERSITY)
        val facultyName = validationRenewViewModel.savedState.get<String>(KEY_COLLEGE)
        // Values read here take priority; the profile fallback below fills only what is still
        // null.
        collegeId = validationRenewViewModel.savedState.get<String>(KEY_COLLEGE_ID)
        registrationNumber = validationRenewViewModel.savedState.get<String>(KEY_REGISTRATION_NUMBER)
        studyLevel = validationRenewViewModel.savedState.get<String>(KEY_STUDY_LEVEL)
        studyYear = validationRenewViewModel.savedState.get<String>(KEY_STUDY_YEAR)
        studyForm = validationRenewViewModel.savedState.get<String>(KEY_STUDY_FORM)

        var photoPath: String?
        photoPath = validationRenewViewModel.savedState.get<String>(KEY_CARNET_PHOTO_PATH)
        if (photoPath != null) {
            val file = File(photoPath)

            photoType = ProofType.CARNET

            uploadPhoto(MediaFile(Uri.fromFile(file), file))
        }
        // The selfie is restored after the card, and photoType is then replaced by the saved key
        // below.
        photoPath = validationRenewViewModel.savedState.get<String>(KEY_SELFIE_PHOTO_PATH)
        if (photoPath != null) {
            photoType = ProofType.SELFIE

            val file = File(photoPath)

            uploadPhoto(MediaFile(Uri.fromFile(file), file))
        }

        val photoTypeKey = validationRenewViewModel.savedState.get<String>(KEY_PHOTO_TYPE)

        // Matches the saved key against each ProofType key; a missing or unknown key gives SELFIE,
        // so a pending pick resumes for the proof it was opened for.
        photoType = ProofType.values().firstOrNull { it.key == photoTypeKey } ?: ProofType.SELFIE

        /* Fill in from the current user */
        this@ValidateDataRenewYear.universityName = universityName ?: app.auth.getUser()?.university
        collegeId = collegeId ?: app.auth.getUser()?.collegeId
        registrationNumber = registrationNumber ?: app.auth.getUser()?.registrationNumber
        studyLevel = studyLevel ?: app.auth.getUser()?.studyLevel
        studyYear = studyYear ?: app.auth.getUser()?.studyYear
        studyForm = studyForm ?: app.auth.getUser()?.studyForm

        /* Validation */
        validator.addValidation(
            findViewCached(R.id.universityEditText) as CustomEditText,
            "(?m)^\\s*\\S+[\\s\\S]*$",
            getString(R.string.error_validation_field)
        )

        // All six fields use the same pattern: with (?m), some line must start with optional
        // whitespace followed by at least one non-space character, so "" and "   " fail while " A"
        // passes.
        validator.addValidation(
            findViewCached(R.id.facultyEditText) as CustomEditText,
            "(?m)^\\s*\\S+[\\s\\S]*$",
            getString(R.string.error_validation_field)
        )

        validator.addValidation(
            findViewCached(R.id.registrationNumberEditText) as CustomEditText,
            "(?m)^\\s*\\S+[\\s\\S]*$",
            getString(R.string.error_validation_field)
        )

        validator.addValidation(
            findViewCached(R.id.studyLevelEditText) as CustomEditText,
            "(?m)^\\s*\\S+[\\s\\S]*$",
            getString(R.string.error_validation_field)
        )

        validator.addValidation(
            findViewCached(R.id.yearEditText) as CustomEditText,
            "(?m)^\\s*\\S+[\\s\\S]*$",
            getString(R.string.error_validation_field)
        )

        validator.addValidation(
            findViewCached(R.id.studyFormEditText) as CustomEditText,
            "(?m)^\\s*\\S+[\\s\\S]*$",
            getString(R.string.error_validation_field)
        )


        /* Register number */

        (findViewCached(R.id.registrationNumberEditText) as CustomEditText).setText(registrationNumber)

        (findViewCached(R.id.registrationNumberEditText) as CustomEditText).addTextChangedListener(RenewYearTextWatcher(this))

        /* Study level */

        val studyLevelDatasource = mapOf(
            getString(R.string.licenta) to "licenta",
            getString(R.string.master) to "master",
            getString(R.string.doctorat) to "doctorat"
        )

        (findViewCached(R.id.studyLevelEditText) as CustomEditText).apply {
            // Shows the label whose stored value equals studyLevel, so "master" shows the
            // R.string.master text; an unknown or null value clears the field.
            setText(studyLevelDatasource.filterValues { it == studyLevel }.keys.firstOrNull())
        }
        (findViewCached(R.id.studyLevelEditText) as CustomEditText).setOnClickListener(
            StudyLevelClickListener(this@ValidateDataRenewYear, studyLevelDatasource)
        )

        /* Year of study */

        val yearOfStudyDatasource = arrayOf("1", "2", "3", "4", "5", "6")

        (findViewCached(R.id.yearEditText) as CustomEditText).setText(studyYear)

        (findViewCached(R.id.yearEditText) as CustomEditText).setOnClickListener(
            YearOfStudyClickListener(
                this@ValidateDataRenewYear,
                yearOfStudyDatasource
            )
        )

        /* Form of education */

        val formOfEducationDatasource = mapOf(
            getString(R.string.buget) to "buget",
            getString(R.string.taxa) to "taxa"
        )

        (findViewCached(R.id.studyFormEditText) as CustomEditText).apply {
            // Same reverse lookup for the form of education, from "buget" or "taxa" back to its
            // label.
            setText(formOfEducationDatasource.filterValues { it == studyForm }.keys.firstOrNull())
        }
        (findViewCached(R.id.studyFormEditText) as CustomEditText).setOnClickListener(
            FormOfEducationClickListener(
                this@ValidateDataRenewYear,
                formOfEducationDatasource
            )
        )
    }

    /**
     * The photo type is saved here so onCreate can restore which proof a pending picker was opened
     * for.
     */
    override fun onPause() {
        super.onPause()
        validationRenewViewModel.savedState.set(KEY_PHOTO_TYPE, photoType.key)

        // Only the key for the current type is written. The other type's saved path is left as it
        // was.
        // It is written only while the camera has a file pending, so a photo already picked keeps
        // its saved path.
        when (photoType) {
            ProofType.SELFIE -> {
                // lastCameraFile is non-null only while a camera capture is pending.
                easyImage.lastCameraFile?.let { validationRenewViewModel.savedState.set(KEY_SELFIE_PHOTO_PATH, it.file.path) }
            }
            ProofType.CARNET -> {
                easyImage.lastCameraFile?.let { validationRenewViewModel.savedState.set(KEY_CARNET_PHOTO_PATH, it.file.path) }
            }
        }
    }

    /**
     * The toolbar's home arrow acts like the back button; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The request code tells which picker asked. Each request made in this file asks for one
     * permission, so only the first result is checked, and a denial or empty result does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 7459 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyImage.openChooser(this)
        } else if (requestCode == 7500 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyImage.openCameraForImage(this)
        } else if (requestCode == 7501 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyImage.openCameraForVideo(this)
        } else if (requestCode == 7502 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyImage.openGallery(this)
        } else if (requestCode == 7503 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            easyImage.openDocuments(this)
        }
    }
}
