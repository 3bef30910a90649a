/*
 * Plugs one more pager type into AttachableFactory by casting its untyped arguments to concrete
 * pager and adapter types, so an argument of any other type fails with ClassCastException.
 */
package app.viewpager.bridge

import app.callback.DataChangeCallback
import app.holder.ChoreographerHolder
import app.observer.ObserverAdapter

public class SecondaryPagerFactory : AttachableFactory() {
    override fun createAttachable(attachable: Any, adapter: Any) =
        ChoreographerHolder(attachable as w1.d_2, 23)

    override fun getAttachableAdapter(attachable: Any): Any? =
        (attachable as w1.d_2).adapter

    override fun registerDataObserver(attachable: Any, adapter: Any, callback: DataChangeCallback) {
        (adapter as w1.a_2).a
            .registerObserver(ObserverAdapter(callback, 1))
    }
}
