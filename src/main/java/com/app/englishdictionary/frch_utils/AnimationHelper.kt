/*
 * Switches between a search-results view and the normal content by hiding one and fading the other
 * in. It also applies a cross-fade between activities.
 */
package com.app.englishdictionary.frch_utils

import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils

object AnimationHelper {
    fun showSearchResults(activity: Activity, list: View, content: View) {
        swap(activity, list, content)
    }

    fun hideSearchResults(activity: Activity, list: View, content: View) {
        swap(activity, content, list)
    }

    /**
     * The hidden view goes first, so the two are never visible together. Only the view being shown
     * animates.
     */
    private fun swap(activity: Activity, shown: View, hidden: View) {
        hidden.visibility = View.GONE
        shown.visibility = View.VISIBLE
        shown.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in))
    }

    fun animateTransition(activity: Activity) {
        // This affects a transition only when called right after startActivity or finish.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
