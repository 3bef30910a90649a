package app.camera

/** White balance, stored by ordinal under VALUE_WB; each maps to a camera2 AWB mode. */
enum class WhiteBalance(val awbMode: Int) {
    DEFAULT(1), FOGGY(6), DAYLIGHT(5), SPIKE(2), GLOAM(7)
}
