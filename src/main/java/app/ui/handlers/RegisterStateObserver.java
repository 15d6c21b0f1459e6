/*
 * Drives the registration screen from the registration request's Resource. Loading shows the
 * spinner. Success hides it and logs in with the stored email and password, observing the login
 * through an AuthResponseObserver. StudentIdError shows a dialog whose button is handled by
 * ContactSupportClickListener. Any other status goes to handleActivityResource with no callback.
 */
package app.ui.handlers;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import ro.cydabex.R;
import app.auth.AuthViewModel;
import app.model.LoginRequest;
import app.auth.ApiUtilsKt;
import app.network.Resource;
import app.network.ResourceStatus;
import kotlin.jvm.internal.Intrinsics;
import ro.cydabex.student.activities.Register2Activity;

public final class RegisterStateObserver<T> implements Observer<Resource> {

    public final Register2Activity registerActivity;

    @Override
    public void onChanged(Resource resource) {
        if (Intrinsics.areEqual(resource.status, ResourceStatus.Loading.INSTANCE)) registerActivity.showLoading();
        else if (Intrinsics.areEqual(resource.status, ResourceStatus.Success.INSTANCE)) {
            registerActivity.hideLoading();
            String email = Register2Activity.getUserRegister(registerActivity).getEmail();
            String password = Register2Activity.getUserRegister(registerActivity).getPassword();
            // Without a stored email or password no login request can be built, so the activity
            // restarts to the splash screen instead.
            if (email == null || password == null) Register2Activity.restartToSplash(registerActivity);
            else {
                AuthViewModel authViewModel = registerActivity.authViewModel;
                // The activity is the lifecycle owner, so login updates are delivered only while
                // it is active. An authViewModel that was never set throws the Kotlin
                // uninitialised-property exception instead.
                if (authViewModel != null) authViewModel
                        .login(new LoginRequest(email, password, null, null, 12))
                        .observe(
                                registerActivity,
                                new AuthResponseObserver<>(this, resource)
                        );
                else Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
            }
        } else if (Intrinsics.areEqual(resource.status, ResourceStatus.StudentIdError.INSTANCE)) {
            registerActivity.hideLoading();
            AlertDialog.Builder builder = new AlertDialog.Builder(registerActivity).setMessage(R.string.msg_error_student_id);

            // The click listener receives this observer, and through it the activity.
            builder.setPositiveButton(R.string.lbl_click_here, new ContactSupportClickListener(this));
            builder.create().show();
        } else {
            registerActivity.hideLoading();
            ApiUtilsKt.handleActivityResource(registerActivity,
                    resource, null);
        }
    }

    public RegisterStateObserver(Register2Activity registerActivity) {
        this.registerActivity = registerActivity;
    }
}
