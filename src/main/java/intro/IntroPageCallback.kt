package intro

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import ads.IntroAdRegistry
import com.obvero.ui.intro1.IntroActivity1

/**
 * Handles page selection events in ViewPager2 for the Intro screen.
 *
 * Responsibilities:
 * - Toggle Skip / Done / Next buttons per page config
 * - Show/hide ad container
 * - Load native ad based on version + current page index
 * - Lock / unlock swipe gesture on last page
 */
class IntroPageCallback(
    val activity: IntroActivity1
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {

        // Throws when position is outside pages, so pages must match the adapter's page count.
        val item = activity.adapter.introData.pages[position]

        // ── Button visibility ──
        if (item.isLast) {
            activity.binding.skipButton.setVisibility(View.GONE)
            activity.binding.doneButton.setVisibility(View.GONE)
            activity.binding.nextButton.setVisibility(View.GONE)
            activity.binding.adContainer.setVisibility(View.GONE)
        } else {
            activity.binding.nextButton.setVisibility(View.VISIBLE)
            activity.binding.adContainer.setVisibility(View.VISIBLE)
            activity.binding.skipButton.setVisibility(
                if (item.showSkip) View.VISIBLE else View.GONE
            )
            // When the page shows Skip itself, the activity's Skip is turned off; otherwise the
            // layout is adjusted and the config flag, possibly null, decides.
            if (item.showSkip) {
                activity.updateSkipVisibility(false)
            } else {
                activity.adjustLayoutParams()
                activity.updateSkipVisibility(
                    activity.config?.configData?.skipVisible
                )
            }
        }

        // ── Ad loading ──
        val cfg = IntroAdRegistry.nativeAdConfig
        val isVer2 = cfg?.adVer == "ver2"
        val enabled = IntroAdRegistry.introConfig?.enabled == true
        // Shift the page index back by one for every ad slot placed before it
        var adIndex = position
        // Assumes ascending key order. With slots 1 and 3, position 4 gives adIndex 2, and
        // position 3 also gives 2, since an equal slot neither shifts nor breaks.
        for (slot in IntroAdRegistry.slotMap.keys) {
            if (position > slot) {
                adIndex--
                continue
            }
            if (position < slot) break
        }

        when {
            isVer2 && enabled && adIndex >= 0 && adIndex < IntroAdRegistry.loaders.size -> {
                val nextAd = IntroAdRegistry.loaders[adIndex]
                if (nextAd == null) {
                    activity.binding.adContainer.removeAllViews()
                } else {
                    nextAd.loadInto(activity.binding.adContainer.context, activity.binding.adContainer)
                }
            }
            // Ver2 pages without a usable loader fall back to showAd, overriding the VISIBLE set
            // above.
            isVer2 -> {
                activity.binding.adContainer.setVisibility(if (item.showAd) View.VISIBLE else View.GONE)
            }
        }

        // ── Swipe lock on last page ──
        activity.binding.viewPager.setUserInputEnabled(
            if (item.isLast) !item.isSwipeLocked else true
        )
    }
}
