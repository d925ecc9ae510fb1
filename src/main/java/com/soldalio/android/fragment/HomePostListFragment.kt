/*
 * Shows the home post list, an unfiltered PostListFragment with pull-to-refresh and a floating
 * button for creating a post. onCreate sets the inherited filter to none before any view exists.
 * onViewCreated wires the refresh layout and the button, and adds a scroll listener that hides the
 * button while scrolling down and shows it while scrolling up. A pull clears the loaded posts and
 * paging state, then asks the parent class to load again. A button tap hands off to the parent's
 * create flow, and both actions log a Firebase Analytics event first.
 */
package com.soldalio.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.soldalio.android.R

class HomePostListFragment : PostListFragment(),
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Filter type none together with category id 0 makes this list the unfiltered home feed.
        this.mFilterType = FILTER_NONE
        this.mFilterCatId = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Left null when there is no context; every logEvent below uses a safe call, so events are
        // then skipped rather than failing.
        this.mFirebaseAnalytics = if (context != null) FirebaseAnalytics.getInstance(requireContext()) else null
        return inflater.inflate(R.layout.fragment_home_post_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SwipeRefreshLayout>(R.id.post_list_refresh_layout).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.post_list_refresh_layout).setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryDark)
        // Stored in the inherited field so the parent class works with the same layout that was
        // just configured.
        this.swipeRefreshLayout = requireView().findViewById(R.id.post_list_refresh_layout)

        requireView().findViewById<FloatingActionButton>(R.id.floating_action_button_create_post).setOnClickListener(this)

        if (requireView().findViewById<RecyclerView>(R.id.post_list) != null) {
            requireView().findViewById<RecyclerView?>(R.id.post_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // dy is the vertical scroll delta, positive while the user scrolls down.
                    // Example: dy = 12 with the button visible hides it; dy = -5 with it hidden
                    // shows it; dy = 0 changes nothing.
                    if (dy > 0 && (requireView().findViewById<FloatingActionButton>(R.id.floating_action_button_create_post).visibility == View.VISIBLE))
                        requireView().findViewById<FloatingActionButton>(R.id.floating_action_button_create_post).hide()
                    else if (dy < 0 && (requireView().findViewById<FloatingActionButton>(R.id.floating_action_button_create_post).visibility != View.VISIBLE))
                        requireView().findViewById<FloatingActionButton>(R.id.floating_action_button_create_post).show()

                }
            })
        }
    }

    // Firebase-tracked
    override fun onRefresh() {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, getString(R.string.firebase_event_method_refresh))
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, getString(R.string.firebase_event_category_home_posts))
        }
        this.mFirebaseAnalytics?.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle)

        // The size is read before clearing because it would be 0 afterwards; with 40 posts loaded,
        // 40 is passed to loadNextDataFromApi.
        val currentSize = mPosts.size
        // The posts, the last-received marker, the refresh flag and the scroll listener's paging
        // state are all reset before loadNextDataFromApi runs, so the reload works against a
        // cleared list.
        mPosts.clear()
        lastReceived = ""
        pulledToRefresh = true

        scrollListener.resetState()
        loadNextDataFromApi(currentSize)
    }

    // Firebase-tracked
    override fun onClick(view: View) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, context?.getString(R.string.firebase_event_type_create_post))
            putString(FirebaseAnalytics.Param.METHOD, context?.getString(R.string.firebase_event_method_fab))
        }
        this.mFirebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)

        // The analytics event is logged first, and only then is post creation delegated to
        // PostListFragment.
        super.onCreateNewPost()
    }

    companion object {

        private val TAG = HomePostListFragment::class.java.simpleName

        /**
         * Takes no arguments, because the home list needs no settings beyond those applied in
         * onCreate.
         */
        fun newInstance(): HomePostListFragment {
            return HomePostListFragment()
        }
    }

}
