package app.auth;

import android.view.View;

import androidx.lifecycle.LiveData;

import ro.cydabex.LoginActivity;
import ro.cydabex.student.views.CustomEditText;

import app.model.LoginRequest;

import app.network.Resource;

import app.network.ResourceStatus;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {

        // Returns before the fields are read when validation fails, so no request is sent.
        if (!this.activity.formValidator.validate()) {
            return;
        }

        l.b.p.i userEditText = (CustomEditText) this.activity.findCachedViewById(ViewIds.userEditText);

        q.y.c.j_2.d(userEditText, "userEditText");
        // String.valueOf turns null text into the string "null", not an empty string.
        String user = String.valueOf(userEditText.getText());

        l.b.p.i passwordEditText = (CustomEditText) this.activity.findCachedViewById(ViewIds.passwordEditText);

        q.y.c.j_2.d(passwordEditText, "passwordEditText");
        String password = String.valueOf(passwordEditText.getText());

        LoginRequest loginRequest = new LoginRequest(user, password, null, null, 12);

        AuthViewModel authViewModel = this.activity.authViewModel;
        if (authViewModel != null) {
            LiveData authResource = authViewModel.login(loginRequest);

            // The observer is tied to the activity's lifecycle. Each click registers a new
            // observer on whatever login returns.
            authResource.f(this.activity, new LoginClickListenerObserver(this));

        } else {
            q.y.c.j_2.l("authViewModel");
            // throw null raises NullPointerException when authViewModel is unset.
            throw null;
        }
    }

    static final class LoginClickListenerObserver implements l.p.u_2 {
        final LoginClickListener outer;

        LoginClickListenerObserver(LoginClickListener outer) {
            this.outer = outer;
        }

        @Override
        public void a(Object o) {
            Resource resource = (Resource) o;
            // Loading shows the progress indicator. Every other status hides it first, then passes
            // the resource to ResourceStateHelper with AccessTokenHandler as the token callback.
            if (q.y.c.j_2.a(resource.status, ResourceStatus.Loading.INSTANCE)) {
                LoginActivity loginActivity = this.outer.activity;
                loginActivity.showProgress();
            } else {
                LoginActivity loginActivity2 = this.outer.activity;
                loginActivity2.hideProgress();
                ResourceStateHelper.showResourceState(loginActivity2, resource, new AccessTokenHandler(this), false);
            }
        }
    }
}
