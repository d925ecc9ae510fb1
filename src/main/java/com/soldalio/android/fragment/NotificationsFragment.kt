package com.soldalio.android.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soldalio.android.R
import com.soldalio.android.activity.LoginActivity
import com.soldalio.android.activity.PostDetailActivity
import com.soldalio.android.util.CurrentProfileUtil
import com.soldalio.android.webclient.builder.Client
import com.soldalio.android.webclient.resource.NotificationResource

import java.util.ArrayList
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import lantavan.core.bean.output.v200.ResponseBeanOutput
import lantavan.core.bean.v200.NotificationBeanExtended
import lantavan.core.bean.v200.PostBaseBean

/**
 *
 * A fragment representing a list of Notifications.
 */
class NotificationsFragment : Fragment(), NotificationsRecyclerViewAdapter.OnNotificationInteractionListener, SwipeRefreshLayout.OnRefreshListener {


    companion object {
        private val TAG = NotificationsFragment::class.java.simpleName
    }

    private var pulledToRefresh: Boolean = false
    private var notificationList: MutableList<NotificationBeanExtended> = ArrayList()
    internal lateinit var recyclerView: RecyclerView

    private lateinit var call: Call<ResponseBeanOutput<List<NotificationBeanExtended>>>
    private var lastReceived = ""

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_notification_list, container, false)

        // Set the adapter
        recyclerView = rootView.findViewById(R.id.notification_list)
        // This layout manager is used so that index errors from the list changing during layout
        // are logged instead of crashing.
        val linearLayoutManager = WrapContentLinearLayoutManager(rootView.context)
        recyclerView.layoutManager = linearLayoutManager

        val endlessScrollListener = object: EndlessRecyclerViewScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // The item count is passed as the offset that marks where the new page begins in
                // notificationList.
                loadNextDataFromApi(totalItemsCount)
            }
        }
        // Add the scroll listener
        recyclerView.addOnScrollListener(endlessScrollListener)

        recyclerView.adapter = NotificationsRecyclerViewAdapter(notificationList, this@NotificationsFragment)
        // Loads only when the list is empty, so a view recreated for a kept fragment instance
        // reuses the rows already fetched.
        if (notificationList.size==0) {
           loadNextDataFromApi(0)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh listener is attached here because requireView() only returns the layout
        // after onCreateView has finished.
        requireView().findViewById<SwipeRefreshLayout>(R.id.list_refresh).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.list_refresh).setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimaryDark, R.color.colorPrimaryDark)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancel the Retrofit call
        if (::call.isInitialized) {
            // Cancelling stops a callback from reaching a destroyed view, and a new view loads
            // again; the isInitialized check covers a destroy that comes before any request.
            call.cancel()
        }
    }


    /**
     * Request the next page to the API and appends it to the current notifications list.
     * @param offset current size of the notifications list.
     */
    private fun loadNextDataFromApi(offset: Int) {
        val service = Client.createAuthenticatedService(NotificationResource::class.java)
        // The server pages by the lastReceived cursor, not by offset; an empty cursor asks for the
        // first page.
        val call = service.getNotifications(lastReceived)
        // Only the latest request is stored, so onDestroyView cancels that one; an earlier page
        // still in flight is not cancelled.
        this.call = call
        call.enqueue(object : Callback<ResponseBeanOutput<List<NotificationBeanExtended>>> {
            override fun onResponse(
                    call: Call<ResponseBeanOutput<List<NotificationBeanExtended>>>,
                    response: Response<ResponseBeanOutput<List<NotificationBeanExtended>>>
            ) {

                // Redirect the user to the Welcome screen/Login Activity
                if (response.code() == 401){
                    sessionExpiredPopup()
                    // On 401 nothing is appended and the cursor is left as it is, so the next
                    // scroll asks for the same page again.
                    return
                }
                // Add notifications
                response.body()?.data?.let {
                    notificationList.addAll(it)
                }

                //paging; without a cursor in the answer the last one is kept
                lastReceived = response.body()?.getPagination()?.lastReceived ?: lastReceived

                if (pulledToRefresh) {
                    // After a pull-to-refresh the list was already cleared in onRefresh, so the
                    // old rows are reported removed and the whole new list inserted.
                    recyclerView.adapter?.notifyItemRangeRemoved(0, offset)
                    recyclerView.adapter?.notifyItemRangeInserted(0, notificationList.size)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.list_refresh).isRefreshing = false
                    pulledToRefresh = false
                } else {
                    // A normal page is reported as inserted after the old rows; for example an
                    // offset of 20 with 35 items gives 15 inserted at position 20.
                    recyclerView.adapter?.notifyItemRangeInserted(offset, notificationList.size - offset)
                }
            }

            override fun onFailure(
                    call: Call<ResponseBeanOutput<List<NotificationBeanExtended>>>,
                    t: Throwable
            ) {
                // A failed pull to refresh reports the cleared rows and stops its spinner.
                if (pulledToRefresh && !call.isCanceled) {
                    recyclerView.adapter?.notifyItemRangeRemoved(0, offset)
                    view?.findViewById<SwipeRefreshLayout>(R.id.list_refresh)?.isRefreshing = false
                    pulledToRefresh = false
                }
            }
        })
    }

    /**
     * Displays a pop up alert when user's session has expired.
     *
     */
    private fun sessionExpiredPopup() {
        val currentUser = CurrentProfileUtil(context)

        Snackbar.make(recyclerView, if (currentUser.isLogged()) R.string.session_expired_message else R.string.activity_requires_login, Snackbar.LENGTH_LONG).setAction(getString(R.string.snackbar_login)
        ) {
            // The stored profile is removed only when the user taps the action, not when the
            // snackbar first shows.
            currentUser.deleteCurrentUser()

            // Redirect the user to the Welcome screen/Login Activity
            val login = Intent(activity, LoginActivity::class.java)
            // NO_HISTORY removes the login screen from the back stack once the user leaves it.
            login.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            startActivity(login)
        }.show()
    }


    // Starts the activity for the post of the notification
    override fun onNotificationClick(item: NotificationBeanExtended?) {
        // Start new PostDetailActivtiy
        val intent = Intent(context, PostDetailActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            data = Uri.parse(getLink(item?.notPostBaseBean))
        }
        startActivity(intent)
    }

    /**
     * Gets the link to the post in the web. Cotains one of the following options:
     * Option 1. The short version of the post URL. `https://twister.example/8LatLW`
     * Option 2. The long version of the post URL. `https://twister.example/post/-id-2542354`
     *
     * @return the post URL.
     */
    private fun getLink(post: PostBaseBean?): String {
        // A missing post gives an empty link, so the activity starts with an empty data Uri.
        if (post == null) { return "" }
        // Private posts are linked through their short URL; public ones get a long URL built from
        // the post id.
        return if (post.posPrivate) {
            post.posShortUrlExt
        } else {
            // Locale.US keeps the id formatting independent of the device locale.
            String.format(Locale.US, "%spost/-id-%s", "https://twister.example/", post.posId)
        }
    }

    override fun onRefresh() {
        // The list is emptied before the request; onResponse then reports the old rows, whose
        // number is passed as the offset, as removed.
        val currentSize = notificationList.size
        notificationList.clear()
        lastReceived = ""
        pulledToRefresh = true
        loadNextDataFromApi(currentSize)
    }

    /**
     * A layout manager that catches IndexOutOfBoundsException thrown while laying
     * out children and logs it instead of crashing.
     */
    inner class WrapContentLinearLayoutManager : LinearLayoutManager {

        constructor(context: Context) : super(context) {

        }


        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                // Index errors raised while laying out children are caught and logged to
                // Crashlytics; the layout pass is dropped instead of crashing the app.
                super.onLayoutChildren(recycler, state)
            } catch ( e : IndexOutOfBoundsException) {
                FirebaseCrashlytics.getInstance().log("recyclerview crash: ${e.message}")
            }

        }
    }

}
