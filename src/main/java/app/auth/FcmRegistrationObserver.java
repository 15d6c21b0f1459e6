/*
 * Takes the reloaded-user result and starts the Firebase instance-ID fetch, with
 * FirebaseTokenListener running on the main thread. It then calls completeLogin(activity, false)
 * right away, without waiting for the fetch to finish.
 */
package app.auth;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import ro.cydabex.LoginActivity;

public final class FcmRegistrationObserver implements Observer {

    public final AccessTokenHandler parent;

    public FcmRegistrationObserver(AccessTokenHandler accessTokenHandler) {
        this.parent = accessTokenHandler;
    }

    @Override
    public void onChanged(Object value) {
        // The value itself is never read, so a failed reload still starts registration and
        // completes login.
        FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();

        Task<InstanceIdResult> task = instanceId.getInstanceId();
        FirebaseTokenListener listener = new FirebaseTokenListener(this);
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);

        LoginActivity loginActivity = this.parent.parent.outer.activity;

        LoginActivity.completeLogin(loginActivity, false);
    }
}
