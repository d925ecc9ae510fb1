/*
 * Binds a list of posts to a RecyclerView, choosing a layout and holder class from each post's
 * option type id. A full bind always runs configurePostViewHolder for the shared header, text,
 * tags, images, comment label and click listeners, then a step for the rating, option or blog
 * type. The payload overload of onBindViewHolder refreshes only vote state or the comment label of
 * an already bound row. Every user action is forwarded to the nullable OnPostInteractionListener.
 * Nickname and category taps arrive through clickable spans built by getNickAndCategorySpan, and
 * their layout depends on mListType.
 */
package com.soldalio.android.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.soldalio.android.R
import com.soldalio.android.event.CommentsChangedEvent
import com.soldalio.android.event.PostVoteChangedEvent
import com.soldalio.android.model.bean.Media
import com.soldalio.android.model.bean.Option
import com.soldalio.android.model.bean.Post
import com.soldalio.android.model.bean.PostGallery
import com.soldalio.android.model.bean.User
import com.soldalio.android.model.creation.PostTag
import com.soldalio.android.util.PostImagesUtil
import com.soldalio.android.util.PropicUtil
import com.soldalio.android.util.TimestampUtil
import com.soldalio.android.util.fromHtml
import java.text.ParseException
import java.util.Locale
import org.ocpsoft.prettytime.PrettyTime

/**
 * [RecyclerView.Adapter] that can display a [Post].
 *
 */
