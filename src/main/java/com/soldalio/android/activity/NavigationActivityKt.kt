@file:JvmName("NavigationActivityKt")

package com.soldalio.android.activity

import android.os.Build

/**
 * Request codes for startActivityForResult; each must be distinct so results can be told apart.
 */
const val RC_CHANGE_SETTINGS = 602
private const val RC_BARCODE_READER = 601
const val RC_CHANGE_COMMENTS = 701

internal fun getSystemInfo(): String {
    // The app version is a fixed number, not read from the build.
    return String.format(
        "App version: %d\nAndroid version: %d\nModel: %s\nBrand: %s\nManufacturer: %s",
        65, Build.VERSION.SDK_INT, Build.MODEL,
        Build.BRAND, Build.MANUFACTURER
    )
}
