/*
 * Shows a feed of posts in a RecyclerView, loaded page by page from the post service, and handles
 * every row interaction the adapter reports. onCreate reads an optional category or user filter
 * from the arguments. onViewCreated wires an endless scroll listener and an adapter over mPosts,
 * then starts the first page. loadNextDataFromApi picks the request for that filter, passes the
 * lastReceived cursor, appends the results to mPosts and sends the matching adapter notifications.
 * Vote, unvote, delete and comment results write back into that same shared list through
 * updatePost, deletePostFromRecyclerView and updateCommentCounter, while refreshPosts cancels,
 * clears and reloads it.
 */
package com.soldalio.android.fragment

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.stfalcon.frescoimageviewer.ImageViewer
import com.soldalio.android.R
import com.soldalio.android.activity.CategoryActivity
import com.soldalio.android.activity.CommentActivity
import com.soldalio.android.activity.CreatePostActivity
import com.soldalio.android.activity.LoginActivity
import com.soldalio.android.activity.PostDetailActivity
import com.soldalio.android.activity.ProfileActivity
import com.soldalio.android.activity.RC_CHANGE_COMMENTS
import com.soldalio.android.customview.GalleryImageOverlayPost
import com.soldalio.android.event.CommentsChangedEvent
import com.soldalio.android.event.PostVoteChangedEvent
import com.soldalio.android.model.bean.Media
import com.soldalio.android.model.bean.Option
import com.soldalio.android.model.bean.Post
import com.soldalio.android.model.bean.PostGallery
import com.soldalio.android.model.bean.User
import com.soldalio.android.util.CurrentProfileUtil
import com.soldalio.android.util.PostImagesUtil
import com.soldalio.android.util.TimestampUtil
import com.soldalio.android.webclient.builder.Client
import com.soldalio.android.webclient.resource.PostResource

import java.util.Locale

import kotlin.math.roundToInt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import lantavan.core.bean.output.v200.ResponseBeanOutput
import lantavan.core.bean.v200.PostBean

/**
 * Implements the adapter's listener interface, so each tap on a row arrives in one of the
 * on...Click or on...Interaction methods below. Being open with protected fields, subclasses can
 * reuse the paging state and the list.
 */
open class PostListFragment : Fragment(), PostRecyclerViewAdapter.OnPostInteractionListener {

    /**
     * The adapter is built over this very instance, so the list must only be changed in place
     * (add, remove, clear, set), each change followed by a notify call. Assigning a new list here
     * would leave the adapter showing the old one.
     */
    protected var mPosts: MutableList<Post> = ArrayList()
    /**
     * Set only when the filter is FILTER_USER and stays null otherwise.
     */
    private var mFilterUserId: Long? = null
    /**
     * Holds one of the FILTER_ values. Any other string is loaded the same way as FILTER_NONE.
     */
    protected var mFilterType: String = FILTER_NONE
    protected var mFilterCatId: Int = 0
    /**
     * Assigned in onViewCreated only when the list view has no adapter yet. refreshPosts calls
     * resetState on it, so calling refreshPosts before that point throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var scrollListener: EndlessRecyclerViewScrollListener
    /**
     * Assigned only by refreshPosts when it receives a layout, at the same moment pulledToRefresh
     * becomes true. The callbacks touch it only while that flag is set, so it is initialized
     * whenever they use it.
     */
    internal lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Picks how onResponse notifies the adapter: true replaces all rows from index 0, false
     * appends after the old end.
     */
    protected var pulledToRefresh: Boolean = false
    /**
     * Paging cursor taken from the server's pagination block. null is turned into an empty string
     * before the first request, and refreshPosts resets it to empty to start over.
     */
    protected var lastReceived: String? = null
    /**
     * True from the first share tap until the link is handed to the share intent. Taps in between
     * are ignored.
     */
    private var mShareInProgress: Boolean = false
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    /**
     * Created in onCreate. loadNextDataFromApi dereferences it with !!, so it must not run before
     * onCreate.
     */
    private var postResource: PostResource? = null
    /**
     * Only feed requests are stored here. Vote, delete and unvote requests keep their calls in
     * locals, so cancelling this field never stops them.
     */
    private lateinit var call: Call<ResponseBeanOutput<List<PostBean>>>

    private lateinit var mProfileUtil: CurrentProfileUtil
    private lateinit var timestampUtil: TimestampUtil

