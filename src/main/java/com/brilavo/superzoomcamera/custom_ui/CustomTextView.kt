/*
 * A single-line text view that scrolls overflowing text as an endless marquee, and every
 * constructor applies the same setup.
 */
package com.brilavo.superzoomcamera.custom_ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CustomTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    private fun init() {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // A limit of -1 repeats the marquee forever, and selecting the view is needed because a
        // marquee only scrolls while its view is selected or focused.
        marqueeRepeatLimit = -1
        isSelected = true
    }
}
