/*
 * Lets AttachableFactory drive a ViewPager2. The pager is wrapped in a ViewPagerController, its
 * adapter is read directly from the pager, and data changes reach the callback through an
 * InterFanManager registered on the adapter.
 */
package app.viewpager.bridge

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callback.DataChangeCallback

public class ViewPagerAttachableFactory : AttachableFactory() {
    override fun createAttachable(attachable: Any, adapter: Any) =
        ViewPagerController(attachable as ViewPager2)

    override fun getAttachableAdapter(attachable: Any): Any? =
        (attachable as ViewPager2).adapter

    override fun registerDataObserver(attachable: Any, adapter: Any, callback: DataChangeCallback) {
        (adapter as RecyclerView.Adapter<*>)
            .registerAdapterDataObserver(InterFanManager(callback))
    }
}
