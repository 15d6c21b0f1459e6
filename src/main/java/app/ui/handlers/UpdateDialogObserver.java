/*
 * Observes a Resource result on the home screen and, when it succeeds with a payload of true, adds
 * the update dialog fragment unless one is already added. The fragment is kept on
 * HomeActivity.updateDialog so that later results can check it.
 */
package app.ui.handlers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.ui.fragments.UpdateDialogFragment;
import app.network.Resource;
import app.network.ResourceStatus;
import kotlin.jvm.internal.Intrinsics;

import ro.cydabex.student.activities.HomeActivity;

public final class UpdateDialogObserver<T>
        implements Observer<T> {

    public final HomeActivity activity;

    public UpdateDialogObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T o) {
        // Each value is cast to Resource, so this observer must be attached only to data that
        // carries Resource values.
        Resource resource = (Resource) o;
        // Any other status, or any payload other than Boolean true, leaves the screen unchanged.
        if (Intrinsics.areEqual(resource.status, ResourceStatus.Success.INSTANCE)) {
            if (Intrinsics.areEqual(resource.payload, true)) {
                Fragment fragment = this.activity.updateDialog;
                // A new fragment is created only when none is stored or the stored one is not
                // added; otherwise nothing is added.
                if (fragment == null || !fragment.isAdded()) {
                    this.activity.updateDialog = new UpdateDialogFragment();
                    UpdateDialogFragment updateDialogFragment = this.activity.updateDialog;
                    if (updateDialogFragment != null) {
                        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // The fragment is added without a container under the tag
                        // UpdateAppDialogFragment; commit schedules the transaction rather than
                        // running it at once.
                        transaction.add(updateDialogFragment, "UpdateAppDialogFragment");
                        transaction.commit();
                    }
                }
            }
        }
    }
}
