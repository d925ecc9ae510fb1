/*
 * Loads RSS feeds into a list shown by a RecyclerView and opens a detail screen for a tapped
 * article. onViewCreated sets up the adapter and layout manager, then, if no articles are held
 * yet, starts one fetchFeed coroutine per feed plus a collector and a waiter. Each fetch sends
 * parsed articles through the output channel, which collectArticles appends to articleList, then
 * sends one done signal even if parsing failed. waitResult takes totalJobs done signals before
 * sorting, refreshing the adapter and hiding the shimmer placeholder. All coroutines run on the
 * main dispatcher under viewModelJob, so articleList is only touched on the main thread.
 */
package com.soldalio.android.fragment

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.prof.rssparser.Parser
import com.soldalio.android.R
import com.soldalio.android.activity.NewsDetailActivity
import com.soldalio.android.model.bean.Article
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.android.synthetic.main.fragment_news_feed_list.view.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NewsFeedFragment : Fragment(), NewsFeedRecyclerViewAdapter.OnNewsFeedListener {
    /**
     * Read from the arguments in onCreate; only ORIENTATION_HORIZONTAL changes the layout, and any
     * other value or null gives a vertical list.
     */
    private var orientation: String? = null
    /**
     * Held by the fragment rather than the view, so a rebuilt view gets the same list in its
     * adapter and the feeds are not fetched again.
     */
    private var articleList = mutableListOf<Article>()
    private val viewModelJob = Job()
    private val coroutineScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    private val fantaUrls = hashMapOf(
        "Fantamagazine" to "http://www.fantamagazine.com/feed",
        "SOS Fanta" to "https://sosfanta.calciomercato.com/feed"
    )
    private val cinemaUrls = hashMapOf(
        "Everyeye" to "https://cinema.everyeye.it/feed_news_rss.asp"
    )
    private val otherUrls = hashMapOf(
        "SkyTG24" to "https://tg24.sky.it/rss/tg24_flipboard.ultimenews.xml"
    )
    /**
     * Only the entry under key 0 is read in this code.
     */
    private val urlsMap =
        hashMapOf<Int, HashMap<String, String>>(
            2600 to fantaUrls,
            3000 to cinemaUrls,
            0 to otherUrls
        )
    /**
     * Created without a capacity, so each send in fetchFeed suspends until collectArticles
     * receives that article.
     */
    private val output = Channel<Article>()
    private val done = Channel<Unit>()
    /**
     * Number of done signals waitResult expects; it is read when waitResult's coroutine starts, so
     * all increments must come first.
     */
    private val totalJobs = AtomicInteger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orientation = it.getString(ARG_ORIENTATION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news_feed_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (requireView().newsRecyclerView.adapter == null) {
            // The adapter wraps articleList itself, so articles added later show up after
            // notifyDataSetChanged without a new adapter.
            requireView().newsRecyclerView.adapter = NewsFeedRecyclerViewAdapter(
                articleList,
                this
            )
            requireView().newsRecyclerView.layoutManager =
                when (orientation) {
                    ORIENTATION_HORIZONTAL -> LinearLayoutManager(
                        context, LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    else -> LinearLayoutManager(context)
                }
            if (orientation == ORIENTATION_HORIZONTAL)
                LinearSnapHelper().attachToRecyclerView(requireView().newsRecyclerView)
        }
        urlsMap[0]?.let { urls ->
            // load the feeds only when no articles are loaded yet
            if (articleList.isEmpty()) {
                // Counted afresh, as a failed earlier load leaves its feeds counted.
                totalJobs.set(0)
                urls.forEach {
                    totalJobs.incrementAndGet()
                    // Each feed uses the URL stored under pref_news_feed_url when one is set, else
                    // its own map URL. With the single SkyTG24 entry, totalJobs ends at 1 and
                    // waitResult waits for one done signal.
                    fetchFeed(it.key, PreferenceManager.getDefaultSharedPreferences(context)
                        .getString(getString(R.string.pref_news_feed_url), it.value)!!)
                }
                collectArticles()
                waitResult(requireView().newsRecyclerView)
            } else requireView().newsShimmerRecyclerView.hideShimmerAdapter()
        }
    }

    private fun fetchFeed(channelName: String, urlString: String) {
        coroutineScope.launch(Dispatchers.Main) {
            try {
                val parser = Parser.Builder().build()
                val articles = parser.getChannel(urlString).articles
                articles.forEach {
                    output.send(Article(it, channelName))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Sent after the catch, so a failed feed still counts as finished and waitResult does
            // not wait forever.
            done.send(Unit)
        }
    }

    private fun collectArticles() {
        coroutineScope.launch(Dispatchers.Main) {
            // Runs until viewModelJob is cancelled, since nothing here closes output.
            for (article in output) articleList.add(article)
        }
    }

    private fun waitResult(recyclerView: RecyclerView) {
        coroutineScope.launch(Dispatchers.Main) {
            // Wait feed parsing
            for (i in 0 until totalJobs.get()) done.receive()
            // Sorts descending by pubDate; a list with zero or one item is left as it is.
            if (articleList.size > 1) articleList.sortByDescending { it.pubDate } // reversed order
            recyclerView.adapter?.notifyDataSetChanged()
            // The view may already be gone when feeds finish; the safe calls then skip hiding the
            // shimmer.
            view?.newsShimmerRecyclerView?.hideShimmerAdapter()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the parent job stops any running fetch, the collector and the waiter
        // together.
        viewModelJob.cancel()
    }

    override fun onNewsInteraction(item: Article) {
        val newsDetail = Intent(context, NewsDetailActivity::class.java)
        // The cast throws if Article is not Serializable; the article travels whole in the Intent
        // extras under ARG_NEWS.
        newsDetail.putExtra(ARG_NEWS, item as Serializable)
        startActivity(newsDetail)
    }

    companion object {
        const val ORIENTATION_HORIZONTAL = "horizontal"
        const val ARG_ORIENTATION = "orientation"
        const val ARG_NEWS = "arg-news"


        @JvmStatic
        fun newInstance(orientation: String) =
            NewsFeedFragment().apply {
                // The orientation goes through arguments, which onCreate reads back, so it is also
                // restored when the system re-creates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_ORIENTATION, orientation)
                }
            }
    }


}
