package com.app.englishdictionary.helper

import android.content.Context

/**
 * Stand-in for the remote ad configuration: there is none to fetch.
 */
object RemoteConfig {
    fun initialize(context: Context) {
    }
}
