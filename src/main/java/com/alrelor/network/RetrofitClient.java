package com.alrelor.network;

/**
 * Builds the ApiService for the association's server, with the same client as ApiClient. The base
 * URL is the system property "api.url", read on every call, by default http://localhost:8080/.
 */
public class RetrofitClient {
    private static final String BASE_URL = "http://localhost:8080/";

    public ApiService getApiService() {
        return ApiClient.getClient(System.getProperty("api.url", BASE_URL)).create(ApiService.class);
    }
}
