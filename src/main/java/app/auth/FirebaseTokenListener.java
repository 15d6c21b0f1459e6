package app.auth;

import android.content.Context;

import ro.cydabex.LoginActivity;
import ro.cydabex.subscription.firebase.FCMRegistrationWorker;

import x.a.a;

public final class FirebaseTokenListener<TResult> implements d.j.a.c.n.c<d.j.c.q.r_2> {

    public final FcmRegistrationObserver parent;

    public FirebaseTokenListener(FcmRegistrationObserver fcmRegistrationObserver) {
        this.parent = fcmRegistrationObserver;
    }

    @Override
    public final void a(d.j.a.c.n.h<d.j.c.q.r_2> task) {
        q.y.c.j_2.e(task, "task");

        a.a("Firebase getInstanceId -> onComplete() successful=" + task.k());
        // On failure only the exception message is logged, which is null when the task carries no
        // exception. No worker is enqueued.
        if (!task.k()) {
            StringBuilder builder = d.b.c.a.a.r("Firebase getInstanceId failed: ");
            Exception exception = task.g();
            a.b(builder.append(exception != null ? exception.getMessage() : null).toString());
        } else {
            d.j.c.q.r_2 result = task.h();
            // A successful task with a null result is skipped without logging.
            if (result != null) {
                String token = result.a();
                q.y.c.j_2.d(token, "result.token");

                a.a("Firebase getInstanceId enqueue FCMRegistrationGCWorker with token=" + token);

                // Reaches the activity through FcmRegistrationObserver, then AccessTokenHandler,
                // then LoginClickListenerObserver, then LoginClickListener.
                LoginActivity loginActivity = this.parent.parent.parent.outer.activity;
                Context applicationContext = loginActivity.getApplicationContext();
                q.y.c.j_2.d(applicationContext, "applicationContext");

                // Passes the application context rather than the activity.
                FCMRegistrationWorker.g(applicationContext, token);
            }
        }
    }
}
