/*
 * Wraps a SavedStateRegistryOwner and, once attached, follows its lifecycle to decide whether
 * restoring is allowed. attach must be called exactly once while the owner is still INITIALIZED,
 * and it runs onAttach before registering the observer.
 */
package k1

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.atomicfu.locks.SynchronizedObject

public class a_2(public val owner: SavedStateRegistryOwner, public val onAttach: () -> Unit = {}) {
    public val restarter: SynchronizedObject = SynchronizedObject()
    
    public val components: MutableMap<String, Any> = mutableMapOf()
    private var attached: Boolean = false
    private var restoredState: Bundle? = null
    private var isRestored: Boolean = false
    private var isAllowingRestore: Boolean = true

    // attached is set last, so if onAttach throws, the object is not marked as attached.
    public fun attach() {
        if (owner.lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        if (attached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        onAttach()
        // Restore is allowed from ON_START until ON_STOP, and other events leave the flag as it
        // is.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                isAllowingRestore = true
            } else if (event == Lifecycle.Event.ON_STOP) {
                isAllowingRestore = false
            }
        })
        attached = true
    }

    public companion object {
        public const val DEFAULT_INDEX: Int = 0
    }
}
