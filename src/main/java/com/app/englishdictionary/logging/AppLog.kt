/*
 * Writes messages to the system log: log at error level and debug at debug level.
 */
package com.app.englishdictionary.logging

import android.util.Log

object AppLog {
    fun log(tag: String, message: String) {
        Log.e(tag, message)
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
