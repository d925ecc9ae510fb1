// The views of fragment_news_feed_list, as the Kotlin Android Extensions would give them on a view.
package kotlinx.android.synthetic.main.fragment_news_feed_list.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.soldalio.android.R

/**
 * This searches below the receiving view, so call it on the fragment's inflated root.
 */
val View.newsRecyclerView: RecyclerView get() = findViewById(R.id.newsRecyclerView)
val View.newsShimmerRecyclerView: ShimmerRecyclerView get() = findViewById(R.id.newsShimmerRecyclerView)
