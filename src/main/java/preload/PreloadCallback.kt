package preload

/** What a caller of [AdManager.preload] hears: an ad is ready to show, or it could not be loaded. */
interface PreloadCallback {
    fun onAdsAvailable()

    fun onAdFailedToPreload()
}
