package state

import ads.AdConfig
import ads.BannerManager
import androidx.lifecycle.t_2

/**
 * Adds no members of its own; owner and configuration default to null.
 */
class NamedState constructor(
    id: String,
    owner: t_2? = null,
    configuration: AdConfig? = null
): BannerManager(id, owner, configuration)
