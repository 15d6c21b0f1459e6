package app.brand.adapters;

import android.content.Context;
import android.view.ViewGroup;

import app.model.Voucher;

/**
 * Lists Voucher items, each bound through a VoucherViewHolder.
 */
public final class VoucherAdapter extends d.n.a.f.d_2<Voucher> {

    public VoucherAdapter(Context context) {
        super(context);
    }

    @Override
    public d.n.a.f.a i(ViewGroup parent, int viewType) {
        return new VoucherViewHolder(parent);
    }
}
