/*
 * Wraps ProfileActivity.populateProfile as a one-argument Kotlin function, so code that expects a
 * User callback returning Unit can fill the profile screen.
 */
package app.ui.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.ProfileActivity;
import ro.cydabex.student.data.User;

public final class ProfileUserHandler extends Lambda<Unit> implements Function1<User, Unit> {
    public final ProfileActivity activity;

    public ProfileUserHandler(ProfileActivity profileActivity) {
        super(1);
        this.activity = profileActivity;
    }

    @Override
    public Unit invoke(User it) {
        // Every emitted user goes to populateProfile unchanged; this handler keeps no
        // state.
        this.activity.populateProfile(it);
        return Unit.INSTANCE;
    }
}
