package app.brush

import androidx.fragment.app.C_2
import androidx.lifecycle.r0_2
import app.extensions.koinScope
import remoteconfig.data.EditorViewModel

/**
 * Builds an EditorViewModel from the owner's store and the fragment's Koin scope. The qualifier,
 * extras producer and parameters may each be null.
 */
class ViewModelLazyInit(
    private val f: C_2,
    private val qualifier: na.a_2?,
    private val ownerProducer: Function0<Any?>,
    private val extrasProducer: Function0<Any?>?,
    private val parameters: Function0<Any?>?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The owner must be an r0_2, or the cast throws ClassCastException.
        val storeOwner = ownerProducer.invoke() as r0_2
        val viewModelStore = storeOwner.viewModelStore
        // Explicit extras first, then the owner's defaults, then the fragment's defaults
        var extras = extrasProducer?.invoke() as Q0.a_2?
        if (extras == null) {
            val activity = storeOwner as? e.k
            extras = if (activity != null) {
                activity.defaultViewModelCreationExtras
            } else {
                f.defaultViewModelCreationExtras
            }
        }
        // The scope always comes from the fragment, even when the store belongs to the activity.
        val scope = f.koinScope()
        return ta.a_2.a(
            EditorViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
