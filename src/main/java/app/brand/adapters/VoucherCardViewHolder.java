/*
 * Binds one Voucher to a card inflated from item_voucher. The constructor finds the five views
 * once. setData runs on every bind: it fills those views, loads the cover with Glide and rebuilds
 * both button listeners for the bound voucher.
 */
package app.brand.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Voucher;
import ro.cydabex.R;
import app.ui.handlers.ShareLocationClickListener;

/**
 * Voucher card of the home carousel: cover, brand, title, description and address, with a share
 * button (ShareLocationClickListener 0) and a map button (1).
 */
public final class VoucherCardViewHolder extends com.jude.easyrecyclerview.adapter.BaseViewHolder {
    public ImageView coverImage;
    public TextView brandText;
    public TextView titleText;
    public TextView descriptionText;
    public TextView addressText;

    public VoucherCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_voucher);

        coverImage = itemView.findViewById(R.id.cover);
        brandText = itemView.findViewById(R.id.brandName);
        titleText = itemView.findViewById(R.id.title);
        descriptionText = itemView.findViewById(R.id.description);
        addressText = itemView.findViewById(R.id.address);
    }

    /**
     * Gives public access to the holder's context, for code that holds the holder, such as the
     * listeners that setData passes it to.
     */
    public android.content.Context getItemContext() {
        return getContext();
    }

    @Override
    public void setData(Object o) {
        // Every item this holder is bound with must be a Voucher, or the cast throws.
        Voucher voucher = (Voucher) o;
        com.bumptech.glide.Glide.with(coverImage.getContext()).load(voucher.image)
                .placeholder(R.drawable.default_vendor_big_image)
                .error(R.drawable.default_vendor_big_image)
                .centerCrop()
                .into(coverImage);
        brandText.setText(voucher.brand);
        titleText.setText(voucher.title);
        descriptionText.setText(voucher.description);
        addressText.setText(voucher.address);
        // Listeners are made anew on each bind because a recycled card shows another voucher, and
        // a listener kept from an earlier bind would act on the old one.
        itemView.findViewById(R.id.shareIcon).setOnClickListener(new ShareLocationClickListener(0, this, voucher));
        itemView.findViewById(R.id.mapButton).setOnClickListener(new ShareLocationClickListener(1, this, voucher));
    }
}
