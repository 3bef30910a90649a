package toolitems

import editor.model.MenuItem2

/** A menu row's entries: the tool a tap opens (template) and the one a long press opens (option). */
data class ToolItem(val template: MenuItem2? = null, val option: MenuItem2? = null)
