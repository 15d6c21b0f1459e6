/*
 * Sends the forgot-password screen back to the splash screen whenever it is invoked, ignoring its
 * argument.
 */
package app.ui.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.ForgotPasswordActivity;

public final class ForgotPasswordHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final ForgotPasswordActivity activity;

    public ForgotPasswordHandler(ForgotPasswordActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object it) {
        // All the routing lives in the activity's static returnToSplash; this handler only passes
        // its activity along.
        ForgotPasswordActivity.returnToSplash(this.activity);
        return Unit.INSTANCE;
    }
}
