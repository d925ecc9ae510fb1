package com.soldalio.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.soldalio.android.R
import com.soldalio.android.model.bean.Post
import com.soldalio.android.util.fromHtml

/**
 * A simple [Fragment] subclass.
 * Use the [BlogPostDetailBodyFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class BlogPostDetailBodyFragment : PostDetailBodyFragment() {
	private var post: Post? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
			// The post is read back from the arguments bundle, so it survives fragment recreation;
			// it stays null if no arguments were set.
			post = it.getSerializable(POST_ARG) as Post?
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_blog_post, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Runs after inflation so the TextView exists; a null post passes null into fromHtml.
		requireView().findViewById<TextView>(R.id.post_description).text = post?.posText.fromHtml()
	}

	override fun onDetach() {
		super.onDetach()
		// Drops the listener reference so the detached fragment does not keep its host alive.
		mListener = null
	}

	companion object {
		/**
		 * Use this factory method to create a new instance of
		 * this fragment using the provided parameters.
		 *
		 * @param post A post.
		 * @return A new instance of fragment BlogPostDetailBodyFragment.
		 */
		@JvmStatic
		fun newInstance(post: Post) =
			BlogPostDetailBodyFragment().apply {
				// Stored as Serializable in arguments so the system can restore it when recreating
				// the fragment.
				arguments = Bundle().apply {
					putSerializable(POST_ARG, post)
				}
			}
	}
}

/**
 * Bundle key shared by the post detail fragments in this package for the serialized post.
 */
internal const val POST_ARG = "post-arg"
