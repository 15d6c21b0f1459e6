/*
 * A plain mutable record with no checks. Every field, isNew included, can be changed in place
 * after construction.
 */
package app.model;

/**
 * A received push notification as stored on the device; time is in epoch milliseconds.
 */
public final class Notification {
    public String title;
    public String description;
    public long time;
    public boolean isNew;

    public Notification(String title, String description, long time, boolean isNew) {
        this.title = title;
        this.description = description;
        this.time = time;
        this.isNew = isNew;
    }
}
