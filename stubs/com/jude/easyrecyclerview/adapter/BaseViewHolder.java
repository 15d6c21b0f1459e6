// A small replacement of the EasyRecyclerView library's BaseViewHolder, written for this project:
// a RecyclerView.ViewHolder inflated from a layout, bound through setData. Not the library itself.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    RecyclerArrayAdapter ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Binds one data item; rows override it. */
    public void setData(M data) {
    }

    /** The adapter that created this holder. */
    public RecyclerArrayAdapter getOwnerAdapter() {
        return ownerAdapter;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
