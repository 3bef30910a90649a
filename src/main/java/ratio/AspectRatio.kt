package ratio

/** The canvas ratios, as the background panel names them. */
typealias AspectRatio = app.editor.ratio.AspectRatio
