package fragments

/** The filter panel (presets with the adjust sliders), as the editor menu names it. */
typealias FilterFragment = app.brush.AdjustImageFragment
