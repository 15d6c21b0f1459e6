/*
 * Handles activity results for Google sign-in. On an OK result with request code 10000, it
 * extracts the signed-in account from the returned intent and passes it to handleGoogleSignIn, or
 * passes null on failure.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register1Activity;

public final class GoogleSignInResultHandler extends Lambda<Unit> implements Function3<Integer, Integer, Intent, Unit> {
    public final Register1Activity activity;

    public GoogleSignInResultHandler(Register1Activity register1Activity) {
        super(3);
        this.activity = register1Activity;
    }

    @Override
    public Unit invoke(Integer requestCodeArg, Integer resultCodeArg, Intent intent) {
        // Unboxing needs both codes to be non-null.
        int requestCode = requestCodeArg;
        int resultCode = resultCodeArg;
        GoogleSignInAccount signInAccount;
        // 10000 must match the request code GoogleSignInClickListener uses; any other result never
        // reaches handleGoogleSignIn.
        if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            try {
                // getResult throws ApiException when the sign-in task failed, and the catch turns
                // that into a null account, so handleGoogleSignIn is called with null in that
                // case.
                signInAccount = GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException.class);
            } catch (ApiException e) {
                signInAccount = null;
            }
            this.activity.handleGoogleSignIn(signInAccount);
        }
        return Unit.INSTANCE;
    }
}
