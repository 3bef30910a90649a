package app.camera

/** Video resolution, stored by ordinal under VALUE_RESOLUTION. */
enum class Resolution(val width: Int, val height: Int, val videoBitrate: Int) {
    RES_720P(1280, 720, 5_000_000),
    RES_1080P(1920, 1080, 10_000_000),
    RES_4K(3840, 2160, 35_000_000)
}
