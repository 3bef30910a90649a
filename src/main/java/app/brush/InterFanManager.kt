package app.brush

/** The text colour targets, as the text panel's handler names them. */
typealias InterFanManager = ColorTarget
