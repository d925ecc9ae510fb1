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
 * layout, otherwise the constructor throws.
 */
open class PostViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
    val mNickInCategoryView: TextView = mView.findViewById(R.id.post_author_and_category)
    /**
     * The more-options view is typed as ImageView, so its layout element must be an ImageView or a
     * subclass such as ImageButton.
     */
    val mMoreOptionButton: ImageView = mView.findViewById(R.id.post_more_button)
    val mDescriptionView: TextView = mView.findViewById(R.id.post_description)
    val mPropic: ImageView = mView.findViewById(R.id.post_profile_image)
    val mExpertBadge : View = mView.findViewById(R.id.expert_badge)
    val mTimeAgoView: TextView = mView.findViewById(R.id.post_time_ago)
    val mTimeStatusSeparator: TextView = mView.findViewById(R.id.post_time_status_hyphen)
    val mStatusView: TextView = mView.findViewById(R.id.post_status)
    val mTagsView: PostTagCompletionView = mView.findViewById(R.id.post_tags)
    val imageGroupList : RecyclerView = mView.findViewById(R.id.image_group_list)
    val commentButton: Button = mView.findViewById(R.id.post_comment_button)
    val shareButton: Button = mView.findViewById(R.id.post_share_button)

    /**
     * mItem must be assigned during binding before it is read. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mItem: Post
}
