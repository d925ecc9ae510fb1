/*
 * Shows one article passed in the launching intent. Title, author, channel and relative publish
 * time go into text views, and the body renders in a WebView with a progress bar. The description
 * shows above the body unless it seems to repeat it. When content is blank, onCreate copies the
 * description into it before the repeat check, so that description is then hidden.
 */
package com.soldalio.android.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.soldalio.android.R
import com.soldalio.android.fragment.NewsFeedFragment
import com.soldalio.android.model.bean.Article
import com.soldalio.android.util.fromHtml
import com.soldalio.android.util.stripHtml
import java.util.Locale
import org.ocpsoft.prettytime.PrettyTime

class NewsDetailActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_news_detail)

        // Throws if the extra is missing or is not an Article.
        val article = intent.getSerializableExtra(NewsFeedFragment.ARG_NEWS) as Article
        findViewById<TextView>(R.id.newsTitle).text = article.title
        findViewById<TextView>(R.id.author).text = article.author
        findViewById<TextView>(R.id.channel).text = article.channel

        // True only when the description has text and the content is blank.
        if (!(article.description.isNullOrBlank() || !article.content.isNullOrBlank())) {
            article.content = article.description
        }

        if (repeatedDescription(article.description, article.content)) {
            findViewById<TextView>(R.id.description).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.description).visibility = View.VISIBLE
            findViewById<TextView>(R.id.description).text = article.description.fromHtml()
        }

        val webContent = findViewById<WebView>(R.id.webContent)
        webContent.webChromeClient = object : WebChromeClient(){
            override fun onProgressChanged(view: WebView, progress: Int) {
                // The bar hides once loading reaches 100.
                findViewById<ProgressBar>(R.id.webProgressBar).progress = progress
                if (progress == 100) {
                    findViewById<ProgressBar>(R.id.webProgressBar).visibility = View.GONE
                }
            }
        }

        // The style rule shrinks images to the view width while keeping their aspect ratio.
        val data = "<style>img{display: inline;height: auto;max-width: 100%;}</style>${article.content}"
        webContent.loadDataWithBaseURL("",data,"text/html","UTF-8","")

        val prettyTime = PrettyTime()
        prettyTime.setLocale(Locale.getDefault())

        findViewById<TextView>(R.id.time).text = prettyTime.format(article.pubDate)
    }

    private fun repeatedDescription(desc: String?, content: String?): Boolean {
        // A blank description or blank content never counts as repeated, so the description stays
        // visible.
        return if (desc.isNullOrBlank() || content.isNullOrBlank()) {
            false
        } else {
            val plainDesc = desc.stripHtml()
            // 如果描述文段不是完整的，含[…]则认为可能会重复
            if (plainDesc.contains("[…]"))
                true
            else {
                val plainContent = content.stripHtml()
                // 取描述去掉末尾6个字后的部分作为判断依据
                // A description of six characters or fewer is compared whole.
                plainContent.contains(plainDesc.substring(0,(plainDesc.length-6).between(0,plainDesc.length-1)).ifEmpty { plainDesc },true)
            }
        }
    }

    /**
     * Clamps the receiver into min..max; the substring end above always stays below the
     * description length.
     */
    private fun Int.between(min: Int, max: Int): Int =
        if (this < min)
            min
        else if (this > max)
            max
        else
            this
}
