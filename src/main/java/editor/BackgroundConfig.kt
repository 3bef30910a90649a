package editor

/** The background layer's state, as the editor screen names it. */
typealias BackgroundConfig = logo.view.background.BackgroundConfig
