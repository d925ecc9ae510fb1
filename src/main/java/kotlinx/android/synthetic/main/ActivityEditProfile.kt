// The views of activity_edit_profile, as the Kotlin Android Extensions would give them.
package kotlinx.android.synthetic.main.activity_edit_profile

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.soldalio.android.R

/**
 * toolbar_title and toolbar_action are also declared in the activity_filter_category package, so a
 * file should import only one of the two packages.
 */
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val Activity.toolbar_action: TextView get() = findViewById(R.id.toolbar_action)
/**
 * Each property calls findViewById again on every read, with no caching, so it can be read only
 * once the activity shows the activity_edit_profile layout.
 */
val Activity.nameText: EditText get() = findViewById(R.id.nameText)
val Activity.nickText: EditText get() = findViewById(R.id.nickText)
val Activity.emailText: EditText get() = findViewById(R.id.emailText)
val Activity.presentationText: EditText get() = findViewById(R.id.presentationText)
