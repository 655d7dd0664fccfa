/*
 * Shows a short Snackbar on the given view, returning silently when the view is null.
 */
package com.app.englishdictionary.frch_utils

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

object MessageHelper {
    fun showMessage(context: Context?, view: View?, text: String) {
        Snackbar.make(view ?: return, text, Snackbar.LENGTH_SHORT).show()
    }
}
