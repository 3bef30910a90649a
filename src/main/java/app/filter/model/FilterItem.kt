package app.filter.model

import android.graphics.ColorMatrix

/**
 * A camera/editor colour preset: its id (url), thumbnail, matrix (null for "none") and selection.
 */
data class FilterItem(
    val url: String,
    val icon: Int,
    val colorMatrix: ColorMatrix?,
    val selected: Boolean = false
)
