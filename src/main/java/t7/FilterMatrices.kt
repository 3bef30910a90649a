package t7

import android.graphics.ColorMatrix

object FilterMatrices {
    /** The retro presets 3 to 12: faded, warm-tinted tones, each with its own saturation. */
    object RetroMatrixPresets {
        private fun tone(saturation: Float, r: Float, g: Float, b: Float, lift: Float, warm: Float): FilterMatrix {
            val s = ColorMatrixFactory.saturation(saturation)
            return ColorMatrixFactory.combine(
                s,
                ColorMatrix(floatArrayOf(
                    r, 0f, 0f, 0f, lift + warm,
                    0f, g, 0f, 0f, lift,
                    0f, 0f, b, 0f, lift - warm,
                    0f, 0f, 0f, 1f, 0f
                )),
                s
            )
        }

        private fun sepia(amount: Float, lift: Float): FilterMatrix {
            val sepia = ColorMatrix(floatArrayOf(
                0.393f, 0.769f, 0.189f, 0f, 0f,
                0.349f, 0.686f, 0.168f, 0f, 0f,
                0.272f, 0.534f, 0.131f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            ))
            val mix = ColorMatrix()
            val a = sepia.array
            val m = FloatArray(20) { i ->
                val identity = if (i % 6 == 0 && i < 15) 1f else 0f
                identity * (1 - amount) + a[i] * amount + if (i % 5 == 4 && i < 15) lift else 0f
            }
            mix.set(m)
            return ColorMatrixFactory.combine(ColorMatrix(), mix, ColorMatrix())
        }

        @JvmStatic fun retro3() = sepia(1.0f, 0f)
        @JvmStatic fun retro4() = sepia(0.6f, 10f)
        @JvmStatic fun retro5() = tone(0.6f, 1.1f, 1.0f, 0.85f, 15f, 10f)
        @JvmStatic fun retro6() = tone(0.4f, 1.0f, 0.95f, 0.9f, 25f, 5f)
        @JvmStatic fun retro7() = tone(0.7f, 0.9f, 1.05f, 1.0f, 10f, -8f)
        @JvmStatic fun retro8() = tone(0.5f, 1.15f, 1.0f, 0.8f, 0f, 15f)
        @JvmStatic fun retro9() = sepia(0.8f, -10f)
        @JvmStatic fun retro10() = tone(0.3f, 1.05f, 1.0f, 0.95f, 30f, 8f)
        @JvmStatic fun retro11() = tone(0.8f, 1.2f, 1.1f, 0.9f, -15f, 5f)
        @JvmStatic fun retro12() = tone(0.0f, 1.1f, 1.1f, 1.1f, 5f, 12f)
    }
}
