/*
 * Returns the fragment's activity on demand; requireActivity throws when the fragment is detached.
 */
package app.brush

import androidx.fragment.app.Fragment

class FragmentActivityProvider(
    private val f: Fragment
) : Function0<Any?> {
    override fun invoke(): Any = f.requireActivity()
}
