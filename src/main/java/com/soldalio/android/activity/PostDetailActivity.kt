/*
 * Shows one post in detail, together with its comments. The post comes from a serialized intent
 * extra, from a view URL, or from a push-notification extra; in the last two cases it is fetched
 * from the network, and setupFragment runs once it arrives. setupFragment builds the body, charts
 * and comment fragments that the later handlers depend on. The class also serves as the callback
 * target for post and comment adapters. Votes and ratings send feedback through PostResource and
 * pass the returned post to the fragments. Sharing builds a short dynamic link and falls back to
 * the plain link. Comment changes reach the caller through resultIntent.
 */
package com.soldalio.android.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentTransaction
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.ButterKnife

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
import com.soldalio.android.customview.GalleryImageOverlayPost
import com.soldalio.android.fragment.BlogPostDetailBodyFragment
import com.soldalio.android.fragment.CommentListFragment
import com.soldalio.android.fragment.OpenPostDetailBodyFragment
import com.soldalio.android.fragment.OptionPostDetailBodyFragment
import com.soldalio.android.fragment.PostChartsFragment
import com.soldalio.android.fragment.PostCommentRecyclerViewAdapter
import com.soldalio.android.fragment.PostDetailBodyFragment
import com.soldalio.android.fragment.PostListFragment
import com.soldalio.android.fragment.PostRecyclerViewAdapter
import com.soldalio.android.fragment.RatingPostDetailBodyFragment
import com.soldalio.android.model.bean.Comment
import com.soldalio.android.model.bean.Media
import com.soldalio.android.model.bean.Option
import com.soldalio.android.model.bean.Post
import com.soldalio.android.model.bean.PostGallery
import com.soldalio.android.model.bean.PostGallery.GalleryImage
import com.soldalio.android.model.bean.User
import com.soldalio.android.util.CurrentProfileUtil
import com.soldalio.android.util.PostImagesUtil
import com.soldalio.android.webclient.builder.Client
import com.soldalio.android.webclient.resource.CommentResource
import com.soldalio.android.webclient.resource.PostResource

import java.io.Serializable
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback

import lantavan.core.bean.output.v200.ResponseBeanOutput
import lantavan.core.bean.v200.CommentBeanJQC
import lantavan.core.bean.v200.PostBean

/**
 * Receives post-adapter, comment-adapter and pull-to-refresh callbacks. Most handlers log an
 * analytics event and end an app-indexing action before doing their work.
 */
