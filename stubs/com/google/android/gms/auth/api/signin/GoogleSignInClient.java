// Stand-in for the sign-in SDK's GoogleSignInClient, written for this project (not the SDK): the
// sign-in intent names an activity that does not exist here, so nothing answers it; a test
// answers it with an activity result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("requestEmail", options.requestEmail).putExtra("requestProfile", options.requestProfile);
    }

    /**
     * Completes at once and clears nothing, unlike the SDK, which signs the user out.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
