/*
 * Builds Retrofit instances that share one OkHttp client and the app's Jackson mapper; the
 * client's interceptor reads the stored domain on every request, so a new domain applies from the
 * next call without rebuilding anything.
 */
package com.ckr.network.network;

import com.ckr.common.util.MMKVHelper;
import com.ckr.network.util.JacksonEngine;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitFactory {
    /**
     * The app's stored "domain" (Constant.KEY_DOMAIN): when set, every call goes to its scheme, host
     * and port instead of the fixed host it names.
     */
    private static final String KEY_DOMAIN = "domain";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                // Read per request, not once; a missing or unparsable value parses to null and the
                // request keeps its own URL.
                HttpUrl domain = HttpUrl.parse(MMKVHelper.getString(KEY_DOMAIN, ""));
                if (domain != null) {
                    // Only scheme, host and port are swapped; the path and query built from the
                    // base URL stay. A domain with no explicit port gets its scheme's default, as
                    // HttpUrl reports it.
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(domain.scheme()).host(domain.host()).port(domain.port()).build()).build();
                }
                return chain.proceed(request);
            })
            .build();

    /**
     * Builds a new Retrofit on each call; the base URL must end in a slash, as Retrofit requires.
     */
    public static Retrofit create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(JacksonConverterFactory.create(JacksonEngine.MAPPER))
                .build();
    }
}
