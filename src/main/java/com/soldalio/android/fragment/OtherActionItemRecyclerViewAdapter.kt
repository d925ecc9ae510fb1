package com.soldalio.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldalio.android.R

/**
 * The list of the Other tab: one row per action, a tap hands the action to the listener.
 */
class OtherActionItemRecyclerViewAdapter(
    private val mValues: List<ActionItem>,
    private val mListener: OnListFragmentInteractionListener?
) : RecyclerView.Adapter<OtherActionItemRecyclerViewAdapter.ViewHolder>() {

    enum class ActionId { CREATE_POST, FILTER, LOGIN, REGISTER, FAQ, MY_PROFILE, MY_SCORES, LOGOUT }

    /**
     * Who sees an action: only a logged user, only a visitor, or everybody.
     */
    enum class ActionScope { LOGIN, NO_LOGIN, ALL }

    data class ActionItem(val id: ActionId, val title: String, val scope: ActionScope)

    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: ActionItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_other_action_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.mTitleView.text = item.title
        holder.mView.setOnClickListener { mListener?.onListFragmentInteraction(item) }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mTitleView: TextView = mView.findViewById(R.id.action_title)
    }
}
