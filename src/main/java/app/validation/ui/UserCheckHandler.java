package app.validation.ui;

import android.widget.Toast;

import app.core.validation.viewmodel.StudentValidationTask;
import app.core.validation.viewmodel.UserViewModel;
import app.core.validation.viewmodel.VoucherValidationTask;

import d.j.c.v.e_2;

import j.a.k0;

import java.util.List;

import l.p.t_2;

import q.e0.i;
import q.r_2;
import q.y.b.l_2;
import q.y.c.j_2;

import ro.cydabex.R;
import ro.cydabex.student.data.User;
import ro.cydabex.vendor.activities.ValidationActivity;
import ro.cydabex.vendor.activities.ValidationActivity.ScanCallback;

/**
 * Handler for QR code scan results in ValidationActivity.
 * Determines whether to validate a student card or voucher based on user rights.
 */
public final class UserCheckHandler extends q.y.c.l_2 implements l_2 {

    public final ScanCallback owner;

    public UserCheckHandler(ScanCallback owner_) {
        super(1);
        this.owner = owner_;
    }

    @Override
    public final Object invoke(Object userObj) {
        User user = (User) userObj;
        j_2.e(user, "user");

        String qrCode;
        qrCode = owner.activity.qrCode;
        // A missing qrCode always ends in a throw, so the code below only runs with a non-null
        // code.
        if (qrCode == null) {
            j_2.l("qrCode");
            throw null;
        } else {
            // The part count picks the flow. One part is a student card. Two parts are a student
            // id followed by a voucher id, so "A|B" gives studentId A and voucherId B.
            List codeParts = i.A(qrCode, new String[]{"|"}, false, 0, 6);
            if (codeParts.size() == 1) {
                // Student card validation
                if (user.isCtp()) {
                    ValidationActivity activity = owner.activity;
                    String studentId = (String)codeParts.get(0);
                    UserViewModel viewModel = activity.userViewModel;
                    if (viewModel == null) {
                        j_2.l("userViewModel");
                        throw null;
                    }

                    j_2.e(studentId, "studentIDNumber");
                    t_2 result = new t_2();
                    // The job is kept on viewModel.studentJob. Its result comes back through
                    // result, which is passed to CardResultObserver together with the activity.
                    viewModel.studentJob = e_2.I1(e_2.a(k0.b_3), null, null, new StudentValidationTask(viewModel, result, studentId, null), 3, null);
                    result.f(activity, new CardResultObserver(activity));
                    return r_2.a;
                }
                // Not authorized for card validation
                Toast.makeText(owner.activity, R.string.error_validate_rights, Toast.LENGTH_LONG).show();
                owner.activity.rightsCallback.a();
            } else if (codeParts.size() == 2) {
                // Voucher validation
                if (user.isPartner()) {
                    // Only isPartner users may validate vouchers. The voucher path mirrors the
                    // card path, but uses voucherJob and VoucherResultObserver.
                    ValidationActivity activity = owner.activity;
                    String voucherId = (String)codeParts.get(1);
                    String studentId = (String)codeParts.get(0);
                    UserViewModel viewModel = activity.userViewModel;
                    if (viewModel == null) {
                        j_2.l("userViewModel");
                        throw null;
                    }

                    j_2.e(voucherId, "voucherId");
                    j_2.e(studentId, "studentIDNumber");
                    t_2 result = new t_2();
                    viewModel.voucherJob = e_2.I1(e_2.a(k0.b_3), null, null, new VoucherValidationTask(viewModel, result, studentId, voucherId, null), 3, null);
                    result.f(activity, new VoucherResultObserver(activity));
                    return r_2.a;
                }
                // Not authorized for voucher validation
                Toast.makeText(owner.activity, R.string.error_validate_rights, Toast.LENGTH_LONG).show();
                // Both refusal branches show the same message and make the same callback.
                owner.activity.rightsCallback.a();
            }
            // Any part count other than one or two ends here without a toast, a callback or a
            // request.
            return r_2.a;
        }
    }
}
