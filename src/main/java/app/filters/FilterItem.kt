package app.filters

/** The editor tool the menu picked (remove background posts it), as the export runnable names it. */
typealias FilterItem = editor.model.MenuItemType
