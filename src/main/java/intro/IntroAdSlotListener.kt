package intro

import introads.IntroAdRegistry

/** The full-screen native slide at [index] lost its ad (closed, failed or not shown): the slide is dropped. */
class IntroAdSlotListener(private val index: Int) : () -> Unit {
    override fun invoke() {
        IntroAdRegistry.ads.remove(index)?.release()
        IntroAdRegistry.resultListener()
    }
}
