package state

/** Whether a full-screen ad (interstitial or app-open) may be shown over the welcome-back screen. */
object AdState {
    @JvmField
    var showFullScreenAd: Boolean = true
}