class PostDetailActivity :
  AppCompatActivity(),
  PostRecyclerViewAdapter.OnPostInteractionListener,
  PostCommentRecyclerViewAdapter.onCommentInteractionListener,
  SwipeRefreshLayout.OnRefreshListener {
  /**
   * Read once in onCreate from the default shared preferences, with false when the key is missing.
   * It gates voting and rating, and it is passed to the comment list fragment.
   */
  private var isLogged = false
  /**
   * Null until the post is resolved, either at once from the extra or later in a network callback.
   * updatePost does not replace it, so links and reloads keep using the post as first loaded.
   */
  private var mPost: Post? = null
  /**
   * -1 when the caller gave no position. It is echoed back unchanged in the result under
   * POST_POSITION.
   */
  private var mPostPosition: Int = 0
  /**
   * Set while a share is being prepared, so repeated taps are ignored until the share sheet is
   * launched or the screen stops.
   */
  private var mShareInProgress: Boolean = false
  private var mFirebaseAnalytics: FirebaseAnalytics? = null
  /**
   * One list reused across fetches. getComments clears it, fills it from the response and hands it
   * to the comment fragment.
   */
  private var comments: MutableList<Comment>? = null
  /**
   * Assigned only in setupFragment. updatePost touches it before that point would throw
   * UninitializedPropertyAccessException, and commentListFragment below has the same rule for the
   * comment handlers.
   */
  private lateinit var postDetailBodyFragment: PostDetailBodyFragment
  /**
   * Non-null only when the post is an option post.
   */
  private var postChartsFragment: PostChartsFragment? = null
  private lateinit var commentListFragment: CommentListFragment
  /**
   * Overlay and image list stored by onImageClick, so that the image-change listener can look up
   * the image being viewed by its position.
   */
  private var galleryOverlayView: GalleryImageOverlayPost? = null
  private var galleryImages: List<GalleryImage>? = null
  /**
   * Result sent back to the caller. It starts as RESULT_CANCELED with COMMENTS_CHANGED false, and
   * onCommentSent switches it to RESULT_OK with the new count.
   */
  var resultIntent: Intent? = null
  /**
   * Used only by sessionExpiredPopup to delete the stored current user.
   */
  var mProfileUtil: CurrentProfileUtil? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_post_detail)
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    //Use ButterKnife for binding
    ButterKnife.bind(this)
    val scrollView =
      findViewById<NestedScrollView>(R.id.post_detail_nested_scroll)
    scrollView.isNestedScrollingEnabled = false
    // Pull-to-refresh calls onRefresh on this activity, which restarts the screen when a post is
    // loaded.
    findViewById<SwipeRefreshLayout>(R.id.post_detail_refresh_layout).setOnRefreshListener(this)
    findViewById<SwipeRefreshLayout>(R.id.post_detail_refresh_layout).setColorSchemeResources(
      R.color.colorPrimary,
      R.color.colorPrimaryDark,
      R.color.colorPrimaryDark
    )
    //check if user is logged
    val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
    isLogged =
      sharedPref.getBoolean(getString(R.string.pref_auth), false)

    // The cast yields null when the extra is absent, which sends control to the URL or
    // notification branches below.
    mPost = intent.getSerializableExtra(POST_ARG) as Post?
    mPostPosition = intent.getIntExtra(POST_POSITION_ARG, -1)
    // A post that already carries its type id is rendered immediately without a network call.
    // Anything else has to be resolved by id or short URL first.
    if (mPost != null && mPost!!.typOptId != null) {
      //Setup Fragments
      setupFragment()
    } else {
      // Deep link: only the last path segment counts. If it contains a dash, the part after the
      // last dash is used as a post id. For example, "some-title-42" gives loadPostWithId("42"),
      // while a segment "aB3x" with no dash is looked up as a short URL.
      if (Intent.ACTION_VIEW == intent.action && intent.data != null) {
        var shortCode = intent.data.toString().split("/").toTypedArray()
        if (shortCode.isNotEmpty()) {
          val lastSegment = shortCode[shortCode.size - 1]
          // The array is reused to hold the dash-split pieces of the last segment, so the last
          // element is either the id or, with no dash present, the whole segment.
          shortCode = lastSegment.split("-").toTypedArray()
          if (lastSegment.contains("-")) {
            loadPostWithId(shortCode[shortCode.size - 1])
          } else {
            loadPostWithShortUrl(shortCode[shortCode.size - 1])
          }
        }
      } else if (intent != null) {
        if (intent.extras != null) {
          // Notification launch: the post URL is stored under a key taken from a string resource,
          // and its last path segment is always treated as a short URL, never as an id.
          if (intent.extras!!.getString(getString(R.string.push_notif_post_url_param)) != null) {
            var shortCode = intent.extras!!.getString(
              getString(R.string.push_notif_post_url_param)
            )!!.split("/").toTypedArray()
            if (shortCode.isNotEmpty()) {
              loadPostWithShortUrl(shortCode[shortCode.size - 1])
            }
          }
        }
      }
    }
    mProfileUtil = CurrentProfileUtil(this)

    // The default result is set here, so leaving without commenting still returns the list
    // position with COMMENTS_CHANGED false.
    resultIntent = Intent()
    resultIntent!!.putExtra(COMMENTS_CHANGED, false)
    resultIntent!!.putExtra(POST_POSITION, mPostPosition)
    setResult(Activity.RESULT_CANCELED, resultIntent)
  }

  /**
   * Fetches the post by id with an authenticated client. Retrofit on Android delivers the callback
   * on the main thread, so setupFragment may touch views directly. If the data is missing or empty
   * nothing happens, and the screen stays without fragments.
   */
  private fun loadPostWithId(postId: String) {
    val postResource = Client.createAuthenticatedService(PostResource::class.java)
    postResource.getPostById(postId).enqueue(object : Callback<ResponseBeanOutput<List<PostBean>?>> {
      override fun onResponse(
        call: Call<ResponseBeanOutput<List<PostBean>?>>,
        response: retrofit2.Response<ResponseBeanOutput<List<PostBean>?>>
      ) {
        val body = response.body()
        if (body?.data != null) {
          if (body.data!!.isNotEmpty()) {
            // Only the first bean of the returned list is used.
            mPost = Post(body.data!![0])
            setupFragment()
          }
        }
      }

      override fun onFailure(
        call: Call<ResponseBeanOutput<List<PostBean>?>>,
        t: Throwable
      ) {
        // Failure is only logged to Crashlytics, and the user sees nothing.
        FirebaseCrashlytics.getInstance().log("post with id error: " + t.message)
      }
    })
  }

  /**
   * Same flow as loadPostWithId, but the post is looked up by its short URL code; with an empty or
   * missing list nothing is set up.
   */
  private fun loadPostWithShortUrl(shortUrl: String) {
    val postResource = Client.createAuthenticatedService(PostResource::class.java)
    postResource.getPostByShortUrlId(shortUrl).enqueue(object : Callback<ResponseBeanOutput<List<PostBean>?>> {
      override fun onResponse(
        call: Call<ResponseBeanOutput<List<PostBean>?>>,
        response: retrofit2.Response<ResponseBeanOutput<List<PostBean>?>>
      ) {
        val body = response.body()
        if (body?.data != null) {
          if (body.data!!.size > 0) {
            mPost = Post(body.data!![0])
            setupFragment()
          }
        }
      }

      override fun onFailure(
        call: Call<ResponseBeanOutput<List<PostBean>?>>,
        t: Throwable
      ) {
        FirebaseCrashlytics.getInstance().log("post with short url error: " + t.message)
      }
    })
  }


  /**
   * Builds the whole detail UI for mPost, which must be non-null here. It runs from onCreate or
   * from a fetch callback. Body, charts and comment fragments are replaced in one transaction.
   * commitAllowingStateLoss does not throw if the activity state was already saved, which can be
   * the case when a network reply arrives late.
   */
  private fun setupFragment() {
    val ft = supportFragmentManager.beginTransaction()
    // The body fragment depends on the post type: rating, option, blog, anything else (including
    // null) the open post body.
    postDetailBodyFragment = when (mPost?.typOptId) {
      Post.TYPE_RATING -> RatingPostDetailBodyFragment.newInstance(mPost!!)
      Post.TYPE_OPTIONS -> OptionPostDetailBodyFragment.newInstance(mPost!!)
      Post.TYPE_BLOG -> BlogPostDetailBodyFragment.newInstance(mPost!!)
      else -> OpenPostDetailBodyFragment.newInstance(mPost!!)
    }
    ft.replace(R.id.post_detail_body_content_frame, postDetailBodyFragment)
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

    // Only option posts get a charts fragment; for all other types the charts frame is hidden and
    // postChartsFragment stays null, which updatePost checks.
    if (mPost!!.typOptId != Post.TYPE_OPTIONS) {
      postChartsFragment = null
      val view = findViewById<FrameLayout>(R.id.post_detail_charts_content_frame)
      view.visibility = View.GONE
    } else {
      postChartsFragment = PostChartsFragment.newInstance(mPost!!)
      ft.replace(R.id.post_detail_charts_content_frame, postChartsFragment!!)
      ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
    }

    // A null or zero count shows the plain label. A positive count fills the format string, so a
    // posNumComm of 3 places 3 into the label text.
    if (mPost!!.posNumComm != null && mPost!!.posNumComm!! > 0) {
      val commentsButton = findViewById<Button>(R.id.post_comment_button)
      val countString = getString(R.string.post_comment_count_button)
      commentsButton.text = String.format(countString, mPost!!.posNumComm)
    } else {
      val commentsButton = findViewById<Button>(R.id.post_comment_button)
      commentsButton.text = getString(R.string.post_comment_button)
    }

    // The comment button does not open a new screen; it focuses the comment input, and the
    // position passed is not read by onCommentClick.
    findViewById<Button>(R.id.post_comment_button).setOnClickListener {
      onCommentClick(
        mPost!!,
        0
      )
    }
    findViewById<Button>(R.id.post_share_button).setOnClickListener { onShareClick(mPost!!) }

    // The comment list fragment gets the post id and login state, and the comments are then
    // fetched separately and pushed into it by getComments.
    commentListFragment = CommentListFragment.newInstance(mPost!!.posId, isLogged)
    ft.replace(R.id.comments_content_frame, commentListFragment)
    ft.commitAllowingStateLoss()
    comments = ArrayList()
    getComments()
    //keep the keyboard hidden
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
  }
  /**
   * Opens the category list for the post's category, passing its id and description under the
   * CATEGORY_ID and "category-desc" keys.
   */
  override fun onCategoryClick(post: Post) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, post.catId.toString())
    mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle)
    FirebaseUserActions.getInstance().end(viewCategoryAction(post))
    val intent = Intent(this, CategoryActivity::class.java)
    intent.putExtra(PostListFragment.CATEGORY_ID, post.catId)
    intent.putExtra("category-desc", post.catDesc)
    startActivity(intent)
  }

  /**
   * Opens the author's profile. post.user must be non-null, because both the app-indexing action
   * and the extra depend on it.
   */
  override fun onPropicClick(post: Post) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, post.uid.toString())
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_user_profile))
    mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    FirebaseUserActions.getInstance().end(viewProfileAction(post.user!!))
    val intent = Intent(this, ProfileActivity::class.java)
    intent.putExtra("arg-user", post.user as Serializable?)
    startActivity(intent)
  }

  /**
   * Same behaviour as onPropicClick: the nickname and the profile picture lead to the same profile
   * screen.
   */
  override fun onNicknameClick(post: Post) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, post.uid.toString())
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_user_profile))
    mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    FirebaseUserActions.getInstance().end(viewProfileAction(post.user!!))
    val intent = Intent(this, ProfileActivity::class.java)
    intent.putExtra("arg-user", post.user as Serializable?)
    startActivity(intent)
  }

  /**
   * Opens a full-screen, zoomable viewer over the gallery starting at startPosition. The image
   * list and overlay are stored first, because the change listener reads them by index.
   * startPosition must be a valid index into gallery.images, or the lookup below throws.
   */
  override fun onImageClick(mItem: Media, gallery: PostGallery) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_post_image))
    mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    galleryImages = gallery.images
    galleryOverlayView = GalleryImageOverlayPost(this)
    ImageViewer.Builder(this, gallery.images)
      .setFormatter { galleryImage -> galleryImage.getUrl() }
      .setStartPosition(gallery.startPosition)
      .allowZooming(true)
      .allowSwipeToDismiss(true)
      .setImageChangeListener(getImageChangeListener())
      .setOverlayView(galleryOverlayView)
      .show()
    FirebaseUserActions.getInstance().end(viewImageAction(gallery.images[gallery.startPosition]))
  }

  /**
   * Logs a comments view, then moves focus to the comment input and raises the keyboard. The
   * position argument is ignored.
   */
  override fun onCommentClick(post: Post, position: Int) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, post.posId.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, getString(R.string.firebase_event_category_comments))
    mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle)
    FirebaseUserActions.getInstance().end(viewCommentsAction(post))
    //Focus texting for commenting
    commentListFragment.focusTexting()
    //Show keyboard
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // toggleSoftInput flips the keyboard state rather than only showing it.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
  }

  /**
   * Private posts are shared at once with their own short URL extension. Public posts first
   * request a short dynamic link and fall back to the plain link when that request fails. In every
   * branch mShareInProgress is cleared once the share sheet is launched. posPrivate must be
   * non-null.
   */
  override fun onShareClick(post: Post) {
    if (mShareInProgress) {
      return
    }
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, post.posId.toString())
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_post))
    mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
    mShareInProgress = true
    FirebaseUserActions.getInstance().end(sharePostAction(post))
    val sendIntent = Intent().apply {
      action = Intent.ACTION_SEND
      type = "text/plain"
    }
    if (post.posPrivate!!) {
      sendIntent.putExtra(Intent.EXTRA_TEXT, getLink(post))
      startActivity(sendIntent)
      mShareInProgress = false
      return
    }
    getPostShortDynamicLink(post) { task ->
      if (task.isSuccessful) {
        // A successful task is expected to carry a result, which is why the result is unwrapped
        // with !!.
        val shortLink = task.result!!.shortLink.toString()
        sendIntent.putExtra(Intent.EXTRA_TEXT, shortLink)
        startActivity(sendIntent)
      } else {
        val link = getLink(post)
        sendIntent.putExtra(Intent.EXTRA_TEXT, link)
        startActivity(sendIntent)
      }
      mShareInProgress = false
    }
  }

  override fun onDescriptionClick(post: Post, position: Int) {
    //Nothing to do on this view
  }

  override fun onCreateNewPost() {
    //no new posts from here
  }

  /**
   * Builds the overflow menu for the given post and handles copy link, remove vote and delete. The
   * listener returns false for every item.
   */
  override fun onMoreOptionClick(post: Post, position: Int, view: View) {
    val popup = PopupMenu(view.context, view)
    val menu = popup.menu
    buildMenu(post, menu)
    popup.setOnMenuItemClickListener(object : androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
      override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
          R.id.action_copy_link -> {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The copied text is the same link used for sharing: the short URL extension for
            // private posts, or the post path on the site for public ones.
            val clip = ClipData.newPlainText("post-link", getLink(post))
            clipboard.setPrimaryClip(clip)
          }
          R.id.action_unvote_post -> {
            val postResource = Client.createAuthenticatedService(PostResource::class.java)
            postResource.removeFeedback(post.posId).enqueue(object : Callback<ResponseBeanOutput<PostBean?>> {
              override fun onResponse(
                call: Call<ResponseBeanOutput<PostBean?>>,
                response: retrofit2.Response<ResponseBeanOutput<PostBean?>>
              ) {
                val body = response.body()
                // A successful vote removal reloads the whole screen instead of patching the
                // fragments, so the counts and the selection come fresh from the server.
                if (response.isSuccessful && body != null) {
                  if (!body.isError) {
                    reloadPostDetail()
                  }
                }
              }

              override fun onFailure(call: Call<ResponseBeanOutput<PostBean?>>, t: Throwable) {}
            })
          }
          R.id.action_delete_post -> {
            // Deletion only goes ahead after the user confirms; the negative button just closes
            // the dialog.
            AlertDialog.Builder(this@PostDetailActivity)
              .setMessage(R.string.sure_to_delete_post)
              .setPositiveButton(R.string.yes) { _, id ->
                deletePost(post)
              }
              .setNegativeButton(R.string.no_keep_post) { _, id ->
              }
              .create()
              .show()
          }
        }
        return false
      }

    })
    popup.show()
  }

  /**
   * Restarts this screen as a view intent on mPost's link, so the new instance takes the deep-link
   * branch in onCreate and fetches the post again. finish delivers the current result to the
   * original caller. The new instance is started without POST_POSITION_ARG, so its own position is
   * -1.
   */
  internal fun reloadPostDetail() {
    val intent = Intent(applicationContext, PostDetailActivity::class.java).apply {
      action = Intent.ACTION_VIEW
      addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
      data = Uri.parse(getLink(mPost))
    }
    finish()
    startActivity(intent)
  }

  /**
   * Logs the deletion and sends the delete request. On success it opens the navigation screen with
   * FLAG_ACTIVITY_NO_HISTORY. A 401 offers a new login, and any other failure shows an error
   * snackbar.
   */
  internal fun deletePost(post: Post) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, post.posId.toString())
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_delete_post))
    mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    val resource = Client.createAuthenticatedService(PostResource::class.java)
    resource.deletePost(post.posId).enqueue(object : Callback<ResponseBeanOutput<PostResource.DeleteResponse?>> {
      override fun onResponse(
        call: Call<ResponseBeanOutput<PostResource.DeleteResponse?>>,
        response: retrofit2.Response<ResponseBeanOutput<PostResource.DeleteResponse?>>
      ) {
        // A 401 comes without a body, so it is checked before the missing or error body.
        if (response.code() == 401) {
          sessionExpiredPopup()
          return
        }
        if (response.body() == null || response.body()!!.isError) {
          Snackbar.make(findViewById(R.id.post_detail_body_content_frame), R.string.sorry_error, Snackbar.LENGTH_LONG).show()
          return
        }
        val returnIntent = Intent(applicationContext, NavigationActivity::class.java).apply {
          flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        }
        startActivity(returnIntent)
      }

      override fun onFailure(
        call: Call<ResponseBeanOutput<PostResource.DeleteResponse?>>,
        t: Throwable
      ) {
        FirebaseCrashlytics.getInstance().log("delete post error: " + t.message)
        Snackbar.make(findViewById(R.id.post_detail_body_content_frame), R.string.sorry_error, Snackbar.LENGTH_LONG).show()
      }
    })
  }

  /**
   * Votes for one option. The analytics event is logged before the login check, so taps by users
   * who are not logged in are counted too. Without a login, the letter border is reset and a
   * snackbar offers the login screen. Otherwise the choice is sent with a value of 1.
   */
  override fun onOptionSelectedInteraction(
    option: Option,
    mLetterView: TextView
  ) {
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, option.optId.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, option.optKey)
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_option))
    mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    if (!isLogged) {
      Snackbar.make(findViewById(R.id.post_detail_body_content_frame), getString(R.string.vote_requires_login), Snackbar.LENGTH_LONG).setAction(R.string.title_activity_login) { startActivity(Intent(this@PostDetailActivity, LoginActivity::class.java)) }.show()
      mLetterView.background = resources.getDrawable(R.drawable.custom_border_no_pad)
      return
    }
    val voteChoiceResource = Client.createAuthenticatedService(PostResource::class.java)
    voteChoiceResource.giveFeedback(true, option.optId, 1).enqueue(object : Callback<ResponseBeanOutput<List<PostBean?>>> {
      override fun onResponse(
        call: Call<ResponseBeanOutput<List<PostBean?>>>,
        response: retrofit2.Response<ResponseBeanOutput<List<PostBean?>>>
      ) {
        // Every server reply, success or error, resets the letter's highlighted background first.
        mLetterView.background = resources.getDrawable(R.drawable.custom_border_no_pad)
        if (response.body() == null || response.body()!!.isError) {
          // The 401 check only runs when the body is missing or flagged as an error. A
          // session-expired reply skips the toast and offers a new login instead.
          if (response.code() == 401) {
            sessionExpiredPopup()
            return
          }
          var message = getString(R.string.post_vote_generic_error)
          // A message supplied by the server is shown in place of the generic error text.
          if (response.body()?.message != null) {
            message = response.body()?.message!!
          }
          Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
          mLetterView.background = resources.getDrawable(R.drawable.custom_border_no_pad)
        } else {
          val body = response.body()
          if (body!!.data != null) {
            if (body.data!!.isNotEmpty()) {
              // The reply carries the updated post. Its first element refreshes the body and
              // charts fragments.
              val post = Post(body.data!![0]!!)
              updatePost(post)
              FirebaseUserActions.getInstance().end(votePostAction(option, post))
            }
          }
        }
      }

      override fun onFailure(
        call: Call<ResponseBeanOutput<List<PostBean?>>>,
        t: Throwable
      ) {
        FirebaseCrashlytics.getInstance().log("option vote error: " + t.message)
      }
    })
  }

  /**
   * Passes the new post to the body fragment, then detaches and reattaches it in a transaction so
   * its view is rebuilt with the new data. Charts are updated only for option posts, where
   * postChartsFragment exists.
   */
  private fun updatePost(post: Post) {
    postDetailBodyFragment.updatePost(post)
    val ft = supportFragmentManager.beginTransaction()
    ft.detach(postDetailBodyFragment)
    ft.attach(postDetailBodyFragment)
    ft.commitAllowingStateLoss()
    if (postChartsFragment != null) {
      postChartsFragment!!.updateCharts(post)
    }
  }

  /**
   * Sends a star rating for an option. Changes that did not come from the user return at once.
   * This includes the rating = 0f resets below, so a reset never triggers a second request.
   */
  override fun onRatingSelectedInteraction(
    option: Option,
    position: Int,
    ratingBar: RatingBar,
    value: Float,
    fromUser: Boolean
  ) {
    if (!fromUser) {
      return
    }
    val bundle = Bundle()
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, option.optId.toString())
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, option.optKey)
    bundle.putFloat(FirebaseAnalytics.Param.VALUE, value)
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_rating))
    mFirebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    if (!isLogged) {
      Snackbar.make(findViewById(R.id.post_detail_body_content_frame), getString(R.string.vote_requires_login), Snackbar.LENGTH_LONG).setAction(R.string.title_activity_login) { startActivity(Intent(this@PostDetailActivity, LoginActivity::class.java)) }.show()
      ratingBar.rating = 0f
      return
    }
    //Make the rating request
    val voteChoiceResource = Client.createAuthenticatedService(PostResource::class.java)
    // The float rating is rounded to a whole number before sending: 3.5 gives 4, and 2.4 gives 2.
    voteChoiceResource.giveFeedback(true, option.optId, Math.round(value)).enqueue(object : Callback<ResponseBeanOutput<List<PostBean?>>> {
      override fun onResponse(
        call: Call<ResponseBeanOutput<List<PostBean?>>>,
        response: retrofit2.Response<ResponseBeanOutput<List<PostBean?>>>
      ) {
        if (response.body() == null || response.body()!!.isError) {
          // The bar is cleared on every error reply, including 401, so no unsaved rating stays
          // visible.
          ratingBar.rating = 0f
          if (response.code() == 401) {
            sessionExpiredPopup()
            return
          }
          var message = getString(R.string.post_vote_generic_error)
          if (response.body()?.message != null) {
            message = response.body()?.message!!
          }
          Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
          ratingBar.rating = 0f
        } else {
          val body = response.body()
          if (body!!.data != null) {
            if (body.data!!.isNotEmpty()) {
              val post = Post(body.data!![0]!!)
              updatePost(post)
              FirebaseUserActions.getInstance().end(votePostAction(option, post))
            }
          }
        }
      }

      override fun onFailure(
        call: Call<ResponseBeanOutput<List<PostBean?>>>,
        t: Throwable
      ) {
        FirebaseCrashlytics.getInstance().log("rating vote error: " + t.message)
      }
    })
  }

  /**
   * Copy link is always added. Remove vote is added at most once, if any option was selected by
   * the user; the break prevents duplicates. Owners get delete and everyone else gets report
   * abuse. optHasBeenSelectedFromUser and userIsOwner must be non-null.
   */
  private fun buildMenu(post: Post, menu: Menu) {
    menu.add(0, R.id.action_copy_link, 0, R.string.action_copy_link)
    for (option in post.options) {
      if (option.optHasBeenSelectedFromUser!!) {
        menu.add(0, R.id.action_unvote_post, 0, R.string.action_unvote_post)
        break
      }
    }
    if (post.userIsOwner!!) {
      menu.add(0, R.id.action_delete_post, 0, R.string.action_delete_post)
    } else {
      menu.add(0, R.id.action_report_abuse, 0, R.string.action_repost_abuse)
    }
  }

  /**
   * On each swipe, updates the overlay's share text and description from the image at the new
   * position in galleryImages.
   */
  private fun getImageChangeListener(): ImageViewer.OnImageChangeListener {
    return object : ImageViewer.OnImageChangeListener {
      override fun onImageChange(position: Int) {
        val viewing = galleryImages!![position]
        galleryOverlayView!!.setShareText(viewing.getUrl())
        // option galleries prefix the description with the option letter
        if (viewing.groupType == Post.TYPE_OPTIONS) {
          // The option letter is taken from the option_letters array at the same index as the
          // image. Position 1 gives the second letter followed by ": " and the description, so the
          // array needs at least as many entries as the gallery has images.
          galleryOverlayView!!.setDescription(
            resources.getStringArray(R.array.option_letters)[position]
              .toString() + ": " + viewing.getDescription()
          )
        } else {
          galleryOverlayView!!.setDescription(viewing.getDescription())
        }
      }
    }
  }

  /**
   * The stored user is deleted and the login screen opened only when the snackbar action is
   * tapped. Dismissing the snackbar leaves the session data as it is.
   */
  private fun sessionExpiredPopup() {
    Snackbar.make(findViewById(R.id.post_detail_body_content_frame), R.string.session_expired_message, Snackbar.LENGTH_LONG).setAction(getString(R.string.snackbar_login)) {
      //delete current user, logout
      mProfileUtil!!.deleteCurrentUser()
      val loginIntent = Intent(applicationContext, LoginActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NO_HISTORY
      }
      startActivity(loginIntent)
    }.show()
  }

  /**
   * The app-indexing actions below pair a display name with a link. Each handler passes its action
   * to FirebaseUserActions.end.
   */
  private fun viewCommentsAction(post: Post): Action {
    return Action.Builder(Action.Builder.VIEW_ACTION)
      .setObject(post.posText, getLink(post))
      .build()
  }


  private fun sharePostAction(post: Post): Action {
    return Action.Builder(Action.Builder.SHARE_ACTION)
      .setObject(post.posText, getLink(post))
      .build()
  }

  private fun viewPostAction(post: Post): Action {
    return Action.Builder(Action.Builder.VIEW_ACTION)
      .setObject(post.posText, getLink(post))
      .build()
  }

  private fun votePostAction(option: Option, post: Post): Action {
    return Action.Builder(Action.Builder.SEND_ACTION)
      .setObject(option.optKey, getLink(post))
      .build()
  }

  private fun viewImageAction(image: GalleryImage): Action {
    return Action.Builder(Action.Builder.VIEW_ACTION)
      .setObject(image.getDescription(), image.getUrl())
      .build()
  }

  /**
   * user.nick must be non-null here, while getLink(user) formats the nick and uid into the profile
   * path.
   */
  private fun viewProfileAction(user: User): Action {
    return Action.Builder(Action.Builder.VIEW_ACTION)
      .setObject(user.nick!!, getLink(user))
      .build()
  }

  private fun viewCategoryAction(post: Post): Action {
    return Action.Builder(Action.Builder.VIEW_ACTION)
      .setObject(post.catDesc, getCatLink(post))
      .build()
  }

  /**
   * Builds the long dynamic link on the device with buildDynamicLink, without a network request.
   * It uses the same analytics and social-preview parameters as the short link below.
   */
  private fun getPostDynamicLink(post: Post): String {
    val link = getLink(post)
    val dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(link)).setDomainUriPrefix(getString(R.string.firebase_dynamic_link_domain)).setAndroidParameters(DynamicLink.AndroidParameters.Builder().build()).setGoogleAnalyticsParameters(DynamicLink.GoogleAnalyticsParameters.Builder().setSource("android").setMedium("social").setCampaign("share-post").build()).setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder().setTitle(post.posText).setDescription(getPostSocialDescription(post)).setImageUrl(Uri.parse(getPostSocialImage(post))).build()).buildDynamicLink()
    return dynamicLink.uri.toString()
  }

  /**
   * Requests a short link from the Dynamic Links service. The listener is registered with this
   * activity, so it only fires while the activity is active; onShareClick relies on it to launch
   * the share sheet.
   */
  private fun getPostShortDynamicLink(
    post: Post,
    listener: OnCompleteListener<ShortDynamicLink>
  ) {
    val link = getLink(post)
    FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(link)).setDomainUriPrefix(getString(R.string.firebase_dynamic_link_domain)).setAndroidParameters(DynamicLink.AndroidParameters.Builder().build()).setGoogleAnalyticsParameters(DynamicLink.GoogleAnalyticsParameters.Builder().setSource("android").setMedium("social").setCampaign("share-post").build()).setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder().setTitle(post.posText).setDescription(getPostSocialDescription(post)).setImageUrl(Uri.parse(getPostSocialImage(post))).build()).buildShortDynamicLink().addOnCompleteListener(this, listener)
  }

  /**
   * Text for the link preview. Option posts get one line per option, made of a prefix and the
   * option key. Rating posts get a fixed title. Every other type gives an empty string.
   */
  private fun getPostSocialDescription(post: Post): String {
    val sb = StringBuilder()
    if (post.typOptId == Post.TYPE_OPTIONS) {
      for (optionItem in post.options) {
        sb.append(getString(R.string.option_post_list_share_meta))
        sb.append(optionItem.optKey)
        sb.append("\n")
      }
    } else if (post.typOptId == Post.TYPE_RATING) {
      sb.append(getString(R.string.rating_post_title_share_meta))
    }
    return sb.toString()
  }

  /**
   * The preview image is the first gallery image of the post, or a fallback URL stored in a string
   * resource when the post has no images.
   */
  private fun getPostSocialImage(post: Post): String {
    val image: String
    image = if (PostImagesUtil.postHasImages(post)) {
      PostImagesUtil.getGalleryImagesFromPost(post)[0].url
    } else {
      getString(R.string.remote_feature_graphic_url)
    }
    return image
  }

  /**
   * A null post gives an empty link, which reloadPostDetail would then parse as its data URI.
   * Private posts use their stored short URL extension, which must be non-null. Public posts use
   * the site base followed by "post/" and post.url.
   */
  private fun getLink(post: Post?): String {
    if (post == null) {
      return ""
    }
    return if (post.posPrivate!!) {
      post.posShortUrlExt!!
    } else {
      String.format(
        Locale.US,
        "%spost/%s",
        "https://web.example/",
        post.url
      )
    }
  }

  /**
   * Formats the category path as description, "-id-" and id. A catDesc of "news" with catId 7
   * gives "category/news-id-7" after the site base.
   */
  private fun getCatLink(post: Post): String {
    return String.format(
      Locale.US,
      "%scategory/%s-id-%d",
      "https://web.example/",
      post.catDesc,
      post.catId
    )
  }

  /**
   * Same pattern for profiles. A nick "ana" with uid 12 gives "profile/ana-id-12".
   */
  private fun getLink(user: User): String {
    return String.format(
      Locale.US,
      "%sprofile/%s-id-%d",
      "https://web.example/",
      user.nick,
      user.uid
    )
  }

  /**
   * Same label rule as setupFragment, applied to a count reported by the comment fragment after a
   * comment is sent.
   */
  private fun updateCommentCounter(comments: Int) {
    if (comments > 0) {
      val commentsButton = findViewById<Button>(R.id.post_comment_button)
      val countString = getString(R.string.post_comment_count_button)
      commentsButton.text = String.format(countString, comments)
    } else {
      val commentsButton = findViewById<Button>(R.id.post_comment_button)
      commentsButton.text = getString(R.string.post_comment_button)
    }
  }

  /**
   * Clears the shared list and then refills it from the server. The fragment is only updated on
   * HTTP 200 with a non-error, non-empty body. An empty result leaves the fragment with whatever
   * it showed before. Needs mPost and comments to be set, so it runs only after setupFragment.
   */
  private fun getComments() {
    comments!!.clear()
    val resource = Client.createAuthenticatedService(CommentResource::class.java)
    resource.getComments(mPost!!.posId).enqueue(object : Callback<ResponseBeanOutput<List<CommentBeanJQC?>>?> {
      override fun onResponse(
        call: Call<ResponseBeanOutput<List<CommentBeanJQC?>>?>,
        response: retrofit2.Response<ResponseBeanOutput<List<CommentBeanJQC?>>?>
      ) {
        if (response.code() == 200 && response.body() != null && !response.body()!!.isError) {
          if (response.body()?.data != null && !response.body()!!.data!!.isEmpty()) {
            for (bean in response.body()!!.data!!) {
              // Each bean must be non-null; a null entry would throw inside the callback.
              comments!!.add(Comment(bean!!))
            }
            commentListFragment.setComments(comments)
          }
        }
      }

      override fun onFailure(
        call: Call<ResponseBeanOutput<List<CommentBeanJQC?>>?>,
        t: Throwable
      ) {
        FirebaseCrashlytics.getInstance().log("comments error: " + t.message)
        Snackbar.make(findViewById(R.id.post_detail_body_content_frame), R.string.sorry_error, Snackbar.LENGTH_LONG).show()
      }
    })
  }

  override fun onExpertBadgeInteraction(user: User) {
    //Do nothing
  }

  /**
   * Opens the comment author's profile directly, without the analytics that post-author clicks
   * log.
   */
  override fun onCommentAuthorInteraction(comment: Comment) {
    val intent = Intent(this, ProfileActivity::class.java)
    intent.putExtra("arg-user", comment.user as Serializable?)
    startActivity(intent)
  }

  override fun onCommentReply(comment: Comment) {
    commentListFragment.replyToComment(comment)
  }

  override fun onCommentUpvote(comment: Comment, position: Int) {
    commentListFragment.upvoteComment(comment, position)
  }

  /**
   * Receives the new total number of comments. The button label is updated, and the result
   * switches to RESULT_OK with COMMENTS_CHANGED true and the count, so the caller can refresh that
   * list row.
   */
  override fun onCommentSent(comments: Int) {
    updateCommentCounter(comments)
    resultIntent!!.putExtra(COMMENTS_CHANGED, true)
    resultIntent!!.putExtra(COMMENTS_COUNTER, comments)
    setResult(Activity.RESULT_OK, resultIntent)
  }

  override fun onStop() {
    super.onStop()
    // The short link listener is bound to this screen and is dropped when it stops, so a share
    // still waiting for it is over.
    mShareInProgress = false
  }

  /**
   * When a post is loaded, the whole activity is restarted, which replaces the spinning indicator
   * along with it. Without a post there is nothing to reload, so the spinner is stopped by hand.
   */
  override fun onRefresh() {
    if (mPost != null) {
      reloadPostDetail()
    } else {
      val swipe = findViewById<SwipeRefreshLayout>(R.id.post_detail_refresh_layout)
      swipe.isRefreshing = false
    }
  }

  /**
   * POST_ARG and POST_POSITION_ARG are the keys this screen reads from its starting intent.
   * POST_POSITION, COMMENTS_CHANGED and COMMENTS_COUNTER are the keys it writes into its result.
   */
  companion object {
    const val POST_ARG = "post-arg"
    const val POST_POSITION_ARG = "post-position-arg"
    const val POST_POSITION = "post-position"
    const val COMMENTS_CHANGED = "comments-changed"
    const val COMMENTS_COUNTER = "comments-counter"
    private val TAG = PostDetailActivity::class.java.simpleName
  }
}
