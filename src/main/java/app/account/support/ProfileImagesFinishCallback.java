package app.account.support;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ro.cydabex.student.validation.ValidateProfileImagesActivity;

/**
 * Closes the profile-images screen with RESULT_OK. The user passed in is ignored.
 */
public final class ProfileImagesFinishCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ValidateProfileImagesActivity wrapper;

    public ProfileImagesFinishCallback(ValidateProfileImagesActivity wrapper) {
        super(1);
        this.wrapper = wrapper;
    }

    @Override
    public Unit invoke(Object user) {
        // The result must be set before finish() so that the caller receives it.
        wrapper.setResult(Activity.RESULT_OK);
        wrapper.finish();
        return Unit.INSTANCE;
    }
}
