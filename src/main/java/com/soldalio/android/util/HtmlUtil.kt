package com.soldalio.android.util

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannedString

/**
 * Null or blank input gives an empty Spanned so callers never handle null.
 */
fun fromHtml(html: String?): Spanned {
    return if (html == null || html.isBlank()) {
        SpannedString("")
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY matches the behaviour of versions below Android N
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
    }
}

/**
 * Returns plain text with tags removed and entities decoded, using the same legacy mode as
 * fromHtml.
 */
fun stripHtml(html: String?): String {
    return if (html == null || html.isBlank()) {
        ""
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            Html.fromHtml(html).toString()
        }
    }
}

/**
 * The same as fromHtml(html) and stripHtml(html), called on the text itself.
 */
@JvmName("fromHtmlOf")
fun String?.fromHtml(): Spanned = fromHtml(this)

@JvmName("stripHtmlOf")
fun String?.stripHtml(): String = stripHtml(this)
