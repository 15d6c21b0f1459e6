/*
 * Holds the RegisterStateObserver that built it, only to reach its registerActivity when the
 * button is pressed.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import org.jetbrains.annotations.NotNull;

import ro.cydabex.student.activities.Register2Activity;

/**
 * Button of the dialog shown for a student ID error: it closes the dialog and contacts support.
 */
public final class ContactSupportClickListener implements DialogInterface.OnClickListener {

    public final @NotNull RegisterStateObserver owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // contactSupport is a static method that is given the activity explicitly.
        Register2Activity.contactSupport(owner.registerActivity);
    }

    public ContactSupportClickListener(@NotNull RegisterStateObserver owner) {
        this.owner = owner;
    }
}
