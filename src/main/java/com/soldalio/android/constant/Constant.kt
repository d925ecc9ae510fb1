package com.soldalio.android.constant

object Constant {
	const val homeUrl = "home"
	const val loginUrl = "login"
	const val passwordRecoveryUrl = "passwordRecoveryRequest"
	const val registerUrl = "registration"
	const val faqUrl = "faq"
	val webSiteLink = "https://site.example"
	/**
	 * Base with trailing slash so the relative paths above can be appended directly.
	 */
	const val httpsBaseUrl = "https://site.example/"
	const val landingUrl = "https://landing.site.example/"
	const val appBrandCategoryId = 0
	const val playStoreLink = "https://play.google.com/store/apps/details?id=com.soldalio.android"
	/**
	 * Snackbar durations in milliseconds, passed where a custom duration is accepted.
	 */
	const val snackbarLong = 8000
	const val snackbarMedium = 5000
}
