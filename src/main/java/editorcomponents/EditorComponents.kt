package editorcomponents

/** The canvas layers as the editor screen's panels sort them: a tool layer (text, with its style panel), a basic layer (a sticker) and a frame layer. */
typealias ToolComponent = app.layers.TextComponent
typealias BasicComponent = app.layers.ImageLayer
typealias LayerComponent = app.layers.BorderLayer
