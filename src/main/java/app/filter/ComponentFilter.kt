package app.filter

import app.layers.BorderLayer
import app.layers.LogoLayer
import logo.view.layers.TransformableLayer

/**
 * Picks canvas layers for removal. 17 and 19 pick frames and cut-outs (border layers), 18 every
 * layer but the background, 29 the background.
 */
class ComponentFilter(private val kind: Int) : (TransformableLayer) -> Boolean {
    override fun invoke(layer: TransformableLayer): Boolean = when (kind) {
        18 -> layer !is LogoLayer
        29 -> layer is LogoLayer
        else -> layer is BorderLayer
    }
}
