/*
 * Brings up the home activity from the application context whenever a notification is opened,
 * ignoring the payload.
 */
package com.app.englishdictionary.frch_utils

import android.app.Application
import android.content.Intent
import com.app.englishdictionary.frch_act.spn_HomeActivity
import com.onesignal.d1

/**
 * An opened notification brings up the home screen.
 */
class NotificationOpenedHandler(private val app: Application) : d1.OpenedHandler {
    override fun opened(payload: String?) {
        // NEW_TASK is needed because a start from the application context has no task to join.
        app.startActivity(Intent(app, spn_HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
