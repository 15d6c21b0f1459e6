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

public final class VoucherChipsUpdater extends Lambda implements Function1 {
    public final VoucherCategoriesObserver parent;

    public VoucherChipsUpdater(final VoucherCategoriesObserver parent) {
        super(1);
        this.parent = parent;
    }

    @Override
    public Object invoke(final Object o) {
        // Each new categories value rebuilds the row, so the old chips are removed first.
        final List it = (List) o;
        ((ChipGroup) parent.fragment.findCachedViewById(ViewIds.chipGroup)).removeAllViews();
        VoucherChipCreator brandChipCreator = new VoucherChipCreator(this);
        // The "all" chip comes first, with tag "-1", which clears brandFilterId.
        Chip allCategory = brandChipCreator.invoke("-1", parent.fragment.getString(R.string.all_categories));
        for (BrandCategory e : (Iterable<BrandCategory>) it) {
            Integer num = e.id;
            // A category with a null id gets a null tag, which clicks treat as -1.
            brandChipCreator.invoke(num != null ? String.valueOf(num.intValue()) : null, e.name);
        }

        // This only marks the chip; no click runs, so brandFilterId keeps its value.
        if (allCategory != null) {
            allCategory.setChecked(true);
        }
        return Unit.INSTANCE;
    }
}
