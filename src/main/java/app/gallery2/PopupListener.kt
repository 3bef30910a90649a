package app.gallery2

import app.data.DismissListener

/** The popup's own click closes it: the dismiss listener under the name the photo info popup uses. */
typealias PopupListener = DismissListener
