package app.brush

/** The filter and adjust panel, as the editor menu names it. */
typealias AdjustFragment = AdjustImageFragment
