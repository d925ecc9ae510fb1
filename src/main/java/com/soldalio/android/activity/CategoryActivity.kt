package com.soldalio.android.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.soldalio.android.R
import com.soldalio.android.fragment.PostListFragment

/**
 * The posts of one category ("category-id"), with its name ("category-desc") as the title.
 */
class CategoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)
        findViewById<TextView>(R.id.toolbar_title).text = intent.getStringExtra("category-desc")
        // Only on a fresh start. After recreation the fragment manager restores the list, and
        // replacing it again would drop its state.
        if (savedInstanceState == null) {
            val posts = PostListFragment().apply {
                arguments = Bundle().apply {
                    putString(PostListFragment.FILTER_TYPE, PostListFragment.FILTER_CAT)
                    // Without the extra the category id is 0.
                    putInt(PostListFragment.CATEGORY_ID, intent.getIntExtra(PostListFragment.CATEGORY_ID, 0))
                }
            }
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, posts).commit()
        }
    }
}
