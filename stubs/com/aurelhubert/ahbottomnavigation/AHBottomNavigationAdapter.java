// A small replacement of the AHBottomNavigation library's AHBottomNavigationAdapter, written for
// this project: reads a menu resource and adds one tab per menu item. Not the library itself.
package com.aurelhubert.ahbottomnavigation;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.MenuRes;

public class AHBottomNavigationAdapter {
    private final Menu menu;

    public AHBottomNavigationAdapter(Activity activity, @MenuRes int menuRes) {
        PopupMenu popup = new PopupMenu(activity, new View(activity));
        activity.getMenuInflater().inflate(menuRes, popup.getMenu());
        menu = popup.getMenu();
    }

    public void setupWithBottomNavigation(AHBottomNavigation navigation) {
        for (int i = 0; i < menu.size(); i++) {
            navigation.addTab(menu.getItem(i).getTitle(), menu.getItem(i).getIcon());
        }
    }
}
