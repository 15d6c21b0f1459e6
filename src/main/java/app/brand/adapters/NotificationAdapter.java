package app.brand.adapters;

import android.content.Context;
import android.view.ViewGroup;

import app.model.Notification;

/**
 * Lists Notification items, each bound through a NotificationViewHolder.
 */
public final class NotificationAdapter extends d.n.a.f.d_2<Notification> {

    public NotificationAdapter(Context context) {
        super(context);
    }

    @Override
    public d.n.a.f.a i(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(parent);
    }
}
