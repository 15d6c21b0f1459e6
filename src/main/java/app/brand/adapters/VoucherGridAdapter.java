package app.brand.adapters;

import android.content.Context;
import android.view.ViewGroup;

import app.model.Voucher;

/**
 * Lists Voucher items in a grid, each bound through a VoucherViewHolder2.
 */
public final class VoucherGridAdapter extends d.n.a.f.d_2<Voucher> {

    public VoucherGridAdapter(Context context) {
        super(context);
    }

    @Override
    public d.n.a.f.a i(ViewGroup parent, int viewType) {
        return new VoucherViewHolder2(parent);
    }
}
