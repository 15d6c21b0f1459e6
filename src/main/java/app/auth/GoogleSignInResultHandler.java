/*
 * Receives activity results as three boxed arguments. For a successful result with request code
 * 10000, it takes the Google account from the intent and passes it to handleGoogleSignIn. If the
 * sign-in task throws ApiException, handleGoogleSignIn receives null instead of an account.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import ro.cydabex.LoginActivity;

public final class GoogleSignInResultHandler extends Lambda implements Function3 {

    public final LoginActivity activity;

    public GoogleSignInResultHandler(LoginActivity loginActivity) {
        super(3);
        this.activity = loginActivity;
    }

    @Override
    public Object invoke(Object request, Object result, Object data) {
        GoogleSignInAccount googleSignInAccount;
        // The Number casts expect boxed ints; a null argument throws NullPointerException when it
        // is unboxed.
        int requestCode = ((Number) request).intValue();
        int resultCode = ((Number) result).intValue();
        Intent intent = (Intent) data;
        // Acts only on RESULT_OK together with request code 10000, the code
        // GoogleSignInClickListener starts with. All other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            try {
                googleSignInAccount = GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException.class);
            } catch (ApiException e) {
                googleSignInAccount = null;
            }
            LoginActivity.handleGoogleSignIn(this.activity, googleSignInAccount);
        }
        return Unit.INSTANCE;
    }
}
