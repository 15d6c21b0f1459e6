/*
 * Declares the backend's HTTP endpoints for a Retrofit client. Each method maps to one request and
 * returns a Deferred that yields a Response, so callers await it and check the status before
 * reading the body. Paths without a scheme resolve against the client's base URL. The endpoints
 * cover user accounts and avatars, favourite brand locations, vouchers near a coordinate,
 * registration options, subscription status, and student and voucher validation.
 */
package app.network;

import app.auth.AccessToken;
import app.billing.SubscriptionStatusApiDTO;
import app.billing.token.FirebaseTokenRequest;
import app.model.BrandCategory;
import app.model.BrandLocation;
import app.model.Faq;
import app.model.RegisterOptions;
import app.model.Voucher;
import app.validation.model.StudentUser;

import java.util.List;

import kotlinx.coroutines.Deferred;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

import ro.cydabex.student.data.User;

public interface ApiService {
    @PUT("user/avatar")
    Deferred<Response<Object>> updateAvatar(@Body User user);

    @PUT("user")
    Deferred<Response<Object>> updateUser(@Body User user);

    /**
     * Uses the same PUT endpoint and body type as registerFirebaseToken below.
     */
    @PUT("android/firebaseToken")
    Deferred<Response<ResponseBody>> updateFirebaseToken(@Body FirebaseTokenRequest request);

    /**
     * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody is used to send the form field. Its path is an absolute URL, which bypasses the base
     * URL.
     */
    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "https://www.api.example/api/brand/location/removeFromFavourite")
    Deferred<Response<Object>> removeLocationFromFavourites(@Field("brand_location_id") int locationId);

    @FormUrlEncoded
    @POST("brand/location/addToFavourite")
    Deferred<Response<Object>> addLocationToFavourites(@Field("brand_location_id") int locationId);

    /**
     * The full URL is supplied at call time, and the body comes back raw without parsing.
     */
    @GET
    Deferred<Response<ResponseBody>> getByUrl(@Url String url);

    @POST("user")
    Deferred<Response<Object>> createUser(@Body User user);

    @GET("brand/categories")
    Deferred<Response<List<BrandCategory>>> getBrandCategories();

    /**
     * Latitude and longitude are placed into the path as their string forms.
     */
    @GET("brand/locations/{lat}/{lng}")
    Deferred<Response<List<BrandLocation>>> getBrandLocationsNear(@Path("lat") double lat, @Path("lng") double lng);

    @GET("brand/vouchers/{lat}/{lng}")
    Deferred<Response<List<Voucher>>> getVouchersNear(@Path("lat") double lat, @Path("lng") double lng);

    @GET("user")
    Deferred<Response<User>> getUser();

    @GET("brand/locations")
    Deferred<Response<List<BrandLocation>>> getBrandLocations();

    @GET("brand/vouchers")
    Deferred<Response<List<Voucher>>> getVouchers();

    /**
     * Sends email and password as form fields and parses the reply into an AccessToken.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Deferred<Response<AccessToken>> login(@Field("email") String email, @Field("password") String password);

    @GET("faq")
    Deferred<Response<List<Faq>>> getFaq();

    @GET("text/termsAndConditions")
    Deferred<Response<String>> getTermsAndConditions();

    @FormUrlEncoded
    @POST("auth/forgotPassword")
    Deferred<Response<Object>> forgotPassword(@Field("email") String email);

    @PUT("android/firebaseToken")
    Deferred<Response<ResponseBody>> registerFirebaseToken(@Body FirebaseTokenRequest request);

    @GET("options/register")
    Deferred<Response<RegisterOptions>> getRegisterOptions();

    @PUT("user/renew")
    Deferred<Response<Object>> renewUser(@Body User user);

    /**
     * All three purchase values are sent as form fields.
     */
    @FormUrlEncoded
    @POST("android/acknowledgeSubscriptionPurchase")
    Deferred<Response<ResponseBody>> acknowledgeSubscriptionPurchase(@Field("packageName") String packageName, @Field("subscriptionId") String subscriptionId, @Field("purchaseToken") String purchaseToken);

    @GET("options/counties")
    Deferred<Response<List<String>>> getCounties();

    @GET("android/subscription")
    Deferred<Response<SubscriptionStatusApiDTO>> getSubscription();

    @GET("options/cities/{city}")
    Deferred<Response<List<String>>> getCities(@Path("city") String city);

    @FormUrlEncoded
    @POST("contact")
    Deferred<Response<Object>> sendContactMessage(@Field("subject") String subject, @Field("message") String message);

    @GET("options/countries")
    Deferred<Response<List<String>>> getCountries();

    @GET("user/profile")
    Deferred<Response<User>> getUserProfile();

    /**
     * Returns a list even though it takes a single id, which is placed in the path.
     */
    @GET("brand/vouchers/{id}")
    Deferred<Response<List<Voucher>>> getBrandVouchers(@Path("id") int id);

    @GET("validation/student/{studentIDNumber}")
    Deferred<Response<StudentUser>> validateStudent(@Path("studentIDNumber") String studentIDNumber);

    /**
     * Returns the validation package's Voucher type, not app.model.Voucher.
     */
    @GET("validation/voucher/{studentIDNumber}/{voucherId}")
    Deferred<Response<app.validation.model.Voucher>> validateVoucher(@Path("studentIDNumber") String studentIDNumber, @Path("voucherId") String voucherId);
}
