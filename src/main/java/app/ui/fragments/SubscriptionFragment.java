/*
 * Shows the subscription screen: styled question-and-answer text, a price line, and buttons to
 * subscribe, restore a purchase or go back. Both lazy getters supply the hosting activity's
 * ViewModelStore and default factory, so the SubscriptionViewModel is scoped to the activity
 * rather than to this fragment. onViewCreated picks one of two product ids from the user's city
 * and reads that product's price from the view model's skuDetails. The click listeners either
 * start a purchase or post the active subscription to the view model.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.auth.ApiUtilsKt;
import app.auth.ViewIds;
import app.billing.CityLists;
import app.billing.viewmodel.SubscriptionViewModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.android.billingclient.api.SkuDetails;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import timber.log.Timber;

import ro.cydabex.student.data.User;

public final class SubscriptionFragment extends Fragment {
    public HashMap viewCache;
    /**
     * Resolved on the first getValue; both getters call requireActivity, so that first access must
     * come while the fragment is attached.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class), new ActivityViewModelStoreGetter(this), new ActivityViewModelFactoryGetter(this));

    /**
     * Same per-id lookup cache as the other fragments: returns null when there is no view, and a
     * miss stores null so the lookup is retried.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(ro.cydabex.R.layout.fragment_payment_layout, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            // Drops views of the destroyed layout so that a recreated view is looked up again.
            this.viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        AppCompatTextView contentText = (AppCompatTextView) getCachedView(ViewIds.tv_subscription_content);
        SpannableStringBuilder content = new SpannableStringBuilder();
        String question1 = getString(ro.cydabex.R.string.subscription_question_1);
        content.append(question1);
        // The first question is appended to an empty builder, so its span starts at offset 0.
        content.setSpan(new TextAppearanceSpan(requireContext(), ro.cydabex.R.style.TextAppearance_AppCompat_Button), 0, question1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.append("\n\n");
        // Each span starts at the builder length taken before the append and ends that many
        // characters later, so the blank-line separators stay unstyled.
        int response1Start = content.length();
        String response1 = getString(ro.cydabex.R.string.subscription_response_1);
        content.append(response1);
        // For example, if question1 has 20 characters, response1Start is 22 after the two
        // newlines, and this span covers 22 up to 22 plus response1's length.
        content.setSpan(new TextAppearanceSpan(requireContext(), ro.cydabex.R.style.TextAppearance_AppCompat_Small), response1Start, response1Start + response1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.append("\n\n");
        int question2Start = content.length();
        String question2 = getString(ro.cydabex.R.string.subscription_question_2);
        content.append(question2);
        content.setSpan(new TextAppearanceSpan(requireContext(), ro.cydabex.R.style.TextAppearance_AppCompat_Body2), question2Start, question2Start + question2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.append("\n\n");
        int response2Start = content.length();
        String response2 = getString(ro.cydabex.R.string.subscription_response_2);
        content.append(response2);
        content.setSpan(new TextAppearanceSpan(requireContext(), ro.cydabex.R.style.TextAppearance_AppCompat_Small), response2Start, response2Start + response2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentText.setText(content);
        AppCompatTextView priceText = (AppCompatTextView) getCachedView(ViewIds.tv_subscription_price);
        SubscriptionViewModel subscriptionViewModel = (SubscriptionViewModel) this.viewModel.getValue();
        // throw null raises a NullPointerException if the lazy yields null.
        if (subscriptionViewModel == null) {
            throw null;
        }
        // With no stored user, city is null.
        User user = ApiUtilsKt.getUser();
        String city = user != null ? user.getCity() : null;
        // A city in CityLists.cities gets the one-month product and a city in extraCities the
        // three-month product. A null city, or one in neither list, gives a null sku. Because
        // cities is checked first, a city in both lists gets the one-month product.
        String sku = CollectionsKt.contains(CityLists.cities, city) ? "one_month_trial_subscription" : CollectionsKt.contains(CityLists.extraCities, city) ? "three_months_trial_subscription" : null;
        Map<String, SkuDetails> skuDetails = subscriptionViewModel.skuDetails.getValue();
        SkuDetails details;
        long priceMicros;
        // A missing details map, or no entry for sku, leaves priceMicros at 0.
        if (skuDetails != null && (details = skuDetails.get(sku)) != null) {
            priceMicros = details.getPriceAmountMicros();
        } else {
            priceMicros = 0L;
        }
        // Converts micros to currency units: 6990000 micros becomes 6.99.
        double price = priceMicros / 1E06;
        String format;
        // Fall back to the default price when no price is known
        if (price == 0.0) {
            // A known price of exactly zero also shows this default.
            format = "6.99";
        } else {
            // Uses two decimals in the default locale, so 12.5 shows as 12.50, or 12,50 where the
            // decimal separator is a comma.
            format = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(price)}, 1));
        }
        SpannableStringBuilder priceLine = new SpannableStringBuilder();
        priceLine.append(format);
        // The amount gets the Title style and the unit gets Body2; the single space between them
        // stays unstyled.
        priceLine.setSpan(new TextAppearanceSpan(requireContext(), ro.cydabex.R.style.TextAppearance_AppCompat_Title), 0, format.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceLine.append(" ");
        int unitStart = priceLine.length();
        String priceUnit = getString(ro.cydabex.R.string.lbl_price_unit);
        priceLine.append(priceUnit);
        priceLine.setSpan(new TextAppearanceSpan(requireContext(), ro.cydabex.R.style.TextAppearance_AppCompat_Body2), unitStart, unitStart + priceUnit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceText.setText(priceLine);
        ((AppCompatButton) getCachedView(ViewIds.btn_subscription_premium)).setOnClickListener(new SubscriptionClickListener(0, this));
        ((AppCompatButton) getCachedView(ViewIds.btn_restore_purchase)).setOnClickListener(new SubscriptionClickListener(1, this));
        ((AppCompatImageView) getCachedView(ViewIds.backButton)).setOnClickListener(new SubscriptionClickListener(2, this));
    }

    /**
     * Returns the hosting activity's ViewModelStore, so the view model lives as long as the
     * activity; requireActivity throws if the fragment is not attached.
     */
    public static final class ActivityViewModelStoreGetter extends Lambda implements Function0 {
        public final Fragment fragment;

        public ActivityViewModelStoreGetter(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            ComponentActivity activity = this.fragment.requireActivity();
            ViewModelStore store = activity.getViewModelStore();
            return store;
        }
    }

    /**
     * Returns the activity's default factory, paired with the activity store above so the view
     * model is created within the activity's scope.
     */
    public static final class ActivityViewModelFactoryGetter extends Lambda implements Function0 {
        public final Fragment fragment;

        public ActivityViewModelFactoryGetter(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            ComponentActivity activity = this.fragment.requireActivity();
            ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
            return factory;
        }
    }

    // Shared click handler; index selects subscribe (0), restore (1) or back (2).
    public static final class SubscriptionClickListener implements View.OnClickListener {
        public final int index;
        /**
         * Holds the SubscriptionFragment, which every click casts back to that type.
         */
        public final Object target;

        public SubscriptionClickListener(int i, Object obj) {
            this.index = i;
            this.target = obj;
        }

        @Override
        public final void onClick(View view) {
            boolean z;
            int i = this.index;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        throw null;
                    } else {
                        ((SubscriptionFragment) this.target).requireActivity().onBackPressed();
                    }
                } else {
                    // Restore: if only the three-month product is owned, it is posted as active;
                    // if only the one-month product is owned, that one is posted. Owning both or
                    // neither clears activeSubscription.
                    SubscriptionViewModel subscriptionViewModel = SubscriptionFragment.getViewModel((SubscriptionFragment) this.target);
                    boolean hasSku = ApiUtilsKt.hasSku(subscriptionViewModel.purchases.getValue(), "three_months_trial_subscription");
                    boolean hasSku2 = ApiUtilsKt.hasSku(subscriptionViewModel.purchases.getValue(), "one_month_trial_subscription");
                    Timber.d("hasBasic: " + hasSku + ", hasPremium: " + hasSku2);
                    if (hasSku && !hasSku2) {
                        subscriptionViewModel.activeSubscription.postValue("three_months_trial_subscription");
                    } else if (hasSku || !hasSku2) {
                        // setValue updates at once and must run on the main thread, as a click
                        // handler does; the two postValue calls deliver their values later.
                        subscriptionViewModel.activeSubscription.setValue(null);
                    } else {
                        subscriptionViewModel.activeSubscription.postValue("one_month_trial_subscription");
                    }
                }
            } else {
                // Subscribe: a user whose city is in CityLists.cities gets the one-month product,
                // and everyone else the three-month product. That includes a missing user or a
                // city in neither list, for whom onViewCreated showed the default price.
                Set cities = CityLists.cities;
                User user = ApiUtilsKt.getUser();
                if (CollectionsKt.contains(cities, user != null ? user.getCity() : null)) {
                    SubscriptionViewModel subscriptionViewModel2 = SubscriptionFragment.getViewModel((SubscriptionFragment) this.target);
                    if (!ApiUtilsKt.hasSku(subscriptionViewModel2.purchases.getValue(), "one_month_trial_subscription")) {
                        z = false;
                    } else {
                        z = true;
                    }
                    Timber.d("hasOneMonthTrial: " + z);
                    // A product that is already owned is posted as active instead of starting a
                    // second purchase.
                    if (z) {
                        subscriptionViewModel2.activeSubscription.postValue("one_month_trial_subscription");
                    } else {
                        subscriptionViewModel2.startPurchase("one_month_trial_subscription");
                    }
                } else {
                    SubscriptionViewModel subscriptionViewModel3 = SubscriptionFragment.getViewModel((SubscriptionFragment) this.target);
                    boolean hasSku3 = ApiUtilsKt.hasSku(subscriptionViewModel3.purchases.getValue(), "three_months_trial_subscription");
                    Timber.d("hasThreeMonthTrial: " + hasSku3);
                    if (hasSku3) {
                        subscriptionViewModel3.activeSubscription.postValue("three_months_trial_subscription");
                    } else {
                        subscriptionViewModel3.startPurchase("three_months_trial_subscription");
                    }
                }
            }
        }
    }

    /**
     * Lets the click listener reach the view model, which is created on first use.
     */
    public static final SubscriptionViewModel getViewModel(SubscriptionFragment subscriptionFragment) {
        return (SubscriptionViewModel) subscriptionFragment.viewModel.getValue();
    }
}
