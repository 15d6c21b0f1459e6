/*
 * Shows the user's favourite brand locations, filtered by a row of category chips. Once the view
 * exists, it observes the user location, and each successful location leads to
 * loadBrandsByLocation. BrandLocationFilter narrows that result to favourites and stores them in
 * brands. Categories arrive on a separate path and become chips whose clicks set selectedCategory.
 * Chip clicks and location results both end in refreshBrandList, which rebuilds the adapter from
 * brands and selectedCategory; these fields are the state shared with the helper classes.
 */
package app.ui.fragments;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.auth.ViewIds;
import app.brand.adapters.BrandListAdapter;
import app.network.Resource;
import app.model.BrandLocation;
import app.student.viewmodel.BrandViewModel;

import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ro.cydabex.R;
import ro.cydabex.student.activities.BrandActivity;

public final class BrandFavoritesFragment extends Fragment {
    /**
     * Resolved lazily through the activity's ViewModelStore and default factory, so this fragment
     * shares the BrandViewModel instance held by its activity. The fragment must be attached when
     * this is first read.
     */
    public final Lazy brandViewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BrandViewModel.class),
            new ViewModelStoreGetter(this), new ViewModelFactoryGetter(this));
    public BrandListAdapter adapter;
    public HashMap viewCache;
    /**
     * -1 means no category filter; any other value is a category id that entries must match.
     */
    public int selectedCategory = -1;

    /**
     * Starts empty, so a refresh before any location result shows an empty list.
     */
    public List<BrandLocation> brands = CollectionsKt.emptyList();

    public final BrandViewModel getBrandViewModel() {
        return (BrandViewModel) brandViewModel.getValue();
    }

    /**
     * Finds a view in the current hierarchy and memoises it by id. Returns null while no view
     * exists, and an id cached as null is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fav_brand, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            // Clearing the cache here means a recreated view never gets references into the
            // destroyed hierarchy.
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        adapter = new BrandListAdapter(context, new FavoriteToggler(this));
        adapter.setOnItemClickListener(position -> {
            FragmentActivity activity = getActivity();
            BrandLocation brandLocation = (BrandLocation) adapter.getItem(position);
            BrandActivity.start(activity, brandLocation);
        });

        ((EasyRecyclerView) findCachedViewById(ViewIds.recyclerView))
                .setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final EasyRecyclerView recyclerView = (EasyRecyclerView) findCachedViewById(ViewIds.recyclerView);
        recyclerView.setAdapter(adapter);

        // Both observers use the view lifecycle owner, so they are removed when the view is
        // destroyed and registered again on the next onViewCreated.
        getBrandViewModel().userLocationLiveData.observe(getViewLifecycleOwner(),
                new LocationObserver(this));

        getBrandViewModel().getBrandCategories().observe(getViewLifecycleOwner(),
                new BrandCategoriesObserver(this));
    }

    /**
     * Rebuilds the adapter from brands, keeping only entries whose categoryId equals
     * selectedCategory, unless that is -1. With categories [3, 5, null, 3] and selection 3, two
     * entries remain; with -1, all four do. An entry with a null categoryId passes only when there
     * is no filter.
     */
    public static final void refreshBrandList(final BrandFavoritesFragment fragment) {
        List<BrandLocation> favorites = fragment.brands;

        if (fragment.selectedCategory != -1) {
            List<BrandLocation> filtered = new ArrayList<>();

            Iterator<BrandLocation> iterator = favorites.iterator();

            while (iterator.hasNext()) {
                BrandLocation brandLocation = iterator.next();
                Integer categoryId = brandLocation.categoryId;
                if (categoryId != null && categoryId.intValue() == fragment.selectedCategory) {
                    filtered.add(brandLocation);
                }
            }

            favorites = filtered;
        }

        fragment.adapter.clear();
        fragment.adapter.addAll(favorites);
    }

    public static final void loadBrandsByLocation(final BrandFavoritesFragment fragment, final Location userLocation) {
        // Each call gets a new LiveData for this location from the view model and attaches a
        // BrandLocationObserver to it, tied to the view lifecycle.
        final LiveData<Resource<List<BrandLocation>>> result = fragment.getBrandViewModel().getBrandLocations(userLocation);
        result.observe(fragment.getViewLifecycleOwner(), new BrandLocationObserver(fragment));
    }

    /**
     * Adapter callback for a favourite toggle: it sends the toggle through the view model and
     * watches the outcome with ResultObserver.
     */
    static final class FavoriteToggler extends Lambda<Unit> implements Function1<BrandLocation, Unit> {
        final BrandFavoritesFragment fragment;

        FavoriteToggler(final BrandFavoritesFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override
        public Unit invoke(final BrandLocation brandLocation) {
            final LiveData<Resource<Object>> result = fragment.getBrandViewModel().toggleFavorite(brandLocation);
            result.observe(fragment.getViewLifecycleOwner(), new ResultObserver(this));
            return Unit.INSTANCE;
        }
    }
}
