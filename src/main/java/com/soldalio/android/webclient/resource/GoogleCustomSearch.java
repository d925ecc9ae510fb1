package com.soldalio.android.webclient.resource;

import com.soldalio.android.webclient.wrapper.GoogleImageSearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleCustomSearch {

    /**
     * Relative to the image search service's address (the pref_image_search_url setting);
     * searchType=image is fixed, start gives the result offset.
     */
    @GET("customsearch/v1?&searchType=image")
    Call<GoogleImageSearchResponse> getImages(
            @Query("q") String keyword,
            @Query("start") double start,
            @Query("cx") String googleSearchEngine,
            @Query("key") String apiKey);

}
