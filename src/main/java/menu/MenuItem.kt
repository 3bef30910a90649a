package menu

/** An editor menu entry, as the menu callbacks name it. */
typealias MenuItem = editor.model.MenuItem2
