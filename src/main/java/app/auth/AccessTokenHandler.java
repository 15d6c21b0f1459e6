package app.auth;

import androidx.lifecycle.LiveData;

import app.ui.handlers.OneShotObserver;

import app.student.viewmodel.UserViewModel;

import ro.cydabex.LoginActivity;
import ro.cydabex.student.data.User;

public final class AccessTokenHandler extends q.y.c.l_2 implements q.y.b.l_2 {
    public final LoginClickListener.LoginClickListenerObserver parent;

    public AccessTokenHandler(LoginClickListener.LoginClickListenerObserver loginClickListenerObserver) {
        super(1);
        this.parent = loginClickListenerObserver;
    }

    @Override
    public Object invoke(Object obj) {
        AccessToken accessToken = (AccessToken) obj;
        q.y.c.j_2.e(accessToken, "accessToken");

        // A null userInfo counts as neither CTP nor partner, so it takes the registration path.
        User user = accessToken.userInfo;
        // CTP and partner accounts skip the push registration step
        int status = user != null && (user.isCtp() || user.isPartner()) ? 1 : 0;

        if (status != 0) {

            LoginActivity loginActivity = this.parent.outer.activity;

            LoginActivity.completeLogin(loginActivity, true);

        } else {
            UserViewModel userViewModel = this.parent.outer.activity.userViewModel;
            if (userViewModel != null) {
                // The user is reloaded, and FcmRegistrationObserver then starts push registration
                // and completes login.
                LiveData data = userViewModel.loadUser();

                FcmRegistrationObserver observer = new FcmRegistrationObserver<>(this);

                q.y.c.j_2.e(data, "$this$observeOnce");
                q.y.c.j_2.e(observer, "observer");

                data.g(new OneShotObserver(data, observer));

            } else {
                q.y.c.j_2.l("userViewModel");
                // A null userViewModel ends in an exception rather than a skipped login. throw
                // null raises NullPointerException.
                throw null;
            }
        }
        return q.r_2.a;
    }
}
