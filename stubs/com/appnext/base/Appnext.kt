package com.appnext.base

import android.content.Context

/**
 * Stand-in for the Appnext ad SDK: it shows no ads.
 */
object Appnext {
    fun init(context: Context) {
    }
}
