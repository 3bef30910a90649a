/*
 * A BannerManager built from an id, an optional Lifecycle and an optional AdConfig.
 */
package state

import ads.config.AdConfig
import ads.BannerManager
import androidx.lifecycle.Lifecycle

class NamedState constructor(
    id: String,
    owner: Lifecycle? = null,
    configuration: AdConfig? = null
): BannerManager(id, owner, configuration)
