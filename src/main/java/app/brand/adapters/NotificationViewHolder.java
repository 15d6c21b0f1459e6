package app.brand.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Notification;
import ro.cydabex.R;

public final class NotificationViewHolder extends d.n.a.f.a {
    public TextView titleText;
    public TextView descriptionText;
    public TextView dateText;

    public NotificationViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_notification);

        titleText = c.findViewById(butterknife.R.id.title);
        descriptionText = c.findViewById(R.id.description);
        dateText = c.findViewById(R.id.date);
    }

    @Override
    public void y(Object o) {
        Notification notification = (Notification) o;
        titleText.setText(notification.title);
        descriptionText.setText(notification.description);
        // The date is formatted again on every bind; the pattern puts the day first and separates
        // the parts with dashes.
        dateText.setText(new u.a.a.c(notification.date).t("dd-MM-yyyy"));
    }
}
