/*
 * Forwards a click on a FavoriteBrandViewHolder's favourite icon to that holder's onFavoriteClick
 * callback, passing the BrandLocation captured when the listener was built.
 */
package app.brand.adapters;

import android.view.View;

import app.model.BrandLocation;

public final class BrandItemClickListener implements View.OnClickListener {
    public final BrandLocation brandLocation;
    public final FavoriteBrandViewHolder viewHolder;

    public BrandItemClickListener(BrandLocation brandLocation, FavoriteBrandViewHolder viewHolder) {
        this.brandLocation = brandLocation;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        viewHolder.onFavoriteClick.invoke(brandLocation);
    }
}
