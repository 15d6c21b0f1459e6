// A small replacement of the EasyRecyclerView library's RecyclerArrayAdapter, written for this
// project: a RecyclerView adapter over a list of items, with header and footer views and an item
// click listener. Not the library itself; only the members the app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /** A header or footer row: makes its view, then binds it. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int HEADER_TYPE = Integer.MIN_VALUE, FOOTER_TYPE = Integer.MIN_VALUE / 2;
    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>(), footers = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public void add(T item) {
        objects.add(item);
        notifyItemInserted(headers.size() + objects.size() - 1);
    }

    public void addAll(Collection<? extends T> items) {
        if (items == null || items.isEmpty()) return;
        objects.addAll(items);
        notifyItemRangeInserted(headers.size() + objects.size() - items.size(), items.size());
    }

    public void clear() {
        objects.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** The number of data items, headers and footers left out. */
    public int getCount() {
        return objects.size();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyItemInserted(getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return HEADER_TYPE + position;
        int footer = position - headers.size() - objects.size();
        // Every data row gets view type 0 here, whereas the library's adapter takes it from
        // getViewType(position), which a subclass can override.
        return footer >= 0 ? FOOTER_TYPE + footer : 0;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0) {
            ItemView itemView = viewType < FOOTER_TYPE ? headers.get(viewType - HEADER_TYPE) : footers.get(viewType - FOOTER_TYPE);
            return new BaseViewHolder(itemView.onCreateView(parent));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.ownerAdapter = this;
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - headers.size();
            if (itemClickListener != null && position >= 0 && position < objects.size()) {
                itemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            holder.setData(objects.get(position - headers.size()));
        } else if (type < FOOTER_TYPE) {
            headers.get(type - HEADER_TYPE).onBindView(holder.itemView);
        } else {
            footers.get(type - FOOTER_TYPE).onBindView(holder.itemView);
        }
    }
}
