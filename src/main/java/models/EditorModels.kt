package models

/** The editor catalogue's items, as the editor menu callbacks name them (the collage item is model.CollageItem). */
typealias BackgroundCategoryItem = model.BackgroundCategoryItem
typealias BackgroundItem = model.BackgroundItem
typealias FrameItem = model.FrameItem
typealias StickerCategoryItem = model.StickerCategoryItem
typealias StickerItem = model.StickerItem
