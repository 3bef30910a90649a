package app.model

/** The text panel's tools, as the text panel's handler names them. */
typealias EditMode = edit.EditMode
