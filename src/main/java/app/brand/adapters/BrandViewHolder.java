/*
 * Binds one BrandLocation into a row of item_brand_location. It loads the cover, fills the title
 * and address, and shows the favourite icon only for favourites and the voucher image and badge
 * only for a non-zero count. It dims the row when the owning BrandFavoriteAdapter has a different
 * position selected. A click on the favourite icon goes through BrandClickListener to
 * onFavoriteClick.
 */
package app.brand.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nex3z.notificationbadge.NotificationBadge;

import app.model.BrandLocation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ro.cydabex.R;

/**
 * Row for BrandFavoriteAdapter. Binding casts getOwnerAdapter() to that adapter, so a holder bound under another
 * adapter type throws ClassCastException.
 */
public final class BrandViewHolder extends com.jude.easyrecyclerview.adapter.BaseViewHolder {
    public final Function1<BrandLocation, Unit> onFavoriteClick;
    public View contentView;
    public ImageView coverImage;
    public TextView titleText;
    public TextView addressText;
    public ImageView favIcon;
    public ImageView voucherNoImage;
    public NotificationBadge badge;

    /**
     * Views are looked up once per holder here, so each later setData call only updates them.
     */
    public BrandViewHolder(ViewGroup parent, Function1<? super BrandLocation, Unit> favoriteListener) {
        super(parent, R.layout.item_brand_location);
        onFavoriteClick = (Function1<BrandLocation, Unit>) favoriteListener;

        contentView = itemView.findViewById(R.id.content);
        coverImage = itemView.findViewById(R.id.cover);
        titleText = itemView.findViewById(R.id.title);
        addressText = itemView.findViewById(R.id.address);
        favIcon = itemView.findViewById(R.id.favIcon);
        voucherNoImage = itemView.findViewById(R.id.voucherNo);
        badge = itemView.findViewById(R.id.badge);
    }

    @Override
    public void setData(Object o) {
        BrandLocation brandLocation = (BrandLocation) o;
            // The same default drawable shows while loading and on failure, so the cover is never
            // left empty.
            com.bumptech.glide.Glide.with(this.coverImage.getContext()).load(brandLocation.image)
                .placeholder(R.drawable.default_map_list)
                .error(R.drawable.default_map_list)
                .centerCrop()
                .into(coverImage);

            titleText.setText(brandLocation.brand);

            addressText.setText(brandLocation.address);

            // The icon resource is only set for favourites, because the line below hides the icon
            // for every other item.
            if (brandLocation.isFavourite()) {
                favIcon.setImageResource(R.drawable.homepage_icon_favorite_list);
            }

            favIcon.setVisibility(brandLocation.isFavourite() ? View.VISIBLE : View.GONE);

        // A null count counts as zero. With vouchers 3, the image and badge show "3". With null,
        // both are hidden and the badge text is "0".
        Integer voucherCount = brandLocation.vouchers != null ? brandLocation.vouchers : 0;
            voucherNoImage.setVisibility(voucherCount != 0 ? View.VISIBLE : View.GONE);

            badge.setVisibility(voucherCount != 0 ? View.VISIBLE : View.GONE);
            badge.setText(String.valueOf(voucherCount), false);

        BrandFavoriteAdapter adapter = (BrandFavoriteAdapter) getOwnerAdapter();
            // The click target is read again from the adapter at getAdapterPosition(), not taken
            // from the object passed in. If there is no adapter or no item, no listener is set.
            BrandLocation brand = adapter != null ? adapter.getItem(getAdapterPosition()) : null;
        if (brand != null) {
            favIcon.setOnClickListener(new BrandClickListener(brand, this));
        }

        // Dim every item except the selected one, when a selection exists
        Integer selectedPosition = adapter != null ? adapter.selectedPosition : null;
            // With selectedPosition 2, rows where getAdapterPosition() is 0, 1 or 3 drop to 0.7 alpha and row 2
            // stays at 1.
            if (selectedPosition != null && getAdapterPosition() != selectedPosition) {
                contentView.setAlpha(.7f);
            } else {
                contentView.setAlpha(1f);
            }
    }
}
