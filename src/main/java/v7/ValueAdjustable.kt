package v7

/**
 * A picker part whose value (0..1) can be set from outside.
 */
interface ValueAdjustable {
    fun setValue(value: Float)
}
