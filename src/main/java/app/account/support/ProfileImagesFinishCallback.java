package app.account.support;

import android.app.Activity;

import q.r_2;

import ro.cydabex.student.validation.ValidateProfileImagesActivity;

/**
 * Closes the profile-images screen with RESULT_OK. The user passed in is ignored.
 */
public final class ProfileImagesFinishCallback extends q.y.c.l_2 implements q.y.b.l_2 {
    public final ValidateProfileImagesActivity.SubmitListener.SubmitTask wrapper;

    public ProfileImagesFinishCallback(ValidateProfileImagesActivity.SubmitListener.SubmitTask wrapper) {
        super(1);
        this.wrapper = wrapper;
    }

    @Override
    public Object invoke(Object user) {
        // The result must be set before finish() so that the caller receives it.
        wrapper.this$1.this$0.setResult(Activity.RESULT_OK);
        wrapper.this$1.this$0.finish();
        return r_2.a;
    }
}
