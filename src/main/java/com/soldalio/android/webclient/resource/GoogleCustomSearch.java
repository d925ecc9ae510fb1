package com.soldalio.android.webclient.resource;

import com.soldalio.android.webclient.wrapper.GoogleImageSearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleCustomSearch {

    /**
     * Absolute URL bypasses the client's base URL; searchType=image is fixed, start gives the
     * result offset.
     */
    @GET("https://www.googleapis.com/customsearch/v1?&searchType=image")
    Call<GoogleImageSearchResponse> getImages(
            @Query("q") String keyword,
            @Query("start") double start,
            @Query("cx") String googleSearchEngine,
            @Query("key") String apiKey);

}
