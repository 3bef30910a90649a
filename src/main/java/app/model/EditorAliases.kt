package app.model

/** The editor's models and configs, as the canvas actions name them. */
typealias BackgroundConfig = logo.view.background.BackgroundConfig
typealias LogoConfig = configs.LogoConfig
typealias TextStyle = style.TextStyle
typealias FrameItem = model.FrameItem
