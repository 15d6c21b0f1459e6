package app.auth;

import com.google.firebase.iid.FirebaseInstanceId;

import d.j.a.c.n.f0;

import app.network.Resource;

import ro.cydabex.LoginActivity;

public final class FcmRegistrationObserver<T> implements l.p.u_2 {

    public final AccessTokenHandler parent;

    public FcmRegistrationObserver(AccessTokenHandler accessTokenHandler) {
        this.parent = accessTokenHandler;
    }

    @Override
    public void a(Object obj) {
        Resource resource = (Resource) obj;

        FirebaseInstanceId instanceId = FirebaseInstanceId.f();

        q.y.c.j_2.d(instanceId, "FirebaseInstanceId.getInstance()");
        // The token request starts here, but completeLogin runs right after without waiting. The
        // token listener may therefore fire after login has moved on.
        d.j.a.c.n.h<d.j.c.q.r_2> task = instanceId.g();
        FirebaseTokenListener listener = new FirebaseTokenListener<>(this);
        ((f0) task).n(d.j.a.c.n.j_2.a, listener);

        LoginActivity loginActivity = this.parent.parent.outer.activity;

        // Passes false, as the Facebook path does; the CTP/partner path passes true.
        LoginActivity.completeLogin(loginActivity, false);
    }
}
