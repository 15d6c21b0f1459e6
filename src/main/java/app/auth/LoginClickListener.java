/*
 * Handles the password login button. It validates the form, reads email and password from the two
 * edit texts, asks AuthViewModel to log in, then observes the result with
 * LoginClickListenerObserver. That observer toggles the progress indicator, and on a finished
 * result hands off to handleResource with AccessTokenHandler. AccessTokenHandler reaches the
 * activity back through the observer's outer field.
 */
package app.auth;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import ro.cydabex.LoginActivity;
import ro.cydabex.student.views.CustomEditText;

import app.model.LoginRequest;

import app.network.Resource;

import app.network.ResourceStatus;

import kotlin.jvm.internal.Intrinsics;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {

        // A failed validation returns before any view is read and before any login call.
        if (!this.activity.formValidator.validate()) {
            return;
        }

        CustomEditText userEditText = (CustomEditText) this.activity.findViewCached(ViewIds.userEditText);

        // String.valueOf turns null text into the string null instead of throwing.
        String email = String.valueOf(userEditText.getText());

        CustomEditText passwordEditText = (CustomEditText) this.activity.findViewCached(ViewIds.passwordEditText);

        String password = String.valueOf(passwordEditText.getText());

        // A password login fills the first two LoginRequest slots and leaves the last two null;
        // the Facebook path sets email and token instead.
        LoginRequest loginRequest = new LoginRequest(email, password, null, null);

        AuthViewModel authViewModel = this.activity.getViewModel();
        if (authViewModel != null) {
            LiveData authResource = authViewModel.login(loginRequest);

            // The observer is tied to the activity's lifecycle and registered on the first click
            // only, so later clicks neither replay the last answer nor add another observer.
            if (!authResource.hasObservers()) {
                authResource.observe(this.activity, new LoginClickListenerObserver(this));
            }

        } else {
            // An authViewModel that was read before it was set throws here; the throw null line
            // only satisfies the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
            throw null;
        }
    }

    static final class LoginClickListenerObserver implements Observer {
        /**
         * Kept so that AccessTokenHandler and the objects it creates can reach the activity
         * through outer.activity.
         */
        final LoginClickListener outer;

        LoginClickListenerObserver(LoginClickListener outer) {
            this.outer = outer;
        }

        @Override
        public void onChanged(Object value) {
            Resource resource = (Resource) value;
            // Loading shows the progress indicator. Every other status hides it first, then passes
            // the resource to handleResource with AccessTokenHandler as the token callback.
            if (resource.status == ResourceStatus.Loading) {
                LoginActivity loginActivity = this.outer.activity;
                loginActivity.showProgress();
            } else {
                LoginActivity loginActivity = this.outer.activity;
                loginActivity.hideProgress();
                ApiUtilsKt.handleResource(loginActivity, resource, new AccessTokenHandler(this), false);
            }
        }
    }
}
