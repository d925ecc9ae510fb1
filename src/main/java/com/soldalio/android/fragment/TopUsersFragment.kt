/*
 * Lists top users grouped by category in a RecyclerView. onCreateView gives the adapter the shared
 * topUsers list and starts a fetch only while that list is empty. getTopUsers enqueues a request
 * whose callback flattens the category map into a section entry followed by ranked user entries,
 * then refreshes the adapter. onDestroyView cancels the pending request, and tapping a user opens
 * ProfileActivity.
 */
package com.soldalio.android.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldalio.android.R
import com.soldalio.android.activity.ProfileActivity
import com.soldalio.android.fragment.TopUsersRecyclerViewAdapter.TopUser
import com.soldalio.android.fragment.TopUsersRecyclerViewAdapter.TopUsersCategorySection
import com.soldalio.android.model.bean.User
import com.soldalio.android.webclient.builder.Client
import com.soldalio.android.webclient.resource.ScoreResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import lantavan.core.bean.output.v200.ResponseBeanOutput
import lantavan.core.bean.v200.ScoreBean
import lantavan.core.bean.v200.UserBean
import java.util.ArrayList
import java.util.HashMap

/**
 * A Fragment representing a list of top users, grouped by category.
 */
class TopUsersFragment : Fragment(), TopUsersRecyclerViewAdapter.OnTopUserListInteractionListener {
    /**
     * Holds the last request so onDestroyView can cancel it; isInitialized guards the case where no
     * fetch was started. A new view fetches again while the list is empty.
     */
    private lateinit var call: Call<ResponseBeanOutput<Map<String, List<ScoreBean>>>>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_top_users_list, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            val context = view.getContext()
            recyclerView = view
            recyclerView.layoutManager = LinearLayoutManager(context)
            // The adapter holds the same topUsers list object, so entries the callback adds later
            // appear after notifyDataSetChanged.
            recyclerView.adapter = TopUsersRecyclerViewAdapter(
                topUsers,
                this@TopUsersFragment,
                context
            )
        }

        // topUsers belongs to the fragment rather than the view, so a re-created view reuses
        // loaded data instead of fetching again.
        if (topUsers.isEmpty())
            getTopUsers()

        return view
    }

    internal lateinit var recyclerView: RecyclerView
    /**
     * Section headers and ranked users both go into this one list, in the order the adapter shows
     * them.
     */
    private var topUsers: MutableList<ScoreBean> =
        ArrayList()

    override fun onDestroyView() {
        super.onDestroyView()
        if (this::call.isInitialized) {
            call.cancel()
        }
    }

    private fun getTopUsers() {
        val scoreResource: ScoreResource = Client.createService(ScoreResource::class.java)
        val parameters = HashMap<String, String>()
        // The limit is sent as the string value "10" under the userLimit key.
        parameters["userLimit"] = "10"
        call = scoreResource.getTopUsersByCategory(parameters)
        call.enqueue(object :
            Callback<ResponseBeanOutput<Map<String, List<ScoreBean>>>> {
            override fun onResponse(
                call: Call<ResponseBeanOutput<Map<String, List<ScoreBean>>>>,
                response: Response<ResponseBeanOutput<Map<String, List<ScoreBean>>>>
            ) {
                val output = response.body()
                // An unsuccessful response or a missing body leaves the list unchanged, so the
                // next view creation fetches again.
                if (response.isSuccessful && output != null) {
                    val usersByCategory = output.data
                    // Categories are added in the map's iteration order, each followed by its
                    // users in list order.
                    for ((category, scoreBeans) in usersByCategory) {
                        topUsers.add(TopUsersCategorySection(category))
                        for (scoreBean in scoreBeans) {
                            // The rank comes from the bean's index in its category list. For
                            // example, beans A, B and C give a header, then A as rank 1, B as rank
                            // 2 and C as rank 3.
                            val position = scoreBeans.indexOf(scoreBean)
                            topUsers.add(
                                TopUser(
                                    scoreBean,
                                    position + 1 /* Score indexing is 0-based */
                                )
                            )
                        }
                    }
                    // The whole list is refreshed at once after all categories have been added.
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }

            // Failures and cancellations from onDestroyView are ignored, leaving the list empty so the
            // next view creation retries.
            override fun onFailure(
                call: Call<ResponseBeanOutput<Map<String, List<ScoreBean>>>>,
                t: Throwable
            ) {}
        })
    }

    /**
     * Wraps the UserBean in a User and passes it under "arg-user" to the profile screen.
     */
    override fun onUserInteraction(user: UserBean) {
        val profileIntent = Intent(context, ProfileActivity::class.java)
        profileIntent.putExtra("arg-user", User(user))
        startActivity(profileIntent)
    }
}
