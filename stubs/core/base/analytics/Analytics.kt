package core.base.analytics

import android.util.Log

/**
 * Stand-in for the analytics service: events go to the log.
 */
object Analytics {
    fun isEnabled(): Boolean = true

    fun track() {
        Log.d("Analytics", "track")
    }

    fun reset() {
        Log.d("Analytics", "reset")
    }
}
