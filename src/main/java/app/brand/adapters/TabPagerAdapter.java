package app.brand.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import l.m.d.r_2;
import l.m.d.y;

public final class TabPagerAdapter extends y {
    // Fragments currently instantiated, keyed by page position
    public SparseArray<Fragment> fragments = new SparseArray<>();

    public TabPagerAdapter(r_2 fragmentManager) {
        super(fragmentManager, 1);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removed before delegating, so getFragment never returns a page already handed to
        // super.a.
        fragments.remove(position);
        super.a(container, position, object);
    }

    @Override
    public Object c(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.c(container, position);
        // Stored after super.c returns, so the map holds the exact instance that is returned.
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * Returns null for any position not currently in the map.
     */
    public final Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
