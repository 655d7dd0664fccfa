package com.ironsource.mediationsdk

import app.Analytics
import app.settings.ConfigSource
import com.ironsource.mediationsdk.utils.m

/**
 * Stand-in for the ad mediation SDK: init reports success at once, with one ad unit and a
 * configuration whose settings record what is run on them.
 */
object IronSource {
    var configSource: ConfigSource? = null

    fun init(listener: m) {
        val source = ConfigSource(ConfigSource.Configurations(ConfigSource.Settings()))
        configSource = source
        listener.y(mutableListOf(Analytics.ConfigEntry("interstitial")), true, source)
    }
}