class PostRecyclerViewAdapter(
    private val mPosts: List<Post>,
    private val mListener: OnPostInteractionListener?,
    private val mContext: Context,
    private val mListType: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type is the post's typOptId, which must not be null. Values 1 to 4 match the
     * companion constants; any other value goes to the else branch of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return mPosts[position].typOptId!!
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            RATING -> {
                val view = inflater.inflate(R.layout.fragment_rating_post, viewGroup, false)
                RatingViewHolder(view)
            }
            OPTION -> {
                val view = inflater.inflate(R.layout.fragment_option_post, viewGroup, false)
                OptionViewHolder(view)
            }
            OPEN -> {
                val view = inflater.inflate(R.layout.fragment_open_post, viewGroup, false)
                OpenViewHolder(view)
            }
            BLOG -> {
                val view = inflater.inflate(R.layout.fragment_blog_post, viewGroup, false)
                BlogViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.fragment_open_post, viewGroup, false)
                RatingViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires every holder class to extend PostViewHolder. The shared bind runs
        // first so a type step can overwrite shared views; the blog step, for example, replaces
        // the plain description with rendered HTML.
        configurePostViewHolder(holder as PostViewHolder, position)

        when (holder.itemViewType) {
            RATING -> {
                configureRatingViewHolder(holder as RatingViewHolder, position)
            }
            OPTION -> {
                configureOptionViewHolder(holder as OptionViewHolder, position)
            }
            // Open posts need nothing beyond the shared bind.
            OPEN -> {
            }
            BLOG -> {
                configureBlogViewHolder(holder as BlogViewHolder, position)
            }
        }
    }

    /**
     * Applies the partial updates carried in the payloads; does a full bind when there are none.
     */
    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {

            // An empty payload list, such as from notifyItemChanged without a payload, falls back
            // to the full bind.
            onBindViewHolder(vh, position)

        } else {
            for (payload in payloads) {

                // A vote change re-runs the rating or option step. Only option posts also patch
                // the selection state of the inner image-group list.
                if (payload is PostVoteChangedEvent) {

                    val type = vh.itemViewType

                    if (type == RATING) {
                        configureRatingViewHolder(vh as RatingViewHolder, position)
                    } else if (type == OPTION) {
                        val holder = vh as OptionViewHolder
                        configureOptionViewHolder(holder, position)

                        // Update the change group in place
                        val groups = PostImagesUtil.getImageGroups(payload.post)
                        for (group in groups) {
                            if (group.option == null) continue
                            // The index is the group's position in the freshly computed list,
                            // which is taken to line up with the inner adapter's values. If the
                            // group at index 2 changed its selection flag, values[2] is replaced
                            // and only inner item 2 is notified, with the group as payload.
                            val posImg = groups.indexOf(group)
                            val adapter = holder.imageGroupList.adapter as PostImageGroupRecyclerViewAdapter
                            val values = adapter.values

                            // Only the selection flag is compared. The stored entry at the same
                            // index must also have a non-null option.
                            if (group.option!!.optHasBeenSelectedFromUser != values[posImg].option!!.optHasBeenSelectedFromUser) {
                                values[posImg] = group
                                holder.imageGroupList.adapter!!.notifyItemChanged(posImg, group)
                            }
                        }
                    }


                } else if (payload is CommentsChangedEvent) {

                    val counter = payload.commentsCounter
                    // This follows the same rule as the full bind. A count of 3 yields the
                    // formatted count label, while 0 or less yields the plain comment label.
                    if (counter > 0) {
                        val commentsStringToFormat = mContext.getString(R.string.post_comment_count_button)
                        val commentsCountString = String.format(commentsStringToFormat, counter)
                        (vh as PostViewHolder).commentButton.text = commentsCountString
                    } else {
                        (vh as PostViewHolder).commentButton.text = mContext.getString(R.string.post_comment_button)
                    }
                }
            }
        }
    }

    /**
     * Holders are recycled, so every view and listener is set here in both branches. Listeners
     * read holder.mItem when clicked, so they always see the post of the latest bind.
     */
    private fun configurePostViewHolder(holder: PostViewHolder, position: Int) {
        val post = mPosts[position]
        holder.mItem = post

        holder.mNickInCategoryView.text = getNickAndCategorySpan(post)
        holder.mNickInCategoryView.linksClickable = true
        holder.mNickInCategoryView.movementMethod = LinkMovementMethod.getInstance()

        holder.mDescriptionView.text = post.posText
        holder.mDescriptionView.movementMethod = LinkMovementMethod.getInstance()

        holder.mTagsView.allowCollapse(false)

        val propic = post.user.photoUrl

        // photoUrl must not be null, or the non-null assertion throws.
        val photoLink = PropicUtil.getPhotoLink(propic!!)
        Picasso.get()
            .load(photoLink)
            .into(holder.mPropic)

        // Expert posts get the badge and the expert background; other posts reset both, so a
        // recycled row does not keep the expert look.
        if (holder.mItem.user.isExpert) {
            holder.mExpertBadge.visibility = View.VISIBLE
            holder.mView.setBackgroundResource(R.drawable.post_background_expert)
        } else {
            holder.mExpertBadge.visibility = View.GONE
            holder.mView.setBackgroundColor(Color.WHITE)
        }

        val timestampUtil = TimestampUtil()
        // If the creation time cannot be parsed, the time and its separator are hidden and the
        // rest of the row still binds.
        try {
            val date = timestampUtil.getDateFromString(post.posCreationTime)
            val prettyTime = PrettyTime()
            prettyTime.setLocale(Locale.getDefault())
            holder.mTimeAgoView.text = prettyTime.format(date)
            holder.mTimeAgoView.visibility = View.VISIBLE
            holder.mTimeStatusSeparator.visibility = View.VISIBLE
        } catch (e: ParseException) {
            e.printStackTrace()
            holder.mTimeAgoView.visibility = View.GONE
            holder.mTimeStatusSeparator.visibility = View.GONE
        }

        // Status values start at 1, the array at 0
        holder.mStatusView.text = mContext.resources.getStringArray(R.array.post_status_array)[post.posStatus!! - 1]

        // Old chips are cleared only when the new post has tags. A post with a null or empty tag
        // list simply hides the view.
        if (post.posTags != null && post.posTags!!.size > 0) {
            holder.mTagsView.clearAsync()
            holder.mTagsView.visibility = View.VISIBLE
            for (tag in post.posTags!!) {
                holder.mTagsView.addObjectAsync(PostTag(tag))
            }
        } else {
            holder.mTagsView.visibility = View.GONE
        }


        if (PostImagesUtil.postHasImages(post)) {
            holder.imageGroupList.visibility = View.VISIBLE

            val mPagerHelper = LinearSnapHelper()
            // SnapHelper.attachToRecyclerView throws if the RecyclerView already has an
            // OnFlingListener. The listener left by a previous bind of this holder is cleared
            // first.
            holder.imageGroupList.onFlingListener = null
            mPagerHelper.attachToRecyclerView(holder.imageGroupList)
            holder.imageGroupList.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            // A new inner adapter is built on each full bind; the vote payload path later edits
            // its values list in place.
            holder.imageGroupList.adapter = PostImageGroupRecyclerViewAdapter(
                PostImagesUtil.getImageGroups(post),
                post.typOptId!!,
                mListener,
                mContext
            )
        } else {
            holder.imageGroupList.visibility = View.GONE
        }

        // For example, posNumComm 5 fills the count format with 5, while null or 0 shows the plain
        // comment label.
        if (post.posNumComm != null && post.posNumComm!! > 0) {
            val commentsStringToFormat = mContext.getString(R.string.post_comment_count_button)
            val commentsCountString = String.format(commentsStringToFormat, post.posNumComm)
            holder.commentButton.text = commentsCountString
        } else {
            holder.commentButton.text = mContext.getString(R.string.post_comment_button)
        }

        holder.mPropic.setOnClickListener {
            if (null != mListener) {
                mListener.onPropicClick(holder.mItem)
            }
        }

        holder.mExpertBadge.setOnClickListener {
            if (null != mListener) {
                mListener.onExpertBadgeInteraction(holder.mItem.user)
            }
        }

        holder.mMoreOptionButton.setOnClickListener {
            if (null != mListener) {
                // position is captured at bind time, so if rows shift without a rebind, the
                // callback receives the old index.
                mListener.onMoreOptionClick(holder.mItem, position, holder.mMoreOptionButton)
            }
        }

        holder.mDescriptionView.setOnClickListener {
            if (null != mListener) {
                mListener.onDescriptionClick(holder.mItem, position)
            }
        }

        holder.commentButton.setOnClickListener {
            if (null != mListener) {
                mListener.onCommentClick(holder.mItem, position)
            }
        }

        holder.shareButton.setOnClickListener {
            if (null != mListener) {
                mListener.onShareClick(holder.mItem)
            }
        }
    }

    /**
     * Rating posts use only the first option, so options must be non-empty and
     * optHasBeenSelectedFromUser must not be null. The user's bar shows 0 unless the user has
     * selected it and a rate is present.
     */
    private fun configureRatingViewHolder(holder: RatingViewHolder, position: Int) {
        val post = mPosts[position]
        val option = post.options[0]

        if (option.optHasBeenSelectedFromUser!!) {
            if (option.rateGivenFromUser != null) {
                holder.userRatingBar.rating = option.rateGivenFromUser!!.toFloat()
            } else {
                holder.userRatingBar.rating = 0f
            }
        } else {
            holder.userRatingBar.rating = 0f
        }

        // The listener is replaced after the rating is set, and fromUser lets the receiver tell
        // user taps from programmatic changes. Unlike the header listeners, this one dereferences
        // mListener without a null check, so rating posts require a listener.
        holder.userRatingBar.setOnRatingBarChangeListener { ratingBar, value, fromUser ->
            mListener!!.onRatingSelectedInteraction(
                post.options[0],
                position,
                ratingBar,
                value,
                fromUser
            )
        }

        val feeCounter = option.feeCounter
        // feeCounter must not be null. The average is shown only when at least one fee exists and
        // feeAvg is present. For a counter of 4, the plural string receives 4 as both the quantity
        // and the argument; otherwise 0.0 and the "nobody" label are shown.
        if (feeCounter!! > 0 && option.feeAvg != null) {
            holder.communityRating.text =
                String.format(mContext.getString(R.string.rating_fee_avg_label), option.feeAvg!!.toFloat())
            holder.totalCounter.text = mContext.resources.getQuantityString(
                R.plurals.rating_counter,
                feeCounter, feeCounter
            )
        } else {
            holder.communityRating.text =
                String.format(mContext.getString(R.string.rating_fee_avg_label), 0.0f)
            holder.totalCounter.setText(R.string.rating_counter_nobody)
        }
    }

    private fun configureOptionViewHolder(holder: OptionViewHolder, position: Int) {
        val post = mPosts[position]
        // A new vertical option adapter is built over post.options on every call, including vote
        // payload updates.
        holder.optionList.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        holder.optionList.adapter = PostOptionRecyclerViewAdapter(post.options, mListener, mContext)

    }

    private fun configureBlogViewHolder(holder: BlogViewHolder, position: Int) {
        val post = mPosts[position]
        // This overwrites the plain posText set by the shared bind with its HTML-rendered form.
        holder.mDescriptionView.text = post.posText.fromHtml()
    }

    /**
     * In a category-filtered list, only the nickname is shown, bold and clickable. Otherwise the
     * text is the nickname, the localized "in category" word and catDesc, with the nickname and
     * category each bold and clickable. For nick "neo", word "in" and category "Food", the text is
     * "neo in Food", the nick span is 0 to 3 and the category span is 7 to 11.
     */
    private fun getNickAndCategorySpan(post: Post): SpannableString {
        val clickableSpanNick = object : ClickableSpan() {

            override fun onClick(view: View) {

                // Avoid the click action if we are already in a feed filtered by that user
                if (mListType == PostListFragment.FILTER_USER) return

                mListener!!.onNicknameClick(post)
            }

            // Both spans drop the default link underline and draw in the big post text size in
            // black.
            override fun updateDrawState(ds: TextPaint) {
                ds.textSize = mContext.resources.getDimension(R.dimen.post_text_dimension_big)
                ds.color = mContext.resources.getColor(R.color.Black)
                ds.isUnderlineText = false
            }
        }

        val clickableSpanCategory = object : ClickableSpan() {

            override fun onClick(view: View) {
                mListener!!.onCategoryClick(post)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.textSize = mContext.resources.getDimension(R.dimen.post_text_dimension_big)
                ds.color = mContext.resources.getColor(R.color.Black)
                ds.isUnderlineText = false
            }
        }

        val text: String
        val spannableString: SpannableString

        when (mListType) {

            PostListFragment.FILTER_CAT -> {

                text = String.format("%s", post.user.nick)
                spannableString = SpannableString(text)

                // nick must not be null here, or the non-null assertion throws.
                val nickLength = post.user.nick!!.length

                spannableString.setSpan(clickableSpanNick, 0, nickLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, nickLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                return spannableString

            }

            else -> {

                text = String.format(
                    "%s %s %s",
                    post.user.nick, mContext.getString(R.string.in_category), post.catDesc
                )
                spannableString = SpannableString(text)

                val nickLength = post.user.nick!!.length
                // indexOf returns the first match, so a nickname containing the category text
                // places the category span inside the nickname.
                val categoryStartingIndex = spannableString.toString().indexOf(post.catDesc!!)
                val categoryEndIndex = categoryStartingIndex + post.catDesc!!.length

                spannableString.setSpan(clickableSpanNick, 0, nickLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    clickableSpanCategory,
                    categoryStartingIndex,
                    categoryEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, nickLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    categoryStartingIndex,
                    categoryEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                return spannableString

            }
        }
    }

    override fun getItemCount(): Int {
        // Rows map one to one onto positions in mPosts.
        return mPosts.size
    }

    /**
     * This adapter itself calls only the header, span and rating callbacks. The same listener is
     * also passed to PostImageGroupRecyclerViewAdapter and PostOptionRecyclerViewAdapter.
     */
    interface OnPostInteractionListener {

        fun onCreateNewPost()
        fun onImageClick(mItem: Media, gallery: PostGallery)

        fun onPropicClick(post: Post)
        fun onExpertBadgeInteraction(user: User)
        fun onNicknameClick(post: Post)
        fun onCategoryClick(post: Post)
        fun onMoreOptionClick(post: Post, position: Int, view: View)
        fun onDescriptionClick(post: Post, position: Int)
        fun onCommentClick(post: Post, position: Int)
        fun onShareClick(post: Post)

        fun onOptionSelectedInteraction(option: Option, mLetterView: TextView)

        fun onRatingSelectedInteraction(option: Option, position: Int, ratingBar: RatingBar, value: Float, fromUser: Boolean)

    }

    /**
     * These values must equal the typOptId values sent with posts, because getItemViewType returns
     * typOptId unchanged.
     */
    companion object {

        // For the layout selection
        private val RATING = 1
        private val OPTION = 2
        private val OPEN = 3
        private val BLOG = 4
    }
}
