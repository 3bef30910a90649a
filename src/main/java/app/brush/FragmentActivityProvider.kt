package app.brush

import androidx.fragment.app.C_2

/**
 * Supplies the host activity as the view model owner. requireActivity throws IllegalStateException
 * if the fragment is not attached.
 */
class FragmentActivityProvider(
    private val f: C_2
) : Function0<Any?> {
    override fun invoke(): Any = f.requireActivity()
}
