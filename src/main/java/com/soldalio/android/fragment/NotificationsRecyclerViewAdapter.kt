package com.soldalio.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldalio.android.R
import com.soldalio.android.util.TimestampUtil
import lantavan.core.bean.v200.NotificationBeanExtended
import org.ocpsoft.prettytime.PrettyTime
import java.text.ParseException
import java.util.Locale

/**
 * The user's notifications: what happened, on which post and how long ago; a tap hands the
 * notification to the listener.
 */
class NotificationsRecyclerViewAdapter(
    private val mValues: List<NotificationBeanExtended>,
    private val mListener: OnNotificationInteractionListener?
) : RecyclerView.Adapter<NotificationsRecyclerViewAdapter.ViewHolder>() {

    interface OnNotificationInteractionListener {
        fun onNotificationClick(item: NotificationBeanExtended?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_notification, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.mTextView.text = item.notEventDescription
        holder.mPostView.text = item.notPostBaseBean?.posText
        holder.mTimeView.text = try {
            PrettyTime(Locale.getDefault()).format(TimestampUtil().getDateFromString(item.notInst))
        } catch (e: ParseException) {
            ""
        }
        holder.mView.setOnClickListener { mListener?.onNotificationClick(item) }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mTextView: TextView = mView.findViewById(R.id.notification_text)
        val mPostView: TextView = mView.findViewById(R.id.notification_post)
        val mTimeView: TextView = mView.findViewById(R.id.notification_time)
    }
}
