package app.canvas

/** The canvas's layers as the remove-background export names them: the background and a frame. */
typealias BackgroundComponent = app.layers.LogoLayer
typealias LayerComponent = app.layers.BorderLayer
