/*
 * Keeps the signed-in user's profile in the default SharedPreferences, with every key name read
 * from string resources through the held Context. saveCurrentUser writes a UserBean's fields,
 * getLoggedProfile rebuilds a UserBean from them, and deleteCurrentUser removes them together with
 * session data. saveCurrentUser does not set the auth flag that isLogged reads.
 */
package com.soldalio.android.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.soldalio.android.R

import lantavan.core.bean.v200.UserBean

class CurrentProfileUtil(private var mContext: Context?) {
    /**
     * Assigned once in the init block at the end of the class, from the Context passed to the
     * constructor.
     */
    private val pref: SharedPreferences

    fun isLogged(): Boolean {
        // Returns false when the flag was never stored or after deleteCurrentUser has set it to
        // false.
        return pref.getBoolean(mContext?.getString(R.string.pref_auth), false)
    }

    fun saveCurrentUser(user: UserBean) {
        val editor = pref.edit()
        editor.putString(mContext?.getString(R.string.pref_username), user.name)
        editor.putString(mContext?.getString(R.string.pref_nickname), user.nick)
        editor.putString(mContext?.getString(R.string.pref_user_desc), user.uidDesc)
        editor.putString(mContext?.getString(R.string.pref_user_gender), user.gender)
        editor.putString(mContext?.getString(R.string.pref_user_birth), user.birth_date)
        editor.putString(mContext?.getString(R.string.pref_email), user.email)
        editor.putString(mContext?.getString(R.string.pref_photo_url), user.photoUrl)
        // The id is stored as a long; getLoggedProfile reads it back with default 0, while
        // userIsCurrentUser uses -1.
        editor.putLong(mContext?.getString(R.string.pref_user_id), user.uid)
        editor.putString(mContext?.getString(R.string.pref_last_conn), user.last_connection)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight after sees the new values.
        editor.apply()
    }

    /**
     * Any key never saved, or since removed, falls back to its default and uid falls back to 0, so
     * a bean is returned even when nobody is logged in.
     */
    fun getLoggedProfile(): UserBean {
        val bean = UserBean()
        bean.name = pref.getString(mContext?.getString(R.string.pref_username), "")
        bean.nick = pref.getString(mContext?.getString(R.string.pref_nickname), "")
        bean.uidDesc = pref.getString(mContext?.getString(R.string.pref_user_desc), "")
        bean.gender = pref.getString(mContext?.getString(R.string.pref_user_gender), "")
        bean.birth_date = pref.getString(mContext?.getString(R.string.pref_user_birth), "")
        bean.email = pref.getString(mContext?.getString(R.string.pref_email), "")
        bean.uid = pref.getLong(mContext?.getString(R.string.pref_user_id), 0)
        bean.photoUrl = pref.getString(mContext?.getString(R.string.pref_photo_url), "")
        bean.last_connection = pref.getString(mContext?.getString(R.string.pref_last_conn), "")
        return bean
    }

    fun deleteCurrentUser() {
        val editor = pref.edit()
        editor.remove(mContext?.getString(R.string.pref_notif_token))
        // Besides the profile, this clears the notification token and the long-term cookie, sets
        // the to-sync flag to true and sets the auth flag to false.
        editor.putBoolean(mContext?.getString(R.string.pref_notif_token_to_sync), true)
        editor.putBoolean(mContext?.getString(R.string.pref_auth), false)
        editor.remove(mContext?.getString(R.string.pref_long_term_cookie))
        editor.remove(mContext?.getString(R.string.pref_username))
        editor.remove(mContext?.getString(R.string.pref_nickname))
        editor.remove(mContext?.getString(R.string.pref_user_desc))
        editor.remove(mContext?.getString(R.string.pref_user_gender))
        editor.remove(mContext?.getString(R.string.pref_user_birth))
        editor.remove(mContext?.getString(R.string.pref_email))
        editor.remove(mContext?.getString(R.string.pref_photo_url))
        editor.remove(mContext?.getString(R.string.pref_user_id))
        editor.remove(mContext?.getString(R.string.pref_last_conn))
        editor.apply()
    }

    fun userIsCurrentUser(userId: Long): Boolean {
        // With no stored id the default -1 is compared, so the result is false for any userId
        // except -1.
        return pref.getLong(mContext?.getString(R.string.pref_user_id), -1) == userId
    }

    fun updatePhotoUrl(url: String?) {
        val editor = pref.edit()
        // Writes only the photo URL; passing null to putString removes the key.
        editor.putString(mContext?.getString(R.string.pref_photo_url), url).apply()
    }

    init {
        // getDefaultSharedPreferences needs a real Context, so the constructor must receive a
        // non-null one.
        pref = PreferenceManager.getDefaultSharedPreferences(mContext)
    }
}
