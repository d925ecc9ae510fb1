@file:JvmName("BlogPostDetailBodyFragmentKt")

package com.soldalio.android.fragment

/**
 * Bundle key shared by the post detail fragments in this package for the serialized post.
 */
internal const val POST_ARG = "post-arg"
