/*
 * Shows the server's categories in a list, then lets the host send the chosen set back as the
 * user's category filters. onCreateView starts an unauthenticated category request, and its
 * callback builds Category objects. For SELECTION_TYPE_FILTER it first asks the authenticated
 * filter endpoint and builds one selected flag per category; otherwise it sets a plain adapter at
 * once. The adapter alone holds the selection state, so selected, selectAll and
 * setCategoriesPreferences need it, and it exists only after the responses arrive. The host
 * activity must implement the listener interface, which each adapter receives.
 */
package com.soldalio.android.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.soldalio.android.activity.App
import com.soldalio.android.R
import com.soldalio.android.model.creation.Category
import com.soldalio.android.util.LanguageUtil
import com.soldalio.android.webclient.builder.Client
import com.soldalio.android.webclient.resource.CategoryResource

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import lantavan.core.bean.output.v200.CategoryBeanOutput
import lantavan.core.bean.output.v200.ResponseBeanOutput

class CategoryListFragment : Fragment() {

	/**
	 * Set from the host in onAttach and cleared in onDetach, then handed to each adapter so row
	 * interactions reach the activity.
	 */
	private var mListener: OnCategoryListFragmentInteractionListener? = null
	/**
	 * Rebuilt from each category response; its order fixes the order of the selection flags.
	 */
	private lateinit var mCategories: ArrayList<Category>
	private lateinit var catRecyclerView: RecyclerView
	/**
	 * Only SELECTION_TYPE_FILTER changes behaviour; any other value gives the plain adapter.
	 */
	private var selectionType: String? = null

