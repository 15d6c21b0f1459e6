/*
 * Makes one filter chip for the map's category row and adds it to the group. It returns the Chip
 * so the caller can mark it checked. MapChipsUpdater calls it once per chip, and the fragment is
 * reached as parent.parent.fragment.
 */
package app.ui.fragments;

import android.view.View;

import app.auth.ViewIds;
import app.brand.adapters.BrandFavoriteAdapter;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import ro.cydabex.R;

/**
 * A Kotlin function of two arguments, the tag string and then the label.
 */
public final class MapChipCreator extends Lambda<Chip> implements Function2<String, String, Chip> {
    public final MapChipsUpdater parent;

    public MapChipCreator(final MapChipsUpdater parent) {
        super(2);
        this.parent = parent;
    }

    @Override
    public final Chip invoke(final String tag, final String label) {
        // The group is passed for layout parameters only. The chip is added explicitly below.
        View view = parent.parent.fragment.getLayoutInflater().inflate(R.layout.chip_layout,
                (ChipGroup) parent.parent.fragment.findCachedViewById(ViewIds.chipGroup), false);
        // chip is null when the layout's root is not a Chip, and then text, tag and listener are
        // skipped.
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
                    // The tag is captured from the invoke call, so each chip keeps its own
                    // category id.
                    BrandMapFragment fragment = parent.parent.fragment;
                    Integer integer;
                    // A null or non-numeric tag becomes -1. For example, "7" sets brandFilterId to
                    // 7.
                    fragment.brandFilterId = tag != null && (integer = StringsKt.toIntOrNull(tag)) != null ? integer : -1;
                    BrandFavoriteAdapter adapter = parent.parent.fragment.adapter;
                    // Any item selection is cleared and the list redrawn whenever the filter
                    // changes.
                    adapter.selectedPosition = null;
                    adapter.notifyDataSetChanged();
                    // Moves the map again for the newly chosen filter.
                    parent.parent.fragment.moveCameraToLocation(false, true);
                }
            });
        }

        return chip;
    }
}
