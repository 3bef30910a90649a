package host

/**
 * The screen whose canvas the tool panels (draw, adjust, background) work on.
 */
interface EditorToolHost
