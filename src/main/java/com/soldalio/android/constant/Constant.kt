/*
 * Holds app-wide constants: relative page paths, fixed site, landing and store addresses, a brand
 * category id and two snackbar durations. Only webSiteLink is read again on each access, from the
 * default shared preferences.
 */
package com.soldalio.android.constant

import android.preference.PreferenceManager
import com.soldalio.android.R
import com.soldalio.android.activity.App

object Constant {
	const val homeUrl = "home"
	const val loginUrl = "login"
	const val passwordRecoveryUrl = "passwordRecoveryRequest"
	const val registerUrl = "registration"
	const val faqUrl = "faq"
	/**
	 * The site's address: the pref_site_url setting, by default the public site.
	 */
	val webSiteLink: String
		get() = PreferenceManager.getDefaultSharedPreferences(App.getContext())
			.getString(App.getContext().getString(R.string.pref_site_url), "https://site.example")!!
	/**
	 * Unlike webSiteLink, this address is fixed and ignores the pref_site_url setting.
	 */
	const val httpsBaseUrl = "https://site.example/"
	const val landingUrl = "https://landing.site.example/"
	const val appBrandCategoryId = 0
	const val playStoreLink = "https://play.google.com/store/apps/details?id=com.soldalio.android"
	const val snackbarLong = 8000
	const val snackbarMedium = 5000
}
