/*
 * Wraps a possibly null activity to share text through a chooser, copy text to the clipboard with
 * a confirmation, and open the store page or the publisher page. Each action quietly does nothing
 * when the activity is null.
 */
package com.app.englishdictionary.frch_utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.translate.dictionary.englishdictionary.R

class ShareHelper(private val activity: Activity?) {

    fun shareText(text: String?) {
        // The chooser is given no title, and the text travels as EXTRA_TEXT.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity?.startActivity(Intent.createChooser(send, null))
    }

    /**
     * Without a view, the message shows on the screen's content.
     */
    fun copyText(text: String?, view: View? = null) {
        // A null activity ends the call before the clipboard is touched.
        val activity = activity ?: return
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        // The confirmation needs a view to attach to. With no view given, the screen's content
        // root is used.
        MessageHelper.showMessage(activity, view ?: activity.findViewById(android.R.id.content), "Copied")
    }

    fun rateApp() {
        // Opens this app's store page, built from its package id.
        open(getAppLink(activity ?: return))
    }

    fun moreApps() {
        // The link comes from the publisher_page string resource as it stands.
        open(activity?.getString(R.string.publisher_page) ?: return)
    }

    private fun open(link: String) {
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    companion object {
        /**
         * The link is built from the package name. For example, package
         * com.translate.dictionary.englishdictionary gives a URL ending in
         * details?id=com.translate.dictionary.englishdictionary.
         */
        fun getAppLink(context: Context): String {
            return "https://play.google.com/store/apps/details?id=" + context.packageName
        }
    }
}
