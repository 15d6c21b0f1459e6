/*
 * Holds Faq items and creates a FaqViewHolder for each row. expandedFlags keeps an expanded flag
 * for each position, which FaqViewHolder reads to decide whether the answer shows.
 */
package app.brand.adapters;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.model.Faq;

public final class FaqAdapter extends com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<Faq> {

    public final List<Boolean> expandedFlags;

    public FaqAdapter(Context context) {
        super(context);

        // Starts with 50 false entries. A row at position 50 or higher finds no flag and stays
        // collapsed.
        List<Boolean> flags = new ArrayList<>();
        for (int i = 0; i < 50 ; i++) {
            flags.add(false);
        }

        expandedFlags = flags;
    }

    @Override
    public com.jude.easyrecyclerview.adapter.BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqViewHolder(parent);
    }
}
