/*
 * Builds a new Retrofit ApiService on each call of getApiService. Every request first passes an
 * interceptor that sets a JSON content type and a Basic Authorization header, then a logging
 * interceptor. The client has fixed connect and read timeouts, targets WebRequest.BASE_URL, and
 * uses Gson to convert bodies.
 */
package com.torletor.customer.webservices;

import android.util.Base64;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIExecutor {
    private ApiService apiService;

    public static ApiService getApiService() {
        // The API's basic-auth "user:password" comes from the setting torletor.api.auth; no build
        // carries it.
        String credentials = System.getProperty("torletor.api.auth", "");
        // NO_WRAP keeps the Base64 text on one line, because a line break inside a header value
        // would make OkHttp reject the header.
        String encodedCredentials = Base64.encodeToString(credentials.getBytes(),
                Base64.NO_WRAP);
        String authString = "Basic " + encodedCredentials;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers

                Request.Builder requestBuilder = original.newBuilder()
                        .header("Content-Type", "application/json")
                        .header("Authorization", authString);
                // The method and body are kept as they were; only the headers differ from the
                // original request.
                requestBuilder.method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // The connect timeout is 100 seconds, given in milliseconds; the read timeout is 60
        // seconds.
        httpClient.connectTimeout(100000L, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(60L, TimeUnit.SECONDS);
        // It is added after the header interceptor, so it sees requests that already carry those
        // headers; BASIC logs only the request and response lines.
        httpClient.addInterceptor(loggingInterceptor);
        OkHttpClient client = httpClient.build();

        // Retrofit throws IllegalArgumentException at build time unless the base URL ends with
        // "/".
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(WebRequest.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return restAdapter.create(ApiService.class);
    }
}
