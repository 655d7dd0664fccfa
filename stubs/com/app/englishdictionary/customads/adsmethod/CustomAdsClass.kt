package com.app.englishdictionary.customads.adsmethod

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Stand-in for the custom ads: the ad calls do nothing; the connection check is real.
 */
object CustomAdsClass {
    fun setAdsPreferences() {
    }

    fun checkVersionCode(activity: Activity) {
    }

    /**
     * True when the active network is connected and not a VPN; else a dialog says why, and false.
     */
    fun checkInternetVPNConnectionDailog(activity: Activity?): Boolean {
        val manager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val connected = manager.activeNetworkInfo?.isConnected == true
        val vpn = manager.getNetworkCapabilities(manager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        if (connected && !vpn) {
            return true
        }
        AlertDialog.Builder(activity)
            .setMessage(if (connected) "Please turn off your VPN" else "No internet connection")
            .setPositiveButton(android.R.string.ok, null)
            .show()
        return false
    }
}
