package com.soldalio.android.util;

import com.soldalio.android.constant.Constant;

/**
 * Profile pictures come as absolute addresses (an external profile) or as paths on the site.
 */
public class PropicUtil {

    /**
     * A path gets the site's address in front; an absolute address and null are kept as they are.
     */
    public static String getPhotoLink(String photoUrl) {
        if (photoUrl == null || photoUrl.startsWith("http://") || photoUrl.startsWith("https://")) {
            return photoUrl;
        }
        String site = Constant.INSTANCE.getWebSiteLink();
        return photoUrl.startsWith("/") ? site + photoUrl : site + "/" + photoUrl;
    }
}
