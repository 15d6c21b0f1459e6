/*
 * Sets what kind of proof a Register2Activity button asks for. Id 0 stores SELFIE on the activity
 * and shows the file picker bottom sheet; id 1 stores CARNET and hands off to the activity's
 * pickProofImage. The proof type is always set before picking starts, and other ids throw a
 * NullPointerException.
 */
package app.ui.handlers;

import easyimage.EasyImage;
import android.view.View;

import app.ui.fragments.FilePickerSheet;
import app.model.ProofType;
import kotlin.jvm.internal.Intrinsics;

import ro.cydabex.student.activities.Register2Activity;

public final class RegisterPickerClickListener implements View.OnClickListener {
    public final int id;
    public final Register2Activity activity;

    public RegisterPickerClickListener(int id, Register2Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (id == 0) {
            activity.proofType = ProofType.SELFIE;
            EasyImage easyImage = activity.easyImage;
            if (easyImage != null) {
                // The sheet's second argument reports whether the device can handle a gallery
                // pick.
                FilePickerSheet.factory.newInstance(true, easyImage.canDeviceHandleGallery()).show(this.activity.getSupportFragmentManager(), "FILE_PICKER_BOTTOM_SHEET");
                return;
            }
            // Reached only when easyImage is null; this helper throws, so the throw after it never
            // runs.
            Intrinsics.throwUninitializedPropertyAccessException("easyImage");
            throw null;
        } else if (id == 1) {
            activity.proofType = ProofType.CARNET;
            activity.pickProofImage();
        } else {
            throw null;
        }
    }
}
