package ads.listener

/**
 * What a caller hears about a full-screen ad it asked for. [onDismissed] is the caller's next step: it runs
 * once the ad is closed, or right after [onShowFailed] when no ad could be shown, so a trailing lambda
 * gives the next step.
 */
fun interface AdShowListener {
    fun onAdLoaded() {}

    fun onAdFailedToLoad() {}

    fun onShowFailed() {}

    fun onDismissed()
}
