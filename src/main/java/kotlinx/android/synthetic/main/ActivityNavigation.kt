// The views of activity_navigation, as the Kotlin Android Extensions would give them.
package kotlinx.android.synthetic.main.activity_navigation

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.soldalio.android.R

/**
 * Each read looks the view up again in the activity's current layout, so reads belong after
 * setContentView.
 */
val Activity.nav_view: BottomNavigationView get() = findViewById(R.id.nav_view)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * toolbar_title is also declared in the activity_edit_profile and activity_filter_category
 * packages, so a file should import only one of them.
 */
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
/**
 * Typed as a plain View, so callers get only View's members.
 */
val Activity.toolbar_propic: View get() = findViewById(R.id.toolbar_propic)
val Activity.drawer_profile_image: ImageView get() = findViewById(R.id.drawer_profile_image)
