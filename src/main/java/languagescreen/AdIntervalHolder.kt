package languagescreen

import android.app.Activity

/** The language screen's translate-popup delay in ms, set from the screen's config. */
class AdIntervalHolder(val activity: Activity) {
    var delayMillis: Long = 0L
}
