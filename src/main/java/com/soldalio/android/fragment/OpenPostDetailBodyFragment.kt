package com.soldalio.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soldalio.android.R
import com.soldalio.android.model.bean.Post

/**
 * Body of the detail of an open post: the parts every post has, the answers being its comments.
 */
class OpenPostDetailBodyFragment : PostDetailBodyFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_open_post, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(post: Post) =
            OpenPostDetailBodyFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(POST_ARG, post)
                }
            }
    }
}
