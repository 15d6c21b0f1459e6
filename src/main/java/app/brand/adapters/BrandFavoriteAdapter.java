/*
 * Holds BrandLocation items and creates a BrandViewHolder for each row, giving every row the same
 * favourite callback. BrandViewHolder reads selectedPosition while binding to decide which rows to
 * dim.
 */
package app.brand.adapters;

import android.content.Context;
import android.view.ViewGroup;

import app.model.BrandLocation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BrandFavoriteAdapter extends com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<BrandLocation> {

    public final Function1<BrandLocation, Unit> onFavoriteClick;
    /**
     * Null means nothing is selected, so every row keeps full alpha.
     */
    public Integer selectedPosition;

    public BrandFavoriteAdapter(Context context, Function1<? super BrandLocation, Unit> favoriteListener) {
        super(context);
        onFavoriteClick = (Function1<BrandLocation, Unit>) favoriteListener;
    }

    @Override
    public com.jude.easyrecyclerview.adapter.BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandViewHolder(parent, onFavoriteClick);
    }
}
