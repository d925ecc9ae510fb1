package com.soldalio.android.webclient.callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class UtilsCallback {

    public static Map<String, String> retrieveCookies(Response response) {

        Map<String, String> cookiesMap = new HashMap<String, String>();
        // Every Set-Cookie header is read, joined as one list of name=value parts.
        List<String> setCookieHeaders = response.headers().values("Set-Cookie");
        if(setCookieHeaders.isEmpty())
            return cookiesMap;
        String setCookieHeader = String.join(";", setCookieHeaders);
        // Attributes become entries as well, leading space kept: "rememberMe=abc; Path=/;
        // HttpOnly" gives rememberMe→abc, " Path"→"/", " HttpOnly"→null.
        String [] cookies = setCookieHeader.split(";");

        // Split the header into name=value parts
        for(int i=0; cookies != null && i < cookies.length; i++) {
            String cookie = cookies[i];
            // Only the first '=' separates the name, so a value such as "abc==" is kept whole.
            String [] splitCookie = cookie.split("=", 2);
            if(splitCookie != null) {
                if(splitCookie.length == 2)
                    cookiesMap.put(splitCookie[0], splitCookie[1]);
                else if(splitCookie.length == 1) {
                    cookiesMap.put(splitCookie[0], null);
                }
            }
        }
        return cookiesMap;
    }

    public static String getLongTermCookie(Response response) {
        return retrieveCookies(response).get("rememberMe");
    }
}
