package app.auth;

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
    public Object invoke(Object object, Object object2, Object object3) {
        GoogleSignInAccount googleSignInAccount;
        int intValue = ((Number) object).intValue();
        int intValue2 = ((Number) object2).intValue();
        Intent intent = (Intent) object3;
        // Acts only on result code -1 (Activity.RESULT_OK) together with request code 10000, the
        // code GoogleSignInClickListener starts with. All other results are ignored.
        if (intValue2 == -1 && intValue == 10000) {
            try {
                // A failed account lookup becomes null, which is still passed to
                // handleGoogleSignIn.
                googleSignInAccount = (GoogleSignInAccount) GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException.class);
            } catch (ApiException e) {
                googleSignInAccount = null;
            }
            LoginActivity.handleGoogleSignIn(this.activity, googleSignInAccount);
        }
        return Unit.INSTANCE;
    }
}
