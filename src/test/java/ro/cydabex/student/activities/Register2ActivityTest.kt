/*
 * Tests the second registration step against the test server. The activity is launched with a User
 * extra and waits until country names and register options have loaded. Tests then fill pickers,
 * type into fields and take photos before submitting. Picker helpers click a field, idle the main
 * looper so its dialog shows, then find and click the row by its text. Photos go through the
 * camera flow, with a PNG written into the file the activity expects. Tests cover a successful
 * registration, server error messages, county and city input that depends on the country, a late
 * answer for an earlier county, birth-year clamping and picks kept across recreation.
 */
package ro.cydabex.student.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.ids.CountryPickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ro.cydabex.R
import ro.cydabex.ServerRule
import ro.cydabex.SplashActivity
import ro.cydabex.student.data.User
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class Register2ActivityTest {
    @get:Rule val server = ServerRule()

    /**
     * The default user carries a valid email and password; the method returns only once both
     * option lists are loaded, since the pickers read from them.
     */
    private fun launch(user: User = User("new@student.example", "abc123")): ActivityController<Register2Activity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), Register2Activity::class.java).putExtra("EXTRA", user)
        val controller = Robolectric.buildActivity(Register2Activity::class.java, intent).setup()
        server.await { controller.get().countryNames != null && controller.get().registerOptions != null }
        return controller
    }

    /**
     * Lets tests name the view type at the call site.
     */
    private fun <T : View> Register2Activity.field(id: Int): T = findViewById(id)

    /**
     * Depth-first search that returns the first view of the class, checking root itself first;
     * null when none is found.
     */
    private fun <T : View> find(root: View, cls: Class<T>): T? {
        if (cls.isInstance(root)) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls)?.let { return it }
        return null
    }

    /** Clicks a picker field and the row with the given text in the list dialog it opens. */
    private fun pick(activity: Register2Activity, id: Int, row: String) {
        // The click queues the dialog; idling the looper shows it, so getLatestDialog returns it.
        activity.field<EditText>(id).performClick()
        ShadowLooper.idleMainLooper()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val list = find(dialog.window!!.decorView, RecyclerView::class.java)!!
        // The list is measured and laid out by hand in a 1000 by 5000 frame, so that
        // findViewHolderForAdapterPosition finds a holder for every row.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        // A row matches when any direct TextView child of its item view has exactly that text;
        // first throws if no row does.
        val index = (0 until list.adapter!!.itemCount).first { i ->
            val holder = list.findViewHolderForAdapterPosition(i)!!
            (holder.itemView as ViewGroup).let { g -> (0 until g.childCount).any { (g.getChildAt(it) as? android.widget.TextView)?.text?.toString() == row } }
        }
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun pickCountry(activity: Register2Activity, name: String) {
        activity.field<EditText>(R.id.countryEditText).performClick()
        ShadowLooper.idleMainLooper()
        // The country picker is a dialog fragment, so it is found among the activity's fragments
        // and not through getLatestDialog.
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<CountryPickerDialog>().first()
        val list = find(picker.dialog!!.window!!.decorView, ListView::class.java)!!
        val position = picker.countries.indexOfFirst { it.name == name }
        // The row view is built from the adapter and passed to performItemClick, so the click does
        // not depend on which rows the list has laid out.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        ShadowLooper.idleMainLooper()
    }

    /** Takes a photo with the camera stand-in: the test writes the picture the camera would. */
    private fun takePhoto(activity: Register2Activity, buttonId: Int) {
        // Camera permission is granted first, so the click goes straight on to the camera.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.field<View>(buttonId).performClick()
        ShadowLooper.idleMainLooper()
        // The selfie button opens a bottom sheet whose camera entry must also be clicked; the card
        // button starts the camera directly.
        if (buttonId == R.id.selfyButton) {
            val sheet = activity.supportFragmentManager.findFragmentByTag("FILE_PICKER_BOTTOM_SHEET")!!
            sheet.requireView().findViewById<View>(R.id.file_picker_camera).performClick()
        }
        val request = shadowOf(activity).nextStartedActivityForResult
        // Writes an 8 by 8 PNG into the file the activity's EasyImage handle reports for the
        // camera, before the result is delivered.
        FileOutputStream(activity.easyImage.lastCameraFile!!.file).use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        // Waits for the flag that matches the button: hasAvatar for the selfie, hasCard for the
        // card.
        server.await { if (buttonId == R.id.selfyButton) activity.hasAvatar else activity.hasCard }
    }

    private fun submitReady(activity: Register2Activity) {
        // The first name is padded with spaces; the stored record expects it trimmed to "Ion".
        activity.field<EditText>(R.id.firstEditText).setText(" Ion ")
        activity.field<EditText>(R.id.lastEditText).setText("Popa")
        takePhoto(activity, R.id.selfyButton)
        takePhoto(activity, R.id.carnetButton)
        activity.field<View>(R.id.registerButton).performClick()
    }

    @Test fun registersLogsInAndRestartsThroughTheSplash() {
        val activity = launch().get()
        pick(activity, R.id.genderEditText, "Female")
        submitReady(activity)
        server.await { activity.isFinishing }
        // Drains the started queue looking for the splash intent.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.component?.className == SplashActivity::class.java.name })
        val stored = server.server.user("new@student.example")
        // Picking Female stores sex "f", and a new account is stored with state "pending".
        assertEquals(listOf("Ion", "Popa", "f", "pending"), listOf("firstName", "lastName", "sex", "state").map { stored.get(it).asString })
    }

    @Test fun duplicateEmailShowsItsMessage() {
        val activity = launch(User("ana.pop@student.example", "abc123")).get()
        submitReady(activity)
        // Idles the main looper 300 ms on each check, so that delayed work which adds the error
        // dialog gets to run.
        server.await { ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); activity.supportFragmentManager.findFragmentByTag("ErrorDialogFragment") != null }
        val error = activity.supportFragmentManager.findFragmentByTag("ErrorDialogFragment")!!
        // The message travels in the dialog fragment's arguments under EXTRA_ERROR_TEXT.
        assertEquals(activity.getString(R.string.duplicate_email_error_message), error.requireArguments().getString("EXTRA_ERROR_TEXT"))
    }

    @Test fun takenStudentIdShowsADialogThatContactsSupport() {
        val activity = launch().get()
        // The server answers this registration number as already taken.
        activity.field<EditText>(R.id.registrationNumberEditText).setText("AC-2041")
        submitReady(activity)
        server.await { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(R.string.msg_error_student_id), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The positive button opens an email chooser addressed to the support email string.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(activity.getString(R.string.cydabex_email)), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test fun romaniaPicksCountyAndCityFromTheServer() {
        val activity = launch().get()
        pickCountry(activity, "Romania")
        server.await { activity.countyNames != null }
        // For Romania the county field cannot be typed into and works as a picker fed by the
        // server.
        assertEquals(false, activity.field<EditText>(R.id.countyEditText).isFocusableInTouchMode)
        pick(activity, R.id.countyEditText, "Cluj")
        // Cities are loaded for each county after it is picked and cached in citiesByCounty under
        // the county name.
        server.await { activity.citiesByCounty["Cluj"] != null }
        pick(activity, R.id.userCityEditText, "Turda")
        val user = Register2Activity.getUserRegister(activity)
        assertEquals(listOf("Romania", "Cluj", "Turda"), listOf(user.country, user.county, user.city))
        pick(activity, R.id.countyEditText, "Timis")
        server.await { activity.citiesByCounty["Timis"] != null }
        // Picking another county leaves the earlier county's cached list in place.
        assertEquals(listOf("Cluj-Napoca", "Turda", "Dej", "Campia Turzii"), activity.citiesByCounty["Cluj"])
    }

    @Test fun aCountyPickedAgainKeepsTheCitiesOfTheLastOneWhenTheEarlierAnswerComesLate() {
        val activity = launch().get()
        pickCountry(activity, "Romania")
        server.await { activity.countyNames != null }
        // Holds the server's answer for the cities of Cluj until countDown, so that it arrives
        // after the answer for Timis.
        val clujAnswer = server.server.hold("options/cities/Cluj")
        pick(activity, R.id.countyEditText, "Cluj")
        pick(activity, R.id.countyEditText, "Timis")
        server.await { activity.citiesByCounty["Timis"] != null }
        clujAnswer.countDown()
        // Gives the late answer about one second, in 50 rounds of idling and sleeping, to be
        // delivered.
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        // The list for Timis must still be its own after the late answer for Cluj lands.
        assertEquals(listOf("Timisoara", "Lugoj", "Sannicolau Mare"), activity.citiesByCounty["Timis"])
    }

    @Test fun aTypedBirthYearOutOfRangeOpensThePickerAtTheNearestYear() {
        val activity = launch().get()
        val birthYear = activity.field<EditText>(R.id.birthYearEditText)
        // 1950 lies outside the picker's range; opening the picker and confirming must give 1960,
        // the nearest year allowed.
        birthYear.setText("1950")
        birthYear.performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("1960", birthYear.text.toString())
    }

    @Test fun otherCountriesTypeCountyAndCity() {
        val activity = launch().get()
        pickCountry(activity, "Bulgaria")
        val county = activity.field<EditText>(R.id.countyEditText)
        // Outside Romania the county is typed, so the field takes focus and its text goes into the
        // user unchanged.
        assertTrue(county.isFocusableInTouchMode)
        county.setText("Sofia")
        activity.field<EditText>(R.id.userCityEditText).setText("Sofia")
        val user = Register2Activity.getUserRegister(activity)
        assertEquals(listOf("Bulgaria", "Sofia", "Sofia"), listOf(user.country, user.county, user.city))
    }

    @Test fun studyPicksSurviveRecreation() {
        val controller = launch()
        val activity = controller.get()
        pick(activity, R.id.cityCenterEditText, "Cluj-Napoca")
        pick(activity, R.id.universityEditText, "Universitatea Tehnica Cluj")
        pick(activity, R.id.facultyEditText, "Facultatea de Constructii")
        pick(activity, R.id.studyLevelEditText, "Master's")
        // recreate destroys and rebuilds the activity; the new instance waits for the options
        // again before the picks are read back.
        controller.recreate()
        val again = controller.get()
        server.await { again.registerOptions != null }
        val user = Register2Activity.getUserRegister(again)
        // The user holds codes for some picks: the faculty becomes collegeId "12" and Master's
        // becomes "master", while the fields still show the labels.
        assertEquals(listOf("Universitatea Tehnica Cluj", "12", "master"), listOf(user.university, user.collegeId, user.studyLevel))
        assertEquals("Facultatea de Constructii", again.field<EditText>(R.id.facultyEditText).text.toString())
        assertEquals("Master's", again.field<EditText>(R.id.studyLevelEditText).text.toString())
    }
}