	val selected: Set<Category>
		get() {
			// Casts the current adapter, so this throws if read before a category response has set
			// one.
			return (catRecyclerView.adapter as CategoryRecyclerViewAdapter).getSelectedItems()
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		assert(arguments != null)
		// newInstance always sets the arguments; a fragment built without them fails here.
		this.selectionType = arguments!!.getString(SELECTION_TYPE)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {

		val view = inflater.inflate(R.layout.fragment_category_list, container, false)

		mCategories = ArrayList()

		// catRecyclerView is assigned only when the layout root is itself the RecyclerView, and
		// the response callbacks below rely on it.
		if (view is RecyclerView) {
			val context = view.getContext()

			catRecyclerView = view

			catRecyclerView.setLayoutManager(LinearLayoutManager(context))
		}

		// The request is asynchronous, so the view is returned empty and the list fills in later.
		getCategories()

		return view
	}

	/**
	 * Only enqueues the filter request, and the returned list stays empty; the flags are built in
	 * the given callback after this returns.
	 */
	private fun getCategoriesPreferences(callback: Callback<ResponseBeanOutput<List<Int>>>): ArrayList<Boolean> {
		val results = ArrayList<Boolean>()

		val categoryResource = Client.createAuthenticatedService(CategoryResource::class.java)
		categoryResource.getCategoryFilters().enqueue(callback)

		return results
	}

	/**
	 * Sends the selected ids joined by '#', so ids 3, 7 and 12 give "3#7#12", and an empty
	 * selection sends an empty string.
	 */
	fun setCategoriesPreferences() {
		val categoryResource = Client.createAuthenticatedService(CategoryResource::class.java)

		val adapter = catRecyclerView.adapter as CategoryRecyclerViewAdapter
		var filterStr = ""
		for (category in adapter.getSelectedItems()) {
			// The first id gets no separator: with filterStr empty, "%s%d" yields just the id.
			val format = if (filterStr.isBlank()) "%s%d" else "%s#%d"
			filterStr = String.format(format, filterStr, category.id)
		}
		categoryResource.setCategoryFilters(filterStr).enqueue(object : Callback<ResponseBeanOutput<String>> {
			// The screen closes once the filters are sent, so a failure is told by a toast of the
			// application.
			override fun onResponse(call: Call<ResponseBeanOutput<String>>,
									response: Response<ResponseBeanOutput<String>>) {
				// A missing body counts as an error like isError true, since only false skips the
				// toast.
				if (response.body()?.isError != false)
					Toast.makeText(App.getContext(), R.string.sorry_error, Toast.LENGTH_LONG).show()
			}

			override fun onFailure(call: Call<ResponseBeanOutput<String>>, t: Throwable) {
				FirebaseCrashlytics.getInstance().log("category filters error: " + t.message)
				Toast.makeText(App.getContext(), R.string.sorry_error, Toast.LENGTH_LONG).show()
			}
		})
	}

	private fun getCategories() {
		val categoryResource = Client.createService(CategoryResource::class.java)
		val lang = LanguageUtil.getSupportedLanguage()
		categoryResource.categories(lang).enqueue(object : Callback<ResponseBeanOutput<List<CategoryBeanOutput>>> {
			override fun onResponse(call: Call<ResponseBeanOutput<List<CategoryBeanOutput>>>,
									response: Response<ResponseBeanOutput<List<CategoryBeanOutput>>>) {
				if (response.body() != null) {
					val output = response.body()!!

					val categories = output.data

					// With an empty list no adapter is set and the list stays blank.
					if (!categories.isEmpty()) {
						mCategories = ArrayList()

						for (cat in categories) {
							mCategories.add(Category(cat))
						}

						// Filter mode sets no adapter until the saved filters answer, so the list
						// waits on both requests.
						if (selectionType == SELECTION_TYPE_FILTER) {
							getCategoriesPreferences(object : Callback<ResponseBeanOutput<List<Int>>> {
								override fun onResponse(call: Call<ResponseBeanOutput<List<Int>>>,
														response: Response<ResponseBeanOutput<List<Int>>>) {
									val results = ArrayList<Boolean>()
									for (category in mCategories) {
										val filters = response.body()
										// without saved filters every category counts as selected
										val isSelected = filters?.data?.contains(category.id) ?: true
										results.add(isSelected)
									}
									// The flags match mCategories by index.
									catRecyclerView.adapter = CategoryRecyclerViewAdapter(mCategories, results, mListener)
								}

								override fun onFailure(call: Call<ResponseBeanOutput<List<Int>>>, t: Throwable) {
									FirebaseCrashlytics.getInstance().log("category filters error: " + t.message)
									// As without saved filters, every category counts as selected.
									catRecyclerView.adapter = CategoryRecyclerViewAdapter(mCategories, ArrayList(mCategories.map { true }), mListener)
								}
							})
						} else {
							// Single mode needs no saved filters, so the adapter is set right
							// away.
							catRecyclerView.adapter = CategoryRecyclerViewAdapter(mCategories, mListener)
						}
					}
				}
			}

			// The failure is only logged, and the list stays empty.
			override fun onFailure(call: Call<ResponseBeanOutput<List<CategoryBeanOutput>>>, t: Throwable) {
				FirebaseCrashlytics.getInstance().log("categories error: " + t.message)
			}
		})
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The host must implement the listener, or attaching throws.
		if (context is OnCategoryListFragmentInteractionListener) {
			mListener = context
		} else {
			throw RuntimeException(context.toString() + " must implement OnCategoryListFragmentInteractionListener")
		}
	}

	override fun onDetach() {
		super.onDetach()
		mListener = null
	}

	/**
	 * Unlike deselectAll, this has no null check, so calling it before the adapter exists throws.
	 */
	fun selectAll() {
		(catRecyclerView.adapter as CategoryRecyclerViewAdapter).selectAll()
	}

	fun deselectAll() {
		if (catRecyclerView.adapter == null) {
			return
		}
		(catRecyclerView.adapter as CategoryRecyclerViewAdapter).deselectAll()
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity.
	 */
	interface OnCategoryListFragmentInteractionListener {
		fun onSelectCategoryInteraction(item: CategoryRecyclerViewAdapter.CategoryViewHolder)
	}

	companion object {
		/**
		 * Hosts pass this value to get the filter mode with saved selections.
		 */
		const val SELECTION_TYPE_FILTER = "multiple"
		const val SELECTION_TYPE_SINGLE = "single"
		val TAG: String = CategoryListFragment::class.java.simpleName
		private const val SELECTION_TYPE = "SELECTION_TYPE"

		/**
		 * Stores the mode in the arguments so that it is still there when the fragment is
		 * recreated.
		 */
		fun newInstance(selectionType: String): CategoryListFragment {
			val fragment = CategoryListFragment()

			val args = Bundle()

			args.putString(SELECTION_TYPE, selectionType)
			fragment.arguments = args
			return fragment
		}
	}
}
