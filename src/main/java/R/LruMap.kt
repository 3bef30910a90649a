package R

/**
 * Wrapper around a [LinkedHashMap] kept in access order.
 */
class LruMap(capacity: Int = 16, loadFactor: Float = 0.75f) {

    /**
     * The true flag selects access order, so each get or put moves its key to the end.
     */
    @JvmField
    val map = LinkedHashMap<Any, Any>(capacity, loadFactor, true)

    /**
     * Creates a copy of another map.
     *
     * @param original map to copy
     */
    constructor(original: LruMap) : this() {
        for ((key, value) in original.map) {
            put(key, value)
        }
    }

    fun put(key: Any, value: Any): Any? {
        return map.put(key, value)
    }

}
