package com.soldalio.android.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.soldalio.android.R
import com.soldalio.android.model.bean.Article
import com.soldalio.android.util.fromHtml

import java.util.Locale

import org.ocpsoft.prettytime.PrettyTime

/**
 * [androidx.recyclerview.widget.RecyclerView.Adapter] that can display an [Article] and makes a call to the
 * specified [OnNewsFeedListener].
 */
class NewsFeedRecyclerViewAdapter(
        private val mValues: List<Article>,
        private val mListener: OnNewsFeedListener?) : RecyclerView.Adapter<NewsFeedRecyclerViewAdapter.ViewHolder>() {

    private val mOnClickListener: View.OnClickListener

    init {
        // One listener is shared by all rows; it finds the clicked item through the view tag and
        // not through a captured position.
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as Article
            mListener?.onNewsInteraction(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_news_feed, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("StringFormatMatches")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = mValues[position]

        // Publication title
        val title = fromHtml(item.title).toString().replace("\n", "")
        // Publication description
        val description = fromHtml(item.description).toString().replace("\n", "")
        // The U+FFFC object-replacement characters that fromHtml leaves for embedded images are
        // turned into spaces so they do not show as placeholder glyphs.
        val text = String.format("%s\n%s", title, description.replace('\uFFFC', ' '))
        val titleAndPreview = SpannableString(text)
        if (item.title != null) {
            // The span end is the length of the parsed, newline-stripped title, as shown.
            val titleLength = title.length
            titleAndPreview.setSpan(StyleSpan(Typeface.BOLD), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Everything after the title, including the separating newline, is sized at 14 scaled
            // pixels; spans run to the end of the text, so an empty description gives a range holding
            // only the newline.
            titleAndPreview.setSpan(AbsoluteSizeSpan(14, true), titleLength, titleAndPreview.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The listener is the hosting fragment; its context supplies the description color
            val context = (mListener as Fragment).context
            // A fragment detached from its context yields null here, and the description keeps the
            // default color.
            val spanColor = context?.let { ForegroundColorSpan(ContextCompat.getColor(it, R.color.Gray)) }
            titleAndPreview.setSpan(spanColor, titleLength, titleAndPreview.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Publication title and description
        holder.mTitleAndPreviewView.text = titleAndPreview

        //Publication Date
        val prettyTime = PrettyTime()
        prettyTime.setLocale(Locale.getDefault())
        holder.mTimeView.text = prettyTime.format(item.pubDate)

        // Chanel name
        holder.mChannelView.text = item.channel

        // thumbnail
        if (item.image == null) {
            // GONE rather than INVISIBLE lets the text take the full row width when there is no
            // image.
            holder.thumbnail.visibility = View.GONE
        } else {
            // Rows are recycled, so visibility is set on both branches; a row that once hid its
            // thumbnail would otherwise stay hidden.
            holder.thumbnail.visibility = View.VISIBLE
            Picasso.get().load(item.image)
                    .placeholder(R.drawable.placeholder_image_470x430)
                    .into(holder.thumbnail)
        }
        with(holder.mView) {
            // The click listener reads the Article back from this tag, so the tag must be set on
            // every bind before a click can arrive.
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mTitleAndPreviewView: TextView
        val mTimeView: TextView
        val mChannelView: TextView
        val thumbnail: ImageView

        init {
            mTitleAndPreviewView = mView.findViewById(R.id.titleAndPreview)
            mTimeView = mView.findViewById(R.id.time)
            mChannelView = mView.findViewById(R.id.channel)
            thumbnail = mView.findViewById(R.id.newsThumbnail)
        }

    }

    /**
     * This interface must be implemented by the fragment that hosts this
     * adapter to allow a click on a news item to be communicated to it.
     */

    interface OnNewsFeedListener {
        fun onNewsInteraction(item: Article)
    }

}
