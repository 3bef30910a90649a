package app.capture

/** The bottom tab whose panel is open on the photo screen. */
enum class ControlPanel {
    NONE, AMP, WB, ZOOM, BRIGHTNESS
}
