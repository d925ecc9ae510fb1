/*
 * Adds nothing to PostViewHolder; it gives blog rows their own holder type.
 */
package com.soldalio.android.fragment

import android.view.View

class BlogViewHolder(itemView: View) : PostViewHolder(itemView)
