// A small replacement of the NotificationBadge library, written for this project: a round
// TextView showing a count or a short text. It is not the library itself; only the members the
// app calls.
package com.nex3z.notificationbadge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class NotificationBadge extends AppCompatTextView {
    public NotificationBadge(Context context) {
        this(context, null);
    }

    public NotificationBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(1000);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()));
        setMinWidth(size);
        setMinHeight(size);
        setPadding(size / 4, 0, size / 4, 0);
    }

    /** Shows the count; a count of zero hides the badge. */
    public void setNumber(int number, boolean animate) {
        setText(number > 99 ? "99+" : String.valueOf(number), animate);
        setVisibility(number == 0 ? INVISIBLE : VISIBLE);
    }

    /** Sets the text only; the badge's visibility is left to the caller. */
    public void setText(String text, boolean animate) {
        setText(text);
        if (animate) {
            setScaleX(0.5f);
            setScaleY(0.5f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}
