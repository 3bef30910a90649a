/*
 * Moves the indicator's pager to the tapped dot with a smooth scroll, only when dots are clickable
 * and that index exists.
 */
package app.ui.dots

import android.view.View
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class DotClickListener(
    private val indicator: DotsIndicator, private val dotIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (indicator.dotsClickable && dotIndex < (indicator.pager?.count ?: 0))
            indicator.pager!!.setCurrentItem(dotIndex, true)
    }
}
