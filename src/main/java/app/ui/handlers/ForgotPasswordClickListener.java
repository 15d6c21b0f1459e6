/*
 * Sends a forgot-password request for the email typed on the forgot password screen, but only
 * after the screen's validator accepts the form. The request job is stored on the activity's
 * AuthViewModel, and the result is observed through the view model's getLogoutResult LiveData,
 * with the activity as the lifecycle owner.
 */
package app.ui.handlers;

import android.view.View;

import androidx.lifecycle.Observer;

import app.auth.ApiUtilsKt;
import app.auth.AuthViewModel;
import app.auth.ViewIds;
import app.network.Resource;

import ro.cydabex.student.activities.ForgotPasswordActivity;
import ro.cydabex.student.views.CustomEditText;

/**
 * Button click listener that sends the forgot password request for the entered email.
 */
public final class ForgotPasswordClickListener
        implements View.OnClickListener {

    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickListener(final ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Invalid input stops here, so no request is started and no observer is added.
        if (!this.activity.validator.validate()) {
            return;
        }

        AuthViewModel authViewModel = this.activity.authViewModel;
        // The user field's text is sent as the email.
        String email = String.valueOf(((CustomEditText) this.activity.findViewCached(ViewIds.userEditText)).getText());
        // The returned job replaces any job stored earlier on the view model.
        authViewModel.job = authViewModel.forgotPassword(email);
        // Each click replaces the observer tied to the activity; each result goes through
        // handleResource with a ForgotPasswordHandler.
        authViewModel.getLogoutResult().removeObservers(this.activity);
        authViewModel.getLogoutResult().observe(this.activity, new Observer() {
            @Override
            public void onChanged(Object value) {
                // The observer is raw-typed, so each value is cast to Resource before it is
                // handled.
                Resource resource = (Resource) value;
                ApiUtilsKt.handleResource(ForgotPasswordClickListener.this.activity, resource, new ForgotPasswordHandler(ForgotPasswordClickListener.this.activity));
            }
        });
    }
}
