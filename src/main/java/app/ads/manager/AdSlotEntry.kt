package app.ads.manager

/** The native ad layouts the test screen lists, one button each. */
enum class AdSlotEntry(@JvmField val label: String, val layout: NativeAdLayout) {
    SMALL("Native small", NativeAdLayout.NATIVE_SMALL),
    MEDIUM("Native medium", NativeAdLayout.NATIVE_MEDIUM),
    FULL("Native full", NativeAdLayout.NATIVE_FULL),
}
