/*
 * Runs as the success callback of a password login and decides how login finishes, based on the
 * returned user. Users whose isCtp or isPartner is true finish at once with
 * completeLogin(activity, true). All other users are reloaded through UserViewModel, and the first
 * non-Loading result goes to FcmRegistrationObserver. The handler reaches the activity through
 * LoginClickListenerObserver and then its LoginClickListener.
 */
package app.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.network.Resource;
import app.network.ResourceStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.student.viewmodel.UserViewModel;

import ro.cydabex.LoginActivity;
import ro.cydabex.student.data.User;

public final class AccessTokenHandler extends Lambda implements Function1 {
    public final LoginClickListener.LoginClickListenerObserver parent;

    public AccessTokenHandler(LoginClickListener.LoginClickListenerObserver loginClickListenerObserver) {
        // Arity 1 matches Function1, whose invoke takes one argument.
        super(1);
        this.parent = loginClickListenerObserver;
    }

    @Override
    public Object invoke(Object value) {
        AccessToken accessToken = (AccessToken) value;

        // A null userInfo fails the isCtp/isPartner test, so that user takes the reload branch.
        User user = accessToken.userInfo;
        // CTP and partner accounts skip the push registration step
        boolean isVendor = user != null && (user.isCtp() || user.isPartner());

        if (isVendor) {

            LoginActivity loginActivity = this.parent.outer.activity;

            LoginActivity.completeLogin(loginActivity, true);

        } else {
            UserViewModel userViewModel = this.parent.outer.activity.userViewModel;
            if (userViewModel != null) {
                // The user is reloaded, and FcmRegistrationObserver then starts push registration
                // and completes login once the reload has ended (the first value, Loading, is
                // skipped).
                LiveData data = userViewModel.loadUser();

                FcmRegistrationObserver observer = new FcmRegistrationObserver(this);

                data.observeForever(new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        if (((Resource) value).status != ResourceStatus.Loading) {
                            // The observer removes itself before forwarding because observeForever
                            // has no lifecycle owner to detach it. Without the removal it would
                            // stay registered after this login and pass later values on as well.
                            data.removeObserver(this);
                            observer.onChanged(value);
                        }
                    }
                });

            } else {
                // A userViewModel that was read before it was set throws here; the throw null line
                // only satisfies the compiler.
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
