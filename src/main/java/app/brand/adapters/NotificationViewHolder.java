package app.brand.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Notification;
import ro.cydabex.R;

public final class NotificationViewHolder extends com.jude.easyrecyclerview.adapter.BaseViewHolder {
    public TextView titleText;
    public TextView descriptionText;
    public TextView dateText;

    public NotificationViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_notification);

        titleText = itemView.findViewById(R.id.title);
        descriptionText = itemView.findViewById(R.id.description);
        dateText = itemView.findViewById(R.id.date);
    }

    @Override
    public void setData(Object o) {
        Notification notification = (Notification) o;
        titleText.setText(notification.title);
        descriptionText.setText(notification.description);
        // The date is formatted again on every bind; the pattern puts the day first and separates
        // the parts with dashes.
        dateText.setText(new org.joda.time.DateTime(notification.date).toString("dd-MM-yyyy"));
    }
}
