/*
 * Turns a base URL into an ApiService by building a new OkHttp client and a new Retrofit instance
 * on every call.
 */
package co.classplus.app.data.network;

import java.util.concurrent.TimeUnit;

import co.classplus.app.data.network.retrofit.RxErrorHandlingCallAdapterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the Retrofit client of the app's API for a base URL (a setting, see ClassplusApplication). */
public final class ApiFactory {

    private ApiFactory() {
    }

    public static ApiService create(String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        // The connect and read timeouts are 30 seconds each, and the write timeout keeps OkHttp's
        // default.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
