package app.filter.primary

import filter.ImageFilter
import t7.ColorMatrixFactory.combine
import t7.ColorMatrixFactory.saturation
import t7.ColorMatrixFactory.tone

// The editor's classic presets.

/** Brighter, more saturated */
class Filter62 : ImageFilter(combine(saturation(1.3f), tone(1.05f, 1.05f, 1.05f, 5f)).matrix)

/** Grey */
class Filter63 : ImageFilter(combine(saturation(0.0f)).matrix)

/** Warm */
class Filter64 : ImageFilter(combine(saturation(1.1f), tone(1.1f, 1.0f, 0.9f, 10f)).matrix)

/** Cool */
class Filter65 : ImageFilter(combine(saturation(1.1f), tone(0.9f, 1.0f, 1.15f, 0f)).matrix)

/** Faded */
class Filter67 : ImageFilter(combine(saturation(0.6f), tone(1.0f, 1.0f, 1.0f, 20f)).matrix)

/** Vivid */
class Filter68 : ImageFilter(combine(saturation(1.5f)).matrix)

/** Contrast */
class Filter69 : ImageFilter(combine(saturation(1.0f), tone(1.2f, 1.2f, 1.2f, -25f)).matrix)

/** Soft warm */
class Filter71 : ImageFilter(combine(saturation(0.8f), tone(1.1f, 1.05f, 0.85f, 15f)).matrix)

/** Green tint */
class Filter72 : ImageFilter(combine(saturation(0.9f), tone(0.95f, 1.1f, 0.95f, 0f)).matrix)

/** Magenta tint */
class Filter74 : ImageFilter(combine(saturation(1.2f), tone(1.0f, 0.95f, 1.1f, -10f)).matrix)
