// A small replacement of the AHBottomNavigation library, written for this project: a row of tabs
// (icon and title TextViews, each with a notification badge) with a current item and a tab
// selection listener. It is not the library itself and has only the members the app calls.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.notification.AHNotification;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {
    /**
     * Only two title states exist here; the library's TitleState also has SHOW_WHEN_ACTIVE and
     * ALWAYS_HIDE.
     */
    public enum TitleState { SHOW_WHEN_ACTIVE_FORCE, ALWAYS_SHOW }

    public interface OnTabSelectedListener {
        /** Returns false to refuse the selection. */
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<CharSequence> titles = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>(), badges = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Titles show on every tab by default here, while the library starts in SHOW_WHEN_ACTIVE.
     */
    private TitleState titleState = TitleState.ALWAYS_SHOW;
    private int currentItem = -1, accentColor = 0xFF3F51B5, inactiveColor = 0xFF757575;
    private float activeTextSize = 14, inactiveTextSize = 12;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void addTab(CharSequence title, Drawable icon) {
        final int position = tabs.size();
        FrameLayout cell = new FrameLayout(getContext());
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablesWithIntrinsicBounds(null, icon == null ? null : icon.mutate(), null, null);
        tab.setOnClickListener(v -> setCurrentItem(position));
        cell.addView(tab, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(getContext());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setVisibility(GONE);
        cell.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        titles.add(title);
        tabs.add(tab);
        badges.add(badge);
        refresh();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects a tab; the listener is told first and may refuse it. */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= tabs.size()) return;
        if (listener != null && !listener.onTabSelected(position, position == currentItem)) return;
        currentItem = position;
        refresh();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public TitleState getTitleState() {
        return titleState;
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        refresh();
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(int color) {
        accentColor = color;
        refresh();
    }

    public int getInactiveColor() {
        return inactiveColor;
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        refresh();
    }

    public void setTitleTextSizeInSp(float activeSize, float inactiveSize) {
        activeTextSize = activeSize;
        inactiveTextSize = inactiveSize;
        refresh();
    }

    /** Shows the notification's text in a badge on the tab; an empty text hides the badge. */
    public void setNotification(AHNotification notification, int position) {
        // An out-of-range position is silently ignored here, where the library throws
        // IndexOutOfBoundsException.
        if (position < 0 || position >= badges.size()) return;
        TextView badge = badges.get(position);
        String text = notification == null ? null : notification.getText();
        badge.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        badge.setText(text);
        if (TextUtils.isEmpty(text)) return;
        badge.setTextColor(notification.getTextColor() != 0 ? notification.getTextColor() : Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(100);
        background.setColor(notification.getBackgroundColor() != 0 ? notification.getBackgroundColor() : Color.RED);
        badge.setBackground(background);
        badge.setPadding(12, 0, 12, 0);
    }

    private void refresh() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean active = i == currentItem;
            int color = active ? accentColor : inactiveColor;
            TextView tab = tabs.get(i);
            tab.setText(active || titleState == TitleState.ALWAYS_SHOW ? titles.get(i) : "");
            // Titles take the colours; icons keep their own, one colour a tab.
            tab.setTextColor(color);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, active ? activeTextSize : inactiveTextSize);
        }
    }
}
