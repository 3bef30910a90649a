package common

/**
 * A dialog action that does nothing but close (kind names the caller; every kind is the same).
 */
class CommonActions(private val kind: Int) : () -> Unit {
    override fun invoke() {}
}
