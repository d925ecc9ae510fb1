/*
 * Holds a rating row's user rating bar, community average text and total counter, each looked up
 * by id once at construction.
 */
package com.soldalio.android.fragment

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.soldalio.android.R

class RatingViewHolder(view: View) : PostViewHolder(view) {
    val userRatingBar: RatingBar = view.findViewById(R.id.user_rating)
    val communityRating: TextView = view.findViewById(R.id.community_rating)
    val totalCounter: TextView = view.findViewById(R.id.rating_total_counter)
}
