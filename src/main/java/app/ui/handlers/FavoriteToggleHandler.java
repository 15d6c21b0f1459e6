/*
 * Flips a brand location's favourite flag when invoked and swaps the favourite icon on the brand
 * screen to match; the argument is ignored.
 */
package app.ui.handlers;

import androidx.appcompat.widget.AppCompatImageView;

import app.auth.ViewIds;
import app.model.BrandLocation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.R;
import ro.cydabex.student.activities.BrandActivity;

public final class FavoriteToggleHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final BrandActivity activity;
    public final BrandLocation location;

    public FavoriteToggleHandler(BrandActivity brandActivity, BrandLocation brandLocation) {
        super(1);
        this.activity = brandActivity;
        this.location = brandLocation;
    }

    @Override
    public Unit invoke(Object it) {
        // Sets 1 when isFavourite() was false and 0 otherwise; the icon line reads isFavourite()
        // again after this change, so it shows the new state.
        this.location.favourite = !this.location.isFavourite() ? 1 : 0;
        ((AppCompatImageView) this.activity.findViewCached(ViewIds.favIcon)).setImageResource(this.location.isFavourite() ? R.drawable.ic_favorite_icon_fav : R.drawable.ic_card_icon_favorite);
        return Unit.INSTANCE;
    }
}
