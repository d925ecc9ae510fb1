/*
 * Shows an "other actions" menu as a vertical list and opens the screen for whichever entry is
 * tapped. onCreateView sets up the profile helper and analytics, builds the entries with
 * createActionItems and hands them to the adapter with this fragment as its click listener. The
 * adapter calls back into onListFragmentInteraction, which starts the matching activity and then
 * logs one SELECT_CONTENT analytics event. The list is built once per view creation, so a change
 * in login state shows only when the view is created again.
 */
package com.soldalio.android.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.login.LoginManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.soldalio.android.R
import com.soldalio.android.activity.CreatePostActivity
import com.soldalio.android.activity.FilterCategoryActivity
import com.soldalio.android.activity.LoginActivity
import com.soldalio.android.activity.ProfileActivity
import com.soldalio.android.activity.RegistrationActivity
import com.soldalio.android.activity.WebActivity
import com.soldalio.android.model.bean.User
import com.soldalio.android.util.CurrentProfileUtil

class OtherActionsFragment : Fragment(), OtherActionItemRecyclerViewAdapter.OnListFragmentInteractionListener {

    /**
     * Stays null when the fragment has no context at view creation, and then every analytics call
     * is skipped.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Set in onCreateView before createActionItems runs. Both the login filter and the click
     * handler depend on it, so it must be assigned before either is used.
     */
    private lateinit var mProfileUtil: CurrentProfileUtil

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_other_actions_list, container, false)

        mProfileUtil = CurrentProfileUtil(context)

        mFirebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }

        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                layoutManager = LinearLayoutManager(context)
                adapter = OtherActionItemRecyclerViewAdapter(
                    createActionItems(),
                    this@OtherActionsFragment
                )
            }
        }
        return view
    }

    /**
     * Builds every entry in a fixed order and then keeps only those whose scope fits the current
     * login state. The filter keeps that order.
     */
    private fun createActionItems(): List<OtherActionItemRecyclerViewAdapter.ActionItem> {
        val list: MutableList<OtherActionItemRecyclerViewAdapter.ActionItem> = mutableListOf(
            OtherActionItemRecyclerViewAdapter.ActionItem(
                OtherActionItemRecyclerViewAdapter.ActionId.CREATE_POST, getString(R.string.menu_item_create_post), OtherActionItemRecyclerViewAdapter.ActionScope.LOGIN
            ),
            OtherActionItemRecyclerViewAdapter.ActionItem(
                OtherActionItemRecyclerViewAdapter.ActionId.FILTER, getString(R.string.menu_item_filter), OtherActionItemRecyclerViewAdapter.ActionScope.LOGIN
            ),
            OtherActionItemRecyclerViewAdapter.ActionItem(
                OtherActionItemRecyclerViewAdapter.ActionId.LOGIN, getString(R.string.menu_item_login), OtherActionItemRecyclerViewAdapter.ActionScope.NO_LOGIN
            ),
            OtherActionItemRecyclerViewAdapter.ActionItem(
                OtherActionItemRecyclerViewAdapter.ActionId.REGISTER, getString(R.string.menu_item_register), OtherActionItemRecyclerViewAdapter.ActionScope.NO_LOGIN
            ),
            OtherActionItemRecyclerViewAdapter.ActionItem(
                OtherActionItemRecyclerViewAdapter.ActionId.FAQ, getString(R.string.menu_item_faq), OtherActionItemRecyclerViewAdapter.ActionScope.ALL
            ),
            OtherActionItemRecyclerViewAdapter.ActionItem(
                OtherActionItemRecyclerViewAdapter.ActionId.MY_PROFILE, getString(R.string.menu_item_my_profile), OtherActionItemRecyclerViewAdapter.ActionScope.LOGIN
            ),
            OtherActionItemRecyclerViewAdapter.ActionItem(
                OtherActionItemRecyclerViewAdapter.ActionId.MY_SCORES, getString(R.string.menu_item_my_scores), OtherActionItemRecyclerViewAdapter.ActionScope.LOGIN
            ),
            OtherActionItemRecyclerViewAdapter.ActionItem(
                OtherActionItemRecyclerViewAdapter.ActionId.LOGOUT, getString(R.string.menu_item_logout), OtherActionItemRecyclerViewAdapter.ActionScope.LOGIN
            )
        )
        // Logged in gives six items: CREATE_POST, FILTER, FAQ, MY_PROFILE, MY_SCORES and LOGOUT.
        // Logged out gives three: LOGIN, REGISTER and FAQ. ALL-scoped items appear in both lists.
        return if (mProfileUtil.isLogged()) {
            list.filter { it.scope == OtherActionItemRecyclerViewAdapter.ActionScope.ALL || it.scope == OtherActionItemRecyclerViewAdapter.ActionScope.LOGIN }
        } else {
            list.filter { it.scope == OtherActionItemRecyclerViewAdapter.ActionScope.ALL || it.scope == OtherActionItemRecyclerViewAdapter.ActionScope.NO_LOGIN }
        }
    }

    /**
     * Each branch puts its own CONTENT_TYPE into the bundle and starts navigation. The shared
     * METHOD value and the log call come after the when. An ActionId with no branch here would
     * still log an event, but without a CONTENT_TYPE.
     */
    override fun onListFragmentInteraction(item: OtherActionItemRecyclerViewAdapter.ActionItem) {
        //Logica de navegacion hacia donde debeeria ir cada item del menu de otros
        val bundle = Bundle()
        when (item.id) {
            OtherActionItemRecyclerViewAdapter.ActionId.CREATE_POST -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_create_post))
                // Goes through activity?, so nothing starts when the fragment is detached. The
                // event is still logged.
                activity?.startActivity(Intent(context, CreatePostActivity::class.java))
            }
            OtherActionItemRecyclerViewAdapter.ActionId.FILTER -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_filter_posts))
                activity?.startActivity(Intent(context, FilterCategoryActivity::class.java))
            }
            OtherActionItemRecyclerViewAdapter.ActionId.LOGIN -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_login))
                startActivity(Intent(context, LoginActivity::class.java))
            }
            OtherActionItemRecyclerViewAdapter.ActionId.REGISTER -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_signup))
                startActivity(Intent(context, RegistrationActivity::class.java))
            }
            OtherActionItemRecyclerViewAdapter.ActionId.FAQ -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_faq))
                loadUrl("https://app-site.example/faq")
            }
            OtherActionItemRecyclerViewAdapter.ActionId.MY_PROFILE -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_my_profile))
                val intent = Intent(context, ProfileActivity::class.java)
                // The profile screen receives a User built from the stored logged-in profile. This
                // relies on someone being logged in, which the LOGIN scope filter ensures for this
                // item.
                intent.putExtra(
                    "arg-user",
                    User(mProfileUtil.getLoggedProfile())
                )
                startActivity(intent)
            }
            OtherActionItemRecyclerViewAdapter.ActionId.MY_SCORES -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_my_scores))
                val intent = Intent(context, ProfileActivity::class.java)
                intent.putExtra(
                    "arg-user",
                    User(mProfileUtil.getLoggedProfile())
                )
                // Same intent as MY_PROFILE, plus an "arg-tab" extra of 1. That extra is the only
                // difference between the two entries.
                intent.putExtra(
                    "arg-tab",
                    1
                )
                startActivity(intent)
            }
            OtherActionItemRecyclerViewAdapter.ActionId.LOGOUT -> {
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, getString(R.string.firebase_event_type_logout))
                // Clears the locally stored user and then ends the Facebook login session, so
                // neither source still holds a session after logout.
                mProfileUtil.deleteCurrentUser()
                LoginManager.getInstance().logOut()
                startActivity(Intent(context, LoginActivity::class.java))
                // Finishes the host activity after opening login, so pressing back does not return
                // to the logged-in screen.
                activity?.finish()
            }
        }
        bundle.putString(FirebaseAnalytics.Param.METHOD, getString(R.string.firebase_event_method_other))
        // Sent only when analytics was created. It runs after navigation has been started, so it
        // fires even while the new screen opens.
        mFirebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Explicit intent to WebActivity, with ACTION_VIEW and the parsed URL as data. Setting the
     * class directly means the page opens inside the app rather than in a chosen browser.
     */
    private fun loadUrl(url: String) {
        val intent = Intent(context,
            WebActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
}
