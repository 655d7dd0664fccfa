/*
 * Holds a global mutable key and renders stored text with HTML.
 */
package com.app.englishdictionary.frch_utils

import androidx.core.text.HtmlCompat

object AppUtils {
    /**
     * This field is mutable and global, readable and writable from anywhere in the process.
     */
    var key: String = ""

    /**
     * The text as a row shows it: simple HTML markup is rendered, and null becomes "".
     */
    fun formatText(text: String?): CharSequence {
        return if (text == null) "" else HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
