package com.brilavo.superzoomcamera.screens.editor_photo.activity

import model.BackgroundCategoryItem
import model.BackgroundItem
import model.CollageItem

/** A pick in the background editor's template panel, handed to the catalogue. */
sealed class EditorEvent {
    /** A background category. */
    data class SelectExport(val item: BackgroundCategoryItem) : EditorEvent()

    /** A background picture. */
    data class SelectFilter(val filter: BackgroundItem) : EditorEvent()

    /** A collage category. */
    data class SelectEffect(val effect: CollageItem) : EditorEvent()
}
