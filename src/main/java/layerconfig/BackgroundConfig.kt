package layerconfig

/** The background layer's state, as the photo pick names it. */
typealias BackgroundConfig = logo.view.background.BackgroundConfig
