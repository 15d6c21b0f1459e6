package app.auth;

import java.util.concurrent.atomic.AtomicBoolean;

import x.a.a;

public final class SingleEventLiveData<T> extends l.p.t_2<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void l(T t) {
        // pending is set before super.l, so the wrapping observer sees it true when the value
        // arrives.
        this.pending.set(true);
        super.l(t);
    }

    @Override
    public void f(final l.p.m_2 owner, final l.p.u_2<? super T> observer) {

        q.y.c.j_2.e(owner, "owner");
        q.y.c.j_2.e(observer, "observer");

        // This only logs a warning; every observer is still registered. All observers share one
        // pending flag, so only the first to run receives each value.
        if (SingleEventLiveData.this.e()) {
            a.a("Multiple observers registered but only one will be notified of changes.");
        }

        super.f(owner, new l.p.u_2<T>() {

            @Override
            public final void a(T t) {
                // Deliver only the first change after each set
                if (SingleEventLiveData.this.pending.compareAndSet(true, false)) {
                    observer.a(t);
                }
            }
        });
    }
}
