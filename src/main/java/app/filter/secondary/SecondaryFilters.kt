package app.filter.secondary

import filter.ImageFilter
import t7.ColorMatrixFactory.combine
import t7.ColorMatrixFactory.saturation
import t7.ColorMatrixFactory.tone

// The editor's creative presets.

/** Sepia-like */
class Filter15 : ImageFilter(combine(saturation(0.0f), tone(1.1f, 0.95f, 0.8f, 20f)).matrix)

/** Washed */
class Filter16 : ImageFilter(combine(saturation(0.3f), tone(1.0f, 1.0f, 1.0f, 30f)).matrix)

/** Sunset */
class Filter17 : ImageFilter(combine(saturation(1.4f), tone(1.15f, 1.0f, 0.85f, 0f)).matrix)

/** Ocean */
class Filter18 : ImageFilter(combine(saturation(1.2f), tone(0.85f, 1.0f, 1.2f, 5f)).matrix)

/** Old paper */
class Filter19 : ImageFilter(combine(saturation(0.7f), tone(1.05f, 1.05f, 0.9f, 10f)).matrix)

/** Punchy */
class Filter20 : ImageFilter(combine(saturation(1.6f), tone(1.1f, 1.1f, 1.1f, -15f)).matrix)

/** Night */
class Filter21 : ImageFilter(combine(saturation(0.5f), tone(0.9f, 0.95f, 1.1f, 0f)).matrix)

/** Red boost */
class Filter22 : ImageFilter(combine(saturation(1.0f), tone(1.25f, 1.0f, 1.0f, -10f)).matrix)

/** Hard grey */
class Filter23 : ImageFilter(combine(saturation(0.0f), tone(1.3f, 1.3f, 1.3f, -40f)).matrix)

/** Teal */
class Filter24 : ImageFilter(combine(saturation(1.1f), tone(1.0f, 1.2f, 1.1f, -5f)).matrix)
