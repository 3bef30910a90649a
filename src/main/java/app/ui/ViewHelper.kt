package app.ui

/** The view helpers (show, hide, gone, visible), as the dispatchers name them. */
typealias ViewHelper = utils.ViewUtils