    /**
     * Builds the service and helpers, then reads the filter. For example, arguments with
     * FILTER_TYPE = FILTER_CAT and CATEGORY_ID = 7 give mFilterCatId = 7, and the feed later calls
     * lastPostsInCategoryWithPaging(7, ""). Missing arguments leave FILTER_NONE. context!! throws
     * if the fragment is not attached.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postResource = Client.createAuthenticatedService(PostResource::class.java)
        mProfileUtil = CurrentProfileUtil(context)
        timestampUtil = TimestampUtil()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)

        mFilterType = arguments?.getString(FILTER_TYPE) ?: FILTER_NONE
        when (mFilterType) {
            FILTER_CAT -> {
                // Reaching this branch means arguments was non-null. getInt returns 0 when the key
                // is absent.
                mFilterCatId = arguments!!.getInt(CATEGORY_ID)
            }
            FILTER_USER -> {
                // The key is a literal rather than a constant of the companion. getLong returns 0
                // when it is absent.
                mFilterUserId = arguments!!.getLong("arg-user-id")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_simple_post_list, container, false)
    }


    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the adapter
        if (view.findViewById<RecyclerView>(R.id.post_list) != null) {
            // requireView() returns the same view passed in here, because onViewCreated runs after
            // onCreateView has returned it.
            with(requireView().findViewById<RecyclerView>(R.id.post_list)) {
                // The layout manager, scroll listener and adapter are set only when no adapter
                // exists, so a second pass over the same RecyclerView does not stack another
                // scroll listener or replace the adapter.
                if (adapter == null) {
                    val linearLayout = WrapContentLinearLayoutManager(context)
                    layoutManager = linearLayout
                    // Keeps up to 15 off-screen rows bound, so scrolling back over them does not
                    // rebind them.
                    setItemViewCacheSize(15)
                    // onLoadMore hands totalItemsCount through as currentItemsCount, and the
                    // append notification starts at that index. Example: with 20 rows shown and 10
                    // posts returned, the adapter gets notifyItemRangeInserted(20, 10).
                    scrollListener =
                            object : EndlessRecyclerViewScrollListener(linearLayout) {
                                override fun onLoadMore(
                                    page: Int,
                                    totalItemsCount: Int,
                                    view: RecyclerView
                                ) {
                                    // Triggered only when new data needs to be appended to the list
                                    loadNextDataFromApi(totalItemsCount)
                                }
                            }
                    // Adds the scroll listener to RecyclerView
                    addOnScrollListener(scrollListener)
                    // Set the adapter
                    adapter = PostRecyclerViewAdapter(
                        mPosts,
                        this@PostListFragment,
                        context,
                        this@PostListFragment.mFilterType
                    )
                }
            }
        }

        // mPosts lives in the fragment, so it survives a destroyed and recreated view. An empty
        // list shows the shimmer placeholder and requests the first page with a count of 0. A list
        // that already holds posts is shown as it is, without a new request.
        if (mPosts.size == 0) {
            requireView().findViewById<ShimmerRecyclerView>(R.id.shimmer_post_list).showShimmerAdapter()
            loadNextDataFromApi(0)
        } else {
            requireView().findViewById<ShimmerRecyclerView>(R.id.shimmer_post_list).hideShimmerAdapter()
        }
    }

    /**
     * Cancelling the pending feed request stops a late response from touching the view after it
     * is destroyed. A new view loads again from onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::call.isInitialized)
            call.cancel()
    }

    /**
     * currentItemsCount must be the size of mPosts before this request: the current size when
     * paging, or the size before clearing when refreshPosts calls it. onResponse uses it as the
     * start of the inserted range or as the number of rows to remove.
     */
    fun loadNextDataFromApi(currentItemsCount: Int) {
        // The first request therefore sends an empty cursor, the same value refreshPosts sets,
        // instead of null.
        if (lastReceived == null)
            lastReceived = ""
        // Only the most recent call is kept in the field, so onDestroyView and refreshPosts can
        // cancel just that one request. An earlier request still in flight is not tracked here.
        call = when (mFilterType) {
            // mFilterCatId and mFilterUserId were filled in onCreate for the matching filter type.
            FILTER_CAT -> postResource!!.lastPostsInCategoryWithPaging(mFilterCatId, lastReceived)
            FILTER_USER -> postResource!!.postOfUserWithPaging(mFilterUserId, lastReceived)
            // FILTER_NONE and any unknown filter send the same request with the same arguments.
            FILTER_NONE -> postResource!!.lastPostsWithPaging(
                3,
                lastReceived
            )
            else -> postResource!!.lastPostsWithPaging(
                3,
                lastReceived
            )
        }
        // Retrofit on Android delivers both callbacks on the main thread, so they can touch the
        // views and mPosts directly.
        call.enqueue(object : Callback<ResponseBeanOutput<List<PostBean>>> {
            override fun onResponse(
                call: Call<ResponseBeanOutput<List<PostBean>>>,
                response: Response<ResponseBeanOutput<List<PostBean>>>
            ) {
                // A null body, an error flag or null data leaves mPosts, the cursor and the
                // adapter untouched.
                response.body()?.let { twisterResponse ->
                    if (!twisterResponse.isError && twisterResponse.data != null) {
                        for (postBean in twisterResponse.data) {
                            // Posts are added at the end. After refreshPosts has cleared the list,
                            // these become the whole list.
                            mPosts.add(Post(postBean))
                        }
                        // The cursor moves only when the response has a pagination block. Without
                        // one, the next load sends the same cursor again.
                        twisterResponse.pagination?.let {
                            lastReceived = it.lastReceived
                        }
                        // requireView() throws once the view is gone. onDestroyView cancels the
                        // stored call, so its result comes through onFailure instead of reaching
                        // here.
                        requireView().findViewById<ShimmerRecyclerView>(R.id.shimmer_post_list)?.hideShimmerAdapter()

                        if (pulledToRefresh) {
                            // We are refreshing the post list on pull to refresh. we remove the current posts and add the the
                            // new ones already included on posts var)
                            requireView().findViewById<RecyclerView>(R.id.post_list)?.adapter?.notifyItemRangeRemoved(
                                0,
                                currentItemsCount
                            )
                            // A refresh reports every old row as removed and then every new row as
                            // inserted. Example: 20 rows before the refresh and 10 returned give
                            // notifyItemRangeRemoved(0, 20) followed by notifyItemRangeInserted(0,
                            // 10).
                            requireView().findViewById<RecyclerView>(R.id.post_list)?.adapter?.notifyItemRangeInserted(
                                0,
                                mPosts.size
                            )
                            // Clearing the flag makes later loads from scrolling use the append
                            // notification again.
                            swipeRefreshLayout.isRefreshing = false
                            pulledToRefresh = false
                        } else {
                            // We are paging the feed. We add all new posts to main list.
                            requireView().findViewById<RecyclerView>(R.id.post_list)?.adapter?.notifyItemRangeInserted(
                                currentItemsCount,
                                mPosts.size - currentItemsCount
                            )
                        }
                    }
                }
            }

            // Network failures are only logged. A failed pull to refresh reports the cleared rows
            // and stops its spinner; the shimmer and the cursor stay as they were.
            override fun onFailure(call: Call<ResponseBeanOutput<List<PostBean>>>, t: Throwable) {
                FirebaseCrashlytics.getInstance().log("last posts error with filter " + mFilterType + " - " + t.message)
                // refreshPosts cancels the page in flight and then sets pulledToRefresh. The
                // cancelled call's onFailure arrives later and sees isCanceled, so it cannot stop
                // the spinner of the new refresh request.
                if (pulledToRefresh && !call.isCanceled) {
                    // currentItemsCount is the size before the list was cleared, so the adapter
                    // learns that every old row is gone. view?. avoids throwing when the view has
                    // already been destroyed.
                    view?.findViewById<RecyclerView>(R.id.post_list)?.adapter?.notifyItemRangeRemoved(0, currentItemsCount)
                    swipeRefreshLayout.isRefreshing = false
                    pulledToRefresh = false
                }
            }
        })
    }

