/*
 * Handles the first registration step's button: when the form validates, it reads the user and
 * password fields into a new User and hands that User to the activity, which opens the second
 * step.
 */
package app.ui.handlers;

import android.view.View;

import app.auth.ViewIds;

import ro.cydabex.student.activities.Register1Activity;
import ro.cydabex.student.data.User;
import ro.cydabex.student.views.CustomEditText;

/**
 * Button click listener for the first registration step.
 */
public final class Register1ClickListener
        implements View.OnClickListener {

    public final Register1Activity activity;

    public Register1ClickListener(final Register1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Stops on invalid input, so the second step opens only with validated fields.
        if (!this.activity.validator.validate()) {
            return;
        }

        User user = new User(
                String.valueOf(((CustomEditText) this.activity.findViewCached(ViewIds.userEditText)).getText()),
                String.valueOf(((CustomEditText) this.activity.findViewCached(ViewIds.passwordEditText)).getText())
        );

        this.activity.openRegister2(user);
    }
}
