/*
 * Keeps a growing list of posts and exposes it as LiveData. The first access to the LiveData
 * starts an asynchronous fetch of three posts after lastReceived. Each returned post is appended
 * through addPost, which republishes the list, and the response's pagination marker is saved for
 * the next fetch.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soldalio.android.fragment.PostListFragment
import com.soldalio.android.model.bean.Post
import com.soldalio.android.webclient.builder.Client
import com.soldalio.android.webclient.resource.PostResource

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import lantavan.core.bean.output.v200.ResponseBeanOutput
import lantavan.core.bean.v200.PostBean

class PostListViewModel : ViewModel() {

    /**
     * The posts accumulate here, and postsLiveData publishes this same list instance each time a
     * post is appended.
     */
    private val posts = ArrayList<Post>()
    /**
     * Paging cursor sent with each fetch; it starts empty and is replaced by the response's
     * pagination.lastReceived.
     */
    private var lastReceived = ""
    /**
     * Because loadPosts runs inside the lazy initializer, the fetch starts once, on the first
     * access through getPosts or addPost.
     */
    private val postsLiveData: MutableLiveData<List<Post>> by lazy {
        MutableLiveData<List<Post>>()
                .also {
                    loadPosts(PostListFragment.FILTER_NONE)
                }
    }


    fun addPost(newPost: PostBean) {
        posts.add(Post(newPost))
        // setValue must run on the main thread, and Retrofit on Android delivers onResponse there.
        postsLiveData.value = posts
    }

    fun getPosts(): LiveData<List<Post>> {
        return postsLiveData
    }

    private fun loadPosts(filterType: String) {
        val resource = Client.createAuthenticatedService(PostResource::class.java)
        val call = when (filterType) {
            PostListFragment.FILTER_NONE -> {
                resource!!.lastPostsWithPaging(3, lastReceived)
            }
            else -> {
                resource!!.lastPostsWithPaging(3, lastReceived)
            }
        }

        call.enqueue(object : Callback<ResponseBeanOutput<List<PostBean>>> {
            override fun onResponse(call: Call<ResponseBeanOutput<List<PostBean>>>, response: Response<ResponseBeanOutput<List<PostBean>>>) {
                if (response.body() != null) {
                    if (!response.body()!!.isError) {
                        response.body()!!.data?.let {
                            for (postBean in it) {
                                addPost(postBean)
                            }
                            // The cursor advances only when the body is present, is not an error
                            // and carries non-null data.
                            if (response.body()!!.pagination != null) {
                                lastReceived = response.body()!!.pagination.lastReceived!!
                            }
                        }

                    }
                }
            }

            override fun onFailure(call: Call<ResponseBeanOutput<List<PostBean>>>, t: Throwable) {
                FirebaseCrashlytics.getInstance().log("last posts error ${t.message}")
            }
        })

    }
}
