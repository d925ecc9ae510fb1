package com.soldalio.android.webclient.resource;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Full URL is supplied per call and overrides the base URL.
 */
public interface DownloadService {

    /**
     * Scarica un file da un url qualunque.
     * @param fileUrl   Url del file
     * @return          request
     */

    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
