package models

import android.graphics.ColorMatrix
import app.camera.CollageMode

/** A photo size (VALUE_RESOLUTION_PHOTO_width/_height). */
data class ResolutionItem(val width: Int, val height: Int)

/** A row of the resolution sheet. */
data class IconItem(val label: String, val type: ResolutionItem, val selected: Boolean = false)

/** A colour filter preset; a null matrix is "no filter". */
data class FilterItem(val id: String, val icon: Int, val colorMatrix: ColorMatrix?, val selected: Boolean = false) {
    /** The form the presets are built with: the two trailing arguments are ignored. */
    constructor(id: String, icon: Int, colorMatrix: ColorMatrix?, selected: Boolean, flags: Int, unused: Any?) :
        this(id, icon, colorMatrix, selected)
}

/** A group of filter presets. */
data class FilterCategory(val key: String, val title: String, val filters: List<FilterItem>, val selected: Boolean = false)

/** A collage layout choice. */
data class CollageItem(val id: Int, val imageRes: Int, val selected: Boolean, val mode: CollageMode)
