package com.app.englishdictionary.frch_utils

import android.app.Activity
import android.view.ViewGroup
import app.config.listener.AppConfigListener
import com.ironsource.mediationsdk.IronSource

/**
 * Stand-in for the ad utilities: they show no ads. initialize() hands an AppConfigListener to the
 * ad mediation stand-in, as the real one hands it to the mediation SDK.
 */
class AllInOneAdsUtils(private val activity: Activity?) {
    fun initialize() {
        IronSource.init(AppConfigListener())
    }

    fun preloadAds() {
    }

    fun loadAd(container: ViewGroup?) {
    }

    fun loadMainAd(container: ViewGroup?) {
    }

    fun loadTopAd(container: ViewGroup?) {
    }

    fun showInterstitial() {
    }

    fun showExitAd(container: ViewGroup?) {
    }

    companion object
}
