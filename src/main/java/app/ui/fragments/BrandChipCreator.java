/*
 * Builds one category chip in the fragment's chip group. It inflates the chip layout, shows the
 * label, stores the category id string as the tag and adds the chip to the group. A click turns
 * the tag back into selectedCategory and refilters the brand list.
 */
package app.ui.fragments;

import android.view.View;

import app.auth.ViewIds;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import ro.cydabex.R;

public final class BrandChipCreator extends Lambda<Chip> implements Function2<String, String, Chip> {
    public final CategoryChipsUpdater parent;

    public BrandChipCreator(final CategoryChipsUpdater parent) {
        super(2);
        this.parent = parent;
    }

    @Override
    public final Chip invoke(final String tag, final String label) {
        // Inflated with attachToRoot false, so the group only supplies layout parameters; the
        // addView call below attaches the chip.
        View view = parent.parent.fragment.getLayoutInflater().inflate(R.layout.chip_layout,
                (ChipGroup) parent.parent.fragment.findCachedViewById(ViewIds.chipGroup), false);
        Chip chip = (Chip) (view instanceof Chip ? view : null);
        if (chip != null) {
            chip.setText(label);
        }
        if (chip != null) {
            chip.setTag(tag);
        }
        ((ChipGroup) parent.parent.fragment.findCachedViewById(ViewIds.chipGroup)).addView(chip);

        if (chip != null) {
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    BrandFavoritesFragment fragment = parent.parent.fragment;
                    Integer integer;
                    // A null or non-numeric tag falls back to -1, which means no category filter.
                    // Tag "7" selects 7, and tag "-1" shows every brand.
                    fragment.selectedCategory = tag != null && (integer = StringsKt.toIntOrNull(tag)) != null ? integer : -1;

                    BrandFavoritesFragment.refreshBrandList(parent.parent.fragment);
                }
            });
        }

        return chip;
    }
}
