package app.ui.handlers;

import androidx.fragment.app.Fragment;

import app.ui.fragments.UpdateDialogFragment;
import app.network.Resource;
import app.network.ResourceStatus;
import kotlin.jvm.internal.Intrinsics;

import ro.cydabex.student.activities.HomeActivity;

/**
 * Opens the update dialog when a successful result carries the payload true.
 */
public final class UpdateDialogObserver<T>
        implements l.p.u_2 {

    public final HomeActivity activity;

    public UpdateDialogObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        Resource resource = (Resource) o;
        if (Intrinsics.areEqual(resource.status, ResourceStatus.Success.INSTANCE)) {
            // A null or false payload does nothing.
            if (Intrinsics.areEqual(resource.payload, true)) {
                Fragment fragment = this.activity.tabNavigator;
                // A new fragment is created only when none is stored or H() is false for the
                // stored one; otherwise nothing is added.
                if (fragment == null || !fragment.H()) {
                    this.activity.tabNavigator = new UpdateDialogFragment();
                    UpdateDialogFragment updateDialogFragment = (UpdateDialogFragment) this.activity.tabNavigator;
                    if (updateDialogFragment != null) {
                        l.m.d.r_2 fm = this.activity.u();
                        l.m.d.a0 ft = new l.m.d.a(fm);
                        // Added under the tag "UpdateAppDialogFragment".
                        ft.f(0, updateDialogFragment, "UpdateAppDialogFragment", 1);
                        ft.e();
                    }
                }
            }
        }
    }
}
