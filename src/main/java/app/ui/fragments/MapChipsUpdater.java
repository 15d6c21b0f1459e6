/*
 * Rebuilds the whole category chip row each time the fragment's category list arrives, with a
 * leading all-categories chip followed by the categories in list order. It runs as the success
 * callback that MapCategoriesObserver hands to handleFragmentResource.
 */
package app.ui.fragments;

import app.auth.ViewIds;
import app.model.BrandCategory;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ro.cydabex.R;

public final class MapChipsUpdater extends Lambda implements Function1 {
    public final MapCategoriesObserver parent;

    public MapChipsUpdater(final MapCategoriesObserver parent) {
        super(1);
        this.parent = parent;
    }

    @Override
    public Object invoke(final Object o) {
        // Each new categories value rebuilds the row, so the old chips are removed first.
        final List it = (List) o;
        ((ChipGroup) parent.fragment.findCachedViewById(ViewIds.chipGroup)).removeAllViews();
        // One creator serves every chip of this rebuild.
        MapChipCreator chipCreator = new MapChipCreator(this);
        // The "all" chip comes first, with tag "-1", which clears brandFilterId.
        Chip allCategory = chipCreator.invoke("-1", parent.fragment.getString(R.string.all_categories));
        // For example, categories with ids 3 and null give chips tagged "-1", "3" and null, in
        // that order.
        for (BrandCategory category : (Iterable<BrandCategory>) it) {
            Integer id = category.id;
            // A category with a null id gets a null tag, which clicks treat as -1.
            chipCreator.invoke(id != null ? String.valueOf(id.intValue()) : null, category.name);
        }

        // This only marks the chip; no click runs, so brandFilterId keeps its value.
        if (allCategory != null) {
            allCategory.setChecked(true);
        }
        return Unit.INSTANCE;
    }
}
