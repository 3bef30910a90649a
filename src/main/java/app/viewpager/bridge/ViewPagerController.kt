/*
 * Reads the page position and count from the pager on each access, so nothing is cached.
 */
package app.viewpager.bridge

import androidx.viewpager2.widget.ViewPager2
import app.ui.dots.PageChangeHelper
import app.ui.dots.PageHost

/**
 * Exposes a [ViewPager2] to the page indicator as a [PageHost].
 */
public class ViewPagerController(public val pager: ViewPager2) : PageHost {

    /**
     * Holds the instance added at registration so that the same instance can be removed later.
     */
    public var forwarder: PageChangeForwarder? = null

    override val currentPage: Int get() = pager.currentItem

    /**
     * With no adapter the count is 0, so hasItems() returns false.
     */
    override val count: Int get() = pager.adapter?.itemCount ?: 0

    override fun setCurrentPage(index: Int) = pager.c(index)

    override fun hasItems() = count > 0

    override fun registerPageListener(onPageChangeListenerHelper: PageChangeHelper) {
        forwarder = PageChangeForwarder(onPageChangeListenerHelper)
            .also { pager.c.a.add(it) }
    }

    override fun unregisterPageListener() {
        // Removes the instance added by registerPageListener, and does nothing if none was
        // registered.
        forwarder?.let { pager.c.a.remove(it) }
    }
}
