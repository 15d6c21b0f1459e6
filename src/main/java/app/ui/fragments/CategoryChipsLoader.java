/*
 * Builds the voucher fragment's chip row from a list of brand categories, using a ChipCreator to
 * inflate, tag and wire each chip. The group is emptied, then the all-categories chip, the used
 * chip and one chip per category are added in that order. The all-categories chip ends up checked.
 */
package app.ui.fragments;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import app.auth.ViewIds;
import app.model.BrandCategory;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.R;
import ro.cydabex.student.fragments.VoucherFragment;

public final class CategoryChipsLoader extends Lambda<Unit> implements Function1<List<? extends BrandCategory>, Unit> {
    public final VoucherFragment host;

    public CategoryChipsLoader(VoucherFragment voucherFragment) {
        super(1);
        this.host = voucherFragment;
    }

    @Override
    public Unit invoke(List<? extends BrandCategory> brandCategories) {
        ((ChipGroup) this.host.findCachedView(ViewIds.chipGroup)).removeAllViews();
        ChipCreator creator = new ChipCreator(this);
        // "-1" tags the all-categories chip, "-2" the used-vouchers chip
        Chip allCategories = creator.invoke("-1", this.host.getString(R.string.all_categories));
        Chip usedChip = creator.invoke("-2", this.host.getString(R.string.used));
        if (usedChip != null) {
            usedChip.setChipBackgroundColorResource(R.color.chip_background_used);
        }
        for (BrandCategory brandCategory : brandCategories) {
            Integer id = brandCategory.id;
            // A category with a null id gets a null tag, which a click later treats as category
            // -1.
            creator.invoke(id != null ? String.valueOf(id.intValue()) : null, brandCategory.name);
        }
        if (allCategories != null) {
            allCategories.setChecked(true);
        }
        return Unit.INSTANCE;
    }
}
