/*
 * Handles bottom-navigation taps on the home screen by moving the view pager to a page and gating
 * one tab behind a subscription check. It also records the bar's current item in pageHistory when
 * asked, then restyles the header to match. Tab positions 0, 1, 3 and 4 map to pager pages 0, 1, 2
 * and 3. Every other position, including 2, shows page 0 with the map search hidden. All view
 * lookups go through the activity's findViewCached.
 */
package app.ui.handlers;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.joda.time.DateTime;

import app.auth.ViewIds;
import app.billing.SubscriptionStatus;
import app.brand.adapters.TabPagerAdapter;
import app.ui.fragments.BrandMapFragment;
import app.ui.fragments.SubscriptionFragment;
import ro.cydabex.R;
import ro.cydabex.student.activities.HomeActivity;
import ro.cydabex.student.views.CustomViewPager;
import androidx.core.graphics.drawable.DrawableCompat;

public final class HomeTabListener implements AHBottomNavigation.OnTabSelectedListener {

  @Override
  public final boolean onTabSelected(int pos, boolean wasSelected) {
    HomeActivity owner;

    // Position 0 and the default both select page 0 and differ only in the search visibility they
    // set. They touch the first fragment only when the adapter is a TabPagerAdapter and that
    // fragment is a BrandMapFragment.
    switch (pos) {
      case 0: {
        owner = this.activity;
        ((CustomViewPager) owner.findViewCached(ViewIds.viewPager)).setCurrentItem(0);
        PagerAdapter adapter =
            ((CustomViewPager) owner.findViewCached(ViewIds.viewPager)).getAdapter();
        TabPagerAdapter tabAdapter =
            adapter instanceof TabPagerAdapter ? (TabPagerAdapter) adapter : null;
        Fragment fragment = tabAdapter != null ? tabAdapter.getFragment(0) : null;
        if (fragment instanceof BrandMapFragment) {
          ((BrandMapFragment) fragment).setSearchVisible(true);
        }
        break;
      }

      case 1: {
        owner = this.activity;
        ((CustomViewPager) owner.findViewCached(ViewIds.viewPager)).setCurrentItem(1);
        break;
      }
      case 3: {
        owner = this.activity;
        SubscriptionStatus subscriptionStatus = owner.subscription;
        // A missing subscription counts as expiration time 0, so it is treated as expired.
        long expirationDate =
            subscriptionStatus != null ? subscriptionStatus.activeUntilMillisec : 0;
        // Both times are epoch milliseconds, so an expiration exactly equal to now counts as
        // expired. If paymentRequired is false, the tab opens page 2 whatever the expiration.
        long currentDate = new DateTime().getMillis();

        // Without an active subscription the payment screen is shown instead of the tab.
        if ((expirationDate <= currentDate) && owner.paymentRequired) {
          // A new SubscriptionFragment replaces whatever is in the payment frame on each gated
          // tap. Adding the transaction to the back stack lets back navigation pop it.
          owner.paymentFragment = new SubscriptionFragment();
          FragmentManager fragmentManager = owner.getSupportFragmentManager();
          FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.replace(R.id.payment_frame_layout, owner.paymentFragment);
          transaction.addToBackStack(null);
          transaction.commit();
          // Returning false rejects the selection. The pageHistory push and the header restyling
          // below are skipped for this tap.
          return false;
        }
        ((CustomViewPager) owner.findViewCached(ViewIds.viewPager)).setCurrentItem(2);
        break;
      }
      case 4: {
        owner = this.activity;
        ((CustomViewPager) owner.findViewCached(ViewIds.viewPager)).setCurrentItem(3);

        break;
      }
      default: {
        owner = this.activity;
        ((CustomViewPager) owner.findViewCached(ViewIds.viewPager)).setCurrentItem(0);
        PagerAdapter adapter =
            ((CustomViewPager) owner.findViewCached(ViewIds.viewPager)).getAdapter();
        TabPagerAdapter tabAdapter =
            adapter instanceof TabPagerAdapter ? (TabPagerAdapter) adapter : null;
        Fragment fragment = tabAdapter != null ? tabAdapter.getFragment(0) : null;
        if (fragment instanceof BrandMapFragment) {
          ((BrandMapFragment) fragment).setSearchVisible(false);
        }
        break;
      }
    }

    // The bottom bar's current item is pushed onto pageHistory only while ignoreTabSelection is
    // set.
    if (owner.ignoreTabSelection) {
      owner.pageHistory.push(
          ((AHBottomNavigation) owner.findViewCached(ViewIds.bottomNavigation))
              .getCurrentItem());
    }

    // Positions 0 and 2, the two that end on the map page, get the image header with white text
    // and icons. Every other accepted tap gets a plain white header with blue text and icons. That
    // includes the default branch's positions other than 2, which land on page 0 but take the blue
    // styling.
    if ((pos == 0) || (pos == 2)) {
      ConstraintLayout header = (ConstraintLayout) activity.findViewCached(ViewIds.header);

      header.setBackgroundResource(ro.cydabex.R.drawable.homepage_background_top);

      AppCompatTextView universityTextView =
          (AppCompatTextView) activity.findViewCached(ViewIds.universityTextView);

      universityTextView.setTextColor(
          ContextCompat.getColor(activity, ro.cydabex.R.color.white));

      AppCompatImageView cardButton =
          (AppCompatImageView) activity.findViewCached(ViewIds.cardButton);

      cardButton.setColorFilter(
          ContextCompat.getColor(activity, ro.cydabex.R.color.white),
          android.graphics.PorterDuff.Mode.SRC_IN);

      AppCompatImageView notificationButton =
          (AppCompatImageView) activity.findViewCached(ViewIds.notificationButton);

      notificationButton.setColorFilter(
          ContextCompat.getColor(activity, ro.cydabex.R.color.white),
          android.graphics.PorterDuff.Mode.SRC_IN);

      AppCompatTextView universityTextView1 =
          (AppCompatTextView) activity.findViewCached(ViewIds.universityTextView);

        // The cap icon is loaded again on each tap and tinted white before it becomes the text's
        // left drawable; if loading yields null, the left drawable is cleared.
        Drawable drawable = AppCompatResources.getDrawable(activity, ro.cydabex.R.drawable.ic_cap);
      if (drawable != null) {
        DrawableCompat.wrap(drawable);
        drawable.setTint(
            ContextCompat.getColor(activity, ro.cydabex.R.color.white));
        drawable.setTintMode(android.graphics.PorterDuff.Mode.SRC_IN);
      }

      universityTextView1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    } else {
      ConstraintLayout header = (ConstraintLayout) activity.findViewCached(ViewIds.header);

      header.setBackgroundColor(ContextCompat.getColor(activity, ro.cydabex.R.color.white));

      AppCompatTextView universityTextView =
          (AppCompatTextView) activity.findViewCached(ViewIds.universityTextView);

      universityTextView.setTextColor(
          ContextCompat.getColor(activity, ro.cydabex.R.color.blue));

      AppCompatImageView cardButton =
          (AppCompatImageView) activity.findViewCached(ViewIds.cardButton);

      cardButton.setColorFilter(
          ContextCompat.getColor(activity, ro.cydabex.R.color.blue),
          android.graphics.PorterDuff.Mode.SRC_IN);

      AppCompatImageView notificationButton =
          (AppCompatImageView) activity.findViewCached(ViewIds.notificationButton);

      notificationButton.setColorFilter(
          ContextCompat.getColor(activity, ro.cydabex.R.color.blue),
          android.graphics.PorterDuff.Mode.SRC_IN);

      AppCompatTextView universityTextView1 =
          (AppCompatTextView) activity.findViewCached(ViewIds.universityTextView);

        // Same cap icon handling as in the other branch, tinted blue instead.
        Drawable drawable = AppCompatResources.getDrawable(activity, ro.cydabex.R.drawable.ic_cap);
      if (drawable != null) {
        DrawableCompat.wrap(drawable);
        drawable.setTint(
          ContextCompat.getColor(activity, ro.cydabex.R.color.blue));
        drawable.setTintMode(android.graphics.PorterDuff.Mode.SRC_IN);
      }

      universityTextView1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    // Returning true accepts the selection for every path except the gated subscription tab.
    return true;
  }

  public HomeTabListener(HomeActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * The home screen whose pager, bottom bar, header views, subscription, payment fragment and page
   * history this listener reads and changes.
   */
  public final HomeActivity activity;
}
