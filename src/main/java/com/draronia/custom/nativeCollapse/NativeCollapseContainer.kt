package com.draronia.custom.nativeCollapse

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame the home screen's collapsible native ad is shown in (activity_main). */
open class NativeCollapseContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
