package app.brand.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.fragments.BrandFavoritesFragment;
import app.ui.fragments.BrandMapFragment;
import app.ui.fragments.FaqFragment;
import ro.cydabex.student.fragments.VoucherFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    // Fragments currently instantiated, keyed by page position
    public SparseArray<Fragment> fragments = new SparseArray<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before delegating, so getFragment never returns a page already handed to
        // super.destroyItem.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Stored after super.instantiateItem returns, so the map holds the exact instance that is returned.
        fragments.put(position, fragment);
        return fragment;
    }

    // Pages: 0 map, 1 favourites, 2 vouchers, 3 FAQ and contact.
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BrandMapFragment();
            case 1:
                return new BrandFavoritesFragment();
            case 2:
                return new VoucherFragment();
            default:
                return new FaqFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    /**
     * Returns null for any position not currently in the map.
     */
    public final Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
