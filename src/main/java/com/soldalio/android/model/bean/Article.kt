package com.soldalio.android.model.bean

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One news item of an RSS feed, with the name of the channel it was read from. The feed's
 * publication date (RFC 822) becomes a Date; one that does not parse stays null.
 */
class Article(article: com.prof.rssparser.Article, val channel: String) : Serializable {
    val title: String? = article.title
    val author: String? = article.author
    val description: String? = article.description
    var content: String? = article.content
    val image: String? = article.image
    val pubDate: Date? = parseDate(article.pubDate)

    private fun parseDate(date: String?): Date? {
        if (date == null) return null
        return try {
            SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(date.trim())
        } catch (e: ParseException) {
            null
        }
    }
}
