package stickers

/** The sticker pickers, as the editor screen names them. */
typealias StickerAdapter = sticker.StickerAdapter
typealias StickerBackgroundAdapter = sticker.StickerBackgroundAdapter
typealias StickerFullAdapter = sticker.StickerFullAdapter
