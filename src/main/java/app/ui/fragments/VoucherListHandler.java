/*
 * Takes each voucher list delivered to it, stores it as the fragment's vouchers and refilters with
 * filterVouchers(false), whereas chip clicks in ChipCreator pass true.
 */
package app.ui.fragments;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.fragments.VoucherFragment;

public final class VoucherListHandler extends Lambda<Unit> implements Function1<List, Unit> {
    public final VoucherFragment fragment;

    public VoucherListHandler(VoucherFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(List it) {
        fragment.vouchers = it;
        fragment.filterVouchers(false);
        return Unit.INSTANCE;
    }
}
