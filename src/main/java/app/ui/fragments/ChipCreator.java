/*
 * Inflates one chip into the voucher fragment's chip group and tags it with an id string. It also
 * gives the chip a click listener that sets the fragment's filter fields and then calls
 * filterVouchers(true). CategoryChipsLoader calls it once per chip, and it reaches the host
 * fragment through its loader field.
 */
package app.ui.fragments;

import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.auth.ViewIds;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.R;
import ro.cydabex.student.fragments.VoucherFragment;

public final class ChipCreator extends Lambda<Chip> implements Function2<String, String, Chip> {
    public final CategoryChipsLoader loader;

    public ChipCreator(CategoryChipsLoader categoryChipsLoader) {
        super(2);
        this.loader = categoryChipsLoader;
    }

    @Override
    public final Chip invoke(final String id, String text) {
        // attachToRoot is false, so the group only supplies layout parameters; the chip joins the
        // group through the addView call below.
        View view = this.loader.host.getLayoutInflater().inflate(R.layout.chip_layout, (ChipGroup) this.loader.host.findCachedView(ViewIds.chipGroup), false);
        // If the layout's root is not a Chip, chip becomes null, and the text, tag and listener
        // steps are skipped.
        if (!(view instanceof Chip)) {
            view = null;
        }
        Chip chip = (Chip) view;
        if (chip != null) {
            chip.setText(text);
        }
        if (chip != null) {
            chip.setTag(id);
        }
        ((ChipGroup) this.loader.host.findCachedView(ViewIds.chipGroup)).addView(chip);
        if (chip != null) {
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    Integer parsed;
                    // "-2" is the tag of the used-vouchers chip
                    boolean usedSelected = "-2".equals(id);
                    // Stays -1 when id is null or not a number.
                    int category = -1;
                    if (usedSelected) {
                        // The used chip leaves categoryFilter at whatever the last category chip
                        // set.
                        ChipCreator.this.loader.host.availableOnly = true;
                    } else {
                        VoucherFragment voucherFragment = ChipCreator.this.loader.host;
                        voucherFragment.availableOnly = false;
                        // Tag "12" gives categoryFilter 12, while the all-categories tag "-1"
                        // parses to the same -1 that the default gives.
                        if (!(id == null || (parsed = kotlin.text.StringsKt.toIntOrNull(id)) == null)) {
                            category = parsed.intValue();
                        }
                        voucherFragment.categoryFilter = category;
                    }
                    // Runs after both fields are set, so the refilter sees the new choice.
                    ChipCreator.this.loader.host.filterVouchers(true);
                }
            });
        }
        return chip;
    }
}
