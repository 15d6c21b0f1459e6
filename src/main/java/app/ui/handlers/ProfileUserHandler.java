package app.ui.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.ProfileActivity;
import ro.cydabex.student.data.User;

public final class ProfileUserHandler extends Lambda implements Function1<User, Unit> {
    public final ProfileActivity.UserObserver observer;

    public ProfileUserHandler(ProfileActivity.UserObserver userObserver) {
        super(1);
        this.observer = userObserver;
    }

    @Override
    public Unit invoke(User it) {
        // Every emitted user, including null, goes to applyUser unchanged; this handler keeps no
        // state.
        ProfileActivity.applyUser(this.observer.activity, it);
        return Unit.INSTANCE;
    }
}
