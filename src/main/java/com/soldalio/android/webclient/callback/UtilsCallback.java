package com.soldalio.android.webclient.callback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class UtilsCallback {

    public static Map<String, String> retrieveCookies(Response response) {

        Map<String, String> cookiesMap = new HashMap<String, String>();
        // Headers.get returns only the last Set-Cookie header, so cookies from earlier headers are
        // not seen.
        String setCookieHeader = response.headers().get("Set-Cookie");
        if(setCookieHeader == null)
            return cookiesMap;
        // Attributes become entries as well, leading space kept: "rememberMe=abc; Path=/;
        // HttpOnly" gives rememberMe→abc, " Path"→"/", " HttpOnly"→null.
        String [] cookies = setCookieHeader.split(";");

        // Split the header into name=value parts
        for(int i=0; cookies != null && i < cookies.length; i++) {
            String cookie = cookies[i];
            String [] splitCookie = cookie.split("=");
            if(splitCookie != null) {
                // A value that itself contains '=' splits into three or more parts and is dropped.
                if(splitCookie.length == 2)
                    cookiesMap.put(splitCookie[0].toString(), splitCookie[1].toString());
                else if(splitCookie.length == 1) {
                    cookiesMap.put(splitCookie[0].toString(), null);
                }
            }
        }
        return cookiesMap;
    }

    public static String getLongTermCookie(Response response) {
        return retrieveCookies(response).get("rememberMe");
    }
}
