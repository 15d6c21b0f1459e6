package app.brand.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ro.cydabex.R;

/**
 * Inflates the FAQ header row; onBindView leaves it unchanged.
 */
public final class FaqHeaderDelegate implements com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.ItemView {
    public final Context context;

    public FaqHeaderDelegate(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout params and the caller attaches the
        // view.
        return LayoutInflater.from(context).inflate(R.layout.item_faq_header, parent, false);
    }

    @Override
    public void onBindView(View headerView) {
        // The header is static and has nothing to bind
    }
}
