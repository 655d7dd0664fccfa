package com.ironsource.mediationsdk.utils

import app.Analytics
import app.settings.ConfigSource

/**
 * Stand-in for the ad mediation SDK's initialisation listener.
 */
interface m {
    fun y(entries: MutableList<Analytics.ConfigEntry?>?, flag: Boolean, configSource: ConfigSource?)

    fun b()

    fun f(text: String)
}
