/*
 * Hosts a CategoryListFragment in filter mode and lets the user choose which categories to filter
 * by. The fragment is created in onCreate and kept in categoryListFragment, which the two shortcut
 * buttons and the toolbar action all drive. The shortcut buttons call selectAll and deselectAll on
 * it. The toolbar action calls setCategoriesPreferences and then closes the screen, so the choices
 * are only stored through that action.
 */
package com.soldalio.android.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import butterknife.ButterKnife

import com.soldalio.android.R
import com.soldalio.android.fragment.CategoryListFragment
import com.soldalio.android.fragment.CategoryRecyclerViewAdapter

import kotlinx.android.synthetic.main.activity_filter_category.*

class FilterCategoryActivity : AppCompatActivity(), CategoryListFragment.OnCategoryListFragmentInteractionListener {

    // TODO remove?
    companion object {
         val KEY_CATEGORIES = "KEY_CATEGORIES"
    }

    private lateinit var categoryListFragment: CategoryListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_category)

        ButterKnife.bind(this)

        // When activity is created, add fragment to show categories
        val fragTransaction = supportFragmentManager.beginTransaction()
        // The filter mode selects several categories, starting from the saved filters.
        categoryListFragment = CategoryListFragment.newInstance(CategoryListFragment.SELECTION_TYPE_FILTER)
        // replace swaps out any fragment already in content_frame, so only one category list is
        // shown there.
        fragTransaction.replace(R.id.content_frame, categoryListFragment)
        fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        fragTransaction.commit()

        // Configure toolbar
        toolbar_title.setText(R.string.filter_home_title)
        toolbar_action.setText(R.string.filter_home_action)

        cat_shortcut_all.setOnClickListener (object: View.OnClickListener {
            override fun onClick(v: View?) {
                categoryListFragment.selectAll()
            }
        })
        cat_shortcut_none.setOnClickListener (object: View.OnClickListener {
            override fun onClick(v: View?) {
                categoryListFragment.deselectAll()
            }
        })

        toolbar_action.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                categoryListFragment.setCategoriesPreferences()
                finish()
            }
        })
    }

    // Required by the listener interface; nothing happens per item here, because the selection is
    // read from the fragment only when the toolbar action fires.
    override fun onSelectCategoryInteraction(item: CategoryRecyclerViewAdapter.CategoryViewHolder) {
    }
}
