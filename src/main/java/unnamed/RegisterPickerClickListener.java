package unnamed;

import easyimage.EasyImage;
import android.view.View;

import app.ui.fragments.FilePickerSheet;
import app.model.ProofType;
import kotlin.jvm.internal.Intrinsics;

import ro.cydabex.student.activities.Register2Activity;

/**
 * The id picks the proof: 0 is a selfie through the file picker sheet, 1 is a carnet through
 * pickProofImage.
 */
public final class RegisterPickerClickListener implements View.OnClickListener {
    public final int id;
    public final Object activity;

    public RegisterPickerClickListener(int i, Object obj) {
        this.id = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            Register2Activity register2Activity = (Register2Activity) this.activity;
            // proofType is set first in both branches, before any picker is opened.
            register2Activity.proofType = ProofType.SELFIE;
            EasyImage easyImage = register2Activity.easyImage;
            if (easyImage != null) {
                FilePickerSheet.factory.newInstance(true, easyImage.canDeviceHandleGallery()).show(((Register2Activity) this.activity).getSupportFragmentManager(), "FILE_PICKER_BOTTOM_SHEET");
                return;
            }
            // Reached only when easyImage is null, so the sheet is never shown.
            Intrinsics.throwUninitializedPropertyAccessException("easyImage");
            throw null;
        } else if (i == 1) {
            Register2Activity register2Activity2 = (Register2Activity) this.activity;
            register2Activity2.proofType = ProofType.CARNET;
            register2Activity2.pickProofImage();
        } else {
            // Any id other than 0 or 1 throws NullPointerException.
            throw null;
        }
    }
}
