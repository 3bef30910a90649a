package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import introads.IntroAdRegistry
import model.PageItem
import remoteconfig.ConfigHolder

/** The intro's slides: the content slides with the full-screen native slides in their places. */
class IntroViewModel : ViewModel() {
    val items: MutableLiveData<List<PageItem>> = MutableLiveData(emptyList())

    /** Puts the full-screen native slides [adSlides] (those whose ads are held) in place of the current ones. */
    fun submitSlides(adSlides: List<PageItem>) {
        val slides = items.value.orEmpty().filter { it.adSlot < 0 }.toMutableList()
        for (slide in adSlides.sortedBy { it.adSlot }) {
            if (slide.adSlot <= slides.size) slides.add(slide.adSlot, slide)
        }
        items.value = slides
    }

    companion object {
        /** Inserts the full-screen native slide at the 0-based [index] when its ad is held; other places do nothing. */
        fun insertAt(index: Int, list: MutableList<PageItem>, config: ConfigHolder?) {
            if (index < 0 || index > list.size || IntroAdRegistry.ads[index] == null) return
            list.add(index, PageItem(0, 0, 0, isVisible = false, page1Enabled = true, adSlot = index))
        }
    }
}