    /**
     * Votes for one option with the value 1. Analytics is logged first, even when the user then
     * turns out to be logged out. mLetterView's background is set back to custom_border_no_pad on
     * the logged-out path and on every response, but not in onFailure.
     */
    override fun onOptionSelectedInteraction(option: Option, mLetterView: TextView) {
        val params = Bundle()
        // optId!! throws if the option has no id.
        params.putString(FirebaseAnalytics.Param.ITEM_ID, option.optId!!.toString())
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, option.optKey)
        params.putString(
            FirebaseAnalytics.Param.CONTENT_TYPE,
            getString(R.string.firebase_event_type_option)
        )
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)

        // Logged-out users get a snackbar whose action opens LoginActivity. The method returns
        // before any request is made.
        if (!mProfileUtil.isLogged()) {
            Snackbar.make(
                requireView().findViewById(R.id.post_list),
                getString(R.string.vote_requires_login),
                Snackbar.LENGTH_LONG
            )
                .setAction(R.string.title_activity_login) {
                    val profileIntent =
                        Intent(activity, LoginActivity::class.java)
                    startActivity(profileIntent)
                }.show()

            mLetterView.setBackground(
                context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.custom_border_no_pad
                    )
                }
            )
            return
        }
        // A new authenticated service is built for each vote, and the local call shadows the
        // fragment's field. That is why neither onDestroyView nor refreshPosts cancels a vote.
        val postResource = Client.createAuthenticatedService(PostResource::class.java)
        val call = postResource.giveFeedback(true, option.optId, 1)
        call.enqueue(object : Callback<ResponseBeanOutput<List<PostBean>>> {
            override fun onResponse(
                call: Call<ResponseBeanOutput<List<PostBean>>>,
                response: Response<ResponseBeanOutput<List<PostBean>>>
            ) {
                // The background is restored before the body is checked, so it happens on success
                // and on server errors alike.
                mLetterView.setBackground(
                    context?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.custom_border_no_pad
                        )
                    }
                )
                val twisterResponse = response.body()
                if (twisterResponse != null && !twisterResponse.isError) {
                    // A success with no post in data has nothing to update locally.
                    if (twisterResponse.data == null || twisterResponse.data.isEmpty()) {
                        return
                    }
                    // Only the first returned post is used. updatePost swaps it into mPosts by id
                    // and notifies that row with a PostVoteChangedEvent payload.
                    val post = Post(twisterResponse.data[0])
                    updatePost(post)
                    FirebaseUserActions.getInstance().end(votePostAction(option, post))
                } else if (view != null) {
                    if (response.code() == 401) {
                        sessionExpiredPopup()
                    } else {
                        var error = getString(R.string.post_vote_generic_error)
                        if (twisterResponse != null && !TextUtils.isEmpty(twisterResponse.message)) {
                            error = twisterResponse.message
                        }
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
                    }
                }
            }

            // A network failure is only logged. The user sees no message.
            override fun onFailure(call: Call<ResponseBeanOutput<List<PostBean>>>, t: Throwable) {
                FirebaseCrashlytics.getInstance().log("option vote error: " + t.message)
            }
        })

    }

    /**
     * Sends a rating vote, using the same request as option votes but with the rating as the
     * value.
     */
    override fun onRatingSelectedInteraction(
        option: Option,
        position: Int,
        ratingBar: RatingBar,
        value: Float,
        fromUser: Boolean
    ) {
        // RatingBar also reports changes made in code, such as the reset to 0 further down.
        // Without this guard, that reset would send its own vote.
        if (!fromUser) {
            return
        }
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, option.optId!!.toString())
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, option.optKey)
        params.putFloat("value", value)
        params.putString(
            FirebaseAnalytics.Param.CONTENT_TYPE,
            getString(R.string.firebase_event_type_rating)
        )
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)

        if (!mProfileUtil.isLogged()) {
            Snackbar.make(
                requireView().findViewById(R.id.post_list),
                getString(R.string.vote_requires_login),
                Snackbar.LENGTH_LONG
            )
                .setAction(R.string.title_activity_login) {
                    val profileIntent =
                        Intent(activity, LoginActivity::class.java)
                    startActivity(profileIntent)
                }.show()
            // Clears the stars the logged-out user just set, so the bar does not show a rating
            // that was never sent.
            ratingBar.rating = 0f
            return
        }

        val postResource = Client.createAuthenticatedService(PostResource::class.java)
        // roundToInt rounds half up, so 3.5 stars sends 4 and 2.4 sends 2.
        val call = postResource.giveFeedback(true, option.optId, value.roundToInt())
        call.enqueue(object : Callback<ResponseBeanOutput<List<PostBean>>> {
            override fun onResponse(
                call: Call<ResponseBeanOutput<List<PostBean>>>,
                response: Response<ResponseBeanOutput<List<PostBean>>>
            ) {
                val twisterResponse = response.body()
                if (twisterResponse != null && !twisterResponse.isError) {
                    if (twisterResponse.data == null || twisterResponse.data.isEmpty()) {
                        return
                    }
                    val post = Post(twisterResponse.data[0])
                    updatePost(post)
                    FirebaseUserActions.getInstance().end(votePostAction(option, post))
                } else if (view != null) {
                    // On a server error the stars are cleared, so the bar does not keep an unsaved
                    // rating. A network failure in onFailure leaves them as chosen.
                    ratingBar.rating = 0f
                    if (response.code() == 401) {
                        sessionExpiredPopup()
                    } else {
                        var error = getString(R.string.post_vote_generic_error)
                        if (twisterResponse != null && !TextUtils.isEmpty(twisterResponse.message)) {
                            error = twisterResponse.message
                        }
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBeanOutput<List<PostBean>>>, t: Throwable) {
                FirebaseCrashlytics.getInstance().log("rating vote error: " + t.message)
            }
        })

    }


    /**
     * Does the same as onPropicClick: logs a profile view, records an app-indexing view action and
     * opens ProfileActivity with the post's user under "arg-user". uid!! throws if the post has no
     * user id.
     */
    override fun onNicknameClick(post: Post) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, post.uid!!.toString())
        params.putString(
            FirebaseAnalytics.Param.CONTENT_TYPE,
            getString(R.string.firebase_event_type_user_profile)
        )
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)

        FirebaseUserActions.getInstance().end(viewProfileAction(post.user))
        val intent = Intent(activity, ProfileActivity::class.java)
        intent.putExtra("arg-user", post.user)
        startActivity(intent)
    }

    /**
     * Opens CategoryActivity with the same CATEGORY_ID key this fragment reads from its own
     * arguments, plus the description under "category-desc". catId!! throws if the post has no
     * category.
     */
    override fun onCategoryClick(post: Post) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, post.catId!!.toString())
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params)

        FirebaseUserActions.getInstance().end(viewCategoryAction(post))
        val intent = Intent(activity, CategoryActivity::class.java)
        intent.putExtra(CATEGORY_ID, post.catId!!)
        intent.putExtra("category-desc", post.catDesc)
        startActivity(intent)

    }

    /**
     * Builds a new popup for each tap, with the entries from buildMenu, and runs the chosen action
     * for this post and its adapter position.
     */
    override fun onMoreOptionClick(post: Post, position: Int, view: View) {
        val popup = PopupMenu(view.context, view)

        val menu = popup.menu
        buildMenu(post, menu)

        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_detail_post -> {
                        // Reuses onDescriptionClick, so this path logs the same analytics and
                        // prefers the newer post object in the list.
                        onDescriptionClick(post, position)
                    }
                    R.id.action_copy_link -> {
                        val clipboard =
                            context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // For private posts getLink returns posShortUrlExt, so that is what gets
                        // copied.
                        val clip = ClipData.newPlainText("post-link", getLink(post))
                        clipboard.setPrimaryClip(clip)
                    }
                    R.id.action_delete_post -> {
                        // Deletion happens only after the user confirms. The negative button only
                        // closes the dialog.
                        AlertDialog.Builder(context!!).setMessage(R.string.sure_to_delete_post)
                            .setPositiveButton(R.string.yes) { _: DialogInterface, _: Int ->
                                deletePost(post, position)
                            }
                            .setNegativeButton(R.string.no_keep_post) { _: DialogInterface, _: Int -> }
                            .create().show()

                    }
                    R.id.action_unvote_post -> {
                        // Removes this user's vote. A returned post replaces the local one through
                        // updatePost. A null body or null data changes nothing.
                        val postResource = Client.createAuthenticatedService(PostResource::class.java)
                        val call = postResource.removeFeedback(post.posId)
                        call.enqueue(object : Callback<ResponseBeanOutput<PostBean>> {
                            override fun onResponse(
                                call: Call<ResponseBeanOutput<PostBean>>,
                                response: Response<ResponseBeanOutput<PostBean>>
                            ) {
                                val twisterResponse = response.body()
                                if (twisterResponse != null && twisterResponse.data != null) {
                                    updatePost(Post(twisterResponse.data))
                                }
                            }

                            override fun onFailure(call: Call<ResponseBeanOutput<PostBean>>, t: Throwable) {
                                //This can't be observed by the user, don't do anything
                            }
                        })
                    }
                }
                return false
            }
        })

        popup.show()
    }

    /**
     * Logs the delete, asks the server to delete the post, and removes it from the list only after
     * a successful response. A 401 offers a new login. A null body or an error flag shows a
     * generic snackbar, and so does a network failure.
     */
    private fun deletePost(post: Post, position: Int) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, post.posId!!.toString())
        params.putString(
            FirebaseAnalytics.Param.CONTENT_TYPE,
            getString(R.string.firebase_event_type_delete_post)
        )
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)

        val call: Call<ResponseBeanOutput<PostResource.DeleteResponse>> =
            Client.createAuthenticatedService(PostResource::class.java).deletePost(post.posId)
        call.enqueue(object : Callback<ResponseBeanOutput<PostResource.DeleteResponse>> {
            override fun onResponse(
                call: Call<ResponseBeanOutput<PostResource.DeleteResponse>>,
                response: Response<ResponseBeanOutput<PostResource.DeleteResponse>>
            ) {
                if (response.code() == 401) {
                    sessionExpiredPopup()
                } else {
                    val twisterResponse = response.body()
                    if (twisterResponse == null || twisterResponse.isError) {
                        Snackbar.make(
                            requireView().findViewById(R.id.post_list),
                            R.string.sorry_error,
                            Snackbar.LENGTH_LONG
                        ).show()
                    } else {
                        // The list may have changed since the menu was opened, so the removal
                        // looks the post up by id whenever the position no longer matches.
                        deletePostFromRecyclerView(post, position)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBeanOutput<PostResource.DeleteResponse>>, t: Throwable) {
                FirebaseCrashlytics.getInstance().log("delete post error: " + t.message)
                Snackbar.make(
                    requireView().findViewById(R.id.post_list),
                    R.string.sorry_error,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        })
    }

    /**
     * Detail and copy link are always present. Owners get delete and everyone else gets report
     * abuse. userIsOwner!! throws when it is null.
     */
    private fun buildMenu(post: Post, menu: Menu) {
        menu.add(0, R.id.action_detail_post, 0, R.string.action_detail_post)
        menu.add(0, R.id.action_copy_link, 0, R.string.action_copy_link)
        if (post.userIsOwner!!) {
            menu.add(0, R.id.action_delete_post, 0, R.string.action_delete_post)
        } else {
            menu.add(0, R.id.action_report_abuse, 0, R.string.action_repost_abuse)
        }
    }


    override fun onPropicClick(post: Post) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, post.uid!!.toString())
        params.putString(
            FirebaseAnalytics.Param.CONTENT_TYPE,
            getString(R.string.firebase_event_type_user_profile)
        )
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)

        FirebaseUserActions.getInstance().end(viewProfileAction(post.user))
        val intent = Intent(activity, ProfileActivity::class.java)
        intent.putExtra("arg-user", post.user)
        startActivity(intent)
    }

    /**
     * Opens PostDetailActivity for a result under RC_CHANGE_COMMENTS. The position goes along so
     * the result can update that row's comment count.
     */
    override fun onDescriptionClick(post: Post, position: Int) {
        var post = post
        // getPostByPosition returns null for positions outside the list, and then the post passed
        // in by the adapter is used.
        val possiblePost = getPostByPosition(position)
        if (possiblePost != null && possiblePost.posId == post.posId) {
            //If we have a coincidence using post in this position we will get this post, because it can be updated with last data
            post = possiblePost
        }
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, post.posId!!.toString())
        params.putString(
            FirebaseAnalytics.Param.CONTENT_TYPE,
            getString(R.string.firebase_event_type_post)
        )
        // catId!! makes this throw for a post without a category, after posId!! has been checked.
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, post.catId!!.toString())
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)

        FirebaseUserActions.getInstance().end(viewPostAction(post))

        val intent = Intent(activity, PostDetailActivity::class.java)
        intent.putExtra("post-arg", post)
        intent.putExtra("post-position-arg", position)
        startActivityForResult(intent, RC_CHANGE_COMMENTS)
    }


    /**
     * Opens a full-screen, zoomable viewer for the gallery, starting at startPosition, and shows
     * each image's URL through the formatter. On each page change the overlay's share text becomes
     * that image's URL, and its description becomes the image's description.
     */
    override fun onImageClick(mItem: Media, gallery: PostGallery) {
        val params = Bundle()
        params.putString(
            FirebaseAnalytics.Param.CONTENT_TYPE,
            getString(R.string.firebase_event_type_post_image)
        )
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)

        val images = gallery.images
        val galleryOverlayView =
            GalleryImageOverlayPost(context)

        ImageViewer.Builder(context, gallery.images)
            .setFormatter(ImageViewer.Formatter<PostGallery.GalleryImage> { image -> image.url })
            .setStartPosition(gallery.startPosition)
            .allowZooming(true)
            .allowSwipeToDismiss(true)
            .setImageChangeListener(ImageViewer.OnImageChangeListener { position ->
                val image = images[position]
                galleryOverlayView.setShareText(image.url)
                // Option images are prefixed with their option letter
                if (image.groupType == Post.TYPE_OPTIONS) {
                    // The prefix is the option_letters entry at the image's position in the
                    // gallery. Position 1 therefore gets the second letter, then ": ", then the
                    // description. The array needs at least as many entries as there are option
                    // images.
                    galleryOverlayView.setDescription(
                        resources.getStringArray(R.array.option_letters)[position] + ": " + image.description
                    )
                } else {
                    galleryOverlayView.setDescription(image.description)
                }


            })
            .setOverlayView(galleryOverlayView)
            .show()
        // Records only the starting image as viewed. startPosition must lie inside gallery.images
        // or this indexing throws.
        FirebaseUserActions.getInstance().end(viewImageAction(gallery.images[gallery.startPosition]))
    }


    /**
     * Opens CommentActivity for a result under RC_CHANGE_COMMENTS, with the post and its position,
     * so onActivityResult can update the comment count of that row.
     */
    override fun onCommentClick(post: Post, position: Int) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, post.posId!!.toString())
        params.putString(
            FirebaseAnalytics.Param.ITEM_CATEGORY,
            getString(R.string.firebase_event_category_comments)
        )
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params)

        FirebaseUserActions.getInstance().end(viewCommentsAction(post))

        val intent = Intent(activity, CommentActivity::class.java)
        intent.putExtra("ARG_POST", post)
        intent.putExtra("ARG_POST_POSITION", position)
        startActivityForResult(intent, RC_CHANGE_COMMENTS)
    }

    override fun onExpertBadgeInteraction(user: User) {

    }

    /**
     * Shares a link to the post as plain text through the system share sheet.
     */
    override fun onShareClick(post: Post) {
        if (mShareInProgress) {
            //Prevent user to make many clicks on share
            return
        }
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, post.posId!!.toString())
        params.putString(
            FirebaseAnalytics.Param.CONTENT_TYPE,
            getString(R.string.firebase_event_type_post)
        )
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params)

        mShareInProgress = true
        FirebaseUserActions.getInstance().end(sharePostAction(post))

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"


        // Private posts share getLink's posShortUrlExt at once, without building a dynamic link,
        // and clear the guard right away.
        if (post.posPrivate!!) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, getLink(post))
            startActivity(shareIntent)
            mShareInProgress = false
            return
        }

        // Public posts first ask for a short dynamic link. The guard stays set until this listener
        // runs.
        getPostShortDynamicLink(post, OnCompleteListener<ShortDynamicLink> { task ->
            if (task.isSuccessful) {
                // Short link created
                val shortLink = task.result?.shortLink
                // shortLink!! throws if a successful task returns no short link.
                shareIntent.putExtra(Intent.EXTRA_TEXT, shortLink!!.toString())
                startActivity(shareIntent)
            } else {
                // When the short link cannot be made, the share falls back to the full post URL
                // from getLink.
                val longUrl = getLink(post)
                shareIntent.putExtra(Intent.EXTRA_TEXT, longUrl)
                startActivity(shareIntent)
            }
            mShareInProgress = false
        })
    }


    /**
     * Logged-in users go straight to CreatePostActivity. Everyone else gets a snackbar with a
     * login action and nothing else happens.
     */
    override fun onCreateNewPost() {
        if (mProfileUtil.isLogged()) {
            val profileIntent = Intent(activity, CreatePostActivity::class.java)
            startActivity(profileIntent)
        } else {
            Snackbar.make(
                requireView().findViewById(R.id.post_list),
                getString(R.string.post_requires_login),
                Snackbar.LENGTH_LONG
            )
                .setAction(R.string.title_activity_login) {
                    val profileIntent =
                        Intent(activity, LoginActivity::class.java)
                    startActivity(profileIntent)
                }.show()
        }
    }


    /**
     * Replaces the first post in mPosts whose posId matches the new post. The search is linear. A
     * post no longer in the list, for example after a refresh, is ignored. The
     * PostVoteChangedEvent payload reaches the adapter's payload-aware onBindViewHolder, so only
     * that row is rebound.
     */
    private fun updatePost(newPost: Post) {
        var remoteIndex = -1
        for ((postIndex, localPost) in mPosts.withIndex()) {
            if (localPost.posId == newPost.posId) {
                remoteIndex = postIndex
                break
            }
        }
        if (remoteIndex < 0) {
            //Post not found
            return
        }
        mPosts[remoteIndex] = newPost
        view?.findViewById<RecyclerView>(R.id.post_list)?.adapter?.notifyItemChanged(
            remoteIndex,
            PostVoteChangedEvent(newPost)
        )
    }

    /**
     * Order matters here. The old size is read before the list is cleared, and it is then passed
     * to loadNextDataFromApi so onResponse can report that many rows as removed. The list is
     * cleared without notifying the adapter, because the notification is sent once the new page
     * arrives. With a null layout, pulledToRefresh is not set.
     */
    fun refreshPosts(swipeRefreshLayout: SwipeRefreshLayout?) {
        // A page still loading belongs to the old list, so it is cancelled.
        if (::call.isInitialized)
            call.cancel()
        val currentSize = mPosts.size
        mPosts.clear()
        lastReceived = ""
        if (swipeRefreshLayout != null) {
            pulledToRefresh = true
            this.swipeRefreshLayout = swipeRefreshLayout
        }
        // Resets the endless listener's paging state, so it treats the emptied list as a fresh
        // start.
        scrollListener.resetState()
        loadNextDataFromApi(currentSize)
    }

    /**
     * Sets the comment count on the post at that position and rebinds the row with a
     * CommentsChangedEvent payload. Example: position 5 and counter 12 set mPosts[5] to 12
     * comments. The position is used as it is, without an id check. An index outside the list, or
     * a missing view, is caught and only printed.
     */
    private fun updateCommentCounter(counter: Int, position: Int) {
        try {
            mPosts[position].setPosNumComm(counter)
            requireView().findViewById<RecyclerView>(R.id.post_list)?.adapter?.notifyItemChanged(
                position, CommentsChangedEvent(counter)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns true when the post was removed and false when no post with its id remains. The given
     * position is tried first. Otherwise the list is scanned by id. Example: called with position
     * 4 while the post now sits at 2, the first check fails, and the scan removes index 2 and
     * notifies index 2.
     */
    fun deletePostFromRecyclerView(post: Post, position: Int): Boolean {
        if (mPosts.size > position) {
            if (mPosts[position].posId == post.posId) {
                mPosts.removeAt(position)
                requireView().findViewById<RecyclerView>(R.id.post_list)?.adapter?.notifyItemRemoved(
                    position
                )
                return true
            }
        }
        for (listedPost in mPosts) {
            if (listedPost.posId == post.posId) {
                // Returning right after the remove ends the loop before it moves on, so changing
                // the list while iterating over it does not throw.
                val deletePosition = mPosts.indexOf(listedPost)
                mPosts.remove(listedPost)
                requireView().findViewById<RecyclerView>(R.id.post_list)?.adapter?.notifyItemRemoved(
                    deletePosition
                )
                return true
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The detail screen and the comments screen share this request code. Both report changed
        // comment counts through the same extras.
        if (requestCode == RC_CHANGE_COMMENTS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val commentsChanged = data.getBooleanExtra("comments-changed", false)
                if (commentsChanged) {
                    // The -1 defaults mark missing extras, and the check below drops the result
                    // unless both values are present and not negative.
                    val position = data.getIntExtra("post-position", -1)
                    val counter = data.getIntExtra("comments-counter", -1)
                    if (position >= 0 && counter >= 0) {
                        updateCommentCounter(counter, position)
                    }
                }
            }
        }
    }

    /**
     * Shows a snackbar for an expired session. Its action deletes the stored current user and
     * opens LoginActivity with FLAG_ACTIVITY_NO_HISTORY, so the login screen is not kept in the
     * back stack once the user leaves it.
     */
    private fun sessionExpiredPopup() {
        Snackbar.make(
            requireView().findViewById(R.id.post_list),
            R.string.session_expired_message,
            Snackbar.LENGTH_LONG
        ).setAction(getString(R.string.snackbar_login)) { _: View? ->
            mProfileUtil.deleteCurrentUser()
            val profileIntent = Intent(activity, LoginActivity::class.java)
            profileIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            startActivity(profileIntent)
        }.show()
    }

    /**
     * Gives null for any position outside 0 until size, rather than throwing.
     */
    private fun getPostByPosition(position: Int): Post? {
        return if (position >= 0 && position < mPosts.size) {
            mPosts[position]
        } else null
    }


    /**
     * The builders from here on make the app-indexing actions passed to FirebaseUserActions.end.
     * Each pairs a display name with the URL from getLink or getCatLink, except the image action,
     * which uses the image's own URL.
     */
    private fun viewCommentsAction(post: Post): Action {
        return Action.Builder(Action.Builder.VIEW_ACTION)
            .setObject(post.posText, getLink(post)).build()
    }

    private fun sharePostAction(post: Post): Action {
        return Action.Builder(Action.Builder.SHARE_ACTION)
            .setObject(post.posText, getLink(post)).build()
    }

    private fun viewPostAction(post: Post): Action {
        return Action.Builder(Action.Builder.VIEW_ACTION)
            .setObject(post.posText, getLink(post)).build()
    }

    /**
     * A vote is recorded as a send action named by the option's key.
     */
    private fun votePostAction(option: Option, post: Post): Action {
        return Action.Builder(Action.Builder.SEND_ACTION)
            .setObject(option.optKey, getLink(post)).build()
    }

    private fun viewImageAction(image: PostGallery.GalleryImage): Action {
        return Action.Builder(Action.Builder.VIEW_ACTION)
            .setObject(image.description, image.url).build()
    }

    /**
     * nick!! throws for a user without a nickname.
     */
    private fun viewProfileAction(user: User): Action {
        return Action.Builder(Action.Builder.VIEW_ACTION)
            .setObject(user.nick!!, getLink(user)).build()
    }

    private fun viewCategoryAction(post: Post): Action {
        return Action.Builder(Action.Builder.VIEW_ACTION)
            .setObject(post.catDesc, getCatLink(post)).build()
    }

    private fun getPostDynamicLink(post: Post): String {
        val link = getLink(post)
        val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse(link))
            .setDomainUriPrefix(getString(R.string.firebase_dynamic_link_domain))
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder().build()
            )
            .setGoogleAnalyticsParameters(
                DynamicLink.GoogleAnalyticsParameters.Builder()
                    .setSource("android")
                    .setMedium("social")
                    .setCampaign("share-post")
                    .build()
            )
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(post.posText)
                    .setDescription(getPostSocialDescription(post))
                    .setImageUrl(Uri.parse(getPostSocialImage(post)))
                    .build()
            )
            .buildDynamicLink()
        return dynamicLink.uri.toString()
    }

    /**
     * Builds a short dynamic link for the post and reports the result to the given listener. The
     * target is getLink, and the social preview uses posText, getPostSocialDescription and
     * getPostSocialImage. The listener is scoped to the activity, so Play services removes it when
     * the activity stops. activity!! throws if the fragment is detached.
     */
    private fun getPostShortDynamicLink(post: Post, dynamicLinkComplete: OnCompleteListener<ShortDynamicLink>) {
        val link = getLink(post)
        val task = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse(link))
            .setDomainUriPrefix(getString(R.string.firebase_dynamic_link_domain))
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder().build()
            )
            .setGoogleAnalyticsParameters(
                DynamicLink.GoogleAnalyticsParameters.Builder()
                    .setSource("android")
                    .setMedium("social")
                    .setCampaign("share-post")
                    .build()
            )
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(post.posText)
                    .setDescription(getPostSocialDescription(post))
                    .setImageUrl(Uri.parse(getPostSocialImage(post)))
                    .build()
            )
            .buildShortDynamicLink()

        task.addOnCompleteListener(activity!!, dynamicLinkComplete)
    }


    /**
     * Poll-style posts (TYPE_OPTIONS) list each option key on its own line. Rating posts
     * (TYPE_RATING) get a fixed title. Any other type, or a null type, gives an empty description.
     */
    private fun getPostSocialDescription(post: Post): String {
        // Example: an options post with keys X and Y gives the share_meta prefix + X, a newline,
        // the prefix + Y and a trailing newline.
        val sb = StringBuilder()
        if (post.typOptId != null) {
            if (post.typOptId == Post.TYPE_OPTIONS) {
                for (option in post.getOptions()) {
                    sb.append(getString(R.string.option_post_list_share_meta))
                    sb.append(option.optKey)
                    sb.append("\n")
                }
            } else if (post.typOptId == Post.TYPE_RATING) {
                sb.append(getString(R.string.rating_post_title_share_meta))
            }
        }
        return sb.toString()
    }

    /**
     * Uses the URL of the post's first gallery image when it has images, and the
     * remote_feature_graphic_url string otherwise.
     */
    private fun getPostSocialImage(post: Post): String {
        val image: String
        if (PostImagesUtil.postHasImages(post)) {
            image = PostImagesUtil.getGalleryImagesFromPost(post)[0].url
        } else {
            image = getString(R.string.remote_feature_graphic_url)
        }
        return image
    }

    /**
     * Private posts use their stored short URL as it is. Public posts join the fixed base, "post/"
     * and post.url, so a url value of abc ends in post/abc. Locale.US keeps the formatting
     * independent of the device language.
     */
    private fun getLink(post: Post): String {
        return if (post.posPrivate!!) {
            post.posShortUrlExt
        } else {
            String.format(Locale.US, "%spost/%s", "https://social.example/", post.url)
        }
    }

    /**
     * Builds the category path: a description of sports with id 7 gives category/sports-id-7 under
     * the same base.
     */
    private fun getCatLink(post: Post): String {
        return String.format(
            Locale.US,
            "%scategory/%s-id-%d",
            "https://social.example/",
            post.catDesc,
            post.catId
        )
    }

    /**
     * Builds the profile path the same way, as profile/<nick>-id-<uid>.
     */
    private fun getLink(user: User): String {
        return String.format(
            Locale.US, "%sprofile/%s-id-%d",
            "https://social.example/", user.nick, user.uid
        )
    }

    /**
     * A LinearLayoutManager that catches IndexOutOfBoundsException thrown during layout. Such an
     * exception can come from mPosts and the adapter notifications getting out of step, for
     * example between refreshPosts clearing the list and the new page arriving. It is logged to
     * Crashlytics instead of crashing the app. When it is caught, that layout pass is abandoned.
     */
    inner class WrapContentLinearLayoutManager : LinearLayoutManager {

        constructor(context: Context) : super(context) {}

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                FirebaseCrashlytics.getInstance().log("recyclerview crash: " + e.message)
            }

        }
    }

    /**
     * FILTER_TYPE and CATEGORY_ID are argument keys, and the three FILTER_ values are what
     * FILTER_TYPE may hold. newInstance sets no arguments, so it shows the unfiltered feed.
     */
    companion object {
        const val FILTER_NONE = "filter-none"
        const val FILTER_CAT = "filter-cat"
        const val FILTER_USER = "filter-user"
        const val FILTER_TYPE = "filter-type"
        private val TAG = PostListFragment::class.java.simpleName
        const val CATEGORY_ID = "category-id"

        fun newInstance(): PostListFragment {
            return PostListFragment()
        }
    }


}
