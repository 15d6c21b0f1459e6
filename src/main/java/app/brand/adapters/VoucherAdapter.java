/*
 * Holds Voucher items and creates a VoucherViewHolder for each row.
 */
package app.brand.adapters;

import android.content.Context;
import android.view.ViewGroup;

import app.model.Voucher;

public final class VoucherAdapter extends com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<Voucher> {

    public VoucherAdapter(Context context) {
        super(context);
    }

    @Override
    public com.jude.easyrecyclerview.adapter.BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoucherViewHolder(parent);
    }
}
