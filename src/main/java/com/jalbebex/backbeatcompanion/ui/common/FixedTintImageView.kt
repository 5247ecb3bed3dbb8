/*
 * Image view that forces a single tint color for every state. The color comes from the view's XML
 * attribute, or from the colorDarkBlue100 resource when none is set, and is applied to both the
 * platform tint list and the AppCompat tint list.
 */
package com.jalbebex.backbeatcompanion.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.jalbebex.backbeatcompanion.R

class FixedTintImageView : AppCompatImageView {

    constructor(context: Context) : this(context, null)
    /**
     * Reads index 0 of the FixedTintImageView styleable. recycle must follow so the TypedArray
     * goes back to the pool.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedTintImageView)
        val tintColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.colorDarkBlue100))
        val colorStateList = ColorStateList.valueOf(tintColor)
        imageTintList = colorStateList
        supportImageTintList = colorStateList
        typedArray.recycle()
    }

    override fun setImageTintList(tint: ColorStateList?) {
        tint?.defaultColor
        super.setImageTintList(tint)
    }

    override fun setSupportImageTintList(tint: ColorStateList?) {
        tint?.defaultColor
        super.setSupportImageTintList(tint)
    }

}
