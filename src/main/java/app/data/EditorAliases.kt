package app.data

/** The canvas's deferred actions (set the layers, add a frame, apply a style...) by their other name. */
typealias DeferredAction = ItemBinding

/** The editor's models and configs, as the editor handlers name them. */
typealias TextStyle = style.TextStyle
typealias LogoConfig = configs.LogoConfig
typealias BorderConfig = configs.BorderConfig
typealias EditorTool = editor.EditorTool
