package com.peltavio.xxy.download;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit used for file downloads. The system property xxy.server, when set,
 * replaces the given base address, as it does for the other requests.
 */
public class ApiHelper {
    private static final ApiHelper INSTANCE = new ApiHelper();
    private Retrofit retrofit;

    public static ApiHelper getInstance() {
        return INSTANCE;
    }

    public ApiHelper buildRetrofit(String baseUrl) {
        String server = System.getProperty("xxy.server");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(server == null || server.isEmpty() ? baseUrl : server)
                .client(client)
                .build();
        return this;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
