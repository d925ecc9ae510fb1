package com.soldalio.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldalio.android.R
import com.soldalio.android.model.bean.Post

/**
 * Body of the detail of an option post: the parts every post has and its options, each one voted
 * by a tap.
 */
class OptionPostDetailBodyFragment : PostDetailBodyFragment() {

    private var mPost: Post? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPost = it.getSerializable(POST_ARG) as Post
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_option_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val optionList = requireView().findViewById<RecyclerView>(R.id.post_option_list)
        optionList.layoutManager = LinearLayoutManager(context)
        optionList.adapter = PostOptionRecyclerViewAdapter(mPost!!.options, mListener, context)
    }

    override fun updatePost(post: Post) {
        mPost = post
        super.updatePost(post)
    }

    companion object {
        @JvmStatic
        fun newInstance(post: Post) =
            OptionPostDetailBodyFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(POST_ARG, post)
                }
            }
    }
}
