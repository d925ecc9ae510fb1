package com.soldalio.android.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.soldalio.android.R
import com.soldalio.android.customview.GalleryImageOverlayPropic
import com.soldalio.android.fragment.PostListFragment
import com.soldalio.android.fragment.ProfileCategoryScoreFragment
import com.soldalio.android.model.bean.User
import com.soldalio.android.util.CurrentProfileUtil
import com.soldalio.android.util.PropicUtil
import com.soldalio.android.webclient.builder.Client
import com.soldalio.android.webclient.resource.MediaResource
import com.squareup.picasso.Picasso
import com.stfalcon.frescoimageviewer.ImageViewer
import lantavan.core.bean.output.v200.ResponseBeanOutput
import lantavan.core.bean.v200.MediaBean
import lantavan.core.bean.v200.ScoreBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A user's profile ("arg-user"): picture, nickname and description, and two tabs, the user's
 * posts and the scores by category, opening on the tab "arg-tab" names (0 by default). On one's own
 * profile the profile can be edited, and the picture changed from the full-screen viewer.
 */
class ProfileActivity : AppCompatActivity(), ProfileCategoryScoreFragment.OnListFragmentInteractionListener,
    GalleryImageOverlayPropic.OnEditPropicListener {

    private lateinit var mUser: User
    private lateinit var profileUtil: CurrentProfileUtil
    private var isOwnProfile = false
    private var viewer: ImageViewer<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // Without the extra this is an empty User. It has no uid, so it is not one's own profile,
        // and the tabs get user id 0.
        mUser = intent.getSerializableExtra("arg-user") as User? ?: User()
        profileUtil = CurrentProfileUtil(this)
        // One's own profile only when logged in and the uid matches the stored user.
        isOwnProfile = profileUtil.isLogged() && mUser.uid != null && profileUtil.userIsCurrentUser(mUser.uid!!)

        showUser()
        findViewById<ImageView>(R.id.profile_image).setOnClickListener { showPicture() }
        val editButton = findViewById<Button>(R.id.profile_edit_button)
        editButton.visibility = if (isOwnProfile) View.VISIBLE else View.GONE
        editButton.setOnClickListener {
            startActivityForResult(Intent(this, EditProfileActivity::class.java), RC_EDIT_PROFILE)
        }

        val pager = findViewById<ViewPager>(R.id.profile_viewpager)
        pager.adapter = ProfileTabsAdapter(supportFragmentManager, mUser.uid ?: 0)
        findViewById<TabLayout>(R.id.profile_tabs).setupWithViewPager(pager)
        // Set after the adapter; ViewPager ignores it while there is no adapter and clamps a value
        // above the last tab.
        pager.currentItem = intent.getIntExtra("arg-tab", 0)
    }

    private fun showUser() {
        findViewById<TextView>(R.id.profile_nick).text = mUser.nick
        findViewById<TextView>(R.id.profile_description).text = mUser.uidDesc
        val image = findViewById<ImageView>(R.id.profile_image)
        if (TextUtils.isEmpty(mUser.photoUrl)) {
            image.setImageResource(R.drawable.default_image_profile)
        } else {
            Picasso.get().load(PropicUtil.getPhotoLink(mUser.photoUrl))
                .placeholder(R.drawable.default_image_profile).into(image)
        }
    }

    /**
     * The picture full screen; on one's own profile its overlay offers to change it.
     */
    private fun showPicture() {
        // Someone else's empty picture has nothing to show. One's own still opens, so the overlay
        // can change it.
        if (TextUtils.isEmpty(mUser.photoUrl) && !isOwnProfile) return
        val builder = ImageViewer.Builder(this, listOf(PropicUtil.getPhotoLink(mUser.photoUrl) ?: ""))
        if (isOwnProfile) {
            val overlay = GalleryImageOverlayPropic(this)
            overlay.setImageViewer(builder)
            builder.setOverlayView(overlay)
        }
        // Kept so that editPropicFromImageViewer can dismiss it.
        viewer = builder.show()
    }

    override fun editPropicFromImageViewer() {
        viewer?.onDismiss()
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(Intent.createChooser(pick, getString(R.string.propic_edit)), RC_PICK_PICTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one without data, changes nothing for either request.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            RC_EDIT_PROFILE -> {
                val updated = data.getSerializableExtra(EditProfileActivity.updateProfileArg) as User?
                if (updated != null) {
                    // Only nick, name and description are copied; the picture changes through the
                    // viewer instead.
                    mUser.nick = updated.nick
                    mUser.name = updated.name
                    mUser.uidDesc = updated.uidDesc
                    showUser()
                }
            }
            RC_PICK_PICTURE -> data.data?.let { uploadPicture(it) }
        }
    }

    /**
     * Uploads the chosen picture as the profile's; the address the service gives it becomes the
     * stored photo.
     */
    private fun uploadPicture(uri: Uri) {
        // Read fully into memory. A picture that cannot be opened is dropped without a message.
        val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        // Falls back to image/jpeg when the resolver knows no type.
        val type = contentResolver.getType(uri) ?: "image/jpeg"
        val part = MultipartBody.Part.createFormData("image", "propic", bytes.toRequestBody(type.toMediaTypeOrNull()))
        Client.createAuthenticatedService(MediaResource::class.java)
            .upload(part, MediaBean.MediaDomain.PROFILE, null, null)
            .enqueue(object : Callback<ResponseBeanOutput<MediaBean>> {
                override fun onResponse(call: Call<ResponseBeanOutput<MediaBean>>, response: Response<ResponseBeanOutput<MediaBean>>) {
                    val media = response.body()?.data
                    // isError == false is also false when there is no body, so that case goes to
                    // the error branch.
                    if (response.isSuccessful && media != null && response.body()?.isError == false) {
                        // The stored profile and the shown one get the same path.
                        profileUtil.updatePhotoUrl(media.medFilepath)
                        mUser.photoUrl = media.medFilepath
                        showUser()
                    } else {
                        Toast.makeText(this@ProfileActivity, response.body()?.message ?: getString(R.string.server_error), Toast.LENGTH_LONG).show()
                    }
                }

                override fun onFailure(call: Call<ResponseBeanOutput<MediaBean>>, t: Throwable) {
                    Toast.makeText(this@ProfileActivity, R.string.server_error, Toast.LENGTH_LONG).show()
                }
            })
    }

    override fun onListFragmentInteraction(item: ScoreBean) {
        val category = item.category ?: return
        val intent = Intent(this, CategoryActivity::class.java)
        intent.putExtra(PostListFragment.CATEGORY_ID, category.catId)
        intent.putExtra("category-desc", category.catDesc)
        startActivity(intent)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab is resumed.
     */
    private inner class ProfileTabsAdapter(fm: FragmentManager, private val userId: Long) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount() = 2

        /**
         * Position 0 is the posts; every other position gives the scores, and getPageTitle does
         * the same.
         */
        override fun getItem(position: Int): Fragment = if (position == 0) {
            PostListFragment().apply {
                arguments = Bundle().apply {
                    putString(PostListFragment.FILTER_TYPE, PostListFragment.FILTER_USER)
                    putLong("arg-user-id", userId)
                }
            }
        } else {
            ProfileCategoryScoreFragment.newInstance(userId)
        }

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) R.string.profile_tab_posts else R.string.profile_tab_scores)
    }

    companion object {
        /**
         * Both request codes are handled in onActivityResult and must stay distinct.
         */
        private const val RC_EDIT_PROFILE = 801
        private const val RC_PICK_PICTURE = 802
    }
}
