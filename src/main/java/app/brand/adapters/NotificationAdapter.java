/*
 * Holds Notification items and creates a NotificationViewHolder for each row.
 */
package app.brand.adapters;

import android.content.Context;
import android.view.ViewGroup;

import app.model.Notification;

public final class NotificationAdapter extends com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<Notification> {

    public NotificationAdapter(Context context) {
        super(context);
    }

    @Override
    public com.jude.easyrecyclerview.adapter.BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(parent);
    }
}
