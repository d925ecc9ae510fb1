/*
 * Shows one rating post: the user's own rating bar plus the community average and rating count.
 * newInstance stores the post in the arguments, onCreate reads it into mPost, and updatePost can
 * replace it later. onViewCreated builds every view from the first option of mPost and sends
 * rating-bar changes to the inherited mListener. The fragment must be built through newInstance so
 * that mPost is set before the view is created.
 */
package com.soldalio.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import com.soldalio.android.R
import com.soldalio.android.model.bean.Post

class RatingPostDetailBodyFragment : PostDetailBodyFragment() {

    private var mPost: Post? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The non-null cast needs the POST_ARG entry that newInstance puts in the arguments.
            mPost = it.getSerializable(POST_ARG) as Post
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rating_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first option is used, so the post must have at least one option.
        val option = mPost!!.options[0]
        val userBar = requireView().findViewById<AppCompatRatingBar>(R.id.user_rating)
        // Show an empty rating when the user has not rated yet
        userBar.rating = if (option.optHasBeenSelectedFromUser && option.rateGivenFromUser != null) {
            // The saved rating is shown only when both checks pass; a selected option with a null
            // rate still shows 0.
            option.rateGivenFromUser!!.toFloat()
        } else
            0f

        // The listener is set after the initial rating is assigned, so that assignment does not
        // fire it. It reads mPost again rather than the captured option, so after updatePost it
        // reports the newer option, always at index 0.
        userBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            mListener!!.onRatingSelectedInteraction(
                mPost!!.options[0],
                0,
                ratingBar!!,
                rating,
                fromUser
            )
        }
        val feeCounter = option.feeCounter!!
        val feeAvg = option.feeAvg

        val communityRating = requireView().findViewById<TextView>(R.id.community_rating)
        val communityRatingFormatstring = requireContext().getString(R.string.rating_fee_avg_label)
        // For example, feeCounter 3 and feeAvg 4.5 format the average as 4.5 and use the plural
        // for 3. A zero counter or a null average shows 0 and the "nobody" text instead.
        if (feeCounter > 0 && feeAvg != null) {
            val communityRatingAvg =
                String.format(communityRatingFormatstring, feeAvg.toFloat())
            communityRating.text = communityRatingAvg
            requireView().findViewById<TextView>(R.id.rating_total_counter).text = resources.getQuantityString(R.plurals.rating_counter, feeCounter, feeCounter)
        } else {
            val communityRatingAvg =
                String.format(communityRatingFormatstring, 0f)
            communityRating.text = communityRatingAvg
            requireView().findViewById<TextView>(R.id.rating_total_counter).setText(R.string.rating_counter_nobody)
        }


    }

    override fun updatePost(post: Post) {
        // mPost is set before the super call so that later listener callbacks use the new post.
        mPost = post
        super.updatePost(post)
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    companion object {
        private const val POST_ARG = "post-arg"

        /**
         * The post travels as a Serializable in the arguments, so it is restored with them when
         * the fragment is re-created.
         */
        fun newInstance(post: Post): RatingPostDetailBodyFragment {
            val fragment = RatingPostDetailBodyFragment()
            val args = Bundle()
            args.putSerializable(POST_ARG, post)
            fragment.arguments = args
            return fragment
        }
    }
}
