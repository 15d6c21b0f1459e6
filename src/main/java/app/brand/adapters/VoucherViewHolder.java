/*
 * Binds one Voucher into a row of item_brand_voucher: the cover image, the title as discount text
 * shown only when it has content, and the description as the expiration line.
 */
package app.brand.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Voucher;
import kotlin.text.StringsKt;
import ro.cydabex.R;

public final class VoucherViewHolder extends com.jude.easyrecyclerview.adapter.BaseViewHolder {
    public ImageView coverImage;
    public TextView discountText;
    public TextView discountExpirationText;

    public VoucherViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_brand_voucher);

        coverImage = itemView.findViewById(R.id.cover);
        discountText = itemView.findViewById(R.id.discount);
        discountExpirationText = itemView.findViewById(R.id.discountExpiration);
    }

    @Override
    public void setData(Object o) {
        Voucher voucher = (Voucher) o;
        // The same default drawable shows while loading and on failure.
        com.bumptech.glide.Glide.with(this.coverImage.getContext()).load(voucher.image)
                .placeholder(R.drawable.default_vendor_big_image)
                .error(R.drawable.default_vendor_big_image)
                .centerCrop()
                .into(coverImage);

        // A null or blank title hides the text. For example, a title of "  " counts as blank, so
        // the view is hidden and its text is cleared.
        discountText.setVisibility(voucher.title != null && !StringsKt.isBlank(voucher.title) ? View.VISIBLE : View.GONE);
        discountText.setText(voucher.title != null && !StringsKt.isBlank(voucher.title) ? voucher.title : null);

        // The expiration line is always made visible, even when the description is null or empty.
        discountExpirationText.setVisibility(View.VISIBLE);
        discountExpirationText.setText(voucher.description);
    }
}
