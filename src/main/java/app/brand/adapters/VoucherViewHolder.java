package app.brand.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Voucher;
import kotlin.text.StringsKt;
import ro.cydabex.R;

public final class VoucherViewHolder extends d.n.a.f.a {
    public ImageView coverImage;
    public TextView discountText;
    public TextView discountExpirationText;

    public VoucherViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_brand_voucher);

        coverImage = c.findViewById(R.id.cover);
        discountText = c.findViewById(R.id.discount);
        discountExpirationText = c.findViewById(R.id.discountExpiration);
    }

    @Override
    public void y(Object o) {
        Voucher voucher = (Voucher) o;
        d.j.c.v.e_2.k3(this.coverImage.getContext()).u(voucher.image)
                .u(R.drawable.default_vendor_big_image)
                .i(R.drawable.default_vendor_big_image)
                .Y()
                .M(coverImage);

        // The title shows only when non-null and not blank; a whitespace-only title counts as
        // blank and is hidden.
        discountText.setVisibility(voucher.title != null && !StringsKt.isBlank(voucher.title) ? View.VISIBLE : View.GONE);
        // A hidden title's text is set to null so no earlier value remains.
        discountText.setText(voucher.title != null && !StringsKt.isBlank(voucher.title) ? voucher.title : null);

        // The description is always visible, even when it is null or empty.
        discountExpirationText.setVisibility(View.VISIBLE);
        discountExpirationText.setText(voucher.description);
    }
}
