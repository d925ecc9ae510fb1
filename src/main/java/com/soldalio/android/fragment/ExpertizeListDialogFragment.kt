/*
 * Shows a bottom sheet whose list has as many rows as the item count stored in its arguments, and
 * labels each row with its own position number. newInstance puts the count into the arguments
 * bundle, and onViewCreated reads it back to build the adapter. Tapping a row's text reports that
 * row's position to a Listener. The listener is looked up in onAttach and cleared in onDetach, so
 * clicks reach it only while the fragment is attached.
 */
package com.soldalio.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.soldalio.android.R

const val ARG_ITEM_COUNT = "item_count"

class ExpertizeListDialogFragment : BottomSheetDialogFragment() {

    /**
     * Receives the zero-based position of the tapped row.
     */
    interface Listener {
        fun onExpertCategoryClicked(position: Int)
    }

    private var mListener: Listener? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_expertize_list_dialog, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
        // With no arguments bundle the adapter stays null and the list shows nothing, and a bundle
        // missing the key gives a count of 0. For a count of 3 the rows read 0, 1 and 2.
        requireView().findViewById<RecyclerView>(R.id.list).adapter = arguments?.getInt(ARG_ITEM_COUNT)?.let {
            ExpertCategoryAdapter(it)
        }
        view.bringToFront()
    }

    // The parent fragment, or else the host activity, must implement Listener
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment takes precedence over the host activity when both exist.
        if (parentFragment != null) {
            mListener = parentFragment as Listener
        } else {
            mListener = context as Listener
        }
    }

    override fun onDetach() {
        // Once this is null, the safe call in the row click handler drops any click that arrives
        // after detach.
        mListener = null
        super.onDetach()
    }

    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_expert_category_list_dialog_item, parent, false)) {
        internal val text: TextView

        init {
            text = itemView.findViewById(R.id.text)

            text.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Passes the holder's current adapter position, which is also the number shown
                    // in the row's text.
                    mListener?.onExpertCategoryClicked(adapterPosition)
                }
            })
        }
    }

    private inner class ExpertCategoryAdapter internal constructor(private val mItemCount: Int) :
            RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.text.text = position.toString()
        }

        override fun getItemCount(): Int {
            return mItemCount
        }
    }

    companion object {

        /**
         * The count travels in the arguments bundle, which is how onViewCreated gets it back after
         * the fragment is recreated.
         */
        fun newInstance(itemCount: Int): ExpertizeListDialogFragment {

            val fragment = ExpertizeListDialogFragment()
            val args = Bundle()
            args.putInt(ARG_ITEM_COUNT, itemCount)
            fragment.arguments = args
            return fragment
        }
    }
}
