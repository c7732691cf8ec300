/*
 * Builds Retrofit clients with a lenient Gson converter and an OkHttp logging interceptor, and
 * returns ApiService proxies aimed at the production or staging status-check base URL. Both
 * getters go through getClient, which rebuilds everything on each call.
 */
package com.alrelor.network;

import com.alrelor.jtoamessengerapp.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit = null;
    private static final String PAYTM_PROD_TRANSCATION_STS_CHECHK_URL="https://securegw.paytm.in/merchant-status/";
    private static final String PAYTM_STAGE_TRANSCATION_STS_CHECHK_URL="https://securegw-stage.paytm.in/merchant-status/";

    /**
     * Each call creates a new OkHttp client and Retrofit instance and overwrites the static
     * retrofit field, so no instance is shared between calls. Retrofit requires a base URL ending
     * in "/", and both constants end that way.
     */
    static Retrofit getClient(String baseUrl) {
        // Lenient mode lets Gson accept JSON that is not strict, such as unquoted names or
        // single-quoted strings, instead of throwing.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Debug builds log headers and full request and response bodies of every call made through
        // this client; release builds log nothing of them.
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        httpClient.interceptors().add(logging);
        retrofit = new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit;
    }
    public static ApiService getPaytmServiceProd() {
        // The system property "paytm.status.url" points the status check at another server.
        return getClient(System.getProperty("paytm.status.url", PAYTM_PROD_TRANSCATION_STS_CHECHK_URL)).create(ApiService.class);
    }
    public static ApiService getPaytmServiceStage() {
        return getClient(PAYTM_STAGE_TRANSCATION_STS_CHECHK_URL).create(ApiService.class);
    }
}
