/*
 * A one-argument Kotlin function that, when invoked, ignores its argument, reports RESULT_OK from
 * the profile-name activity and closes that activity.
 */
package app.account.support;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ro.cydabex.student.validation.ValidateProfileNameActivity;

public final class ProfileNameFinishCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ValidateProfileNameActivity activity;

    public ProfileNameFinishCallback(ValidateProfileNameActivity activity) {
        // Passes the arity 1 to Lambda so that it matches Function1.
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object user) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return Unit.INSTANCE;
    }
}
