/*
 * Resolves an EditorViewModel through Koin when invoked, and serves as the initializer of
 * BottomMenuFragment's lazy. The owner producer supplies the view model store. Creation extras
 * fall back when none are given, and the scope is the fragment's Koin scope. resolveViewModel then
 * returns the instance already in that store or creates one there.
 */
package app.brush

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel
import remoteconfig.data.EditorViewModel

class ViewModelLazyInit(
    private val f: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<Any?>,
    private val extrasProducer: Function0<Any?>?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any?> {
    /**
     * This runs once per lazy, on its first read.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        // The owner must be a ViewModelStoreOwner, or the cast throws ClassCastException.
        val storeOwner = ownerProducer.invoke() as ViewModelStoreOwner
        val viewModelStore = storeOwner.viewModelStore
        // Explicit extras first, then the owner's defaults, then the fragment's defaults
        var extras = extrasProducer?.invoke() as CreationExtras?
        if (extras == null) {
            // Only a ComponentActivity owner supplies its own defaults; any other owner falls back
            // to the fragment's defaults.
            val activity = storeOwner as? ComponentActivity
            extras = if (activity != null) {
                activity.defaultViewModelCreationExtras
            } else {
                f.defaultViewModelCreationExtras
            }
        }
        // The fragment's Koin scope is used even when the store belongs to the activity.
        val scope = f.getKoinScope()
        // No explicit key is passed, so the store keeps one default entry for this class and
        // qualifier.
        return resolveViewModel(
            EditorViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
