package adtype

/** The kind of full-screen ad a screen config asks for: an app-open ad or an interstitial. */
enum class AdType {
    OPEN,
    INTER,
}
