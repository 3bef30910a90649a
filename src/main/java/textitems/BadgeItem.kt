package textitems

/** A text tool of the text panel, as its click action names it. */
typealias BadgeItem = editor.tools.BadgeItem
