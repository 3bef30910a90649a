package interstitial

import ads.config.InterIntervalConfig

/** The interstitial interval config last read and whether an interstitial is on screen. */
object InterAdState {
    @JvmField
    var configs: InterIntervalConfig? = null

    @JvmField
    var isShowing: Boolean = false
}
