/*
 * Ten ready retro presets, each a saturation matrix followed by a per-channel tone matrix,
 * differing only in their five numbers.
 */
package t7

/**
 * Preset groups of ColorMatrixFactory.
 */
object FilterMatrices {

    /**
     * Faded, warm looks: lowered saturation, red lifted, blue lowered.
     */
    object RetroMatrixPresets {
        @JvmStatic fun retro3() = retro(0.5f, 1.15f, 1.0f, 0.85f, -10f)
        @JvmStatic fun retro4() = retro(0.6f, 1.1f, 1.05f, 0.8f, 5f)
        @JvmStatic fun retro5() = retro(0.4f, 1.2f, 1.0f, 0.9f, -20f)
        @JvmStatic fun retro6() = retro(0.7f, 1.05f, 0.95f, 0.75f, 10f)
        @JvmStatic fun retro7() = retro(0.5f, 1.0f, 1.1f, 0.9f, -5f)
        @JvmStatic fun retro8() = retro(0.3f, 1.25f, 1.05f, 0.8f, 0f)
        @JvmStatic fun retro9() = retro(0.8f, 1.1f, 0.9f, 0.7f, 15f)
        @JvmStatic fun retro10() = retro(0.6f, 0.95f, 1.0f, 1.1f, -15f)
        @JvmStatic fun retro11() = retro(0.45f, 1.3f, 1.1f, 0.85f, -25f)
        @JvmStatic fun retro12() = retro(0.9f, 1.05f, 1.0f, 0.8f, 20f)

        /**
         * Saturation runs first and tone second, because combine post-concatenates in argument
         * order. For retro3, colours are first half-greyed (0.5). Then red is scaled by 1.15,
         * green by 1.0 and blue by 0.85, and 10 is taken off every channel.
         */
        private fun retro(saturation: Float, red: Float, green: Float, blue: Float, offset: Float) =
            ColorMatrixFactory.combine(
                ColorMatrixFactory.saturation(saturation),
                ColorMatrixFactory.tone(red, green, blue, offset)
            )
    }
}
