package com.soldalio.android.fragment

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldalio.android.R
import com.soldalio.android.customview.PostTagCompletionView
import com.soldalio.android.model.bean.Post

/**
 * The ViewHolder looks up each child view once at construction, so binding can reuse these
 * references without repeated findViewById calls. Every listed id must exist in the inflated
 * layout, otherwise the non-null casts throw.
 */
open class PostViewHolder(val mView: View) : RecyclerView.ViewHolder(mView ) {
    val mNickInCategoryView: TextView = mView.findViewById<View>(R.id.post_author_and_category) as TextView
    /**
     * The more-options view is typed as ImageView, so its layout element must be an ImageView or a
     * subclass such as ImageButton.
     */
    val mMoreOptionButton = mView.findViewById<View>(R.id.post_more_button) as ImageView
    val mDescriptionView: TextView = mView.findViewById<View>(R.id.post_description) as TextView
    val mPropic: ImageView = mView.findViewById<View>(R.id.post_profile_image) as ImageView
    val mExpertBadge : View = mView.findViewById(R.id.expert_badge)
    val mTimeAgoView: TextView = mView.findViewById<View>(R.id.post_time_ago) as TextView
    val mTimeStatusSeparator: TextView = mView.findViewById<View>(R.id.post_time_status_hyphen) as TextView
    val mStatusView: TextView = mView.findViewById<View>(R.id.post_status) as TextView
    val mTagsView: PostTagCompletionView = mView.findViewById<View>(R.id.post_tags) as PostTagCompletionView
    val imageGroupList : RecyclerView = mView.findViewById(R.id.image_group_list)
    val commentButton: Button = mView.findViewById<View>(R.id.post_comment_button) as Button
    val shareButton: Button = mView.findViewById<View>(R.id.post_share_button) as Button

    /**
     * mItem must be assigned during binding before it is read. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mItem: Post
}
