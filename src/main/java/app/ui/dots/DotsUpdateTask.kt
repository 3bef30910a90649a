/*
 * Runs an indicator update chosen by kind: kind 1 rebuilds the dot state against the pager, and
 * every other kind calls d().
 */
package app.ui.dots

import com.tbuonomo.viewpagerdotsindicator.a_2

class DotsUpdateTask(
    private val indicator: a_2, private val kind: Int
) : Runnable {
    override fun run() {
        when(kind) {
            0 -> indicator.d()
            1 -> {
                with(indicator) {
                    // For example, with a pager count of 5 and a.size of 3, a(0) and a(1) are
                    // called; with an a.size of 7, f() is called twice.
                    if (a.size < pager!!.count) {
                        for (k in 0 until pager!!.count - a.size) {
                            val target = this
                            target.a(k)
                        }
                    } else if (a.size > pager!!.count) {
                        for (k in 0 until a.size - pager!!.count) {
                            val target = this
                            target.f()
                        }
                    }
                    e()

                    // re-apply the dot width to every dot
                    a.forEach { dot ->
                        setViewWidth(d.toInt(), dot)
                    }

                    if (pager!!.isNotEmpty()) {
                        // The old listener is removed first, so only the one from b() stays
                        // attached. The onPageScrolled call at offset 0 then syncs it to the
                        // current page.
                        pager!!.removeOnPageChangeListener()

                        val onPageChangeListener = b()
                        pager!!.addOnPageChangeListener(onPageChangeListener)
                        onPageChangeListener.onPageScrolled(pager!!.currentItem, 0.0f)
                    }
                }
            }
            2 -> indicator.d()
            else -> indicator.d()
        }
    }
}
