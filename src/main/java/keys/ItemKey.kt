package keys

/** A list row known by its key. */
data class ItemKey(val key: String)
