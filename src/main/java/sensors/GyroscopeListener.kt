package sensors

/** Receives the device tilt, in degrees, for the level guides: x for the vertical axis, y for the horizontal one. */
interface GyroscopeListener {
    fun onGyroscopeChanged(x: Float, y: Float)
}
