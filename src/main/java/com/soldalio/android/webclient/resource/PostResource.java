/*
 * Retrofit calls for posts. They read a user's posts, single posts, and the latest posts overall
 * or by category, with paging keyed on the last received id. They also create and delete posts and
 * add or remove a feedback vote. Every answer is wrapped in ResponseBeanOutput.
 */
package com.soldalio.android.webclient.resource;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import lantavan.core.bean.input.v200.PostBeanInput;
import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.PostBean;

public interface PostResource {

    /**
     * Payload type decoded from the deletePost answer. It holds only the id field named posId,
     * which must match the JSON key.
     */
    class DeleteResponse {
        private Long posId;

        public Long getPosId() {
            return posId;
        }

        public void setPosId(Long posId) {
            this.posId = posId;
        }
    }

    @GET("rest/v200/post/profile/{userId}")
    @Headers("Accept: application/json")
    Call<ResponseBeanOutput<List<PostBean>>> postOfUser(@Path("userId") Long userId);

    /**
     * Same path as postOfUser, and lastReceived names the last item already held so the next page
     * follows it.
     */
    @GET("rest/v200/post/profile/{userId}")
    @Headers("Accept: application/json")
    Call<ResponseBeanOutput<List<PostBean>>> postOfUserWithPaging(@Path("userId") Long userId, @Query("lastReceived") String lastId);

    /**
     * Even a lookup of one post returns a list.
     */
    @GET("rest/v200/post/get/{postId}")
    @Headers("Accept: application/json")
    Call<ResponseBeanOutput<List<PostBean>>> getPostById(@Path("postId") String postId);

    /**
     * The Java parameter is named postId, but it fills the shortUrlId path segment.
     */
    @GET("rest/v200/post/get/pri/{shortUrlId}")
    @Headers("Accept: application/json")
    Call<ResponseBeanOutput<List<PostBean>>> getPostByShortUrlId(@Path("shortUrlId") String postId);

    @GET("rest/v200/post/lasts")
    @Headers("Accept: application/json")
    Call<ResponseBeanOutput<List<PostBean>>> lastPostsWithPaging(@Query("maxPostForCat") int maxPostPerPage, @Query("lastReceived") String lastId);

    /**
     * An overload of the call above that omits maxPostForCat, leaving the page size to the server.
     */
    @GET("rest/v200/post/lasts")
    @Headers("Accept: application/json")
    Call<ResponseBeanOutput<List<PostBean>>> lastPostsWithPaging(@Query("lastReceived") String lastId);

    @GET("rest/v200/post/lastsInCat")
    @Headers("Accept: application/json")
    Call<ResponseBeanOutput<List<PostBean>>> lastPostsInCategoryWithPaging(@Query("catId") int catId, @Query("lastReceived") String key);

    @Headers("Accept: application/json")
    @POST("rest/v200/post")
    Call<ResponseBeanOutput<PostBean>> createPost(@Body PostBeanInput postBeanInput);

    @Headers("Accept: application/json")
    @DELETE("rest/v200/post/delete/{postId}")
    Call<ResponseBeanOutput<DeleteResponse>> deletePost(@Path("postId") Long postId);

    /**
     * getPost goes in the query string while optId and optValue go in the form body. Unlike the
     * other calls, this one sets no Accept header.
     */
    @FormUrlEncoded
    @POST("rest/v200/feedback")
    Call<ResponseBeanOutput<List<PostBean>>> giveFeedback(@Query("getPost") Boolean getPost, @Field("optId") Long optId, @Field("optValue") int optValue);

    @Headers("Accept: application/json")
    @POST("rest/v200/removeFeedback/{postId}")
    Call<ResponseBeanOutput<PostBean>> removeFeedback(@Path("postId") Long postId);

}
