/*
 * Checks ApiService's request shapes and JSON mapping against MockWebServer: each test queues one
 * response, awaits the Deferred from the coroutine call adapter, then reads back the recorded
 * request. The shared Gson registers the Joda-Time converters so DateTime fields parse. JUnit
 * builds a new instance per test, so each test starts its own server and stops it in the @After
 * method.
 */
package app.network

import com.fatboyindustrial.gsonjodatime.Converters
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiServiceTest {
    private val server = MockWebServer().apply { start() }
    private val api = Retrofit.Builder().baseUrl(server.url("/api/"))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(Converters.registerAll(GsonBuilder()).create()))
        .build().create(ApiService::class.java)

    @After fun stop() = server.shutdown()

    @Test fun loginPostsTheFormAndReadsTokenAndUser() = runBlocking {
        // The JSON keys differ from the model's property names; the asserts below check that
        // ctpLicense, sex, avatar and role land in transport, gender, avatarImgUrl and isPartner.
        server.enqueue(MockResponse().setBody("""{"access_token":"t1","token_type":"Bearer",
            "userInfo":{"email":"ana@uni.ro","ctpLicense":"yes","sex":"F","avatar":"http://x/a.png","role":"partner"}}"""))
        val token = api.login("ana@uni.ro", "secret").await().body()!!
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/auth/login", request.path)
        // The login goes as a form body, with the at sign percent-encoded as %40.
        assertEquals("email=ana%40uni.ro&password=secret", request.body.readUtf8())
        assertEquals("t1", token.accessToken)
        val user = token.userInfo
        assertEquals("yes", user.transport)
        assertEquals("F", user.gender)
        assertEquals("http://x/a.png", user.avatarImgUrl)
        assertTrue(user.isPartner)
    }

    @Test fun vouchersNearCarryCoordinatesAndJodaDates() = runBlocking {
        server.enqueue(MockResponse().setBody("""[{"id":7,"title":"Coffee","category_id":3,"uses":2,"used":2,
            "startDate":"2026-01-02T10:00:00.000Z","endDate":"2026-03-04T10:00:00.000Z"}]"""))
        val voucher = api.getVouchersNear(44.43, 26.1).await().body()!!.single()
        // The coordinates become path segments printed as given, 44.43 and 26.1.
        assertEquals("/api/brand/vouchers/44.43/26.1", server.takeRequest().path)
        assertEquals(3, voucher.categoryId)
        // With uses 2 and used 2 the voucher counts as exhausted.
        assertTrue(voucher.isExhausted)
        // Millis are compared because DateTime.equals also compares the time zone, which the two
        // parsers can set differently.
        assertEquals(DateTime.parse("2026-03-04T10:00:00.000Z").millis, voucher.endDate.millis)
    }

    @Test fun removeFavouriteSendsADeleteWithItsFormBody() = runBlocking {
        server.enqueue(MockResponse().setBody("{}"))
        // Built separately so an OkHttp interceptor can reroute the call; the default Gson is
        // enough for the empty object returned.
        val api = Retrofit.Builder().baseUrl(server.url("/api/"))
            .client(okhttp3.OkHttpClient.Builder().addInterceptor { chain ->
                // the call names an absolute URL on another host: send it here
                val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }.build())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        api.removeLocationFromFavourites(12).await()
        val request = server.takeRequest()
        assertEquals("DELETE", request.method)
        assertEquals("/api/brand/location/removeFromFavourite", request.path)
        // Retrofit sends the form-encoded body even on a DELETE.
        assertEquals("brand_location_id=12", request.body.readUtf8())
    }
}
