package utils

/**
 * Whether the home screen may load its interstitial directly (the route that, with the config's
 * nativeAfter, is followed by the full-screen native ad). On unless something turns it off.
 */
var interAdaptNative: Boolean = true
