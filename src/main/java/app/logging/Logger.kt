/*
 * Writes warning-level log messages tagged with the constant's name, here API.
 */
package app.logging

import android.util.Log

enum class Logger {
    API;

    fun log(message: String) {
        Log.w(name, message)
    }
}
