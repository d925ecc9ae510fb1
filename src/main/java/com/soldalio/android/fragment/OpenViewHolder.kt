package com.soldalio.android.fragment

import android.view.View

/**
 * Row of an open post (a question answered in the comments): only the views every post has.
 */
class OpenViewHolder(view: View) : PostViewHolder(view)
