/*
 * Binds one Faq into a row of item_faq. The answer is shown and the arrow turned only when the
 * owning FaqAdapter's expandedFlags marks this position as expanded. The question text and the
 * arrow share one FaqClickListener.
 */
package app.brand.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Faq;
import kotlin.collections.CollectionsKt;
import ro.cydabex.R;

/**
 * FAQ row. getOwnerAdapter() is cast to FaqAdapter, so binding under another adapter type throws
 * ClassCastException.
 */
public final class FaqViewHolder extends com.jude.easyrecyclerview.adapter.BaseViewHolder {
    public TextView questionText;
    public TextView answerText;
    public View headerArrow;

    public FaqViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_faq);

        questionText = itemView.findViewById(R.id.question);
        answerText = itemView.findViewById(R.id.answer);
        headerArrow = itemView.findViewById(R.id.headerArrow);
    }

    @Override
    public void setData(Object o) {
        Faq faq = (Faq) o;
        questionText.setText(faq.question);
        answerText.setText(faq.answer);
        // The answer is shown only when the adapter marks this position as expanded
        FaqAdapter adapter = (FaqAdapter) getOwnerAdapter();
        // getOrNull returns null for a position outside the list. For example, position 60 with 50
        // flags gives null, which is treated as collapsed.
        Boolean expanded = adapter != null && adapter.expandedFlags != null
                ? CollectionsKt.getOrNull(adapter.expandedFlags, getAdapterPosition())
                : null;
        answerText.setVisibility(
                expanded != null && expanded
                        ? View.VISIBLE
                        : View.GONE);

        // Taken from the visibility just set, so the arrow always matches whether the answer is
        // showing.
        Boolean isHeaderExpanded = answerText.getVisibility() == View.VISIBLE;

        headerArrow.setRotation(isHeaderExpanded ? 90 : 0);

        // Both views share one listener, so tapping the question or the arrow has the same effect.
        FaqClickListener headerClickListener = new FaqClickListener(this);
        questionText.setOnClickListener(headerClickListener);
        headerArrow.setOnClickListener(headerClickListener);
    }
}
