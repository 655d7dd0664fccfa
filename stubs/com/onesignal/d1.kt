package com.onesignal

import android.content.Context

/**
 * Stand-in for the push notification SDK: it keeps the opened-handler, and deliverOpened hands it
 * a notification as the service does when the user opens one.
 */
class d1 private constructor(val context: Context) {
    interface OpenedHandler {
        fun opened(payload: String?)
    }

    private var handler: OpenedHandler? = null

    fun c(handler: OpenedHandler) {
        this.handler = handler
    }

    fun a(flag: Boolean) {
    }

    fun b() {
    }

    fun deliverOpened(payload: String?) {
        handler?.opened(payload)
    }

    companion object {
        var instance: d1? = null

        fun e1(context: Context): d1 {
            return d1(context).also { instance = it }
        }
    }
}
