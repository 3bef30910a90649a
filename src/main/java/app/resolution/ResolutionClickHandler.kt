package app.resolution

import models.IconItem

/** What a tap on a row of the resolution sheet does with the row. */
typealias ResolutionClickHandler = (IconItem) -> Unit
