/*
 * Adapter and position are read at tap time, not at construction, so a row that has moved still
 * toggles its own flag.
 */
package app.brand.adapters;

import android.view.View;

/**
 * Expands or collapses the tapped FAQ row: flips its flag in the adapter and rebinds the row.
 */
public final class FaqClickListener implements View.OnClickListener {
    public final FaqViewHolder holder;

    public FaqClickListener(FaqViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        FaqAdapter adapter = (FaqAdapter) holder.getOwnerAdapter();
        int position = holder.getAdapterPosition();
        // Position is -1 when the holder has no current row, and such taps are ignored.
        if (adapter == null || position < 0 || position >= adapter.expandedFlags.size()) {
            return;
        }
        adapter.expandedFlags.set(position, !adapter.expandedFlags.get(position));
        adapter.notifyItemChanged(position);
    }
}
