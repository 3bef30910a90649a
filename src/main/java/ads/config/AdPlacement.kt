package ads.config

/** Where an ad is loaded ahead of its use ("load_at"). */
enum class AdPlacement {
    SPLASH,
    INTRO,
}
