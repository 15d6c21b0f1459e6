/*
 * Callback that takes an AccessToken, uses it only for a null check, and passes the registration
 * activity, reached through the owning AuthResponseObserver, to Register2Activity.restartToSplash.
 */
package app.ui.handlers;

import app.auth.AccessToken;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.Register2Activity;

public final class ExitLambda extends Lambda implements Function1 {

    public final AuthResponseObserver host;

    public ExitLambda(AuthResponseObserver owner) {
        super(1);
        this.host = owner;
    }

    @Override
    public Object invoke(Object p1) {
        // A null token throws; the token is not otherwise used.
        Intrinsics.checkNotNullParameter((AccessToken) p1, "it");

        Register2Activity.restartToSplash(host.owner.registerActivity);
        return Unit.INSTANCE;
    }
}
