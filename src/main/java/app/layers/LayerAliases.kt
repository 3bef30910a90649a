package app.layers

/** The text layer, as the editor handlers name it. */
typealias TextLayer = TextComponent

/** The canvas's background layer, as the canvas actions name it. */
typealias BackGroundLayer = LogoLayer
