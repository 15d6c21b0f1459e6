package app.network;

import app.auth.AccessToken;
import app.billing.SubscriptionStatusApiDTO;
import app.billing.token.FirebaseTokenRequest;
import app.model.BrandCategory;
import app.model.BrandLocation;
import app.model.Faq;
import app.model.RegisterOptions;
import app.model.Voucher;

import j.a.f0;

import java.util.List;

import ro.cydabex.student.data.User;

import s.l0;

import w.c0;
import w.j0.l_2;
import w.j0.m_2;
import w.j0.q_2;
import w.j0.v_2;

public interface ApiService {
    public static final Companion COMPANION = Companion.$$INSTANCE;

    @l_2("user/avatar")
    f0<c0<Object>> updateAvatar(@w.j0.a User user);

    @l_2("user")
    f0<c0<Object>> updateUser(@w.j0.a User user);

    @l_2("android/firebaseToken")
    f0<c0<l0>> updateFirebaseToken(@w.j0.a FirebaseTokenRequest request);

    /**
     * Unlike every other endpoint here, this one gives a full absolute path, and its DELETE
     * carries a form body with brand_location_id, mirroring addLocationToFavourites.
     */
    @w.j0.e_2
    @w.j0.h(hasBody = true, method = "DELETE", path = "https://www.api.example/api/brand/location/removeFromFavourite")
    f0<c0<Object>> removeLocationFromFavourites(@w.j0.c("brand_location_id") int locationId);

    @w.j0.e_2
    @m_2("brand/location/addToFavourite")
    f0<c0<Object>> addLocationToFavourites(@w.j0.c("brand_location_id") int locationId);

    /**
     * No path is set on the annotation, so the caller's url argument names the whole target.
     */
    @w.j0.f
    f0<c0<l0>> getByUrl(@v_2 String url);

    @m_2("user")
    f0<c0<Object>> createUser(@w.j0.a User user);

    @w.j0.f("brand/categories")
    f0<c0<List<BrandCategory>>> getBrandCategories();

    @w.j0.f("brand/locations/{lat}/{lng}")
    f0<c0<List<BrandLocation>>> getBrandLocationsNear(@q_2("lat") double lat, @q_2("lng") double lng);

    /**
     * Shares the brand/vouchers prefix with getBrandVouchers and getVouchers. No extra segment
     * lists all vouchers, one segment takes an id, and two take lat then lng.
     */
    @w.j0.f("brand/vouchers/{lat}/{lng}")
    f0<c0<List<Voucher>>> getVouchersNear(@q_2("lat") double lat, @q_2("lng") double lng);

    @w.j0.f("user")
    f0<c0<User>> getUser();

    @w.j0.f("brand/locations")
    f0<c0<List<BrandLocation>>> getBrandLocations();

    @w.j0.f("brand/vouchers")
    f0<c0<List<Voucher>>> getVouchers();

    /**
     * Credentials are sent as two form fields, not as a LoginRequest body.
     */
    @w.j0.e_2
    @m_2("auth/login")
    f0<c0<AccessToken>> login(@w.j0.c("email") String email, @w.j0.c("password") String password);

    @w.j0.f("faq")
    f0<c0<List<Faq>>> getFaq();

    @w.j0.f("text/termsAndConditions")
    f0<c0<String>> getTermsAndConditions();

    @w.j0.e_2
    @m_2("auth/forgotPassword")
    f0<c0<Object>> forgotPassword(@w.j0.c("email") String email);

    /**
     * Same annotation and path as updateFirebaseToken, so the two calls send identical requests.
     */
    @l_2("android/firebaseToken")
    f0<c0<l0>> registerFirebaseToken(@w.j0.a FirebaseTokenRequest request);

    @w.j0.f("options/register")
    f0<c0<RegisterOptions>> getRegisterOptions();

    @l_2("user/renew")
    f0<c0<Object>> renewUser(@w.j0.a User user);

    @w.j0.e_2
    @m_2("android/acknowledgeSubscriptionPurchase")
    f0<c0<l0>> acknowledgeSubscriptionPurchase(@w.j0.c("packageName") String packageName, @w.j0.c("subscriptionId") String subscriptionId, @w.j0.c("purchaseToken") String purchaseToken);

    @w.j0.f("options/counties")
    f0<c0<List<String>>> getCounties();

    @w.j0.f("android/subscription")
    f0<c0<SubscriptionStatusApiDTO>> getSubscription();

    @w.j0.f("options/cities/{city}")
    f0<c0<List<String>>> getCities(@q_2("city") String city);

    @w.j0.e_2
    @m_2("contact")
    f0<c0<Object>> sendContactMessage(@w.j0.c("subject") String subject, @w.j0.c("message") String message);

    @w.j0.f("options/countries")
    f0<c0<List<String>>> getCountries();

    @w.j0.f("user/profile")
    f0<c0<User>> getUserProfile();

    @w.j0.f("brand/vouchers/{id}")
    f0<c0<List<Voucher>>> getBrandVouchers(@q_2("id") int id);

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();
    }
}
