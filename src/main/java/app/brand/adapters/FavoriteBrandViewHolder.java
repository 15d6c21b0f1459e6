/*
 * Binds one BrandLocation into a row of item_fav_brand. It loads the cover, fills the title with
 * the brand and the second line with the description, and picks the favourite icon by isFavourite.
 * A click on that icon goes through BrandItemClickListener to the onFavoriteClick callback given
 * by BrandListAdapter.
 */
package app.brand.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.BrandLocation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ro.cydabex.R;

/**
 * Row for BrandListAdapter. Binding casts getOwnerAdapter() to that adapter, so a holder bound under another
 * adapter type throws ClassCastException.
 */
public final class FavoriteBrandViewHolder extends com.jude.easyrecyclerview.adapter.BaseViewHolder {
    public final Function1<BrandLocation, Unit> onFavoriteClick;
    public ImageView coverImage;
    public TextView titleText;
    public TextView addressText;
    public ImageView favIcon;

    public FavoriteBrandViewHolder(ViewGroup parent, Function1<? super BrandLocation, Unit> favoriteListener) {
        super(parent, R.layout.item_fav_brand);
        onFavoriteClick = (Function1<BrandLocation, Unit>) favoriteListener;

        coverImage = itemView.findViewById(R.id.cover);
        titleText = itemView.findViewById(R.id.title);
        addressText = itemView.findViewById(R.id.address);
        favIcon = itemView.findViewById(R.id.favIcon);
    }

    @Override
    public void setData(Object o) {
        BrandLocation brandLocation = (BrandLocation) o;
        // The same default drawable shows while loading and on failure.
        com.bumptech.glide.Glide.with(coverImage.getContext())
                .load(brandLocation.image)
                .placeholder(R.drawable.default_image_fav)
                .error(R.drawable.default_image_fav)
                .centerCrop()
                .into(coverImage);

        titleText.setText(brandLocation.brand);

        // The field is named addressText, but this row fills it from the description, not the
        // address.
        addressText.setText(brandLocation.description);

        // One of two drawables is set on every bind, so a recycled row never keeps the icon of the
        // item it showed before.
        favIcon.setImageResource(brandLocation.isFavourite() ?
                    R.drawable.ic_favorite_icon_fav
                : R.drawable.ic_card_icon_favorite);

        BrandListAdapter adapter = (BrandListAdapter) getOwnerAdapter();
        // The click target is read again from the adapter at getAdapterPosition(), not taken from
        // the object passed in.
        BrandLocation brand = adapter != null ? adapter.getItem(getAdapterPosition()) : null;
        // A listener is attached only when both the adapter and its item for getAdapterPosition() are present.
        if (brand != null) {
            favIcon.setOnClickListener(new BrandItemClickListener(brand, this));
        }
    }
}
