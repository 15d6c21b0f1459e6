package app.ui.handlers;

import android.content.DialogInterface;

import org.jetbrains.annotations.NotNull;

import ro.cydabex.student.activities.Register2Activity;

/**
 * Button of the dialog shown for a student ID error.
 */
public final class RetryDialogClickListener implements DialogInterface.OnClickListener {

    public final @NotNull RegisterStateObserver owner;

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        Register2Activity.contactSupport(owner.registerActivity);
    }

    public RetryDialogClickListener(@NotNull RegisterStateObserver owner) {
        this.owner = owner;
    }
}
