package com.soldalio.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.soldalio.android.R
import com.soldalio.android.fragment.CommentListFragment
import com.soldalio.android.fragment.PostCommentRecyclerViewAdapter
import com.soldalio.android.model.bean.Comment
import com.soldalio.android.model.bean.Post
import com.soldalio.android.model.bean.User
import com.soldalio.android.util.CurrentProfileUtil
import com.soldalio.android.webclient.builder.Client
import com.soldalio.android.webclient.resource.CommentResource
import lantavan.core.bean.output.v200.ResponseBeanOutput
import lantavan.core.bean.v200.CommentBeanJQC
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The comments of one post ("ARG_POST"), to read and write. When a comment is sent the result is
 * RESULT_OK with "comments-changed", the post's list position ("post-position", from
 * "ARG_POST_POSITION") and the new "comments-counter", so the list can update that row.
 */
class CommentActivity : AppCompatActivity(), PostCommentRecyclerViewAdapter.onCommentInteractionListener {

    private lateinit var commentListFragment: CommentListFragment
    private val resultIntent = Intent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        val post = intent.getSerializableExtra("ARG_POST") as Post
        findViewById<TextView>(R.id.toolbar_title).text = post.posText

        // Set before anything is sent, so leaving without a comment returns RESULT_CANCELED with
        // "comments-changed" false. "post-position" is -1 when the caller gave none.
        resultIntent.putExtra("comments-changed", false)
        resultIntent.putExtra("post-position", intent.getIntExtra("ARG_POST_POSITION", -1))
        setResult(Activity.RESULT_CANCELED, resultIntent)

        commentListFragment = CommentListFragment.newInstance(post.posId, CurrentProfileUtil(this).isLogged())
        // commitNow puts the fragment in place before the comments are loaded and handed to it.
        supportFragmentManager.beginTransaction().replace(R.id.comments_content_frame, commentListFragment).commitNow()
        // Throws if the post has no id.
        loadComments(post.posId!!)
    }

    private fun loadComments(postId: Long) {
        Client.createAuthenticatedService(CommentResource::class.java).getComments(postId)
            .enqueue(object : Callback<ResponseBeanOutput<List<CommentBeanJQC>>> {
                override fun onResponse(
                    call: Call<ResponseBeanOutput<List<CommentBeanJQC>>>,
                    response: Response<ResponseBeanOutput<List<CommentBeanJQC>>>
                ) {
                    // No body or no data leaves the list as it is. A failure below is ignored the
                    // same way.
                    val beans = response.body()?.data ?: return
                    commentListFragment.setComments(beans.map { Comment(it) }.toMutableList())
                }

                override fun onFailure(call: Call<ResponseBeanOutput<List<CommentBeanJQC>>>, t: Throwable) {
                }
            })
    }

    override fun onCommentAuthorInteraction(item: Comment) {
        val intent = Intent(this, ProfileActivity::class.java)
        intent.putExtra("arg-user", item.user)
        startActivity(intent)
    }

    override fun onExpertBadgeInteraction(expert: User) {
    }

    override fun onCommentReply(parent: Comment) {
        commentListFragment.replyToComment(parent)
    }

    /**
     * Called for each sent comment. Each call overwrites the extras, so the caller receives the
     * count from the last one.
     */
    override fun onCommentSent(position: Int) {
        resultIntent.putExtra("comments-changed", true)
        resultIntent.putExtra("comments-counter", position)
        setResult(Activity.RESULT_OK, resultIntent)
    }

    override fun onCommentUpvote(item: Comment, position: Int) {
        commentListFragment.upvoteComment(item, position)
    }
}
