/*
 * Routes a HomeActivity click to one of three screens chosen by the id fixed at construction, so
 * one listener class serves several buttons. Ids 0, 1 and 2 open the profile, card and
 * notifications screens; any other id throws a NullPointerException.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import ro.cydabex.student.activities.CardActivity;
import ro.cydabex.student.activities.HomeActivity;
import ro.cydabex.student.activities.NotificationsActivity;
import ro.cydabex.student.activities.ProfileActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final int id;
    public final HomeActivity activity;

    public HomeClickListener(int id, HomeActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (id == 0) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // Only the profile screen is started for a result, which comes back to the activity's
            // onActivityResult with request code 10100.
            activity.startActivityForResult(new Intent(activity, ProfileActivity.class), 10100);
        } else if (id == 1) {
            Intrinsics.checkNotNullParameter(activity, "context");
            activity.startActivity(new Intent(activity, CardActivity.class));
        } else if (id == 2) {
            Intent intent = new Intent(activity, NotificationsActivity.class);
            if (activity != null) {
                activity.startActivity(intent);
            }
        } else {
            throw null;
        }
    }
}
