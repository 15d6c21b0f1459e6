// A small replacement of the AHBottomNavigation library's AHNotification, written for this
// project: the text and colours of a tab's badge, made with a Builder. Not the library itself.
package com.aurelhubert.ahbottomnavigation.notification;

import androidx.annotation.ColorInt;

public class AHNotification {
    private String text;
    private int textColor, backgroundColor;

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public static class Builder {
        private final AHNotification notification = new AHNotification();

        public Builder setText(String text) {
            notification.text = text;
            return this;
        }

        public Builder setTextColor(@ColorInt int color) {
            notification.textColor = color;
            return this;
        }

        public Builder setBackgroundColor(@ColorInt int color) {
            notification.backgroundColor = color;
            return this;
        }

        public AHNotification build() {
            return notification;
        }
    }
}
