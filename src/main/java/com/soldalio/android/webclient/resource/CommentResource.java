/*
 * Retrofit calls for post comments. They list a post's comments, upvote one comment by id, and
 * send a new comment as the request body. Each answer comes inside the ResponseBeanOutput wrapper.
 */
package com.soldalio.android.webclient.resource;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import lantavan.core.bean.output.v200.ResponseBeanOutput;
import lantavan.core.bean.v200.CommentBeanJQC;

public interface CommentResource {

    @GET("rest/v200/comments/{postId}")
    @Headers( "Accept: application/json")
    Call<ResponseBeanOutput<List<CommentBeanJQC>>> getComments(@Path("postId") Long postId);

    /**
     * Returns a single CommentBeanJQC, not a list.
     */
    @Headers( "Accept: application/json")
    @POST("rest/v200/commentUpvote/{commentId}")
    Call<ResponseBeanOutput<CommentBeanJQC>> upvoteComment(@Path("commentId") Long commentId);

    @Headers( "Accept: application/json")
    @POST("rest/v200/comment")
    Call<ResponseBeanOutput<CommentBeanJQC>> sendComment(@Body CommentBeanJQC comment);
}
