package app.notifications;

import d.j.a.c.n.h;

/**
 * A shared listener for a finished Boolean task.
 */
public final class NoOpCompleteListener<TResult> implements d.j.a.c.n.c<Boolean> {
    /**
     * One stateless instance serves every caller.
     */
    public static final NoOpCompleteListener instance = new NoOpCompleteListener<>();

    // The task result is intentionally ignored.
    @Override
    public final void a(h<Boolean> it) {
    }
}
