package app.account.support;

import android.app.Activity;

import q.r_2;

import ro.cydabex.student.validation.ValidateDataRenewYear;

/**
 * Closes the renew-year screen with RESULT_OK and ignores whatever result it is given.
 */
public final class RenewYearFinishCallback extends q.y.c.l_2 implements q.y.b.l_2 {
    public final ValidateDataRenewYear.SubmitListener.SubmitTask wrapper;

    public RenewYearFinishCallback(ValidateDataRenewYear.SubmitListener.SubmitTask wrapper) {
        super(1);
        this.wrapper = wrapper;
    }

    @Override
    public Object invoke(Object result) {
        // The result must be set before finish() so that the caller receives it.
        wrapper.this$1.this$0.setResult(Activity.RESULT_OK);
        wrapper.this$1.this$0.finish();
        return r_2.a;
    }
}
