/*
 * Forwards a click on a BrandViewHolder's favourite icon to that holder's onFavoriteClick
 * callback, passing the BrandLocation captured when the listener was built.
 */
package app.brand.adapters;

import android.view.View;

import app.model.BrandLocation;

public final class BrandClickListener implements View.OnClickListener {
    public final BrandLocation brandLocation;
    public final BrandViewHolder viewHolder;

    public BrandClickListener(BrandLocation brandLocation, BrandViewHolder viewHolder) {
        this.brandLocation = brandLocation;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        viewHolder.onFavoriteClick.invoke(brandLocation);
    }
}
