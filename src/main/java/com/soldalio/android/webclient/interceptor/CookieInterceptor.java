/*
 * Adds a fixed set of name/value cookies to every request passing through OkHttp. addCookie fills
 * a map, and intercept rebuilds each request with a Cookie header built from that map before
 * handing it on down the chain.
 */
package com.soldalio.android.webclient.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {
  private HashMap<String, String> cookies;

  public CookieInterceptor() {
    this.cookies = new HashMap<>();
  }

  /**
   * Putting an existing key replaces its value. Returning this lets calls be chained.
   */
  public CookieInterceptor addCookie(String key, String value) {
    cookies.put(key, value);
    return this;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    // header() replaces any Cookie header the request already had. An empty map still sends the
    // header, with an empty value.
    Request newRequest = cookies != null ? request.newBuilder()
        .header("Cookie", getCookiesString())
        .build() : request;

    return chain.proceed(newRequest);
  }

  private String getCookiesString() {
    String cookiesString = "";
    int index = 0;

    for (Map.Entry<String, String> cookie : cookies.entrySet()) {
      // The separator is ';' with no space, so {a=1, b=2} gives "a=1;b=2", in HashMap iteration
      // order.
      cookiesString += index > 0 ? ";" : "";
      cookiesString += cookie.getKey() + "=" + cookie.getValue();
      index++;
    }

    return cookiesString;
  }
}
