/*
 * Keeps the layout square by measuring its height under the width's constraint.
 */
package com.app.englishdictionary.mrth_view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * A RelativeLayout whose height always equals its width: the home and translator menu squares.
 */
class CustomSquareLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec twice makes RelativeLayout size its height as it does its width.
        // For example, a width of exactly 300px yields a height of 300px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
