/*
 * Shows the full body of one post. The fragment reads a serialized Post from its arguments in
 * onCreate, then fills every child view from it in onViewCreated: the author and category text,
 * the description, the profile image, the relative creation time, the status, the tags and a
 * horizontal image list. Clicks on the nickname, the category, the profile image and the more
 * button go to a listener that the host context supplies in onAttach and that is cleared in
 * onDetach. Because onViewCreated dereferences mPost with !!, a post must be in place before the
 * view is created.
 */
package com.soldalio.android.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.squareup.picasso.Picasso
import com.soldalio.android.R
import com.soldalio.android.customview.PostTagCompletionView
import com.soldalio.android.model.bean.Post
import com.soldalio.android.model.creation.PostTag
import com.soldalio.android.util.PostImagesUtil
import com.soldalio.android.util.PropicUtil
import com.soldalio.android.util.TimestampUtil
import java.text.ParseException
import java.util.Locale
import org.ocpsoft.prettytime.PrettyTime

open class PostDetailBodyFragment : Fragment() {

    /**
     * Set from the arguments in onCreate or replaced by updatePost. The click handlers read this
     * field when the click happens, so they see a post passed to updatePost after binding.
     */
    private var mPost: Post? = null
    /**
     * Public so it can be read, and it is also handed to the image adapter. It is null before
     * onAttach and after onDetach.
     */
    var mListener: PostRecyclerViewAdapter.OnPostInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // If the bundle has no value under POST_ARG, getSerializable returns null and the cast
            // to the non-null Post type throws.
            mPost = arguments!!.getSerializable(POST_ARG) as Post
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.post_author_and_category).text = getNickAndCategorySpan(mPost)
        requireView().findViewById<TextView>(R.id.post_author_and_category).linksClickable = true
        // ClickableSpan.onClick only fires when the TextView has a LinkMovementMethod, so without
        // this line the nickname and category spans would not respond to taps.
        requireView().findViewById<TextView>(R.id.post_author_and_category).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.post_description).setText(mPost!!.posText)
        requireView().findViewById<TextView>(R.id.post_description).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<PostTagCompletionView>(R.id.post_tags).allowCollapse(false)

        val photoUrl = PropicUtil.getPhotoLink(mPost!!.user.photoUrl)
        Picasso.get().load(photoUrl).into(requireView().findViewById<ImageView>(R.id.post_profile_image))

        val tsUtil = TimestampUtil()
        // Only a ParseException from the timestamp is handled. On that path, the time and the
        // hyphen that separates it from the status are both hidden, so no stray separator is left
        // on screen.
        try {
            val creationDate = tsUtil.getDateFromString(mPost!!.posCreationTime)
            val prettyTime = PrettyTime()
            prettyTime.locale = Locale.getDefault()
            val timeAgo = prettyTime.format(creationDate)
            requireView().findViewById<TextView>(R.id.post_time_ago).text = timeAgo
        } catch (e: ParseException) {
            e.printStackTrace()
            requireView().findViewById<TextView>(R.id.post_time_ago).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.post_time_status_hyphen).visibility = View.GONE
        }

        val postStatuses = requireContext().resources.getStringArray(R.array.post_status_array)
        // posStatus is 1-based while the array is 0-based, so status 1 maps to postStatuses[0]. A
        // status of 0 or one above the array size throws ArrayIndexOutOfBoundsException, and a
        // null status throws before that.
        requireView().findViewById<TextView>(R.id.post_status).setText(postStatuses[mPost!!.posStatus!! - 1])

        val tags: List<String?>? = mPost!!.posTags
        // A null tag list and an empty tag list both hide the tag view. Otherwise the view is
        // cleared first, so binding again does not add the same tags twice, and then each string
        // is wrapped in a PostTag.
        if (tags != null) {
            if (tags.size > 0) {
                requireView().findViewById<PostTagCompletionView>(R.id.post_tags).clearAsync()
                requireView().findViewById<PostTagCompletionView>(R.id.post_tags).visibility = View.VISIBLE
                for (tag in tags) {
                    requireView().findViewById<PostTagCompletionView>(R.id.post_tags).addObjectAsync(PostTag(tag))
                }
            } else {
                requireView().findViewById<PostTagCompletionView>(R.id.post_tags).visibility = View.GONE
            }
        } else {
            requireView().findViewById<PostTagCompletionView>(R.id.post_tags).visibility = View.GONE
        }

        if (PostImagesUtil.postHasImages(mPost)) {
            requireView().findViewById<RecyclerView>(R.id.image_group_list).visibility = View.VISIBLE
            val snapHelper: SnapHelper = LinearSnapHelper()
            // SnapHelper.attachToRecyclerView throws IllegalStateException if the RecyclerView
            // already has an OnFlingListener. A new LinearSnapHelper is created on every bind, so
            // the old listener is removed first.
            requireView().findViewById<RecyclerView>(R.id.image_group_list).onFlingListener = null
            snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.image_group_list))
            requireView().findViewById<RecyclerView>(R.id.image_group_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val imageGroups = PostImagesUtil.getImageGroups(mPost)
            // The post's typOptId is passed to the adapter as the image orientation. If it is
            // null, this line throws before an adapter is set.
            val imageOrientation = mPost!!.typOptId!!
            requireView().findViewById<RecyclerView>(R.id.image_group_list).adapter = PostImageGroupRecyclerViewAdapter(imageGroups, imageOrientation, mListener, context)
        } else {
            requireView().findViewById<RecyclerView>(R.id.image_group_list).visibility = View.GONE
        }

        requireView().findViewById<ImageView>(R.id.post_profile_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mListener != null) {
                    mListener!!.onPropicClick(mPost!!)
                }
            }
        })

        requireView().findViewById<ImageButton>(R.id.post_more_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The button itself is passed as the third argument, so the listener can position
                // something relative to it, and 0 is passed as the second argument.
                mListener?.onMoreOptionClick(mPost!!, 0, requireView().findViewById<ImageButton>(R.id.post_more_button))
            }
        })

        // The bottom bar is always hidden in this fragment.
        requireView().findViewById<LinearLayout>(R.id.post_bottom_bar).visibility = View.GONE

        // Replaces the root view's layout params with full width, wrapped height and zero margins,
        // which discards any margins set by the inflated layout.
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, 0, 0, 0)
        view.layoutParams = params
    }

    /**
     * Builds the text "nick, in_category string, catDesc" with the nickname and the category each
     * bold and clickable. For example, with nick "Ann", an in_category value of "in" and catDesc
     * "Books", the text is "Ann in Books". The nickname span covers 0 to 3, and lastIndexOf finds
     * "Books" at 7, so the category span covers 7 to 12. The spans capture the post passed in
     * here, so a later updatePost does not change what they report.
     */
    private fun getNickAndCategorySpan(post: Post?): SpannableString {
        val nickClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mListener!!.onNicknameClick(post!!)
            }

            // Overrides the default link look: the text is larger and black, and the underline is
            // removed so the spans match the surrounding label.
            public override fun updateDrawState(ds: TextPaint) {
                ds.textSize = requireContext().resources.getDimension(R.dimen.post_text_dimension_big)
                ds.color = resources.getColor(R.color.Black)
                ds.isUnderlineText = false
            }
        }
        val categoryClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mListener!!.onCategoryClick(post!!)
            }

            public override fun updateDrawState(ds: TextPaint) {
                ds.textSize = requireContext().resources.getDimension(R.dimen.post_text_dimension_big)
                ds.color = resources.getColor(R.color.Black)
                ds.isUnderlineText = false
            }
        }
        val nickAndCategoryString = String.format("%s %s %s", post!!.user.nick, this.requireContext().getString(R.string.in_category), post.catDesc)
        val nickAndCategory = SpannableString(nickAndCategoryString)
        // Spans use character offsets into the formatted string. The nickname comes first, so its
        // span always starts at 0 and ends at its length.
        val nickLen = post.user.nick!!.length
        // the category is always the last part of the text
        val catDescIndex = nickAndCategory.toString().lastIndexOf(post.catDesc)
        val catDescIndexEnd = catDescIndex + post.catDesc.length


        nickAndCategory.setSpan(nickClickableSpan, 0, nickLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        nickAndCategory.setSpan(categoryClickableSpan, catDescIndex, catDescIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        nickAndCategory.setSpan(StyleSpan(Typeface.BOLD), 0, nickLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        nickAndCategory.setSpan(StyleSpan(Typeface.BOLD), catDescIndex, catDescIndexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return nickAndCategory
    }

    /**
     * Only a context that implements OnPostInteractionListener can host this fragment. Any other
     * context throws as soon as the fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = if (context is PostRecyclerViewAdapter.OnPostInteractionListener) {
            context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }


    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * Only swaps the stored post and does not rebind views that already exist. The new post shows
     * up on the next onViewCreated and in the profile and more-button click handlers.
     */
    open fun updatePost(post: Post){
        mPost = post
    }

    companion object {
        private const val POST_ARG = "post-arg"
        private const val CTX_GENERIC = "generic"
        private const val CTX_FANTA = "fanta"
        /**
         * Stores the post in the fragment arguments, which the framework keeps when it recreates
         * the fragment, and onCreate reads the post back from there. For this to work, Post must
         * be Serializable.
         */
        fun newInstance(post: Post): PostDetailBodyFragment {

            val fragment = PostDetailBodyFragment()
            val args = Bundle()
            args.putSerializable(POST_ARG, post)
            fragment.arguments = args
            return fragment
        }
    }
}
