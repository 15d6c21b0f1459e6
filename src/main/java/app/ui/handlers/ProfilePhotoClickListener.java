/*
 * Opens the file-picker bottom sheet when the profile photo is clicked.
 */
package app.ui.handlers;

import android.view.View;

import app.ui.fragments.FilePickerSheet;

import ro.cydabex.student.activities.ProfileActivity;

public final class ProfilePhotoClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfilePhotoClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        easyimage.EasyImage easyImage = this.activity.easyImage;
        // Whether the device can handle a gallery is checked on each click and passed to the
        // sheet, and the tag names the sheet in the fragment manager.
        FilePickerSheet.factory.newInstance(true, easyImage.canDeviceHandleGallery()).show(this.activity.getSupportFragmentManager(), "FILE_PICKER_BOTTOM_SHEET");
    }
}
