package viewutils

/** The view helpers (show, hide), as the editor callbacks name them. */
typealias ViewVisibility = utils.ViewUtils
