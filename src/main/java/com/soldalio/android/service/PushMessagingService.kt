package com.soldalio.android.service

import android.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.soldalio.android.R
import org.greenrobot.eventbus.EventBus

/**
 * Receives the push messages of the service. A new token is stored and marked to be sent to the
 * service at the next start; each message goes on EventBus to the screen that shows it.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Token and flag go in one edit, so they are saved together. apply writes in the
        // background without blocking.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString(getString(R.string.pref_notif_token), token)
            .putBoolean(getString(R.string.pref_notif_token_to_sync), true)
            .apply()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // This is called off the main thread. A subscriber that touches views needs a main-thread
        // delivery mode.
        EventBus.getDefault().post(remoteMessage)
    }
}
