/*
 * Hosts the main screen: a bottom navigation bar that switches among five navigation graphs, plus
 * a toolbar whose title font, profile picture and menu are set up here. onCreate reads the login
 * state and user once from CurrentProfileUtil. It then wires the bottom bar right away on a fresh
 * start, or from onRestoreInstanceState after recreation, so the bar's restored selection is used.
 * setupBottomNavigationBar stores the LiveData of the active NavController, which
 * onSupportNavigateUp later reads, and it calls setupToolbar, which needs mUser and isLogged
 * already set. Menu items open settings, a web page, email drafts or a share chooser.
 */
package com.soldalio.android.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.ui.setupActionBarWithNavController
import com.squareup.picasso.Picasso
import com.soldalio.android.R
import com.soldalio.android.constant.Constant
import com.soldalio.android.model.bean.User
import com.soldalio.android.util.CurrentProfileUtil
import com.soldalio.android.util.PropicUtil
import kotlinx.android.synthetic.main.activity_navigation.*

class NavigationActivity: AppCompatActivity() {

    // Assigned in onCreate before setupBottomNavigationBar runs, because setupToolbar reads
    // photoUrl and hands mUser to ProfileActivity; reordering would throw an
    // uninitialized-property error.
    private lateinit var mUser: User
    private var isLogged: Boolean = false
    // Stays null until setupBottomNavigationBar runs; onSupportNavigateUp copes with that by
    // returning false.
    private var currentNavController: LiveData<NavController>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)

        val currentProfileUtil = CurrentProfileUtil(this)
        isLogged = currentProfileUtil.isLogged()
        mUser = User(currentProfileUtil.getLoggedProfile())

        // Setup runs only on a fresh start; also running it here after recreation would wire the
        // bar and toolbar twice, since onRestoreInstanceState calls it too.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }
        // Else, need to wait for onRestoreInstanceState
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // Now that BottomNavigationBar has restored its instance state
        // and its selectedItemId, we can proceed with setting up the
        // BottomNavigationBar with Navigation
        setupBottomNavigationBar()
    }

    private fun setupBottomNavigationBar() {
        val bottomNavigationView = nav_view

        // Five graphs, passed in this order to setupWithNavController.
        val navGraphIds = listOf(
            R.navigation.home,
            R.navigation.top_users,
            R.navigation.notifications,
            R.navigation.news,
            R.navigation.other
        )

        // The returned LiveData carries the NavController of the selected graph; it is observed
        // below and kept for up-navigation.
        val controller = bottomNavigationView.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.nav_host_fragment,
            intent = intent)

        // Must come before observe: in the onRestoreInstanceState path the activity is already
        // started, so the observer can fire at once, and setupActionBarWithNavController needs the
        // support action bar already set.
        setupToolbar()

        // Whenever the selected controller changes, setup the action bar.
        controller.observe(this, Observer<NavController> { navController -> setupActionBarWithNavController(navController) })
        currentNavController = controller
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))

        // Setup font of the toolbar title
        val typeface = ResourcesCompat.getFont(this, R.font.kaushan_script_regular)
        toolbar_title.typeface = typeface
        toolbar_title.textSize = 26.0f

        // Load user's profile pic in the propic view
        if (isLogged && !TextUtils.isEmpty(mUser.photoUrl)) {
            // The picture goes into drawer_profile_image, while the click handler below is
            // attached to toolbar_propic.
            val photoLink = PropicUtil.getPhotoLink(mUser.photoUrl)
            Picasso.get()
                .load(photoLink)
                .placeholder(R.drawable.ic_account_circle_black_24dp)
                .into(drawer_profile_image)

            // If the user has a profile pic and is already logged in, tapping on this button will
            // open the ProfileActivity and display current user's profile
            toolbar_propic.setOnClickListener {
                val intent = Intent(this, ProfileActivity::class.java)
                // ProfileActivity must read the user back under the same "arg-user" key.
                intent.putExtra("arg-user", mUser)
                startActivity(intent)
            }

        } else {
            // In any other case, open the login screen
            toolbar_propic.setOnClickListener {
                // Reached when not logged in, or when logged in with a null or empty photoUrl,
                // because TextUtils.isEmpty treats null as empty; both cases lead to the login
                // screen.
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }
        }

        // Setup toolbar's menu options
        toolbar.setOnMenuItemClickListener { item ->
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            // Each handled branch falls through to the final true, which marks the click as
            // consumed; unknown IDs are handed to onOptionsItemSelected instead.
            when (item.itemId) {
                R.id.action_settings -> {
                    // go to the settings activity from settings menu item click
                    val launchSettingsActivity = Intent(
                        this,
                        SettingsActivity::class.java
                    )
                    // The result comes back to onActivityResult tagged with RC_CHANGE_SETTINGS.
                    startActivityForResult(
                        launchSettingsActivity,
                        RC_CHANGE_SETTINGS
                    )
                }
                // Goes through loadUrl, so the page opens in WebActivity and not in an outside
                // browser.
                R.id.action_about_us -> loadUrl("https://site.example/https://landing.site.example/")
                R.id.action_report_problem -> {
                    // Send an email to twister developers about reporting an issue
                    emailIntent.data =
                        Uri.parse("mailto: " + getString(R.string.twister_email))
                    val preferences = PreferenceManager
                        .getDefaultSharedPreferences(applicationContext)
                    // Reads the nickname stored under the key named by pref_nickname; when none is
                    // stored, it uses a default string formatted with the app name.
                    val name = preferences.getString(
                        getString(R.string.pref_nickname),
                        getString(R.string.a_twister_user, getString(R.string.app_name))
                    )
                    emailIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "${getString(R.string.email_problem_subject)} $name"
                    )
                    // The body is an example template, then a dashed separator, then getSystemInfo
                    // output, so every report carries device details.
                    emailIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        getString(
                            R.string.problem_email_body_example,
                            getString(
                                R.string.app_name
                            )
                        ) + "\n\n\n------------\n" + getSystemInfo()
                    )
                    // createChooser shows the app picker every time, even when a default email app
                    // is set.
                    startActivity(
                        Intent.createChooser(
                            emailIntent,
                            getString(R.string.email_chooser_text)
                        )
                    )
                }
                R.id.action_contact_us -> {
                    // Send an email to Twister Developers
                    emailIntent.data =
                        Uri.parse("mailto: " + getString(R.string.twister_email))
                    val preferences = PreferenceManager
                        .getDefaultSharedPreferences(applicationContext)
                    // Same nickname lookup as the problem report; this email differs only in
                    // subject and body and carries no system info.
                    val name = preferences.getString(
                        getString(R.string.pref_nickname),
                        getString(R.string.a_twister_user, getString(R.string.app_name))
                    )
                    emailIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        getString(R.string.email_contact_subject) + " " + name
                    )
                    emailIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        getString(R.string.contact_email_body_example, getString(R.string.app_name))
                    )
                    startActivity(Intent.createChooser(emailIntent, getString(R.string.email_chooser_text)))
                }
                R.id.action_share_twister -> {
                    /*
                     * Invite friends: shows a chooser
                     * of the other apps you can use to share the invitation.
                     */
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    // Plain text lets any app that accepts shared text receive the invitation.
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(
                        Intent.EXTRA_SUBJECT, getString(
                            R.string.invite_friend_subject,
                            getString(R.string.app_name)
                        )
                    )
                    // The text joins the invitation line, the site link from Constant.webSiteLink
                    // and the store link, each on its own line.
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        getString(
                            R.string.invite_friend_text,
                            getString(
                                R.string.app_name
                            )
                        ) + "\n" +
                                getString(R.string.invite_website_text) + " " + Constant.webSiteLink + "\n" +
                                getString(R.string.invite_android_app_text) + " https://play.google.com/store/apps/details?id=com.soldalio.android"
                    )
                    startActivity(
                        Intent.createChooser(
                            shareIntent, getString(
                                R.string.invite_friend_chooser_text,
                                getString(R.string.app_name)
                            )
                        )
                    )
                }
                else -> return@setOnMenuItemClickListener super.onOptionsItemSelected(item)
            }
            true
        }
    }

    /**
     * The toolbar is the action bar, whose menu is the options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true shows the menu; its clicks are handled by the toolbar listener set in
        // setupToolbar.
        menuInflater.inflate(R.menu.home_toolbar_menu, menu)
        return true
    }

    private fun loadUrl(url:String) {
        val webpage = Uri.parse(url)
        val intent = Intent(this, WebActivity::class.java)
        // The explicit WebActivity class picks the target; the action and data only carry the URL
        // for WebActivity to read.
        intent.action = Intent.ACTION_VIEW
        intent.data = webpage
        startActivity(intent)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when no controller LiveData exists yet or it holds no value, so
        // up-navigation is reported as not handled.
        return currentNavController?.value?.navigateUp() ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result, including RC_CHANGE_SETTINGS from settings, goes only to the superclass
        // handler.
        super.onActivityResult(requestCode, resultCode, data)
    }
}

/**
 * Top-level request codes; the unmodified ones are public and usable from other classes, while
 * RC_BARCODE_READER is private to this file.
 */
const val RC_CHANGE_SETTINGS = 602
private const val RC_BARCODE_READER = 601
const val RC_CHANGE_COMMENTS = 701

/**
 * The format relies on SDK_INT being an Int to match %d; on a device at API level 29, for example,
 * the second line reads "Android version: 29".
 */
internal fun getSystemInfo(): String {
    return String.format(
        "App version: %d\nAndroid version: %d\nModel: %s\nBrand: %s\nManufacturer: %s",
        65, Build.VERSION.SDK_INT, Build.MODEL,
        Build.BRAND, Build.MANUFACTURER
    )
}
