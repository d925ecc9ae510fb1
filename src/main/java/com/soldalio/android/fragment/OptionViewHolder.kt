package com.soldalio.android.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.soldalio.android.R

/**
 * Row of an option post: the views every post has, and the list of its options.
 */
class OptionViewHolder(view: View) : PostViewHolder(view) {
    val optionList: RecyclerView = view.findViewById(R.id.post_option_list)
}
