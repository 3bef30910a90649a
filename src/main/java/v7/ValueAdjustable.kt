package v7

/** A control whose value (0..1) can be set from outside, such as the colour picker's value bar. */
interface ValueAdjustable {
    fun setValue(value: Float)
}
