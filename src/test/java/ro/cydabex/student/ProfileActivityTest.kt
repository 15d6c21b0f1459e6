/*
 * Tests ProfileActivity while signed in as ANA. openProfile signs in and waits until the first
 * name field is filled from the server. The tests cover uploading an avatar chosen through the
 * file picker sheet and the camera permission request before capture. They also cover the
 * validation screens opened for the renew_year and rejected states, and logout through the menu.
 */
package ro.cydabex.student

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import app.auth.ViewIds
import app.auth.getUser
import app.auth.hasAuthToken
import app.ui.fragments.FilePickerSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.cydabex.R
import ro.cydabex.ServerRule
import ro.cydabex.student.activities.ProfileActivity
import ro.cydabex.student.validation.ValidateAccountActivity
import ro.cydabex.student.views.CustomEditText

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    @get:Rule val server = ServerRule()

    private fun openProfile(): ProfileActivity {
        signIn(ANA, "student123")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // A filled first name shows the user call has answered and the form is populated.
        server.await { profile.findViewById<CustomEditText>(ViewIds.firstEditText).text.toString() == "Ana" }
        return profile
    }

    @Test fun showsTheUserAndUploadsTheAvatarPickedFromFiles() {
        val profile = openProfile()
        assertEquals("Universitatea Tehnica Cluj", profile.findViewById<CustomEditText>(ViewIds.universityEditText).text.toString())
        // Granting storage access first lets the avatar tap open the picker sheet without a
        // permission request.
        shadowOf(profile.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        profile.findViewById<View>(ViewIds.userImage).performClick()
        // The sheet's view exists only after its fragment transaction runs, so it is awaited by
        // tag before clicking.
        server.await { profile.supportFragmentManager.findFragmentByTag("FILE_PICKER_BOTTOM_SHEET")?.view != null }
        val sheet = profile.supportFragmentManager.findFragmentByTag("FILE_PICKER_BOTTOM_SHEET") as FilePickerSheet
        sheet.requireView().findViewById<View>(ViewIds.file_picker_files).performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // The document Uri is returned as result data. The upload counts as done once the stored
        // user has an avatar URL and the loading overlay is gone.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photoUri(profile, "me.jpg")))
        server.await { getUser()?.avatarImgUrl != null }
        server.await { profile.findViewById<View>(ViewIds.loading_layout).visibility == View.GONE }
    }

    @Test fun thePickerAsksForThePermissionFirst() {
        val profile = openProfile()
        // Without CAMERA granted, picking the camera requests the permission with code 7500
        // instead of opening the camera.
        profile.onCameraPicked()
        assertEquals(7500, shadowOf(profile).lastRequestedPermission.requestCode)
        // Earlier started intents are cleared so the next one popped is the capture intent.
        shadowOf(profile).clearNextStartedActivities()
        shadowOf(profile.application).grantPermissions(Manifest.permission.CAMERA)
        // The grant is delivered by hand with result 0, PackageManager.PERMISSION_GRANTED, after
        // which the capture intent is started.
        profile.onRequestPermissionsResult(7500, arrayOf(Manifest.permission.CAMERA), intArrayOf(0))
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(profile).nextStartedActivity.action)
    }

    @Test fun theAccountStateOpensItsValidationScreen() {
        signIn(ANA, "student123")
        server.server.setUserState(ANA, "renew_year")
        val renewing = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        server.await { shadowOf(renewing).peekNextStartedActivityForResult() != null }
        // renew_year opens a screen for result with code 11001; rejected instead finishes the
        // profile and opens ValidateAccountActivity.
        assertEquals(11001, shadowOf(renewing).nextStartedActivityForResult.requestCode)
        server.server.setUserState(ANA, "rejected")
        val rejected = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        server.await { rejected.isFinishing }
        assertEquals(ValidateAccountActivity::class.java.name, shadowOf(rejected).nextStartedActivity.component!!.className)
    }

    @Test fun logoutEndsTheSession() {
        val profile = openProfile()
        shadowOf(profile).clickMenuItem(R.id.action_logout)
        server.await { profile.isFinishing }
        // Logout finishes the profile with RESULT_OK and removes the stored token.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
        assertFalse(hasAuthToken())
    }
}
