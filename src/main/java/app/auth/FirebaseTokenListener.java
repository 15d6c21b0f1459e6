/*
 * Takes the finished Firebase instance-ID task. On success with a non-null result, it enqueues
 * FCMRegistrationWorker with the token, using the login activity's application context. A failed
 * task is only logged with its exception message, and a successful task with a null result does
 * nothing.
 */
package app.auth;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import ro.cydabex.LoginActivity;
import ro.cydabex.subscription.firebase.FCMRegistrationWorker;

import timber.log.Timber;

public final class FirebaseTokenListener implements OnCompleteListener<InstanceIdResult> {

    public final FcmRegistrationObserver parent;

    public FirebaseTokenListener(FcmRegistrationObserver fcmRegistrationObserver) {
        this.parent = fcmRegistrationObserver;
    }

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        Timber.d("Firebase getInstanceId -> onComplete() successful=" + task.isSuccessful());
        if (!task.isSuccessful()) {
            StringBuilder builder = new StringBuilder().append("Firebase getInstanceId failed: ");
            Exception exception = task.getException();
            // getException may return null, in which case the log line reads the prefix followed
            // by null.
            Timber.e(builder.append(exception != null ? exception.getMessage() : null).toString());
        } else {
            InstanceIdResult result = task.getResult();
            if (result != null) {
                String token = result.getToken();

                Timber.d("Firebase getInstanceId enqueue FCMRegistrationGCWorker with token=" + token);

                // Walks the parent chain FcmRegistrationObserver, AccessTokenHandler,
                // LoginClickListenerObserver and LoginClickListener to reach the activity.
                LoginActivity loginActivity = this.parent.parent.parent.outer.activity;
                Context applicationContext = loginActivity.getApplicationContext();

                FCMRegistrationWorker.enqueueRegistration(applicationContext, token);
            }
        }
    }
}
