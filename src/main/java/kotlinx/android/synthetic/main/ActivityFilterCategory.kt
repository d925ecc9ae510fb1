// The views of activity_filter_category, as the Kotlin Android Extensions would give them.
package kotlinx.android.synthetic.main.activity_filter_category

import android.app.Activity
import android.widget.TextView
import com.soldalio.android.R

/**
 * These share names with other layouts' packages, so importing two of those packages into one file
 * makes the names clash.
 */
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val Activity.toolbar_action: TextView get() = findViewById(R.id.toolbar_action)
val Activity.cat_shortcut_all: TextView get() = findViewById(R.id.cat_shortcut_all)
val Activity.cat_shortcut_none: TextView get() = findViewById(R.id.cat_shortcut_none)
