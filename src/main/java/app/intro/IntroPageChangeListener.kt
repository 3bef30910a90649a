/*
 * Updates the intro screen for the page at a given position by showing or hiding the full-screen
 * native container, the ad container and the next-button views. It reads per-position lists on the
 * activity (models, showAds, nativeAds, nextButtonActive), so each list needs an entry for every
 * page. Ad visibility is settled first, then IntroActivity.updateControls runs, and only pages
 * with a nonzero model image reach the next-button step.
 */
package app.intro

import android.util.Log
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ads.NativeAdLoader
import app.databinding.IntroBinding
import com.obvero.ui.intro.IntroActivity

class IntroPageChangeListener(private val activity: IntroActivity) : ViewPager2.a_2() {

    override fun c(position: Int) {
        val models = activity.models

        // This checks the pager's current item rather than the position argument. A null introAd
        // skips the preload.
        if ((activity.getBinding() as IntroBinding).viewPager.currentItem == 1) {
            activity.introAd?.preload(activity)
        }

        val showAds = activity.showAds

        val ads = activity.nativeAds
        Log.v(activity.tag, "function processAdInSlide")
        val nativeFull = models[position].image == 0
        Log.v(activity.tag, "...position = $position, is native full $nativeFull")

        if (nativeFull) {
            (activity.getBinding() as IntroBinding).nativeFullContainer.visibility = View.VISIBLE
            (activity.getBinding() as IntroBinding).adContainer.visibility = View.GONE
            (activity.getBinding() as IntroBinding).bottomBar.visibility = View.GONE
        } else {
            // This cast throws if the entry is not a Boolean.
            if (showAds[position] as Boolean) {
                activity.resetAdViews()
                (activity.getBinding() as IntroBinding).adContainer.visibility = View.VISIBLE
                // Unless both conditions hold, the container is made visible but no ad is shown
                // from here.
                val needMediation =  activity.adSettings?.isNativeEnabled() == true && activity.adConfig?.adVer == "ver2"
                // The first non-null ad is compared with equals. For example, with ads [null, A,
                // B], page 1 shows nothing and page 2 shows B. A null entry passes the check, but
                // the safe call then does nothing.
                if (needMediation) {
                    // only the first loaded ad is skipped here
                    if (ads[position] != ads.firstOrNull { it != null }) {
                        (ads[position] as NativeAdLoader?)?.show(activity, (activity.getBinding() as IntroBinding).adContainer)
                    }
                }
            } else {
                activity.resetAdViews()
                (activity.getBinding() as IntroBinding).adContainer.visibility = View.GONE
            }
        }

        IntroActivity.updateControls(activity)
        val isNextButtonActive = activity.nextButtonActive
        // Full-screen native pages stop here, so their next-button views keep their previous
        // state.
        if (models[position].image == 0) {
            return
        }

        if (isNextButtonActive[position] as Boolean) {
            (activity.getBinding() as IntroBinding).nextButton.visibility = View.VISIBLE
            (activity.getBinding() as IntroBinding).disabledNextButton.visibility = View.GONE
            (activity.getBinding() as IntroBinding).indicator.visibility = View.VISIBLE
            (activity.getBinding() as IntroBinding).nextIcon.visibility = View.VISIBLE
            (activity.getBinding() as IntroBinding).nextText.visibility = View.VISIBLE
        } else {
            (activity.getBinding() as IntroBinding).nextButton.visibility = View.GONE
            (activity.getBinding() as IntroBinding).disabledNextButton.visibility = View.VISIBLE
            (activity.getBinding() as IntroBinding).indicator.visibility = View.VISIBLE
            (activity.getBinding() as IntroBinding).nextIcon.visibility = View.GONE
            (activity.getBinding() as IntroBinding).nextText.visibility = View.GONE
        }
    }
}
