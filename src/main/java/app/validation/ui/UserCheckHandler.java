/*
 * Given the current User, splits the scanned QR text on the pipe character and picks a validation
 * by the number of parts. One part starts a student-card check and two parts start a voucher
 * check, each only if the user holds the matching right; otherwise it shows a toast and calls the
 * activity's rights callback. Each check builds a fresh MutableLiveData, passes it to the view
 * model, stores the returned job there, and observes the data with the activity as lifecycle
 * owner, so the observer follows the activity's lifecycle.
 */
package app.validation.ui;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.core.vendor.viewmodel.ValidationViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import ro.cydabex.R;
import ro.cydabex.student.data.User;
import ro.cydabex.vendor.activities.ValidationActivity;

/**
 * Handler for QR code scan results in ValidationActivity.
 * Determines whether to validate a student card or voucher based on user rights.
 */
public final class UserCheckHandler extends Lambda<Unit> implements Function1<User, Unit> {

    public final ValidationActivity owner;

    public UserCheckHandler(ValidationActivity owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final Unit invoke(User user) {
        String qrCode = owner.qrCode;
        // Reading the unset property throws UninitializedPropertyAccessException, and the throw
        // null after it is never reached.
        if (qrCode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("qrCode");
            throw null;
        } else {
            // The split is literal and case-sensitive with no limit, so empty pieces are kept.
            // Example: 123|45 gives two parts, student 123 and voucher 45. 123 gives one part, and
            // an empty code gives one empty part. a|b|c gives three parts, matches neither branch
            // and does nothing.
            List codeParts = StringsKt.split(qrCode, new String[]{"|"}, false, 0);
            if (codeParts.size() == 1) {
                // Student card validation
                if (user.isCtp()) {
                    String studentId = (String)codeParts.get(0);
                    ValidationViewModel viewModel = owner.validationViewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("validationViewModel");
                        throw null;
                    }

                    MutableLiveData result = new MutableLiveData();
                    // Assigning the job replaces any earlier one held in studentJob.
                    viewModel.studentJob = viewModel.validateStudent(result, studentId);
                    result.observe(owner, new CardResultObserver(owner));
                    return Unit.INSTANCE;
                }
                // Not authorized for card validation
                Toast.makeText(owner, R.string.error_validate_rights, Toast.LENGTH_LONG).show();
                owner.rightsCallback.invoke();
            } else if (codeParts.size() == 2) {
                // Voucher validation
                if (user.isPartner()) {
                    String voucherId = (String)codeParts.get(1);
                    String studentId = (String)codeParts.get(0);
                    ValidationViewModel viewModel = owner.validationViewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("validationViewModel");
                        throw null;
                    }

                    MutableLiveData result = new MutableLiveData();
                    // Part 0 is the student id and part 1 is the voucher id, the reverse of the
                    // argument order in which they were read.
                    viewModel.voucherJob = viewModel.validateVoucher(result, studentId, voucherId);
                    result.observe(owner, new VoucherResultObserver(owner));
                    return Unit.INSTANCE;
                }
                // Not authorized for voucher validation
                Toast.makeText(owner, R.string.error_validate_rights, Toast.LENGTH_LONG).show();
                owner.rightsCallback.invoke();
            }
            return Unit.INSTANCE;
        }
    }
}
