/*
 * Builds Retrofit instances for the service, each with a fresh OkHttp client whose interceptors
 * add a lang cookie and, for authenticated services, a rememberMe cookie. Each also gets a Jackson
 * converter that ignores unknown JSON fields. The base URL and language are read from the default
 * shared preferences on every build, so a changed setting applies to the next service created. The
 * rememberMe value travels through the static longTermCookies field, which
 * createAuthenticatedService and getClientWithLongTermCookie(String) set just before building, so
 * the latest caller's value is the one used.
 */
package com.soldalio.android.webclient.builder;

import android.preference.PreferenceManager;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.ExtensionsKt;
import com.fasterxml.jackson.module.paranamer.ParanamerModule;
import com.soldalio.android.R;
import com.soldalio.android.activity.App;
import com.soldalio.android.util.LanguageUtil;
import com.soldalio.android.webclient.interceptor.ConnectivityInterceptor;
import com.soldalio.android.webclient.interceptor.CookieInterceptor;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class Client {

    /**
     * Shared by all callers and read only when the authenticated client is built.
     */
    private static String longTermCookies;
    static SSLContext sslContext;


    public Client() {
        try {
            // Static, so each new Client replaces the context seen by all instances.
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static <S> S createService(Class<S> serviceClass) {

        return Client.getClient().create(serviceClass);
    }

    public static <S> S createAuthenticatedService(Class<S> serviceClass) {

        // The stored cookie is read again from preferences on each call, overwriting whatever
        // getClientWithLongTermCookie(String) set earlier.
        longTermCookies = PreferenceManager
                .getDefaultSharedPreferences(App.getContext())
                .getString(App.getContext().getString(R.string.pref_long_term_cookie), "");

        return Client.getClientWithLongTermCookie().create(serviceClass);
    }

    public static Retrofit getClient(){

        // OkHTTP: Add interceptors to HTTP client
        ConnectivityInterceptor connectivityInterceptor = new ConnectivityInterceptor();

        // Cookie Interceptor: Add lang cookie
        String defaultLang = PreferenceManager
                .getDefaultSharedPreferences(App.getContext())
                .getString(App.getContext().getString(R.string.pref_country), LanguageUtil.defaultLang);

        CookieInterceptor cookieInterceptor = new CookieInterceptor();
        // The country setting, or LanguageUtil.defaultLang when it is unset, passes through
        // getSupportedLanguage before it becomes the lang cookie, the same mapping
        // SMWebView.setLangCookie uses.
        cookieInterceptor.addCookie("lang", LanguageUtil.getSupportedLanguage(defaultLang));

        // Interceptors run in the order they are added, so the cookie interceptor sees each
        // request before the connectivity interceptor does.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(cookieInterceptor)
                .addInterceptor(connectivityInterceptor)
                .build();

        ObjectMapper objectMapper = ExtensionsKt.jacksonObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .registerModule(new ParanamerModule());

        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .callFactory(okHttpClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build();
    }

    /**
     * The service's address: the pref_base_url setting, by default the public service.
     */
    public static String getBaseUrl() {
        return PreferenceManager
                .getDefaultSharedPreferences(App.getContext())
                .getString(App.getContext().getString(R.string.pref_base_url), "https://service-host.example/");
    }

    /**
     * Lets a caller pass the token directly instead of reading it from preferences; it sets the
     * shared static value that the private builder reads.
     */
    public static Retrofit getClientWithLongTermCookie(String longTermToken) {

        longTermCookies = longTermToken;
        return getClientWithLongTermCookie();

    }

    private static Retrofit getClientWithLongTermCookie() {
        String defaultLang = PreferenceManager
                .getDefaultSharedPreferences(App.getContext())
                .getString(App.getContext().getString(R.string.pref_country), LanguageUtil.defaultLang);

        CookieInterceptor cookieInterceptor = new CookieInterceptor();
        cookieInterceptor.addCookie("rememberMe", longTermCookies);
        cookieInterceptor.addCookie("lang", LanguageUtil.getSupportedLanguage(defaultLang));

        ConnectivityInterceptor connectivityInterceptor = new ConnectivityInterceptor();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(cookieInterceptor)
                .addInterceptor(connectivityInterceptor)
                .build();

        ObjectMapper objectMapper = ExtensionsKt.jacksonObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .registerModule(new ParanamerModule());

        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .callFactory(okHttpClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build();
    }
}
