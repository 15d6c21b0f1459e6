package app.brand.adapters;

import android.content.Context;
import android.view.ViewGroup;

import app.model.Voucher;

/**
 * Lists Voucher items in a grid, each bound through a VoucherCardViewHolder.
 */
public final class VoucherGridAdapter extends com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<Voucher> {

    public VoucherGridAdapter(Context context) {
        super(context);
    }

    @Override
    public com.jude.easyrecyclerview.adapter.BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoucherCardViewHolder(parent);
    }
}
